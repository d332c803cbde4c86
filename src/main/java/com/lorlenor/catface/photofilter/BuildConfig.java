package com.lorlenor.catface.photofilter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lorlenor.catface.photofilter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.4";
  // Fields from build type: release. The system property server.endpoint points runs elsewhere.
  public static final String SERVER_ENDPOINT = System.getProperty("server.endpoint", "http://203.0.113.10/");
  public static final boolean DEV_MODE = false;
}
