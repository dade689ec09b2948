package cz.syrerio.smartnetwork;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "cz.syrerio.smartnetwork";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "3.41.0";

  public static final int VERSION_CODE = 6;
}
