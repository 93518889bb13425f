package com.galdevex;

/**
 * Layout resource ids, type byte 0x03, entries 0x00 to 0x16 (23 layouts). Pass them to
 * setContentView or a LayoutInflater. Each layout decides which R$id values exist after inflation.
 */
public final class R$layout {
    public static final int activity_avia_avto_text = 0x7f030000;
    public static final int activity_avia_filter = 0x7f030001;
    public static final int activity_avia_main = 0x7f030002;
    public static final int activity_avia_result = 0x7f030003;
    public static final int activity_hotel_avto_text = 0x7f030004;
    public static final int activity_hotel_filter = 0x7f030005;
    public static final int activity_hotel_main = 0x7f030006;
    public static final int activity_hotel_result = 0x7f030007;
    public static final int calendar_view = 0x7f030008;
    public static final int date_cell = 0x7f030009;
    public static final int date_grid_fragment = 0x7f03000a;
    public static final int dialog_hotel_sort = 0x7f03000b;
    public static final int dialog_valuta = 0x7f03000c;
    public static final int item_airport = 0x7f03000d;
    public static final int item_alliance = 0x7f03000e;
    public static final int item_auto_text = 0x7f03000f;
    public static final int item_avia_company = 0x7f030010;
    public static final int item_avia_result = 0x7f030011;
    public static final int item_hotel_auto_text = 0x7f030012;
    public static final int item_hotel_result = 0x7f030013;
    public static final int item_valuta = 0x7f030014;
    /**
     * rate_dialog and wait_dialog are layouts for dialogs, not activities, so they are inflated
     * into a dialog window.
     */
    public static final int rate_dialog = 0x7f030015;
    public static final int wait_dialog = 0x7f030016;
}
