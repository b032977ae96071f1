package com.renvelio.user.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Tells whether runtime permissions are still missing.
 */
public class PermissionChecker {

    private final Context mContext;

    public PermissionChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * True when at least one of the permissions is not granted.
     */
    public boolean anyPermissionDenied(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
