package com.torlatro.sdk.feature.cardreader.ui;

/**
 * Same mutable static int pattern. layout_a (2131427345) is not adjacent to layout_b (2131427422).
 */
public abstract class LayoutIds {
    public static int layout_a = 2131427345;
    public static int layout_b = 2131427422;
    public static int layout_c = 2131427423;
    public static int layout_d = 2131427424;
    public static int layout_e = 2131427428;
    public static int layout_f = 2131427430;
    public static int layout_g = 2131427431;

    // Named members: the same resources as the app R under the names their callers use
    public static int fragmentCardPayment = com.valsalia.R.layout.fragment_card_payment;
}
