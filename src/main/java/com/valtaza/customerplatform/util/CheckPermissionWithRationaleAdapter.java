package com.valtaza.customerplatform.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;

/**
 * Permission callback that, on denial, explains why the permission is needed in a dialog on the
 * top activity; OK runs retry (which asks again).
 */
public abstract class CheckPermissionWithRationaleAdapter extends CheckPermissionAdapter {

    private final String rationaleMessage;
    private final Runnable retry;

    public CheckPermissionWithRationaleAdapter(String rationaleMessage, Runnable retry) {
        this.rationaleMessage = rationaleMessage;
        this.retry = retry;
    }

    @Override
    public void onPermissionDenied(Permission permission) {
        Activity activity = SoulPermission.getInstance().getTopActivity();
        if (activity == null) {
            super.onPermissionDenied(permission);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationaleMessage)
                .setPositiveButton("确定", (dialog, which) -> retry.run())
                .setNegativeButton("取消", null)
                .show();
    }
}
