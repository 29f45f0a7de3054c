package com.bradero.game;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bradero.d14.partner";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "clean";
  public static final int VERSION_CODE = 103;
  public static final String VERSION_NAME = "33.0";
}
