// Stand-in for the AMap 3D map (not served in the form the code calls): records the user's privacy
// consent, which the real SDK requires before the map starts.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    static boolean isPrivacyAccepted() {
        return privacyShown && privacyAgreed;
    }
}
