package nl.elmeno.tmobile.my;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "nl.elmeno.tmobile.my";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 2817;
  public static final String VERSION_NAME = "4.0.3";
  public static final String BUILD_ID = "0432a64f3eb6";
  public static final boolean MOCK_SERVER = false;
  public static final boolean TEST_SERVER = false;
}
