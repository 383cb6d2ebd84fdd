/*
 * Turns ContextCompat.checkSelfPermission into a boolean that is true only when the permission is
 * currently granted; the private constructor stops the class from being instantiated.
 */
package com.ixdevan.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    private PermissionUtils(){}

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
