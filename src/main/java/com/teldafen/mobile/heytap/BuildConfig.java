package com.teldafen.mobile.heytap;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.teldafen.mobile.heytap";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4931;
  public static final String VERSION_NAME = "5.0.1-SNAPSHOT";
  public static final int BUILD_NUMBER = 4931;
  public static final String BUILD_OBJ = "audience_oppo_5_feature";
  public static final int SVN_REVISION = 1;
  public static final String YYSDK_VER = "1.5.0";
}
