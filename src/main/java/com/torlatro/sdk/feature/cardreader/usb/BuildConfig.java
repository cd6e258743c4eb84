package com.torlatro.sdk.feature.cardreader.usb;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "public";
    public static final String GDP_AUTH_TOKEN = "YOUR_GDP_AUTH_TOKEN";
    public static final boolean IS_HEADLESS_BUILD = false;
    public static final boolean IS_PUBLIC_BUILD = true;
    public static final boolean IS_SNAPSHOT = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.torlatro.sdk.feature.cardreader.usb";
    public static final int VERSION_CODE = 25201;
    public static final String VERSION_NAME = "2.52.1";
}
