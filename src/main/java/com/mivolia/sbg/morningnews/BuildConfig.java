package com.mivolia.sbg.morningnews;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.mivolia.sbg.morningnews.wpbn_wgtu";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "wpbn";
    public static final int VERSION_CODE = 63;
    public static final String VERSION_NAME = "1.2.4";
}
