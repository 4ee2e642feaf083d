/*
 * The first newInstance call creates the receiver and registers it for connectivity broadcasts;
 * later calls return the same object. onReceive computes the state once per broadcast and passes
 * it to each listener added through addMinitor.
 */
package com.valtaza.customerplatform.netchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One connectivity watcher for the app: tells every registered screen whether a network is linked
 * and whether it is a mobile one, each time connectivity changes.
 */
public class NetChangeManager extends BroadcastReceiver {
    private static NetChangeManager instance;
    private final List<INetChangedListener> listeners = new ArrayList<>();

    public static synchronized NetChangeManager newInstance(Context context) {
        if (instance == null) {
            instance = new NetChangeManager();
            // Registered on the application context, so the registration is not tied to the
            // activity that first asked for the instance.
            context.getApplicationContext().registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return instance;
    }

    public void addMinitor(INetChangedListener listener) {
        // A listener that is already present is not added again, so it is notified only once per
        // change.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMinitor(INetChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean linked = info != null && info.isConnected();
        // Wi-Fi gives (true, false), mobile data gives (true, true), and no connection gives
        // (false, false).
        boolean mobile = linked && info.getType() == ConnectivityManager.TYPE_MOBILE;
        // Iterating over a copy lets a listener add or remove itself inside onNetChanged without a
        // ConcurrentModificationException.
        for (INetChangedListener l : new ArrayList<>(listeners)) {
            l.onNetChanged(linked, mobile);
        }
    }
}
