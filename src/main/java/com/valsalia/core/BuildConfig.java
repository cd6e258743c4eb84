package com.valsalia.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String STORE = "playStore";
  public static final String LIBRARY_PACKAGE_NAME = "com.valsalia.core";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 424;
  public static final String VERSION_NAME = "2.78";
  public static final boolean CHINA = false;
}
