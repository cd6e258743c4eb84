package com.valsalia.permission;

/**
 * Abstract and static-only, like the primary ids, so it is never instantiated.
 */
public abstract class StringResIds {
    /**
     * Not final: a reassignment anywhere is seen by every later reader.
     */
    public static int firstStringResId = 2131951799;
    public static int fourthStringResId = 2131953831;
    public static int secondStringResId = 2131952423;
    public static int thirdStringResId = 2131953551;

    // Named members: the same resources as the app R under the names their callers use
    public static int dialogTitle = com.valsalia.R.string.dialogTitle;
    public static int settingsButton = com.valsalia.R.string.settingsButton;
}
