package com.signnow.android.appliance;

/** The build's constants, as the Android build would generate them for the appliance release. */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.signnow.android.appliance";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "signnow_appliance";
  public static final int VERSION_CODE = 130;
  public static final String VERSION_NAME = "1.3.0";
}
