package com.ixlerio.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixlerio.app";
  public static final String BUILD_TYPE = "release";
  public static final boolean LOG_DEBUG = false;
  public static final String BUILD_DATE = "Jun 21, 2025";
  public static final int VERSION_CODE = 1946;
  public static final String VERSION_NAME = "1.9.46";
}
