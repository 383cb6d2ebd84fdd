package com.ixdevan.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.b_2;

/**
 * Static helper only; the private constructor blocks instantiation.
 */
public class PermissionUtils {
    private PermissionUtils(){}

    public static boolean hasPermission(Context context, String permission) {
        // Grants nothing; it only reports whether the permission is currently granted.
        return b_2.b(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
