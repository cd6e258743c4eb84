package com.valsalia.presentation;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.valsalia.presentation";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "standard";
  public static final int VERSION_CODE = 424;
  public static final String VERSION_NAME = "2.78";
  public static final String BACK_OFFICE_URL = "https://r.pos.example";
  public static final String OPEN_RECEIPTS_SERVER_URL = "https://sync.pos.example";
  public static final String SERVER_URL = "https://dat.pos.example";
  public static final String VARIFACTU_DECLARATION_URL = "https://pos.example/sites/delcaration-verifactu.pdf";
  public static final String WEBSOCKET_SERVER_HOST = "wss://sync.pos.example/ws";
  public static final String STORE = "playStore";
  public static final boolean CHINA = false;
}
