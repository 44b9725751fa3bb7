/*
 * Groups the app's custom permission name strings as constants in a nested permission class.
 */
package com.belnetec;

/**
 * 权限宏定义类
 */

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.belnetec.permission.MIPUSH_RECEIVE";
        public static final String JPUSH_MESSAGE = "com.belnetec.permission.JPUSH_MESSAGE";
    }
}
