/*
 * Permission callback whose optional-denial hook shows nothing, so the subclass handles refusals
 * itself.
 */
package com.ixvevel.qqsd.lib.permission;

import java.util.List;

public abstract class PermissionCallbackNoRemind extends PermissionCallback {

    @Override
    public void onPermissionDenied(List<String> permissions) {
        // 不使用默认提示
    }

}
