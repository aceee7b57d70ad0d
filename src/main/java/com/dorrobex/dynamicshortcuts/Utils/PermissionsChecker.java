/*
 * Checks and requests runtime permissions. lacksPermissions returns true as soon as any listed
 * permission is denied. requestPermissions asks the given activity to show the prompt with request
 * code 0. PERMISSIONS holds the external storage read and write pair for callers to pass in.
 */
package com.dorrobex.dynamicshortcuts.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeps the application context, so the checker does not hold on to whichever Activity
        // created it.
        mContext = context.getApplicationContext();
    }

    // 请求权限集合
    public void requestPermissions(Activity context, String... permissions) {
        // Request code 0 is the value the activity's permission result callback will receive.
        ActivityCompat.requestPermissions(context, permissions,
                0);
    }

    // 判断权限集合
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission; an empty argument list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    // 需要的所有权限
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
