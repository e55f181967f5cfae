package com.pribevel.rootapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sproot.rootgreatmaster";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 888656;
  public static final String VERSION_NAME = "888656";
}
