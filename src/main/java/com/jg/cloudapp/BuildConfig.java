package com.jg.cloudapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.jg.cloudapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appRelease";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "3.6.5";
  public static final boolean LOG_DEBUG = true;
  public static final String baseUrl = "https://api.learning-cloud.example";
  public static final boolean MI_PUSH_DEBUG = true;
  public static final String bceUploadPath = "jgcloudpublic";
  public static final String helperCenterUrl = "http://www.learning-cloud.example";
}
