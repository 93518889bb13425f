package com.galdevex;

/**
 * Drawable resource ids, type byte 0x02, entries 0x00 to 0x6c (109 ids). Each value names a
 * drawable to load; it is not the drawable itself.
 */
public final class R$drawable {
    public static final int adult_active = 0x7f020000;
    public static final int avia_bg = 0x7f020001;
    public static final int avia_data_info = 0x7f020002;
    public static final int avia_date_bg = 0x7f020003;
    public static final int avia_edit_bg = 0x7f020004;
    public static final int avia_flight_info = 0x7f020005;
    public static final int avia_info_delimiter = 0x7f020006;
    public static final int avia_list_bg = 0x7f020007;
    public static final int avia_list_heap_delimiter = 0x7f020008;
    public static final int avia_money = 0x7f020009;
    public static final int avia_number_active_bg = 0x7f02000a;
    public static final int avia_number_inactive_bg = 0x7f02000b;
    public static final int avia_pass_count_bg = 0x7f02000c;
    public static final int avia_transfer_count_bg = 0x7f02000d;
    public static final int btn_avia_find_bg = 0x7f02000e;
    public static final int btn_back = 0x7f02000f;
    public static final int btn_back_avia = 0x7f020010;
    public static final int btn_back_hotel = 0x7f020011;
    public static final int btn_buy_avia = 0x7f020012;
    public static final int btn_buy_hotel = 0x7f020013;
    public static final int btn_filter = 0x7f020014;
    public static final int btn_hotel_filter = 0x7f020015;
    public static final int btn_hotel_find_bg = 0x7f020016;
    public static final int btn_hotel_minus = 0x7f020017;
    public static final int btn_hotel_plus = 0x7f020018;
    public static final int btn_hotel_sort = 0x7f020019;
    public static final int btn_inc_dec_left_active_bg = 0x7f02001a;
    public static final int btn_inc_dec_left_bg = 0x7f02001b;
    public static final int btn_inc_dec_left_hotel_bg = 0x7f02001c;
    public static final int btn_inc_dec_rigth_active_bg = 0x7f02001d;
    public static final int btn_inc_dec_rigth_bg = 0x7f02001e;
    public static final int btn_inc_dec_rigth_hotel_bg = 0x7f02001f;
    public static final int btn_left_menu_avia = 0x7f020020;
    public static final int btn_left_menu_bg = 0x7f020021;
    public static final int btn_left_menu_hotel = 0x7f020022;
    public static final int btn_minus = 0x7f020023;
    public static final int btn_plus = 0x7f020024;
    public static final int btn_valuta_bg = 0x7f020025;
    public static final int btn_valuta_hotel_bg = 0x7f020026;
    public static final int calendar_next_arrow = 0x7f020027;
    public static final int calendar_prev_arrow = 0x7f020028;
    public static final int cell_bg = 0x7f020029;
    public static final int child_active = 0x7f02002a;
    public static final int child_inactive = 0x7f02002b;
    public static final int com_facebook_button_grey_pressed = 0x7f02002c;
    public static final int data = 0x7f02002d;
    public static final int data_back = 0x7f02002e;
    public static final int dialog_bg = 0x7f02002f;
    public static final int disable_cell = 0x7f020030;
    public static final int edit_def_bg = 0x7f020031;
    public static final int filters_checkbox = 0x7f020032;
    public static final int guest_active = 0x7f020033;
    public static final int hotel = 0x7f020034;
    public static final int hotel_bg = 0x7f020035;
    public static final int hotel_date_bg = 0x7f020036;
    public static final int hotel_edit_bg = 0x7f020037;
    public static final int hotel_head_delimiter = 0x7f020038;
    public static final int hotel_header_bg = 0x7f020039;
    public static final int hotel_list_bg = 0x7f02003a;
    public static final int hotel_money = 0x7f02003b;
    public static final int hotel_number_active_bg = 0x7f02003c;
    public static final int hotel_point = 0x7f02003d;
    public static final int hotel_resalt_data = 0x7f02003e;
    public static final int hotel_resalt_data_back = 0x7f02003f;
    public static final int ic_launcher = 0x7f020040;
    public static final int img_nop = 0x7f020041;
    /**
     * inv_rate0 to inv_rate5 hold consecutive values, 0x7f020042 to 0x7f020047. Values come from
     * the resource build and can shift when drawables are added, so look each one up by name
     * rather than by adding an offset to inv_rate0.
     */
    public static final int inv_rate0 = 0x7f020042;
    public static final int inv_rate1 = 0x7f020043;
    public static final int inv_rate2 = 0x7f020044;
    public static final int inv_rate3 = 0x7f020045;
    public static final int inv_rate4 = 0x7f020046;
    public static final int inv_rate5 = 0x7f020047;
    public static final int item_plane_left = 0x7f020048;
    public static final int item_plane_right = 0x7f020049;
    public static final int left_arrow = 0x7f02004a;
    public static final int list_delimiter = 0x7f02004b;
    public static final int maps = 0x7f02004c;
    public static final int passenger = 0x7f02004d;
    public static final int plane_left = 0x7f02004e;
    public static final int plane_right = 0x7f02004f;
    /**
     * rate0 to rate5 run from 0x7f020050 to 0x7f020055, so rate0 + 3 equals rate3 today. That
     * holds only for this build, so a rating-to-image mapping should list each field by name.
     */
    public static final int rate0 = 0x7f020050;
    public static final int rate1 = 0x7f020051;
    public static final int rate2 = 0x7f020052;
    public static final int rate3 = 0x7f020053;
    public static final int rate4 = 0x7f020054;
    public static final int rate5 = 0x7f020055;
    public static final int rating = 0x7f020056;
    public static final int red_border = 0x7f020057;
    public static final int red_border_gray_bg = 0x7f020058;
    public static final int right_arrow = 0x7f020059;
    public static final int search_change_directions_btn = 0x7f02005a;
    public static final int search_date_picker_active = 0x7f02005b;
    public static final int search_date_picker_inactive = 0x7f02005c;
    public static final int seek_thumb_normal = 0x7f02005d;
    public static final int seek_thumb_pressed = 0x7f02005e;
    public static final int selected_valuta_bg = 0x7f02005f;
    public static final int selected_valuta_hotel_bg = 0x7f020060;
    /**
     * t1, t2 and t3 are used as they stand. Like every field here they are separate ids with no
     * order implied beyond their values.
     */
    public static final int t1 = 0x7f020061;
    public static final int t2 = 0x7f020062;
    public static final int t3 = 0x7f020063;
    public static final int teen_active = 0x7f020064;
    public static final int teen_inactive = 0x7f020065;
    public static final int white_checkbox = 0x7f020066;
    public static final int white_checkbox_checked = 0x7f020067;
    public static final int white_checkbox_checked_disabled = 0x7f020068;
    public static final int white_checkbox_checked_pressed = 0x7f020069;
    public static final int white_checkbox_disabled = 0x7f02006a;
    public static final int white_checkbox_pressed = 0x7f02006b;
    public static final int wifi = 0x7f02006c;
}
