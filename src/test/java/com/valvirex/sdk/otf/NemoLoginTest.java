/*
 * Logs in through NemoSDK with a callback that appends a word for every method called, then runs
 * the main looper's queued tasks and expects exactly one onSuccess call with non-null data. A call
 * to onFailed or onNetworkTopologyDetectionFinished would add text and break the equality.
 */
package com.valvirex.sdk.otf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NemoLoginTest {

    @Test
    public void loginAsHomeFragmentDoesReachesItsCallback() {
        StringBuilder result = new StringBuilder();
        NemoSDK.getInstance().loginXYlinkAccount("9001234", "secret", new ConnectNemoCallback() {
            @Override
            public void onSuccess(LoginResponseData loginResponseData, boolean b) {
                result.append("success ").append(loginResponseData != null);
            }

            @Override
            public void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData) {
                result.append("topology");
            }

            @Override
            public void onFailed(String s) {
                result.append("failed ").append(s);
            }
        });
        // The callback may be posted to the main looper, and idling runs those tasks before the
        // result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success true", result.toString());
    }
}
