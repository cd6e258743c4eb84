/*
 * Holds thirty-nine style ids as public static int literals, which form shared mutable state
 * because none is final; for the same reason they cannot serve as switch case labels or annotation
 * values.
 */
package app.resources2;

/**
 * Being abstract with only static members, the class cannot be instantiated directly and needs no
 * instance for its fields to be read.
 */
public abstract class StyleIds {
    /**
     * The suffix does not give value order: STYLE_14 through STYLE_39 and then STYLE_1 through
     * STYLE_13 form one ascending sequence, since STYLE_39 is 2132018761 and STYLE_1 is
     * 2132018766, while STYLE_14 at 2132017683 is the lowest.
     */
    public static int STYLE_1 = 2132018766;
    public static int STYLE_2 = 2132018767;
    public static int STYLE_3 = 2132018768;
    public static int STYLE_4 = 2132018770;
    public static int STYLE_5 = 2132018773;
    public static int STYLE_6 = 2132018774;
    public static int STYLE_7 = 2132018775;
    public static int STYLE_8 = 2132018799;
    public static int STYLE_9 = 2132018810;
    public static int STYLE_10 = 2132018812;
    public static int STYLE_11 = 2132018834;
    public static int STYLE_12 = 2132018842;
    public static int STYLE_13 = 2132018846;
    public static int STYLE_14 = 2132017683;
    public static int STYLE_15 = 2132017697;
    public static int STYLE_16 = 2132017842;
    public static int STYLE_17 = 2132017998;
    public static int STYLE_18 = 2132018008;
    public static int STYLE_19 = 2132018075;
    public static int STYLE_20 = 2132018209;
    public static int STYLE_21 = 2132018508;
    public static int STYLE_22 = 2132018510;
    public static int STYLE_23 = 2132018511;
    public static int STYLE_24 = 2132018512;
    public static int STYLE_25 = 2132018513;
    public static int STYLE_26 = 2132018514;
    public static int STYLE_27 = 2132018516;
    public static int STYLE_28 = 2132018517;
    public static int STYLE_29 = 2132018518;
    public static int STYLE_30 = 2132018583;
    public static int STYLE_31 = 2132018619;
    public static int STYLE_32 = 2132018632;
    public static int STYLE_33 = 2132018685;
    public static int STYLE_34 = 2132018731;
    public static int STYLE_35 = 2132018732;
    public static int STYLE_36 = 2132018740;
    public static int STYLE_37 = 2132018754;
    public static int STYLE_38 = 2132018756;
    public static int STYLE_39 = 2132018761;
}
