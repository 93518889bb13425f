package com.galdevex;

/**
 * Ids of array resources. Resolve them through Resources to get the contents.
 */
public final class R$array {
    public static final int valutaId = 0x7f0a0000;
    public static final int valutaName = 0x7f0a0001;
}
