/*
 * Three public static int resource ids, not final, so a reassignment affects every reader.
 */
package com.valsalia.permission;

public abstract class PrimaryResIds {
    public static int firstResId = 2131165417;
    public static int secondResId = 2131165419;
    public static int thirdResId = 2131166683;
}
