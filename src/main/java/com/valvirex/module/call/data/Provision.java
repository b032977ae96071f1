/*
 * Collects a device's call settings: four identity values fixed by the constructor, then media,
 * layout, face, security and proxy options set one by one. Every setter just stores its value
 * without checks, and no getter exists, so the fields can be read only by code that inspects the
 * object as a whole, such as a JSON serializer. Options never set stay false, 0 or null.
 */
package com.valvirex.module.call.data;

import java.util.List;

/**
 * The device's call settings, sent to the engine as JSON (CallModuleProcessor.onProvisionChanged):
 * its URI, display name, account ids, media limits and proxy. Strings left null are left out.
 */
public class Provision {
    /**
     * uri and displayName are final but may still be null; no check is made here.
     */
    private final String uri;
    private final String displayName;
    /**
     * masterId and deviceId are primitive longs, so a missing id can't be null; it can only be
     * stored as some number, such as 0.
     */
    private final long masterId;
    private final long deviceId;
    private String deviceType;
    private boolean enableIce;
    private boolean enableOpus;
    private boolean enableMulti720P;
    private boolean toggleCustomLayout;
    private String matrixApplicationServer;
    /**
     * Frame rates default to 0 when never set, which can't be told apart from an explicit 0.
     */
    private int maxFrameRateTx;
    private int maxFrameRateRx;
    private String maxResolutionTx;
    private String maxResolutionRx;
    private String mediaConfig;
    private List<String> encoderGroups;
    private boolean enableFaceDetect;
    private String remoteSDKConfig;
    private String securityKey;
    private boolean uiNeedSpeakers;
    private boolean enableFaceRecognize;
    /**
     * socksProxyPort is text, so a port such as 1080 is set as "1080".
     */
    private String socksProxyIp;
    private String socksProxyPort;
    private String socksProxyUserName;
    private String socksProxyPassword;

    /**
     * Only the four identity values are required; a Provision built with nothing else has every
     * option false, 0 or null.
     */
    public Provision(String uri, String displayName, long masterId, long deviceId) {
        this.uri = uri;
        this.displayName = displayName;
        this.masterId = masterId;
        this.deviceId = deviceId;
    }

    /**
     * Each setter replaces the previous value, so calling one twice keeps only the last, and
     * passing null clears a string option.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEnableIce(boolean enableIce) {
        this.enableIce = enableIce;
    }

    public void setEnableOpus(boolean enableOpus) {
        this.enableOpus = enableOpus;
    }

    public void setEnableMulti720P(boolean enableMulti720P) {
        this.enableMulti720P = enableMulti720P;
    }

    public void setToggleCustomLayout(boolean toggleCustomLayout) {
        this.toggleCustomLayout = toggleCustomLayout;
    }

    public void setMatrixApplicationServer(String matrixApplicationServer) {
        this.matrixApplicationServer = matrixApplicationServer;
    }

    public void setMaxFrameRateTx(int maxFrameRateTx) {
        this.maxFrameRateTx = maxFrameRateTx;
    }

    public void setMaxFrameRateRx(int maxFrameRateRx) {
        this.maxFrameRateRx = maxFrameRateRx;
    }

    public void setMaxResolutionTx(String maxResolutionTx) {
        this.maxResolutionTx = maxResolutionTx;
    }

    public void setMaxResolutionRx(String maxResolutionRx) {
        this.maxResolutionRx = maxResolutionRx;
    }

    public void setMediaConfig(String mediaConfig) {
        this.mediaConfig = mediaConfig;
    }

    /**
     * Keeps the list passed in, not a copy, so caller changes made after this call show here.
     */
    public void setEncoderGroups(List<String> encoderGroups) {
        this.encoderGroups = encoderGroups;
    }

    public void setEnableFaceDetect(boolean enableFaceDetect) {
        this.enableFaceDetect = enableFaceDetect;
    }

    public void setRemoteSDKConfig(String remoteSDKConfig) {
        this.remoteSDKConfig = remoteSDKConfig;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setUiNeedSpeakers(boolean uiNeedSpeakers) {
        this.uiNeedSpeakers = uiNeedSpeakers;
    }

    public void setEnableFaceRecognize(boolean enableFaceRecognize) {
        this.enableFaceRecognize = enableFaceRecognize;
    }

    public void setSocksProxyIp(String socksProxyIp) {
        this.socksProxyIp = socksProxyIp;
    }

    public void setSocksProxyPort(String socksProxyPort) {
        this.socksProxyPort = socksProxyPort;
    }

    public void setSocksProxyUserName(String socksProxyUserName) {
        this.socksProxyUserName = socksProxyUserName;
    }

    public void setSocksProxyPassword(String socksProxyPassword) {
        this.socksProxyPassword = socksProxyPassword;
    }
}
