/*
 * Watches connectivity broadcasts, shows a toast when overall connectivity flips, and tells a
 * registered listener about losing or regaining a network. State is kept across broadcasts in two
 * fields: old, the last connected flag of the active network (seeded at construction by
 * netConnect), and oldState, the last none/mobile/wifi classification. A broadcast that leaves the
 * connected flag unchanged returns early, so toasts and listener calls happen only on a
 * transition. Losing the network reports onNetChanged(true, false); going from none to mobile or
 * wifi reports onNetChanged(false, true).
 */
package com.valtaza.customerplatform.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.netchange.INetChangedListener;
import com.valtaza.customerplatform.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NetWorkStateReceiver extends BroadcastReceiver {

    INetChangedListener iNetChangedListener;

    public void setiNetChangedListener(INetChangedListener iNetChangedListener) {
        this.iNetChangedListener = iNetChangedListener;
    }

    /**
     * This is the last known connected flag; comparing against it filters out repeated broadcasts
     * that carry no change.
     */
    boolean old = false;

    /**
     * Seeds the baseline from the current network, so the first broadcast after registration
     * toasts only if the state really differs.
     */
    public NetWorkStateReceiver() {
        old = netConnect();
    }

    public final int wifi = 2;
    public final int mobile = 1;
    public final int none = 0;
    /**
     * oldState starts at none (0), so the first transition into mobile or wifi reports a
     * reconnect.
     */
    public int oldState = 0;
    public int nowState = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);// 3G数据网络状态
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);// 获取WIFI网络状态信息
            // 没有可用网络时 getActiveNetworkInfo 返回 null
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            boolean b = activeNetInfo != null && activeNetInfo.isConnected();
            // Unchanged connectivity stops here, before the toast and before either baseline is
            // updated.
            if (old == b) {
                return;
            }
            if (b) {
                ToastUtils.show(SoftApplication.getInstance(), "网络已连接");
            } else {
                ToastUtils.show(SoftApplication.getInstance(), "网络已断开");
            }
            boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
            boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
            if (!mobConnected && !wifiConnected) {// 获取当前的网络状态 ，如果为false，则没网络
                Log.i("通知", "网络不可以用");
                nowState = none;
            } else {
                // Mobile is checked first, so when both report connected the state becomes mobile.
                if (mobConnected) {
                    Log.i("通知", "仅移动网络可用");
                    nowState = mobile;
                } else if (wifiConnected) {
                    Log.i("通知", "Wifi网络可用");
                    nowState = wifi;
                }
            }
            // The old flag also counts. Example: constructed while connected (old true, oldState
            // none), then disconnected gives nowState none with old true, so the loss is still
            // reported.
            if (nowState == none && (oldState == mobile || oldState == wifi || old)) {
                if (iNetChangedListener != null) {
                    iNetChangedListener.onNetChanged(true, false);
                }
            }
            if (nowState == mobile || nowState == wifi) {
                if (oldState == none) {
                    if (iNetChangedListener != null) {
                        iNetChangedListener.onNetChanged(false, true);
                    }
                }
            }

            if (nowState == wifi) {
                if (oldState == mobile) {
                }
            }


            // Both baselines move together only after a real change; an exception earlier in the
            // block leaves them as they were.
            oldState = nowState;
            old = b;


        } catch (Exception e) {

        }
    }

    /**
     * Reads the active network through the application instance rather than a passed context; any
     * exception, including having no active network, yields false.
     */
    public boolean netConnect() {
        try {
            ConnectivityManager cwjManager = (ConnectivityManager) SoftApplication.softApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cwjManager.getActiveNetworkInfo();
            return info.isConnected();
        } catch (Exception e) {
            return false;
        }

    }

}
