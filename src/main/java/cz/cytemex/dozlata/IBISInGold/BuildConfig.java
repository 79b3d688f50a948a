package cz.cytemex.dozlata.IBISInGold;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cz.cytemex.dozlata.IBISInGold";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20116;
  public static final String VERSION_NAME = "2.1.16";
}
