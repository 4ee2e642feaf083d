// Stand-in for SoulPermission (com.qw.soul.permission, package name "callbcak" as in the library): outcome for one permission.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionListener {
    void onPermissionOk(Permission permission);

    void onPermissionDenied(Permission permission);
}
