package com.jalrevia.huazhong;

/**
 * Holds custom permission names, prefixed with the app package, as constants for use in code.
 */
public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_MSG = "com.jalrevia.huazhong.permission.RECEIVE_MSG";
        public static final String JPUSH_MESSAGE = "com.jalrevia.huazhong.permission.JPUSH_MESSAGE";
    }
}
