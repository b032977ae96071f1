package com.renvelio.user.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Device ROM facts.
 */
public class RomUtils {

    /** Huawei/Honor (HarmonyOS) setting of "pure mode", which blocks installing downloaded APKs. */
    private static final String PURE_MODE_STATE = "pure_mode_state";

    private RomUtils() {
    }

    /**
     * 1 when pure mode is off (the update can be downloaded and installed), 0 when it is on.
     * Devices without the setting answer 1.
     */
    public static int getPureModeState(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), PURE_MODE_STATE, 1);
    }
}
