/*
 * Gathers seventy attribute ids as int literals in one static namespace that other code reads
 * through the class name. The fields are public, static and not final: they are set once when the
 * class initializes, any code may overwrite them afterwards, and every later reader then sees the
 * new value.
 */
package app.resources2;

/**
 * Declared abstract with no abstract members, so it cannot be instantiated directly; it only
 * scopes the fields, and no instance is needed to read them.
 */
public abstract class AttrIds {
    /**
     * Because the fields are not final they are not compile-time constants, so they cannot be used
     * as switch case labels or annotation values and are read at run time rather than inlined into
     * callers.
     */
    public static int ATTR_1 = 2130969619;
    public static int ATTR_2 = 2130969621;
    public static int ATTR_3 = 2130969624;
    public static int ATTR_4 = 2130969634;
    public static int ATTR_5 = 2130969640;
    public static int ATTR_6 = 2130969641;
    public static int ATTR_7 = 2130969670;
    public static int ATTR_8 = 2130969684;
    public static int ATTR_9 = 2130969687;
    public static int ATTR_10 = 2130969688;
    public static int ATTR_11 = 2130969690;
    public static int ATTR_12 = 2130969691;
    public static int ATTR_13 = 2130969692;
    public static int ATTR_14 = 2130969693;
    public static int ATTR_15 = 2130969694;
    public static int ATTR_16 = 2130969698;
    public static int ATTR_17 = 2130969699;
    public static int ATTR_18 = 2130969700;
    public static int ATTR_19 = 2130969702;
    public static int ATTR_20 = 2130969706;
    public static int ATTR_21 = 2130969722;
    public static int ATTR_22 = 2130969754;
    public static int ATTR_23 = 2130969757;
    public static int ATTR_24 = 2130969952;
    public static int ATTR_25 = 2130969963;
    /**
     * From ATTR_26 to ATTR_63 the numbering interleaves two value runs, so the suffix does not
     * follow value order: ATTR_26 is 2130970033 while ATTR_27 is 2130968645, lower than every id
     * from ATTR_1 to ATTR_25.
     */
    public static int ATTR_26 = 2130970033;
    public static int ATTR_27 = 2130968645;
    public static int ATTR_28 = 2130970034;
    public static int ATTR_29 = 2130968690;
    public static int ATTR_30 = 2130970035;
    public static int ATTR_31 = 2130968729;
    public static int ATTR_32 = 2130970036;
    public static int ATTR_33 = 2130968731;
    public static int ATTR_34 = 2130970076;
    public static int ATTR_35 = 2130968822;
    public static int ATTR_36 = 2130970077;
    public static int ATTR_37 = 2130968826;
    public static int ATTR_38 = 2130970078;
    public static int ATTR_39 = 2130968863;
    public static int ATTR_40 = 2130970079;
    public static int ATTR_41 = 2130968876;
    public static int ATTR_42 = 2130970080;
    public static int ATTR_43 = 2130968891;
    public static int ATTR_44 = 2130970081;
    public static int ATTR_45 = 2130968907;
    public static int ATTR_46 = 2130970082;
    public static int ATTR_47 = 2130968914;
    public static int ATTR_48 = 2130970083;
    public static int ATTR_49 = 2130968916;
    public static int ATTR_50 = 2130970186;
    public static int ATTR_51 = 2130969004;
    public static int ATTR_52 = 2130970206;
    public static int ATTR_53 = 2130969102;
    public static int ATTR_54 = 2130970233;
    public static int ATTR_55 = 2130969103;
    public static int ATTR_56 = 2130970248;
    public static int ATTR_57 = 2130969104;
    public static int ATTR_58 = 2130970270;
    public static int ATTR_59 = 2130969107;
    public static int ATTR_60 = 2130970378;
    public static int ATTR_61 = 2130969215;
    public static int ATTR_62 = 2130970458;
    public static int ATTR_63 = 2130969218;
    /**
     * ATTR_64 through ATTR_70 return to a single ascending run, from 2130969370 to 2130969613.
     */
    public static int ATTR_64 = 2130969370;
    public static int ATTR_65 = 2130969371;
    public static int ATTR_66 = 2130969520;
    public static int ATTR_67 = 2130969591;
    public static int ATTR_68 = 2130969598;
    public static int ATTR_69 = 2130969599;
    public static int ATTR_70 = 2130969613;
}
