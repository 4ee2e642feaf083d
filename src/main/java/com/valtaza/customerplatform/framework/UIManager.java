package com.valtaza.customerplatform.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Navigation helpers and tap debouncing.
 */
public class UIManager {
    private static long lastClickTime;

    public static void turnToAct(Context context, Class<?> cls) {
        turnToAct(context, cls, null);
    }

    /** The bundle's entries become the intent's extras. */
    public static void turnToAct(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(intent(context, cls, bundle));
    }

    public static void turnToActForResult(Activity activity, Class<?> cls, int requestCode) {
        turnToActForResult(activity, cls, null, requestCode);
    }

    public static void turnToActForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(intent(activity, cls, bundle), requestCode);
    }

    private static Intent intent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Whether one of the app's tasks has cls as its base or top activity. */
    public static boolean isAppAlive(Context context, Class<?> cls) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(100)) {
            if ((task.baseActivity != null && cls.getName().equals(task.baseActivity.getClassName()))
                    || (task.topActivity != null && cls.getName().equals(task.topActivity.getClassName()))) {
                return true;
            }
        }
        return false;
    }

    /** true when the previous tap was less than 1 s ago (drop this one). */
    public static boolean isFastDoubleClick() {
        return isFastClick(1000);
    }

    /** As isFastDoubleClick, with a 500 ms window. */
    public static boolean isFastDoubleClick500() {
        return isFastClick(500);
    }

    private static boolean isFastClick(long window) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < window;
        if (!fast) lastClickTime = now;
        return fast;
    }
}
