// Stand-in for AMap search (its served jar needs AMap's servers): records the user's privacy
// consent; like the real SDK, searches refuse to run without it.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public static synchronized boolean isPrivacyAccepted() {
        return privacyShown && privacyAgreed;
    }
}
