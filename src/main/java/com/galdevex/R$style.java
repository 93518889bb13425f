package com.galdevex;

/**
 * Style and theme ids; pass them to setTheme or a style attribute. AppBaseTheme and AppTheme are
 * separate values, so applying one does not apply the other.
 */
public final class R$style {
    public static final int AppBaseTheme = 0x7f070000;
    public static final int AppTheme = 0x7f070001;
    public static final int DefText = 0x7f070002;
    public static final int SmallText = 0x7f070003;
    public static final int VerySmallText = 0x7f070004;
    public static final int TitleText = 0x7f070005;
    public static final int LeftMenuText = 0x7f070006;
}
