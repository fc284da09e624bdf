package com.renvatia.enterprise;

/**
 * 编译相关信息
 */

public final class BuildInfo {

    /**
     * Package name
     */
    public static final String APPLICATION_ID = "com.renvatia.enterprise";

    /**
     * build type
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Debug mode
     */
    public static final boolean DEBUG = false;

    /**
     * Version Code
     */
    public static final int VERSION_CODE = 36;

    /**
     * Version Name
     */
    public static final String VERSION_NAME = "1.3.6";
}
