/*
 * Holds thirty-three string ids as public static int literals; because none is final, callers read
 * them at run time and any reassignment changes what every later reader gets.
 */
package app.resources2;

public abstract class StringIds {
    /**
     * STRING_1 to STRING_7 carry the highest values: reading STRING_8 through STRING_33 and then
     * STRING_1 through STRING_7 gives one ascending run, since STRING_33 is 2131953446 and
     * STRING_1 is 2131953447.
     */
    public static int STRING_1 = 2131953447;
    public static int STRING_2 = 2131953448;
    public static int STRING_3 = 2131953449;
    public static int STRING_4 = 2131953450;
    public static int STRING_5 = 2131953451;
    public static int STRING_6 = 2131953652;
    public static int STRING_7 = 2131954147;
    public static int STRING_8 = 2131951778;
    public static int STRING_9 = 2131951852;
    public static int STRING_10 = 2131951853;
    public static int STRING_11 = 2131951854;
    public static int STRING_12 = 2131951866;
    public static int STRING_13 = 2131952451;
    public static int STRING_14 = 2131952530;
    public static int STRING_15 = 2131953129;
    public static int STRING_16 = 2131953225;
    public static int STRING_17 = 2131953321;
    public static int STRING_18 = 2131953322;
    public static int STRING_19 = 2131953323;
    public static int STRING_20 = 2131953396;
    public static int STRING_21 = 2131953407;
    public static int STRING_22 = 2131953408;
    public static int STRING_23 = 2131953409;
    public static int STRING_24 = 2131953410;
    public static int STRING_25 = 2131953411;
    public static int STRING_26 = 2131953412;
    public static int STRING_27 = 2131953423;
    public static int STRING_28 = 2131953424;
    public static int STRING_29 = 2131953429;
    public static int STRING_30 = 2131953430;
    public static int STRING_31 = 2131953438;
    public static int STRING_32 = 2131953445;
    public static int STRING_33 = 2131953446;
}
