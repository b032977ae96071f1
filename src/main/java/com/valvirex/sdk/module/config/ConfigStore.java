/*
 * Declares the device, user, call, media and socket proxy settings that SDK code reads and writes
 * through one store, mostly as getter and setter pairs, plus two storage paths. Because it extends
 * CallInfoProvider, an implementation must also supply that interface's methods, which
 * PreferenceConfig does next to these. Where the values live is up to the implementation;
 * PreferenceConfig keeps them in shared preferences.
 */
package com.valvirex.sdk.module.config;

import android.os.Environment;

import com.valvirex.sdk.module.rest.model.ServerConfig;
import com.valvirex.sdk.module.rest.model.UserConfig;

import vulture.module.audio.CallInfoProvider;

public interface ConfigStore extends CallInfoProvider {
    /**
     * Interface fields are implicitly public static final, so this path is read once, when
     * ConfigStore is first initialized, and later changes to external storage do not update it.
     */
    String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    /**
     * Ends with a slash, so callers can append a file name directly.
     */
    String profilePictureDir = externalStorageDir + "/.nemo/profile_picture/";
    String getSocketProxyUserName();

    String getSocketProxyIp();

    String getMode();

    void setRxFrameRate(int frameRate);

    void setDeviceId(long deviceId);

    void setServerConfig(ServerConfig serverConfig);

    void setUserConfig(UserConfig config);

    void setCallNumber(String callNumber);

    void setUiNeedSpeakers(boolean uiNeedSpeakers);

    String getCallNumber();

    void setTxFrameRate(int frameRate);

    void setUserId(long userId);

    void setExtId(String extId);

    void setFaceRecognizeEnabled(boolean enableFaceRecognize);

    ServerConfig getServerConfig();

    void setExternalId(String externalId);

    String getSecurity();

    void setDeviceNumber(String deviceNumber);

    long getDeviceId();

    void setSecurity(String security);

    String getDeviceUri();

    void setDeviceUri(String deviceUri);

    long getAdminId();

    void setDeviceDisplayName(String deviceDisplayName);

    String getDeviceDisplayName();

    void setRxResolution(String resolution);

    long getUserId();

    void setTxResolution(String resolution);

    int getRxFrameRate();

    void setSigVersion(String sigVersion);

    String getRxResolution();

    int getTxFrameRate();

    void setSocketProxyPassword(String password);

    String getTxResolution();

    void setSocketProxyPort(String port);

    boolean isIceEnabled();

    void setSocketProxyUserName(String userName);

    boolean isMulti720PEnabled();

    void setSocketProxyIp(String ip);

    boolean isOpusEnabled();

    UserConfig getUserConfig();

    boolean isCustomLayoutEnabled();

    String getSigVersion();

    boolean isUiNeedSpeakers();

    boolean isFaceRecognizeEnabled();

    String getSocketProxyPassword();

    String getSocketProxyPort();
}
