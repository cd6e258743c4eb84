package com.torlatro.sdk.feature.tipping.ui;

/** Resource ids (attr) under the names this package's callers use; the values are the app R's. */
public final class AttrRes {
    private AttrRes() {}

    public static final int backIconTint = com.valsalia.R.attr.backIconTint;
}
