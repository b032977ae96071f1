package com.valvirex.sdk.module.rest.model;

/**
 * Per-account media settings handed out at sign-in, stored as JSON by PreferenceConfig.
 */
public class UserConfig {
    private boolean enableFaceDetect;
    private String mediaConfig;
    private String remoteSDKConfig;

    public boolean getEnableFaceDetect() {
        return enableFaceDetect;
    }

    public String getMediaConfig() {
        return mediaConfig;
    }

    public String getRemoteSDKConfig() {
        return remoteSDKConfig;
    }
}
