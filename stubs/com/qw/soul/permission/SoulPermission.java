// Stand-in for SoulPermission (com.qw.soul.permission): checks through ContextCompat; missing permissions are requested
// with ActivityCompat on the top activity, and the outcome is reported when that activity resumes after the system dialog
// (a request made before the activity first resumed waits for the dialog to pause it).
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SoulPermission {
    private static final SoulPermission INSTANCE = new SoulPermission();
    private static final int REQUEST_CODE = 0x50FA;

    private Application application;
    private Activity topActivity;
    /** Outcome reports waiting for their activity to come back from the permission dialog. */
    private final Map<Runnable, Activity> pending = new LinkedHashMap<>();
    /** Those whose activity the system dialog has paused. */
    private final Set<Runnable> asked = new HashSet<>();

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    /** Must be called from Application.onCreate: keeps the application and follows the top activity. */
    public static void init(Application application) {
        INSTANCE.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                INSTANCE.topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                INSTANCE.topActivity = activity;
                // Outcomes are worked out again here with ContextCompat once the asking activity
                // resumes after a pause, not taken from the grant results the system returns,
                // which the real SoulPermission reads through its own fragment.
                for (Runnable report : INSTANCE.takePending(activity, true)) {
                    report.run();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (Map.Entry<Runnable, Activity> e : INSTANCE.pending.entrySet()) {
                    if (e.getValue() == activity) {
                        INSTANCE.asked.add(e.getKey());
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (INSTANCE.topActivity == activity) {
                    INSTANCE.topActivity = null;
                }
                // A report still waiting when its activity is destroyed is dropped here without
                // running, so its listener gets no call.
                INSTANCE.takePending(activity, false);
            }
        });
    }

    public Context getContext() {
        return application;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public Permission[] checkPermissions(String... permissions) {
        Permission[] result = new Permission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            result[i] = new Permission(permissions[i], ContextCompat.checkSelfPermission(application, permissions[i]));
        }
        return result;
    }

    public void checkAndRequestPermission(final String permission, final CheckRequestPermissionListener listener) {
        Permission checked = checkPermissions(permission)[0];
        if (checked.isGranted()) {
            listener.onPermissionOk(checked);
            return;
        }
        request(new String[]{permission}, new Runnable() {
            @Override
            public void run() {
                Permission after = checkPermissions(permission)[0];
                if (after.isGranted()) {
                    listener.onPermissionOk(after);
                } else {
                    listener.onPermissionDenied(after);
                }
            }
        });
    }

    public void checkAndRequestPermissions(Permissions permissions, final CheckRequestPermissionsListener listener) {
        final String[] names = permissions.getPermissionsString();
        Permission[] checked = checkPermissions(names);
        Permission[] missing = refused(checked);
        if (missing.length == 0) {
            listener.onAllPermissionOk(checked);
            return;
        }
        String[] missingNames = new String[missing.length];
        for (int i = 0; i < missing.length; i++) {
            missingNames[i] = missing[i].permissionName;
        }
        request(missingNames, new Runnable() {
            @Override
            public void run() {
                Permission[] all = checkPermissions(names);
                Permission[] refused = refused(all);
                if (refused.length == 0) {
                    listener.onAllPermissionOk(all);
                } else {
                    listener.onPermissionDenied(refused);
                }
            }
        });
    }

    private static Permission[] refused(Permission[] all) {
        List<Permission> refused = new ArrayList<>();
        for (Permission p : all) {
            if (!p.isGranted()) {
                refused.add(p);
            }
        }
        return refused.toArray(new Permission[0]);
    }

    private void request(String[] permissions, Runnable report) {
        // The request is tied to whichever activity is on top at the moment, and the report only
        // runs after that activity has been paused and then resumed.
        pending.put(report, topActivity);
        ActivityCompat.requestPermissions(topActivity, permissions, REQUEST_CODE);
    }

    private List<Runnable> takePending(Activity activity, boolean onlyAsked) {
        List<Runnable> due = new ArrayList<>();
        for (Iterator<Map.Entry<Runnable, Activity>> it = pending.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Runnable, Activity> e = it.next();
            if (e.getValue() == activity && (asked.remove(e.getKey()) || !onlyAsked)) {
                due.add(e.getKey());
                it.remove();
            }
        }
        return due;
    }
}
