/*
 * Groups color values as public, non-final static ints: nine fixed numbers, plus eight copied from
 * the app R class when ColorRes is initialized.
 */
package com.torlatro.sdk.feature.cardreader.ui;

public abstract class ColorRes {


    public static int colorRes01 = 2131099822;
    public static int colorRes02 = 2131100066;
    public static int colorRes03 = 2131100067;
    public static int colorRes04 = 2131100071;
    public static int colorRes05 = 2131101088;
    public static int colorRes06 = 2131101328;
    public static int colorRes07 = 2131101329;
    public static int colorRes08 = 2131101331;
    public static int colorRes09 = 2131101336;

    // Named members: the same resources as the app R under the names their callers use
    public static int badge_restarting = com.valsalia.R.color.badge_restarting;
    /**
     * Each of these fields holds its own copy of the int, so reassigning one changes only ColorRes
     * and not the R field it was read from.
     */
    public static int badge_updating = com.valsalia.R.color.badge_updating;
    public static int cursorDefault = com.valsalia.R.color.cursorDefault;
    public static int cursorFocused = com.valsalia.R.color.cursorFocused;
    public static int highlight = com.valsalia.R.color.highlight;
    public static int navigationIconTint = com.valsalia.R.color.navigationIconTint;
    public static int progress_color = com.valsalia.R.color.progress_color;
    public static int textPrimary = com.valsalia.R.color.textPrimary;
}
