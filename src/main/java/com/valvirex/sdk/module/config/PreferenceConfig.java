/*
 * Implements ConfigStore on a private SharedPreferences file named "_config", so values survive
 * process restarts and every instance created in the app works on the same store. Each setter
 * opens its own editor and calls apply(), which updates memory at once and writes to disk in the
 * background, and each getter reads the key back with a fixed default. Objects are kept as JSON
 * through JsonUtil. The audio sample rate is asked of the system AudioManager instead of being
 * stored. Every accessor except getMode is final, so SoftConfig and other subclasses can change
 * only the mode.
 */
package com.valvirex.sdk.module.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.valvirex.sdk.module.rest.model.ServerConfig;
import com.valvirex.sdk.module.rest.model.UserConfig;
import com.valvirex.util.JsonUtil;

public abstract class PreferenceConfig implements ConfigStore {

    /**
     * Kept for subclasses and for the AudioManager lookup in getAudioSampleRate.
     */
    protected final Context                context;

    private final SharedPreferences prefs;

    public PreferenceConfig(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app; every accessor below goes through this single
        // preferences object.
        prefs = context.getSharedPreferences("_config", Context.MODE_PRIVATE);
    }

    private String getStringPref(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * apply() updates the in-memory values before returning, so a getter called right after
     * already sees the new value.
     */
    private void saveString(String key, String v) {
        prefs.edit().putString(key, v).apply();
    }

    private void saveBoolean(String key, boolean v) {
        prefs.edit().putBoolean(key, v).apply();
    }

    @Override
    public final String getSecurity() {
        // String getters here return "" until a value is saved, except the socket proxy ones,
        // which return null.
        return getStringPref("security", "");
    }

    @Override
    public final void setSecurity(String security) {
        saveString("security", security);
    }

    @Override
    public final long getDeviceId() {
        // 0 is the unset value here and for userId and adminId.
        return prefs.getLong("deviceId", 0);
    }

    @Override
    public final void setDeviceId(long deviceId) {
        saveLong("deviceId", deviceId);
    }

    @Override
    public final String getDeviceUri() {
        return getStringPref("deviceUri", "");
    }

    @Override
    public final void setDeviceUri(String deviceUri) {
        saveString("deviceUri", deviceUri);
    }

    @Override
    public final String getCallNumber() {
        return prefs.getString("callNumber", "");
    }

    @Override
    public final void setDeviceDisplayName(String deviceDisplayName) {
        saveString("deviceDisplayName", deviceDisplayName);
    }

    @Override
    public final String getDeviceDisplayName() {
        return prefs.getString("deviceDisplayName", "");
    }

    @Override
    public final long getUserId() {
        return prefs.getLong("userId", 0);
    }

    @Override
    public final void setUserId(long userId) {
        saveLong("userId", userId);
    }

    @Override
    public final String getSigVersion() {
        return getStringPref("SigVersion", "");
    }

    @Override
    public final void setSigVersion(String sigVersion) {
        saveString("SigVersion", sigVersion);
    }

    @Override
    public final UserConfig getUserConfig() {
        // Rebuilt from the JSON saved by setUserConfig on each call, so changes to the returned
        // object are kept only after passing it back to setUserConfig.
        return JsonUtil.toObject(getStringPref("UserConfig", ""), UserConfig.class);
    }

    @Override
    public final void setUserConfig(UserConfig userConfig) {
        saveString("UserConfig", JsonUtil.toJson(userConfig));
    }

    @Override
    public final boolean isIceEnabled() {
        // No setter in this class writes "enableIce", so this returns true unless something else
        // saves that key; the same holds for the "enableMulit720P", Opus and custom layout flags.
        return getBooleanPref("enableIce", true);
    }

    @Override
    public final boolean isMulti720PEnabled() {
        return getBooleanPref("enableMulit720P", true);
    }

    @Override
    public final boolean isOpusEnabled() {
        return getBooleanPref("enableOpus", true);
    }

    @Override
    public final int getRxFrameRate() {
        // Rx and Tx frame rates default to 30 and their resolutions to "1280_720", width and
        // height joined by an underscore.
        return getIntPref("RxFrameRate", 30);
    }

    @Override
    public final void setRxFrameRate(int frameRate) {
        prefs.edit().putInt("RxFrameRate", frameRate).apply();
    }

    @Override
    public final String getRxResolution() {
        return getStringPref("RxResolution", "1280_720");
    }

    @Override
    public final void setRxResolution(String resolution) {
        prefs.edit().putString("RxResolution", resolution).apply();
    }

    @Override
    public final int getTxFrameRate() {
        return getIntPref("TxFrameRate", 30);
    }

    @Override
    public final void setTxFrameRate(int frameRate) {
        prefs.edit().putInt("TxFrameRate", frameRate).apply();
    }

    @Override
    public final String getTxResolution() {
        return getStringPref("TxResolution", "1280_720");
    }

    @Override
    public final void setTxResolution(String resolution) {
        prefs.edit().putString("TxResolution", resolution).apply();
    }

    @Override
    public final long getAdminId() {
        return prefs.getLong("adminId", 0);
    }

    @Override
    public final void setCallNumber(String callNumber) {
        prefs.edit().putString("callNumber", callNumber).apply();
    }

    @Override
    public final boolean isCustomLayoutEnabled() {
        return getBooleanPref("enableCustomLayout", true);
    }

    @Override
    public final int getAudioSource() {
        // Defaults to VOICE_COMMUNICATION, the recording source Android tunes for voice over IP
        // calls.
        return getIntPref("audioSource", MediaRecorder.AudioSource.VOICE_COMMUNICATION);
    }

    @Override
    public final void setAudioSource(int audioSource) {
        prefs.edit().putInt("audioSource", audioSource).apply();
    }

    /**
     * Asks AudioManager for the output sample rate on every call and falls back to 48000 when the
     * system service is missing or the property is empty; a reported "44100" returns 44100.
     */
    @Override
    public final int getAudioSampleRate() {
        if (context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                String rateStr = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
                return TextUtils.isEmpty(rateStr) ? 48000 : Integer.parseInt(rateStr);
            }
        }
        return 48000;
    }

