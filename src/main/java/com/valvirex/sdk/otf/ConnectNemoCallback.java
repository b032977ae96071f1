package com.valvirex.sdk.otf;

/**
 * Result of NemoSDK.loginXYlinkAccount, delivered on the main thread.
 */
public interface ConnectNemoCallback {
    void onSuccess(LoginResponseData loginResponseData, boolean isDetectingNetworkTopology);

    void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData);

    void onFailed(String errorCode);
}
