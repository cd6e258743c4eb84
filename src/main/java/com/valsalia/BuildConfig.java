package com.valsalia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String STORE = "playStore";
  public static final String APPLICATION_ID = "com.valsalia.sale";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "standard";
  public static final int VERSION_CODE = 424;
  public static final String VERSION_NAME = "2.78";
  public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
  public static final int MAX_OPEN_TICKET_LIMIT = 10000;
  public static final String INTERCOM_APP_ID = "YOUR_INTERCOM_APP_ID";
  public static final String INTERCOM_API_KEY = "YOUR_INTERCOM_API_KEY";
  public static final String SENTRY_DSN = "YOUR_SENTRY_DSN";
  public static final boolean CHINA = false;
  public static final String PASSWORD_RSA_PUBLIC_KEY = "MIGfMA0GCSzAHGc1TKCFHFHZO7QLJZPYuJGLcUB2idry/v2L22lBGiJi5uhscPJngf6gmBhGHNanonbUbjXW2hRrr075ok+tCxk4cnG7oNWrAo3CCgNcbHAAybFUqziS1RG1Rg/nVsAjVpiELFtBrS0R/Pcv5VKUsHhfkVBem/8Xc1zNVTy4CwFy/JLh7V1+uGLhhX4bUZ0h740eZLXSFETL";
  public static final String SENTRY_ENVIRONMENT = "production";
  public static final boolean IS_STUB_DATA = false;
}
