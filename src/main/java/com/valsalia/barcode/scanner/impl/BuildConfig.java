package com.valsalia.barcode.scanner.impl;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String STORE = "playStore";
  public static final String LIBRARY_PACKAGE_NAME = "com.valsalia.barcode.scanner.impl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "standard";
  public static final int VERSION_CODE = 424;
  public static final String VERSION_NAME = "2.78";
  public static final boolean CHINA = false;
}
