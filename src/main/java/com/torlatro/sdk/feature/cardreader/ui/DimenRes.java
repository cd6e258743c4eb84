/*
 * Five public, non-final static int values, read at run time and reassignable by any code.
 */
package com.torlatro.sdk.feature.cardreader.ui;

public abstract class DimenRes {

    public static int dimenRes01 = 2131165318;
    public static int dimenRes02 = 2131165510;
    public static int dimenRes03 = 2131165511;
    public static int dimenRes04 = 2131166583;
    public static int dimenRes05 = 2131166587;
}