    @Override
    public final String getVideoMaxResolutionTx() {
        return getStringPref("videoMaxResolutionTx", "1280_720");
    }

    @Override
    public final void setVideoMaxResolutionTx(String videoMaxResolutionTx) {
        prefs.edit().putString("videoMaxResolutionTx", videoMaxResolutionTx).apply();
    }

    @Override
    public final boolean isUiNeedSpeakers() {
        return getBooleanPref("uiNeedSpeakers", false);
    }

    @Override
    public final void setUiNeedSpeakers(boolean uiNeedSpeakers) {
        saveBoolean("uiNeedSpeakers", uiNeedSpeakers);
    }

    @Override
    public final boolean isFaceRecognizeEnabled() {
        return getBooleanPref("enableFaceRecognize", false);
    }

    @Override
    public final void setFaceRecognizeEnabled(boolean enableFaceRecognize) {
        saveBoolean("enableFaceRecognize", enableFaceRecognize);
    }

    @Override
    public final String getSocketProxyUserName() {
        // Socket proxy getters all default to null rather than "", so a proxy setting that was
        // never saved reads as null.
        return getStringPref("socketProxyUserName", null);
    }

    @Override
    public final void setSocketProxyUserName(String userName) {
        saveString("socketProxyUserName", userName);
    }

    @Override
    public final void setSocketProxyPort(String port) {
        saveString("socketProxyPort", port);
    }

    @Override
    public final String getSocketProxyPassword() {
        return getStringPref("socketProxyPassword", null);
    }

    @Override
    public final void setSocketProxyIp(String ip) {
        saveString("socketProxyIp", ip);
    }

    @Override
    public final String getSocketProxyIp() {
        return getStringPref("socketProxyIp", null);
    }

    @Override
    public final ServerConfig getServerConfig() {
        // An empty or missing value skips parsing, and a parse error is printed and swallowed, so
        // null comes back both when nothing was saved and when the saved JSON cannot be read.
        String str = prefs.getString("ServerConfig", "");
        if (!TextUtils.isEmpty(str)) {
            try {
                return JsonUtil.toObject(str, ServerConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void setServerConfig(ServerConfig serverConfig) {
        // Stores whatever JSON JsonUtil produces for the argument; getServerConfig turns it back
        // into an object.
        prefs.edit().putString("ServerConfig", JsonUtil.toJson(serverConfig)).apply();
    }

    @Override
    public final void setSocketProxyPassword(String password) {
        saveString("socketProxyPassword", password);
    }

    @Override
    public final String getSocketProxyPort() {
        return getStringPref("socketProxyPort", null);
    }

    private int getIntPref(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    private void saveLong(String key, long v) {
        prefs.edit().putLong(key, v).apply();
    }

    private boolean getBooleanPref(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public final void setDeviceNumber(String deviceNumber) {
        prefs.edit().putString("deviceNumber", deviceNumber).apply();
    }

    @Override
    public final void setExternalId(String externalId) {
        prefs.edit().putString("externalId", externalId).apply();
    }

    @Override
    public final void setExtId(String extId) {
        prefs.edit().putString("extId", extId).apply();
    }

    /**
     * Not final, unlike the other accessors, so subclasses can report their own mode.
     */
    @Override
    public String getMode(){
        return "SOFT";
    }

}
