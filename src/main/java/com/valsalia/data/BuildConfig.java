package com.valsalia.data;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String STORE = "playStore";
  public static final String LIBRARY_PACKAGE_NAME = "com.valsalia.data";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 424;
  public static final String VERSION_NAME = "2.78";
  public static final boolean CHINA = false;
  public static final String PASSWORD_RSA_PUBLIC_KEY = "MIGfMA0GCSzAHGc1TKCFHFHZO7QLJZPYuJGLcUB2idry/v2L22lBGiJi5uhscPJngf6gmBhGHNanonbUbjXW2hRrr075ok+tCxk4cnG7oNWrAo3CCgNcbHAAybFUqziS1RG1Rg/nVsAjVpiELFtBrS0R/Pcv5VKUsHhfkVBem/8Xc1zNVTy4CwFy/JLh7V1+uGLhhX4bUZ0h740eZLXSFETL";
  public static final String RECAPTCHA_SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY";
  public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
}
