package com.galdevex;

/**
 * String resource ids, type byte 0x06, entries 0x00 to 0x52 (83 ids). Text comes from getString or
 * a resource-aware setter; string concatenation of these fields yields the number, not the text.
 */
public final class R$string {
    public static final int app_name = 0x7f060000;
    /**
     * These error message ids are values for display only and carry no error code. Compare
     * conditions in code, not these ints.
     */
    public static final int NetworkErr = 0x7f060001;
    public static final int ServerErr = 0x7f060002;
    public static final int RequestErr = 0x7f060003;
    public static final int MountSdcardErr = 0x7f060004;
    public static final int ReadonlySdcardErr = 0x7f060005;
    public static final int NeedMoreSdcardSpaceErr = 0x7f060006;
    public static final int enterPlace = 0x7f060007;
    public static final int waitDialogTitle = 0x7f060008;
    public static final int waitDialogMessage = 0x7f060009;
    public static final int whence = 0x7f06000a;
    public static final int where = 0x7f06000b;
    public static final int departures = 0x7f06000c;
    public static final int comeback = 0x7f06000d;
    public static final int arrival = 0x7f06000e;
    public static final int revers = 0x7f06000f;
    public static final int textAdultInfo = 0x7f060010;
    public static final int textTeenInfo = 0x7f060011;
    public static final int textChildrenInfo = 0x7f060012;
    public static final int btnBusinessClass = 0x7f060013;
    public static final int btnEconomClass = 0x7f060014;
    public static final int btnFind = 0x7f060015;
    public static final int origin_empy_err = 0x7f060016;
    public static final int destination_empty_err = 0x7f060017;
    public static final int origin_date_empy_err = 0x7f060018;
    public static final int origin_date_actual_err = 0x7f060019;
    public static final int back_date_empy_err = 0x7f06001a;
    public static final int back_date_actyal_err = 0x7f06001b;
    public static final int back_date_wrong_err = 0x7f06001c;
    public static final int origin_equalt_destination_err = 0x7f06001d;
    public static final int btnBuy = 0x7f06001e;
    public static final int Flight = 0x7f06001f;
    public static final int Date = 0x7f060020;
    public static final int FindDirections = 0x7f060021;
    public static final int ArrivalDate = 0x7f060022;
    public static final int CheckOutDate = 0x7f060023;
    public static final int DirectionsIsEmptyErr = 0x7f060024;
    public static final int ArrivalDateIsEmptyErr = 0x7f060025;
    public static final int ArrivalDateActualErr = 0x7f060026;
    public static final int CheckOutDateIsEmptyErr = 0x7f060027;
    public static final int CheckOutDateActualErr = 0x7f060028;
    public static final int CheckOutDateIsWrongErr = 0x7f060029;
    public static final int NoResults = 0x7f06002a;
    public static final int DistaneToCenter = 0x7f06002b;
    public static final int breakfast_included = 0x7f06002c;
    public static final int breakfast_not_included = 0x7f06002d;
    public static final int km = 0x7f06002e;
    public static final int Price = 0x7f06002f;
    public static final int Rating = 0x7f060030;
    /**
     * ASC (0x7f060031) and Asc (0x7f060051) differ only in case but are separate strings, as are
     * DESC and Desc. Choosing the wrong one changes only the displayed text, with no compile
     * error.
     */
    public static final int ASC = 0x7f060031;
    public static final int DESC = 0x7f060032;
    public static final int btnApply = 0x7f060033;
    public static final int Stars = 0x7f060034;
    public static final int Min = 0x7f060035;
    public static final int Max = 0x7f060036;
    public static final int Brackfest = 0x7f060037;
    public static final int NotImpotant = 0x7f060038;
    /**
     * Yes/No and sYes/sNo are four distinct ids. Check which pair a screen uses before changing
     * either.
     */
    public static final int Yes = 0x7f060039;
    public static final int No = 0x7f06003a;
    public static final int Tax = 0x7f06003b;
    public static final int NoTransfer = 0x7f06003c;
    public static final int OneTransfer = 0x7f06003d;
    public static final int TwoTransfer = 0x7f06003e;
    public static final int AllDuration = 0x7f06003f;
    public static final int Transfers = 0x7f060040;
    public static final int alliances = 0x7f060041;
    public static final int airlines = 0x7f060042;
    public static final int airports = 0x7f060043;
    public static final int agencies = 0x7f060044;
    public static final int selectAll = 0x7f060045;
    public static final int withoutAlliance = 0x7f060046;
    public static final int btnReset = 0x7f060047;
    public static final int Valuta = 0x7f060048;
    public static final int SelectValuta = 0x7f060049;
    public static final int day_short = 0x7f06004a;
    public static final int Cities = 0x7f06004b;
    public static final int Hotels = 0x7f06004c;
    public static final int sYes = 0x7f06004d;
    public static final int sNo = 0x7f06004e;
    public static final int btRate = 0x7f06004f;
    public static final int Later = 0x7f060050;
    public static final int Asc = 0x7f060051;
    public static final int Desc = 0x7f060052;
}
