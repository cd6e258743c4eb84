package com.torlatro.sdk.core.auth;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class PrinterResources {
    private PrinterResources() {}

    public static final int Initial = com.valsalia.R.string.Initial;
    public static final int LoggedIn = com.valsalia.R.string.LoggedIn;
}
