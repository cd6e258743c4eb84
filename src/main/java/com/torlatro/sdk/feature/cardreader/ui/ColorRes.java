package com.torlatro.sdk.feature.cardreader.ui;

public abstract class ColorRes {


    /**
     * Non-final statics; callers read whatever value is current, and any code may reassign them.
     */
    public static int colorRes01 = 2131099822;
    public static int colorRes02 = 2131100066;
    public static int colorRes03 = 2131100067;
    public static int colorRes04 = 2131100071;
    public static int colorRes05 = 2131101088;
    public static int colorRes06 = 2131101328;
    public static int colorRes07 = 2131101329;
    public static int colorRes08 = 2131101331;
    public static int colorRes09 = 2131101336;
}
