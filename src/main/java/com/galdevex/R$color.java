package com.galdevex;

/**
 * Color resource ids, not ARGB values; resolve through Resources before drawing.
 */
public final class R$color {
    /**
     * Fields are listed alphabetically, which does not follow value order: caldroid_white is
     * 0x7f050000 and caldroid_black 0x7f050001.
     */
    public static final int caldroid_black = 0x7f050001;
    public static final int caldroid_darker_gray = 0x7f050005;
    public static final int caldroid_gray = 0x7f050004;
    public static final int caldroid_holo_blue_dark = 0x7f050007;
    public static final int caldroid_holo_blue_light = 0x7f050006;
    public static final int caldroid_lighter_gray = 0x7f050003;
    public static final int caldroid_sky_blue = 0x7f050008;
    public static final int caldroid_transparent = 0x7f050002;
    public static final int caldroid_white = 0x7f050000;
    public static final int DefBgColor = 0x7f050009;
    public static final int AviaColor = 0x7f05000a;
    public static final int HotelColor = 0x7f05000b;
    public static final int DefTextColor = 0x7f05000c;
}
