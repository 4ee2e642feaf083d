/*
 * Returns true only if more than 500 ms have passed since the previous call; every call, from any
 * caller, resets the shared timestamp.
 */
package com.valtaza.customerplatform.util;

public class QuickClickUtil {
    private static int interval_time = 500;
    private static long lastClick;

    public static boolean isQuickClick() {
        long time = System.currentTimeMillis();
        boolean result = time - lastClick > interval_time ? true : false;
        lastClick = time;
        return result;
    }

}
