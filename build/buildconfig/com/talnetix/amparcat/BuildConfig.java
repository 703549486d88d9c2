// Made by the build from this template (Maven resource filtering): the app's build constants.
package com.talnetix.amparcat;

public final class BuildConfig {
  public static final boolean DEBUG = ${app.debug};
  public static final String APPLICATION_ID = "com.talnetix.amparcat";
  public static final String BUILD_TYPE = "${app.buildType}";
  public static final String FLAVOR = "${app.flavor}";
  public static final int VERSION_CODE = ${app.versionCode};
  public static final String VERSION_NAME = "${project.version}";
}
