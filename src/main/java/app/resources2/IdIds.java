/*
 * Holds forty-nine id values as public static int literals that are not final, so they are set
 * when the class initializes, can be reassigned by any code, and cannot be used as switch case
 * labels.
 */
package app.resources2;

/**
 * Abstract with only static members, so it cannot be instantiated directly and needs no instance
 * for its fields to be read.
 */
public abstract class IdIds {
    /**
     * The suffix does not give value order: reading ID_24 through ID_49 and then ID_1 through
     * ID_23 yields one ascending sequence, since ID_49 is 2131363371 and ID_1 is 2131363372.
     */
    public static int ID_1 = 2131363372;
    public static int ID_2 = 2131363373;
    public static int ID_3 = 2131363376;
    public static int ID_4 = 2131363377;
    public static int ID_5 = 2131363378;
    public static int ID_6 = 2131363379;
    public static int ID_7 = 2131363383;
    public static int ID_8 = 2131363385;
    public static int ID_9 = 2131363389;
    public static int ID_10 = 2131364293;
    public static int ID_11 = 2131364364;
    public static int ID_12 = 2131364365;
    public static int ID_13 = 2131364591;
    public static int ID_14 = 2131364592;
    public static int ID_15 = 2131364599;
    public static int ID_16 = 2131364600;
    public static int ID_17 = 2131364601;
    public static int ID_18 = 2131364602;
    public static int ID_19 = 2131364603;
    public static int ID_20 = 2131364604;
    public static int ID_21 = 2131364803;
    public static int ID_22 = 2131364929;
    public static int ID_23 = 2131364967;
    /**
     * ID_24, at 2131362226, is the lowest value in the class, well below ID_23 at 2131364967.
     */
    public static int ID_24 = 2131362226;
    public static int ID_25 = 2131362302;
    public static int ID_26 = 2131362306;
    public static int ID_27 = 2131362342;
    public static int ID_28 = 2131362433;
    public static int ID_29 = 2131362519;
    public static int ID_30 = 2131362521;
    public static int ID_31 = 2131362522;
    public static int ID_32 = 2131362840;
    public static int ID_33 = 2131362984;
    public static int ID_34 = 2131363292;
    public static int ID_35 = 2131363293;
    public static int ID_36 = 2131363294;
    public static int ID_37 = 2131363297;
    public static int ID_38 = 2131363299;
    public static int ID_39 = 2131363300;
    public static int ID_40 = 2131363302;
    public static int ID_41 = 2131363309;
    public static int ID_42 = 2131363350;
    public static int ID_43 = 2131363352;
    public static int ID_44 = 2131363353;
    public static int ID_45 = 2131363354;
    public static int ID_46 = 2131363355;
    public static int ID_47 = 2131363369;
    public static int ID_48 = 2131363370;
    public static int ID_49 = 2131363371;
}
