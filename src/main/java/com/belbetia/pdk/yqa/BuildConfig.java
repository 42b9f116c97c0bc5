package com.belbetia.pdk.yqa;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.belbetia.pdk.lx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lx";
  public static final int VERSION_CODE = 22111401;
  public static final String VERSION_NAME = "1.3.1";
  public static final String ChannelId = "1050063401";
  public static final String PackageName = "com.belbetia.pdk.lx";
  public static final String txAppid = "YOUR_TX_APP_ID";
  public static final boolean useJPush = false;
  public static final boolean useKuaishou = false;
  public static final boolean useToutiao = true;
}
