package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The "draw over other apps" permission the video call's floating window needs.
 */
public class OverlayPermissionHelper {

    private static final OverlayPermissionHelper INSTANCE = new OverlayPermissionHelper();

    private OverlayPermissionHelper() {
    }

    public static OverlayPermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Always granted before Android 6.
     */
    public boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system screen where the user grants it for this app. May throw when no activity
     * handles that screen.
     */
    public void applyPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
