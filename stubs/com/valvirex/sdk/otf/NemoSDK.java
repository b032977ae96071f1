// Stand-in for the vendor's SDK front and its video-account sign-in service (not served here).
// loginXYlinkAccount signs in any account given with a password and answers on the main thread
// through the ConnectNemoCallback, as the vendor's service would; an account or password that is
// missing is refused with onFailed. No network topology detection is run.
package com.valvirex.sdk.otf;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class NemoSDK {
    private static final NemoSDK INSTANCE = new NemoSDK();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NemoSDK() {
    }

    public static NemoSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Calls start with the speakerphone on.
     */
    public boolean isSpeakerOnModeDefault() {
        return true;
    }

    public void loginXYlinkAccount(String account, String password, ConnectNemoCallback callback) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            mainHandler.post(() -> callback.onFailed("INVALID_ACCOUNT"));
            return;
        }
        mainHandler.post(() -> callback.onSuccess(new LoginResponseData(), false));
    }
}
