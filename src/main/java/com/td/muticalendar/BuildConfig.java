package com.td.muticalendar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = true;
  public static final int osType = 1;
  public static final boolean USE_CANARY = false;
  public static final String APPLICATION_ID = "com.td.muticalendar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "advance";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0-build-1901296348";
}
