package com.torlatro.sdk.core.auth;

/** Resource ids (layout) under the names this package's callers use; the values are the app R's. */
public final class LayoutIds {
    private LayoutIds() {}

    public static final int isExempt = com.valsalia.R.layout.is_exempt;
}
