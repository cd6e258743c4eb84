package com.torlatro.sdk.feature.tipping.ui;

/** Resource ids (attr) under the names this package's callers use; the values are the app R's. */
public final class Attrs {
    private Attrs() {}

    public static final int endColor = com.valsalia.R.attr.endColor;
    public static final int navigationIconColor = com.valsalia.R.attr.navigationIconColor;
    public static final int startColor = com.valsalia.R.attr.startColor;
}
