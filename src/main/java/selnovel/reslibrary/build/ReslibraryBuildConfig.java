/*
 * Build constants for the resource library: a release build with debug off, version code 10 and
 * version name 2.0.0.
 */
package selnovel.reslibrary.build;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class ReslibraryBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.tidewell.reslibrary";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 10;
    public static final String VERSION_NAME = "2.0.0";
}
