/*
 * Publishes a table of integer ids as public static int fields, grouped into runs named idUpper
 * and idLower with optional digit suffixes, for other code to read directly. There are no methods,
 * and each value is set by its initializer when the class loads. The fields are not final, so each
 * read returns the field's current value rather than a constant fixed at compile time, and any
 * code with access can assign a new value.
 */
package com.torlatro.sdk.feature.cardreader.ui;

/**
 * 字符串资源 id。
 */
public abstract class ConnectivityUtils {
    /**
     * Within idUpperA to idUpperZ the values rise in letter order, but not by a fixed step: A to B
     * differs by 3 while E to F differs by 1. One id therefore cannot be computed from another by
     * adding an offset.
     */
    public static int idUpperA = 2131953588;
    public static int idUpperB = 2131953591;
    public static int idUpperC = 2131953595;
    public static int idUpperD = 2131953598;
    public static int idUpperE = 2131953601;
    public static int idUpperF = 2131953602;
    public static int idUpperG = 2131953603;
    public static int idUpperH = 2131953604;
    public static int idUpperI = 2131953605;
    public static int idUpperJ = 2131953607;
    public static int idUpperK = 2131953608;
    public static int idUpperL = 2131953609;
    public static int idUpperM = 2131953610;
    public static int idUpperN = 2131953612;
    public static int idUpperO = 2131953613;
    public static int idUpperP = 2131953614;
    public static int idUpperQ = 2131953615;
    public static int idUpperR = 2131953616;
    public static int idUpperS = 2131953617;
    public static int idUpperT = 2131953618;
    public static int idUpperU = 2131953624;
    public static int idUpperV = 2131953628;
    public static int idUpperW = 2131953633;
    public static int idUpperX = 2131953635;
    public static int idUpperY = 2131953636;
    public static int idUpperZ = 2131953643;

    public static int idLowerA = 2131951661;
    public static int idLowerB = 2131951662;
    public static int idLowerC = 2131951708;
    public static int idLowerD = 2131951709;
    public static int idLowerE = 2131951804;
    public static int idLowerF = 2131951818;
    public static int idLowerG = 2131951819;
    public static int idLowerH = 2131951821;
    public static int idLowerI = 2131951822;
    public static int idLowerJ = 2131952326;
    public static int idLowerK = 2131952331;
    public static int idLowerL = 2131952563;
    public static int idLowerM = 2131952622;
    public static int idLowerN = 2131952624;
    public static int idLowerO = 2131952637;
    public static int idLowerP = 2131952639;
    public static int idLowerQ = 2131952641;
    public static int idLowerR = 2131952651;
    public static int idLowerS = 2131952653;
    public static int idLowerT = 2131953480;
    public static int idLowerU = 2131953546;
    public static int idLowerV = 2131953582;
    public static int idLowerW = 2131953583;
    public static int idLowerX = 2131953584;
    public static int idLowerY = 2131953585;
    public static int idLowerZ = 2131953586;

    /**
     * The digit-suffixed idUpper group again ascends from A0 to Z0 and starts above the unsuffixed
     * run: idUpperA0 exceeds idUpperZ by 299.
     */
    public static int idUpperA0 = 2131953942;
    public static int idUpperB0 = 2131953945;
    public static int idUpperC0 = 2131953951;
    public static int idUpperD0 = 2131953954;
    public static int idUpperE0 = 2131954039;
    public static int idUpperF0 = 2131954040;
    public static int idUpperG0 = 2131954041;
    public static int idUpperH0 = 2131954042;
    public static int idUpperI0 = 2131954043;
    public static int idUpperJ0 = 2131954052;
    public static int idUpperK0 = 2131954065;
    public static int idUpperL0 = 2131954175;
    public static int idUpperM0 = 2131954176;
    public static int idUpperN0 = 2131954177;
    public static int idUpperO0 = 2131954235;
    public static int idUpperP0 = 2131954239;
    public static int idUpperQ0 = 2131954259;
    public static int idUpperR0 = 2131954381;
    public static int idUpperS0 = 2131954383;
    public static int idUpperT0 = 2131954405;
    public static int idUpperU0 = 2131954406;
    public static int idUpperV0 = 2131954409;
    public static int idUpperW0 = 2131954410;
    public static int idUpperX0 = 2131954412;
    public static int idUpperY0 = 2131954413;
    public static int idUpperZ0 = 2131954417;


    /**
     * idLowerA0 to idLowerZ0 fall between idUpperZ and idUpperA0 in value, so sorting these fields
     * by name does not sort them by value.
     */
    public static int idLowerA0 = 2131953673;
    public static int idLowerB0 = 2131953676;
    public static int idLowerC0 = 2131953679;
    public static int idLowerD0 = 2131953682;
    public static int idLowerE0 = 2131953683;
    public static int idLowerF0 = 2131953684;
    public static int idLowerG0 = 2131953685;
    public static int idLowerH0 = 2131953690;
    public static int idLowerI0 = 2131953701;
    public static int idLowerJ0 = 2131953702;
    public static int idLowerK0 = 2131953704;
    public static int idLowerL0 = 2131953707;
    public static int idLowerM0 = 2131953712;
    public static int idLowerN0 = 2131953717;
    public static int idLowerO0 = 2131953718;
    public static int idLowerP0 = 2131953721;
    public static int idLowerQ0 = 2131953722;

    public static int idLowerR0 = 2131953825;
    public static int idLowerS0 = 2131953842;
    public static int idLowerT0 = 2131953849;
    public static int idLowerU0 = 2131953850;
    public static int idLowerV0 = 2131953899;
    public static int idLowerW0 = 2131953910;
    public static int idLowerX0 = 2131953911;
    public static int idLowerY0 = 2131953912;
    public static int idLowerZ0 = 2131953913;

    /**
     * This group continues straight past the digit-suffixed idUpper group, since idLowerA1 is one
     * more than idUpperZ0.
     */
    public static int idLowerA1 = 2131954418;
    public static int idLowerB1 = 2131954483;
    public static int idLowerC1 = 2131954484;
    public static int idLowerD1 = 2131954485;
    public static int idLowerE1 = 2131954486;
    public static int idLowerF1 = 2131954487;
    public static int idLowerG1 = 2131954488;
    public static int idLowerH1 = 2131954496;
    public static int idLowerI1 = 2131954501;
    public static int idLowerJ1 = 2131954502;
    public static int idLowerK1 = 2131954503;
    public static int idLowerL1 = 2131954505;
    public static int idLowerM1 = 2131954506;
    public static int idLowerN1 = 2131954507;
    public static int idLowerO1 = 2131954508;
    public static int idLowerP1 = 2131954510;

    /**
     * The last three, Q1 to S1, keep ascending after a gap of 69 from idLowerP1.
     */
    public static int idLowerQ1 = 2131954579;
    public static int idLowerR1 = 2131954582;
    public static int idLowerS1 = 2131954592;
}
