package prisavel.net.mapsv3_java;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "net.prisavel.tehran_iran.offline.navigation";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 324;
  public static final String VERSION_NAME = "3.2.4";
  public static final String APP_NAME_FIELD = "Tehran Offline Map";
  public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
  public static final String ADMOB_NATIVE_AD_UNIT_ID_1 = "ca-app-pub-0000000000000000/0000000001";
  public static final String ADMOB_NATIVE_AD_UNIT_ID_2 = "ca-app-pub-0000000000000000/0000000002";
}
