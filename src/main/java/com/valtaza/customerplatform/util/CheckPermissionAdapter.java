package com.valtaza.customerplatform.util;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

/**
 * Permission callback whose users supply only onPermissionOk; a denial shows a toast.
 */
public abstract class CheckPermissionAdapter implements CheckRequestPermissionListener {

    @Override
    public void onPermissionDenied(Permission permission) {
        ToastUtils.show(SoulPermission.getInstance().getContext(), "获取权限失败");
    }
}
