package com.belronor.android.framework;

public final class BuildConfig {
	
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.belronor.android.framework";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 211;
	public static final String VERSION_NAME = "";
	
	@Deprecated
	public static final String PACKAGE_NAME = APPLICATION_ID;
}
