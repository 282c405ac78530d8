/*
 * Build constants for this library module: a release build with debug off, version code 1 and
 * version name 1.0.
 */
package app.vendor.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class SdkBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.sunpeak.sunpeaksdk";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
