/*
 * Two public, non-final static int values; any code can reassign them.
 */
package com.torlatro.sdk.feature.cardreader.ui;

public abstract class AnimRes {

    public static int animRes01 = 2130837549;
    public static int animRes02 = 2130837550;
}
