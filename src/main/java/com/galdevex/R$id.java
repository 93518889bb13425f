package com.galdevex;

/**
 * View ids, type byte 0x09, entries 0x00 to 0xa5 (166 ids). All are positive, so none equals
 * View.NO_ID (-1). findViewById finds a view only if the inflated layout declares that id.
 */
public final class R$id {
    /**
     * myId0 and myId1 are ordinary view ids like the rest. Their names say nothing about which
     * views carry them.
     */
    public static final int myId0 = 0x7f090000;
    public static final int myId1 = 0x7f090001;
    public static final int editText = 0x7f090002;
    public static final int listView = 0x7f090003;
    /**
     * btn_back here is a view id. R$drawable.btn_back is a different int with the same name, so
     * passing the wrong one to findViewById or a drawable lookup fails without a compile error.
     */
    public static final int btn_back = 0x7f090004;
    public static final int scrollView = 0x7f090005;
    public static final int rootView = 0x7f090006;
    public static final int checkBoxNoTransfer = 0x7f090007;
    public static final int checkBoxOneTransfer = 0x7f090008;
    public static final int checkBoxTwoTransfer = 0x7f090009;
    public static final int textPrice = 0x7f09000a;
    /**
     * Low and high labels sit beside each range id (textPriceLow, textPriceHi, rangeLl1). Each id
     * is independent, so all of them must exist in the layout being searched.
     */
    public static final int textPriceLow = 0x7f09000b;
    public static final int textPriceHi = 0x7f09000c;
    public static final int rangeLl1 = 0x7f09000d;
    public static final int textAllDuration = 0x7f09000e;
    public static final int textAllDurationLow = 0x7f09000f;
    public static final int textAllDurationHi = 0x7f090010;
    public static final int rangeLl2 = 0x7f090011;
    public static final int textTransfers = 0x7f090012;
    public static final int textTransfersLow = 0x7f090013;
    public static final int textTransfersHi = 0x7f090014;
    public static final int rangeTransfers = 0x7f090015;
    public static final int textDepartures = 0x7f090016;
    public static final int textDeparturesLow = 0x7f090017;
    public static final int textDeparturesHi = 0x7f090018;
    public static final int rangeDepartures = 0x7f090019;
    public static final int textComeback = 0x7f09001a;
    public static final int textComebackLow = 0x7f09001b;
    public static final int textComebackHi = 0x7f09001c;
    public static final int rangeComeback = 0x7f09001d;
    public static final int textDeparturesBackLL = 0x7f09001e;
    public static final int textDeparturesBack = 0x7f09001f;
    public static final int textDeparturesLowBack = 0x7f090020;
    public static final int textDeparturesHiBack = 0x7f090021;
    public static final int rangeDeparturesBack = 0x7f090022;
    public static final int textComebackBackLL = 0x7f090023;
    public static final int textComebackBack = 0x7f090024;
    public static final int textComebackLowBack = 0x7f090025;
    public static final int textComebackHiBack = 0x7f090026;
    public static final int rangeComebackBack = 0x7f090027;
    public static final int textAlliances = 0x7f090028;
    public static final int listViewAlliances = 0x7f090029;
    public static final int textAirlines = 0x7f09002a;
    public static final int listViewAirlines = 0x7f09002b;
    public static final int textAirports = 0x7f09002c;
    public static final int listViewAirports = 0x7f09002d;
    public static final int textAgencies = 0x7f09002e;
    public static final int listViewAgencies = 0x7f09002f;
    public static final int btnApply = 0x7f090030;
    public static final int btnReset = 0x7f090031;
    public static final int valuta = 0x7f090032;
    public static final int selectedValuta = 0x7f090033;
    /**
     * btnFind is also a field of R$string with another value. The class prefix decides which
     * resource is meant.
     */
    public static final int btnFind = 0x7f090034;
    public static final int s = 0x7f090035;
    public static final int editTextFrom = 0x7f090036;
    public static final int editTextTo = 0x7f090037;
    public static final int editTextData = 0x7f090038;
    public static final int checkBoxBack = 0x7f090039;
    public static final int editTextDataBack = 0x7f09003a;
    public static final int textAdultCount = 0x7f09003b;
    public static final int textAdultInfo = 0x7f09003c;
    public static final int teenCountImage = 0x7f09003d;
    public static final int textTeenCount = 0x7f09003e;
    public static final int textTeenInfo = 0x7f09003f;
    public static final int childCountImage = 0x7f090040;
    public static final int textCildrenCount = 0x7f090041;
    public static final int textChildrenInfo = 0x7f090042;
    public static final int textEconomClass = 0x7f090043;
    public static final int textBusinessClass = 0x7f090044;
    public static final int btnFilter = 0x7f090045;
    public static final int textFlight = 0x7f090046;
    public static final int textInfo1 = 0x7f090047;
    public static final int textDate = 0x7f090048;
    public static final int textInfo2 = 0x7f090049;
    public static final int textInfo3 = 0x7f09004a;
    public static final int textClass = 0x7f09004b;
    public static final int textNoResults = 0x7f09004c;
    public static final int root = 0x7f09004d;
    public static final int textDistance = 0x7f09004e;
    public static final int textDistanceLow = 0x7f09004f;
    public static final int textDistanceHi = 0x7f090050;
    public static final int textStars = 0x7f090051;
    public static final int starLayout1 = 0x7f090052;
    /**
     * The five checkBoxStarN/starBarN pairs are separate ids, not an indexed range. Code that
     * walks them needs an explicit list.
     */
    public static final int checkBoxStar1 = 0x7f090053;
    public static final int starBar1 = 0x7f090054;
    public static final int starLayout2 = 0x7f090055;
    public static final int checkBoxStar2 = 0x7f090056;
    public static final int starBar2 = 0x7f090057;
    public static final int starLayout3 = 0x7f090058;
    public static final int checkBoxStar3 = 0x7f090059;
    public static final int starBar3 = 0x7f09005a;
    public static final int starLayout4 = 0x7f09005b;
    public static final int checkBoxStar4 = 0x7f09005c;
    public static final int starBar4 = 0x7f09005d;
    public static final int starLayout5 = 0x7f09005e;
    public static final int checkBoxStar5 = 0x7f09005f;
    public static final int starBar5 = 0x7f090060;
    public static final int textBrackfest = 0x7f090061;
    public static final int checkBoxBrackfestNotImpotant = 0x7f090062;
    public static final int checkBoxBrackfestYes = 0x7f090063;
    public static final int checkBoxBrackfestNo = 0x7f090064;
    public static final int textTax = 0x7f090065;
    public static final int textTaxLow = 0x7f090066;
    public static final int textTaxHi = 0x7f090067;
    public static final int rangeLl3 = 0x7f090068;
    public static final int editDirections = 0x7f090069;
    public static final int btnSort = 0x7f09006a;
    public static final int calendar_title_view = 0x7f09006b;
    public static final int calendar_left_arrow = 0x7f09006c;
    public static final int calendar_month_year_textview = 0x7f09006d;
    public static final int calendar_right_arrow = 0x7f09006e;
    public static final int weekday_gridview = 0x7f09006f;
    public static final int months_infinite_pager = 0x7f090070;
    public static final int calendar_tv = 0x7f090071;
    public static final int calendar_gridview = 0x7f090072;
    public static final int scroll = 0x7f090073;
    public static final int priceRadioGroup = 0x7f090074;
    /**
     * Within a radio group, the checked id is compared against these ids, for example priceAsc or
     * priceDesc, so they must be unique in the layout that holds the group.
     */
    public static final int priceAsc = 0x7f090075;
    public static final int priceDesc = 0x7f090076;
    public static final int textRating = 0x7f090077;
    public static final int ratingRadioGroup = 0x7f090078;
    public static final int ratingAsc = 0x7f090079;
    public static final int ratingDesc = 0x7f09007a;
    public static final int textDistane = 0x7f09007b;
    public static final int distaneRadioGroup = 0x7f09007c;
    public static final int distaneAsc = 0x7f09007d;
    public static final int distaneDesc = 0x7f09007e;
    public static final int textSelectValuta = 0x7f09007f;
    public static final int itemCheckBox = 0x7f090080;
    public static final int itemText1 = 0x7f090081;
    public static final int itemText2 = 0x7f090082;
    public static final int imageRating = 0x7f090083;
    public static final int itemText3 = 0x7f090084;
    public static final int gateInfo = 0x7f090085;
    public static final int itemPrice = 0x7f090086;
    public static final int btnBuy = 0x7f090087;
    public static final int itemInfo1 = 0x7f090088;
    public static final int itemInfo2 = 0x7f090089;
    public static final int itemInfo3 = 0x7f09008a;
    public static final int itemInfo4 = 0x7f09008b;
    public static final int itemInfo5 = 0x7f09008c;
    public static final int itemInfo6 = 0x7f09008d;
    public static final int layoutBack = 0x7f09008e;
    public static final int itemInfo11 = 0x7f09008f;
    public static final int itemInfo12 = 0x7f090090;
    public static final int itemInfo13 = 0x7f090091;
    public static final int itemInfo14 = 0x7f090092;
    public static final int itemInfo15 = 0x7f090093;
    public static final int itemInfo16 = 0x7f090094;
    public static final int itemFullName = 0x7f090095;
    public static final int itemHotelCountLayout = 0x7f090096;
    public static final int itemHotelCount = 0x7f090097;
    public static final int item_layout = 0x7f090098;
    public static final int itemInfo = 0x7f090099;
    public static final int header_layout = 0x7f09009a;
    public static final int itemHotelName = 0x7f09009b;
    public static final int imageStars = 0x7f09009c;
    public static final int itemHotelDistanse = 0x7f09009d;
    public static final int imageWiFi = 0x7f09009e;
    public static final int imageMap = 0x7f09009f;
    public static final int itemRating = 0x7f0900a0;
    /**
     * pwdDialog, btYes, btNo, btLater and pwdDialogTitle are looked up inside a dialog's own view.
     * Searching the activity's view for them returns null.
     */
    public static final int pwdDialog = 0x7f0900a1;
    public static final int btYes = 0x7f0900a2;
    public static final int btNo = 0x7f0900a3;
    public static final int btLater = 0x7f0900a4;
    public static final int pwdDialogTitle = 0x7f0900a5;
}
