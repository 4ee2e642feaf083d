/*
 * Both checks get ConnectivityManager through the application context and inspect the active
 * network. They answer false when there is no manager or no active network.
 */
package com.valtaza.customerplatform.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class CheckNetWorkUtil {

    /** True when some network is connected. */
    public static boolean checkNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The cm null check keeps a missing service from throwing; it simply yields false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the active network is available. */
    public static boolean netWorkIsAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Stricter than checkNetWork: the network must also report itself available.
        return info != null && info.isAvailable() && info.isConnected();
    }
}
