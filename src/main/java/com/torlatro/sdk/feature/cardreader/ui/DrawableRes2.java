/*
 * Holds seventy-seven public static int values in an abstract class used only through its static
 * fields. None is final, so each is read at run time, cannot be a switch case label, and can be
 * reassigned by any code in the process. All seventy-seven values are distinct.
 */
package com.torlatro.sdk.feature.cardreader.ui;

public abstract class DrawableRes2 {

    /**
     * Values are not contiguous; for example, drawableRes06 and drawableRes07 differ by 11. No
     * entry can be derived from another by index arithmetic.
     */
    public static int drawableRes01 = 2131236626;
    public static int drawableRes02 = 2131236628;
    public static int drawableRes03 = 2131236630;
    public static int drawableRes04 = 2131236637;
    public static int drawableRes05 = 2131236640;
    public static int drawableRes06 = 2131236641;
    public static int drawableRes07 = 2131236652;
    public static int drawableRes08 = 2131236819;
    public static int drawableRes09 = 2131236871;
    public static int drawableRes10 = 2131237112;
    public static int drawableRes11 = 2131237417;
    public static int drawableRes12 = 2131237418;
    public static int drawableRes13 = 2131237419;
    public static int drawableRes14 = 2131237421;
    public static int drawableRes15 = 2131237422;
    public static int drawableRes16 = 2131237423;
    public static int drawableRes17 = 2131237424;
    public static int drawableRes18 = 2131237428;
    public static int drawableRes19 = 2131237429;
    public static int drawableRes20 = 2131237430;
    public static int drawableRes21 = 2131237431;
    public static int drawableRes22 = 2131237432;
    public static int drawableRes23 = 2131237433;
    public static int drawableRes24 = 2131237441;
    public static int drawableRes25 = 2131237442;
    public static int drawableRes26 = 2131237443;
    /**
     * From here on, odd-numbered fields hold values below drawableRes01's 2131236626, while
     * even-numbered fields continue the ascending run of the first twenty-six entries. Field order
     * therefore does not follow value order.
     */
    public static int drawableRes27 = 2131234378;
    public static int drawableRes28 = 2131237444;
    public static int drawableRes29 = 2131234380;
    public static int drawableRes30 = 2131237445;
    public static int drawableRes31 = 2131234381;
    public static int drawableRes32 = 2131237446;
    public static int drawableRes33 = 2131234382;
    public static int drawableRes34 = 2131237447;
    public static int drawableRes35 = 2131234383;
    public static int drawableRes36 = 2131237448;
    public static int drawableRes37 = 2131234385;
    public static int drawableRes38 = 2131237450;
    public static int drawableRes39 = 2131234386;
    public static int drawableRes40 = 2131237451;
    public static int drawableRes41 = 2131234387;
    public static int drawableRes42 = 2131237453;
    public static int drawableRes43 = 2131234388;
    public static int drawableRes44 = 2131237454;
    public static int drawableRes45 = 2131234389;
    public static int drawableRes46 = 2131237455;
    public static int drawableRes47 = 2131234390;
    public static int drawableRes48 = 2131237456;
    public static int drawableRes49 = 2131234440;
    public static int drawableRes50 = 2131237464;
    public static int drawableRes51 = 2131234552;
    public static int drawableRes52 = 2131237466;
    public static int drawableRes53 = 2131234555;
    public static int drawableRes54 = 2131237471;
    public static int drawableRes55 = 2131234557;
    public static int drawableRes56 = 2131237472;
    public static int drawableRes57 = 2131234558;
    public static int drawableRes58 = 2131237473;
    public static int drawableRes59 = 2131234559;
    public static int drawableRes60 = 2131237474;
    public static int drawableRes61 = 2131234560;
    public static int drawableRes62 = 2131237475;
    public static int drawableRes63 = 2131234561;
    public static int drawableRes64 = 2131237476;
    public static int drawableRes65 = 2131234562;
    public static int drawableRes66 = 2131237477;
    /**
     * The odd-numbered run jumps here from 2131234562 to 2131236374. It ends at drawableRes77 with
     * 2131236621, still below drawableRes01, so the two runs never overlap.
     */
    public static int drawableRes67 = 2131236374;
    public static int drawableRes68 = 2131237478;
    public static int drawableRes69 = 2131236608;
    public static int drawableRes70 = 2131237479;
    public static int drawableRes71 = 2131236614;
    public static int drawableRes72 = 2131237480;
    public static int drawableRes73 = 2131236617;
    public static int drawableRes74 = 2131237484;
    public static int drawableRes75 = 2131236620;
    public static int drawableRes76 = 2131237487;
    public static int drawableRes77 = 2131236621;
}
