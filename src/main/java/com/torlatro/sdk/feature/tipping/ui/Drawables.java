package com.torlatro.sdk.feature.tipping.ui;

/** Drawable ids under the names this package's callers use; the values are the app R's. */
public final class Drawables {
    private Drawables() {}

    public static final int addToCart = com.valsalia.R.drawable.keypad_add_to_cart;
    public static final int addToCartPlus = com.valsalia.R.drawable.keypad_add_to_cart_plus;
    public static final int back = com.valsalia.R.drawable.keypad_back;
    public static final int backDark = com.valsalia.R.drawable.keypad_back_dark;
}
