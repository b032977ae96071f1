package com.valvirex.util;

/**
 * Small string helpers of the call module.
 */
public final class BaseUtils {

    private BaseUtils() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    /**
     * String.valueOf of obj, or def when obj is null.
     */
    public static String toStr(Object obj, String def) {
        return obj == null ? def : String.valueOf(obj);
    }
}
