/*
 * Holds ten public static int values in an abstract class used only through its static fields.
 * Being non-final, they are read at run time and cannot serve as switch case labels.
 */
package com.torlatro.sdk.feature.cardreader.ui;

public abstract class AttrRes {

    public static int attrRes01 = 2130968976;
    public static int attrRes02 = 2130968978;
    public static int attrRes03 = 2130968979;
    public static int attrRes04 = 2130968980;
    public static int attrRes05 = 2130968981;
    public static int attrRes06 = 2130968982;
    public static int attrRes07 = 2130968983;
    public static int attrRes08 = 2130968985;
    public static int attrRes09 = 2130968987;
    public static int attrRes10 = 2130969806;
}
