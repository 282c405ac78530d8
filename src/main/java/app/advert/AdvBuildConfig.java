/*
 * Constant build values: release build type, debugging off, library package name, version code 1
 * and version name.
 */
package app.advert;

public final class AdvBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.quavedex.adv_adview";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
