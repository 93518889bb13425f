package com.galdevex;

/**
 * Dimension resource ids; the size comes from Resources.getDimension or a related call, not from
 * these ints.
 */
public final class R$dimen {
    public static final int TitleTextSize = 0x7f080000;
    public static final int DefTextSize = 0x7f080001;
}
