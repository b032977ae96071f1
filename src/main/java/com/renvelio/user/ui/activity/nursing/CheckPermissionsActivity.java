/*
 * On every onResume while isNeedCheck is set, collects the listed permissions not yet granted and
 * requests only those. The answer comes back in onRequestPermissionsResult under
 * PERMISSION_REQUEST_CODE. Any non-granted result clears the flag and shows a dialog that can open
 * the app's details page in system settings. The flag belongs to the activity instance, so a newly
 * created screen asks again.
 */
package com.renvelio.user.ui.activity.nursing;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the map screens: whenever the screen comes to the front it asks for the location,
 * storage and phone-state permissions the map and location SDKs need. After a refusal it offers
 * the app's settings page once and then stops asking.
 */
public abstract class CheckPermissionsActivity extends BaseActivity {

    /**
     * Lets onRequestPermissionsResult recognise the answer to this class's own request.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    private final String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Cleared after a refusal, so returning from the dialog does not ask again in a loop.
     */
    private boolean isNeedCheck = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
    }

    /**
     * When every permission is already granted, no request is made and nothing else happens.
     */
    private void checkPermissions(String... permissions) {
        List<String> denied = findDeniedPermissions(permissions);
        if (!denied.isEmpty()) {
            // The system prompt pauses the activity and onResume runs again when it closes. That
            // repeated onResume is why isNeedCheck must be cleared after a refusal.
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                denied.add(perm);
            }
        }
        return denied;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as from an interrupted request, counts as all granted here. The
        // flag then stays set and the next onResume asks again.
        if (requestCode == PERMISSION_REQUEST_CODE && !allGranted(grantResults)) {
            isNeedCheck = false;
            showMissingPermissionDialog();
        }
    }

    /**
     * Stops at the first non-granted entry: [GRANTED, DENIED] gives false, and an empty array
     * gives true.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showMissingPermissionDialog() {
        // The dialog cannot be dismissed by back or an outside touch. Cancel only closes it, and
        // the flag stays cleared.
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_missing_title)
                .setMessage(R.string.permission_missing_location)
                .setNegativeButton(R.string.string_cancel, null)
                .setPositiveButton(R.string.permission_open_settings, (dialog, which) -> startAppSettings())
                .setCancelable(false)
                .show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // ACTION_APPLICATION_DETAILS_SETTINGS uses a "package:" URI to pick which app's page to
        // show.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
