/*
 * Preference-backed config whose only change is making getMode return "SOFT" as final.
 */
package com.valvirex.sdk.module.config;

import android.content.Context;

public final class SoftConfig extends PreferenceConfig {

    public SoftConfig(Context context) {
        super(context);
    }

    @Override
    public final String getMode() {
        return "SOFT";
    }
}
