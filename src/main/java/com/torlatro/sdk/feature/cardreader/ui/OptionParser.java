/*
 * Publishes a table of integer ids as public static int fields named idLower and idUpper with
 * letter and optional digit suffixes. It has no methods, and because it is abstract it cannot be
 * instantiated itself. As in the string table, the fields are not final, so each read sees the
 * value the field holds at that moment.
 */
package com.torlatro.sdk.feature.cardreader.ui;

/**
 * 布局资源 id。
 */
public abstract class OptionParser {


    /**
     * The declarations alternate lower and upper, but the values form two separate ascending runs:
     * every idLower letter sits below every idUpper letter, and idLowerZ is exactly one less than
     * idUpperA.
     */
    public static int idLowerA = 2131558443;
    public static int idUpperA = 2131558825;
    public static int idLowerB = 2131558448;
    public static int idUpperB = 2131558826;
    public static int idLowerC = 2131558493;
    public static int idUpperC = 2131558827;
    public static int idLowerD = 2131558544;
    public static int idUpperD = 2131558828;
    public static int idLowerE = 2131558545;
    public static int idUpperE = 2131558830;
    public static int idLowerF = 2131558546;
    public static int idUpperF = 2131558831;
    public static int idLowerG = 2131558547;
    public static int idUpperG = 2131558832;
    public static int idLowerH = 2131558553;
    public static int idUpperH = 2131558833;
    public static int idLowerI = 2131558570;
    public static int idUpperI = 2131558834;
    public static int idLowerJ = 2131558571;
    public static int idUpperJ = 2131558836;
    public static int idLowerK = 2131558572;
    public static int idUpperK = 2131558837;
    public static int idLowerL = 2131558573;
    public static int idUpperL = 2131558840;
    public static int idLowerM = 2131558735;
    public static int idUpperM = 2131558841;
    public static int idLowerN = 2131558771;
    public static int idUpperN = 2131558842;
    public static int idLowerO = 2131558813;
    public static int idUpperO = 2131558843;
    public static int idLowerP = 2131558814;
    public static int idUpperP = 2131558844;
    public static int idLowerQ = 2131558815;
    public static int idUpperQ = 2131558845;
    public static int idLowerR = 2131558816;
    public static int idUpperR = 2131558846;
    public static int idLowerS = 2131558817;
    public static int idUpperS = 2131558848;
    public static int idLowerT = 2131558818;
    public static int idUpperT = 2131558849;
    public static int idLowerU = 2131558819;
    public static int idUpperU = 2131558850;
    public static int idLowerV = 2131558820;
    public static int idUpperV = 2131558851;
    public static int idLowerW = 2131558821;
    public static int idUpperW = 2131558852;
    public static int idLowerX = 2131558822;
    public static int idUpperX = 2131558853;
    public static int idLowerY = 2131558823;
    public static int idUpperY = 2131558855;
    public static int idLowerZ = 2131558824;
    public static int idUpperZ = 2131558856;


    /**
     * The digit-suffixed idLower group continues directly after idUpperZ, with idLowerA0 one above
     * it. It ascends in letter order with gaps of at most 13 (M0 to N0).
     */
    public static int idLowerA0 = 2131558857;
    public static int idLowerB0 = 2131558858;
    public static int idLowerC0 = 2131558859;
    public static int idLowerD0 = 2131558861;
    public static int idLowerE0 = 2131558862;
    public static int idLowerF0 = 2131558863;
    public static int idLowerG0 = 2131558864;
    public static int idLowerH0 = 2131558865;
    public static int idLowerI0 = 2131558866;
    public static int idLowerJ0 = 2131558867;
    public static int idLowerK0 = 2131558868;
    public static int idLowerL0 = 2131558869;
    public static int idLowerM0 = 2131558870;
    public static int idLowerN0 = 2131558883;

    /**
     * idLowerO0 stands apart after a blank line and is the largest value in the table, 4 above
     * idLowerN0.
     */
    public static int idLowerO0 = 2131558887;
}
