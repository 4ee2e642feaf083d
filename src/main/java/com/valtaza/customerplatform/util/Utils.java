/*
 * Tells whether a package is installed by asking PackageManager for its application info.
 * NameNotFoundException counts as not installed.
 */
package com.valtaza.customerplatform.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Installed-app check.
 */
public class Utils {

    /** True when the package is installed. */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
