/*
 * Wraps a CallModuleProcessor: public methods forward to it, dispatcher messages are turned into
 * processor calls, and a Provision is built from ConfigStore. The constructor creates a handler
 * thread and a JNI listener, applies the processor's default layout and audio setup, and registers
 * with MessageDispatcher. handleMessage starts or accepts calls and records the returned index in
 * callIndex, which later record, DTMF, mode-change, drop and media-mute messages reuse. onEvent
 * feeds network, push and signaling events to the processor. Provision messages 4000, 4006 and
 * 4036 rebuild the provision from config, while 4005 sends one built from fixed values.
 */
package com.valvirex.sdk.module;

import android.content.Context;
import com.valvirex.util.L;
import android.os.Message;
import android.text.TextUtils;
import com.valvirex.sdk.model.NetworkState;
import com.valvirex.util.ThreadedHandler;

import com.valvirex.module.call.data.CallInfo;
import com.valvirex.module.call.data.ContentStateInfo;
import com.valvirex.module.call.data.FECCCommand;
import com.valvirex.module.call.data.NewStatisticsInfo;
import com.valvirex.module.call.data.Provision;
import com.valvirex.sdk.core.ApiService;
import com.valvirex.sdk.core.BaseModule;
import com.valvirex.sdk.core.MessageDispatcher;
import com.valvirex.sdk.listener.ConferenceListener;
import com.valvirex.sdk.model.AnswerCallParams;
import com.valvirex.sdk.module.config.ConfigStore;
import com.valvirex.sdk.module.rest.model.UserConfig;
import com.valvirex.sdk.otf.AudioDataListener;
import com.valvirex.sdk.otf.CustomLayout;
import com.valvirex.sdk.otf.GpuInfoResult;
import com.valvirex.util.Booleans;
import com.valvirex.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vulture.module.call.CallModuleProcessor;
import vulture.module.call.sdk.CallSdkJniListener;

/**
 * Wrapper for {@link CallModuleProcessor}.
 */

public final class CallModule extends BaseModule implements ApiService.EventListener {
    private final static String TAG = "CallModule";

    /**
     * Final and assigned once in the constructor from a new instance, so it is non-null from then
     * on.
     */
    private final CallModuleProcessor callModule;
    private CallCallback callback;
    private final ConfigStore config;
    protected CallSdkJniListener jniListener;
    /**
     * Index of the current call. It is set from startCall's return on message 3000 or from the
     * accepted call's index on 3095, and read by the record, DTMF, mode-change, drop and
     * media-mute paths. It stays 0 until one of those runs, and declining an incoming call leaves
     * it unchanged.
     */
    private int callIndex;

    /**
     * Package-private and set through setConferenceListener. Message 3083 is passed on only while
     * it is non-null.
     */
    ConferenceListener conferenceListener;

    /**
     * Config is stored before the processor is built, and registration with the dispatcher comes
     * last. By the time this instance can receive messages, callModule is already assigned and its
     * layout and audio defaults are applied.
     */
    public CallModule(Context context, ConfigStore config) {
        super(TAG);

        this.config = config;
        ThreadedHandler mhandlerThread = ThreadedHandler.create("CallModuleThread", 0);
        callModule = new CallModuleProcessor(context, config);
        jniListener = new CallSdkJniListener(mhandlerThread, callModule);
        callModule.setLayoutModeNemoApp();
        callModule.setDefaultAudioFeature();
        MessageDispatcher.getInstance().register(this);
    }


    /**
     * Collects device identity, feature flags, media limits, security and SOCKS proxy settings
     * from config into one Provision, then hands it to the processor. Message codes 4000, 4006 and
     * 4036 all run it.
     */
    private void updateProvision() {
        L.i(TAG, "updateProvision");

        String uri = config.getDeviceUri();
        String displayName = config.getDeviceDisplayName();

        long masterId = config.getAdminId();
        long deviceId = config.getDeviceId();

        Provision provision = new Provision(uri, displayName, masterId, deviceId);
        provision.setDeviceType(config.getMode());
        provision.setEnableIce(config.isIceEnabled());
        provision.setEnableOpus(config.isOpusEnabled());
        provision.setEnableMulti720P(config.isMulti720PEnabled());
        provision.setToggleCustomLayout(config.isCustomLayoutEnabled());
        L.i(TAG, "updateProvision, userConfig:" + config.getUserConfig());
        // Logs only whether a security key exists and masks its value.
        L.i(TAG, "updateProvision, getSecurityKey:" + (config.getSecurity() == null ? "null" : "***"));
        L.i(TAG, "updateProvision, getMatrixApplicationServer:" + (config.getServerConfig() == null ? "" : config.getServerConfig().getMatrixApplicationServer()));
        // A missing server config yields an empty application server string rather than null.
        provision.setMatrixApplicationServer(config.getServerConfig() == null ? "" : config.getServerConfig().getMatrixApplicationServer());
        UserConfig userConfig = config.getUserConfig();
        String resolution = config.getVideoMaxResolutionTx();
        L.i(TAG, "jordan video config MaxResolutionTx is: " + resolution);
        // Only the 320_180 branch and the fallback branch use this, to turn their media-config
        // maps into JSON.
        Gson gson = new GsonBuilder().create();
        // Branches on getVideoMaxResolutionTx. "320_180" and "640_360" each get their own branch; any
        // other value, null included, takes the last one. The constant-first equals keeps a null
        // resolution from throwing.
        if ("320_180".equals(resolution)) {
            // Tx resolution is fixed at 320_180 and Rx at 1280_720, whatever config holds. The
            // media config is generated here, so any userConfig media config is not used on this
            // path.
            provision.setMaxFrameRateTx(config.getTxFrameRate());
            provision.setMaxResolutionTx("320_180");
            provision.setMaxFrameRateRx(config.getRxFrameRate());
            provision.setMaxResolutionRx("1280_720");
            // Gson writes each value with its Java type, so 15 becomes a JSON number while "15",
            // "true" and "" stay strings.
            Map<String, Object> map2 = new HashMap<>();
            // This single list instance is stored under four keys, and each one serializes as
            // ["320_180"].
            ArrayList<String> encoderGroups = new ArrayList<>(Collections.singletonList("320_180"));
            map2.put("cvtxEncoderGroups", encoderGroups);
            map2.put("pvrxFrameRate265", 15);
            map2.put("pvtxFrameRate265", "");
            map2.put("pvtxResolution", "320_180");
            map2.put("pvtxEncoderGroups265", encoderGroups);
            map2.put("pvrxFrameRate", "15");
            map2.put("cvrxResolution", "");
            map2.put("enableArbitraryResolutionNew", "true");
            map2.put("pvrxResolution265", "1280_720");
            map2.put("enableLowBandwidthContentPrefer", "false");
            map2.put("pvtxEncoderGroups265V2", encoderGroups);
            map2.put("pvtxResolution265V2", "320_180");
            map2.put("pvrxResolution265V2", "1280_720");
            map2.put("pvtxFrameRate", 30);
            map2.put("pvtxResolution265", "");
            map2.put("enableArbitraryResolution", "false");
            map2.put("cvtxResolution", "");
            map2.put("pvrxFrameRate265V2", 30);
            map2.put("cvrxFrameRate", "");
            map2.put("pvtxFrameRate265V2", 30);
            map2.put("pvrxResolution", "1280_720");
            map2.put("pvtxEncoderGroups", encoderGroups);
            map2.put("cvtxFrameRate", "");
            provision.setMediaConfig(gson.toJson(map2));

        } else if ("640_360".equals(resolution)) {
            // Frame rates and resolutions come from config, and the encoder groups are 640_360
            // then 320_180. The media config is set only when userConfig exists; otherwise the
            // provision keeps whatever default Provision has.
            provision.setMaxFrameRateTx(config.getTxFrameRate());
            provision.setMaxResolutionTx(config.getTxResolution());
            provision.setMaxFrameRateRx(config.getRxFrameRate());
            provision.setMaxResolutionRx(config.getRxResolution());
            ArrayList<String> encoderGroups = new ArrayList<>(Arrays.asList("640_360"
                    , "320_180"));
            provision.setEncoderGroups(encoderGroups);

            if (userConfig != null) {
                provision.setMediaConfig(userConfig.getMediaConfig());
            }
        } else {
            // Only the Rx frame rate is set on this path. Tx frame rate, Tx resolution and Rx
            // resolution are left at the provision's defaults.
            provision.setMaxFrameRateRx(config.getRxFrameRate());
            ArrayList<String> mencoderGroups = new ArrayList<>(Arrays.asList("1280_720", "640_360"
                    , "320_180"));
            provision.setEncoderGroups(mencoderGroups);

            Map<String, Object> map = new HashMap<>();
            // A separate list with the same three sizes is shared by the two 265 encoder-group
            // keys. pvtxEncoderGroups gets a third copy, and cvtxEncoderGroups holds only
            // 1280_720.
            ArrayList<String> mencoderGroups1 = new ArrayList<>(Arrays.asList("1280_720","640_360"
                    , "320_180"));
            map.put("cvtxEncoderGroups", new ArrayList<>(Collections.singletonList("1280_720")));
            map.put("pvrxFrameRate265", 15);
            map.put("pvtxFrameRate265", "");
            map.put("pvtxResolution", "1280_720");
            map.put("pvtxEncoderGroups265", mencoderGroups1);
            map.put("pvrxFrameRate", "15");
            map.put("cvrxResolution", "");
            map.put("enableArbitraryResolutionNew", "true");
            map.put("pvrxResolution265", "320_180");
            map.put("enableLowBandwidthContentPrefer", "false");
            map.put("pvtxEncoderGroups265V2", mencoderGroups1);
            map.put("pvtxResolution265V2", "1280_720");
            map.put("pvrxResolution265V2", "1280_720");
            map.put("pvtxFrameRate", 30);
            map.put("pvtxResolution265", "");
            map.put("enableArbitraryResolution", "false");
            map.put("cvtxResolution", "");
            map.put("pvrxFrameRate265V2", 30);
            map.put("cvrxFrameRate", "");
            map.put("pvtxFrameRate265V2", 30);
            map.put("pvrxResolution", "1280_720");
            map.put("pvtxEncoderGroups", new ArrayList<>(Arrays.asList("1280_720", "640_360"
                    , "320_180")));
            map.put("cvtxFrameRate", "");
            provision.setMediaConfig(gson.toJson(map));
        }


        // With no user config, face detection and the remote SDK config are not set on the
        // provision.
        if (userConfig != null) {
            provision.setEnableFaceDetect(userConfig.getEnableFaceDetect());
            provision.setRemoteSDKConfig(userConfig.getRemoteSDKConfig());
        }

        provision.setSecurityKey(config.getSecurity());
        provision.setUiNeedSpeakers(config.isUiNeedSpeakers());
        provision.setEnableFaceRecognize(config.isFaceRecognizeEnabled());

        // Each proxy field is copied only when it is neither null nor empty. A host can therefore
        // be set without a port, user name or password.
        String socketProxyIp = config.getSocketProxyIp();
        if (!TextUtils.isEmpty(socketProxyIp)) {
            provision.setSocksProxyIp(socketProxyIp);
        }
        String socketProxyPort = config.getSocketProxyPort();
        if (!TextUtils.isEmpty(socketProxyPort)) {
            provision.setSocksProxyPort(socketProxyPort);
        }
        String socketProxyUserName = config.getSocketProxyUserName();
        if (!TextUtils.isEmpty(socketProxyUserName)) {
            provision.setSocksProxyUserName(socketProxyUserName);
        }
        String socketProxyPassword = config.getSocketProxyPassword();
        if (!TextUtils.isEmpty(socketProxyPassword)) {
            provision.setSocksProxyPassword(socketProxyPassword);
        }

        // This is the single point where the assembled provision reaches the processor.
        callModule.onProvisionChanged(provision);
    }

    public void setCallback(CallCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the processor's statistics map as given, without copying it.
     */
    public Map<String, Object> getCallMap() {
        return callModule.getStatistics();
    }

    public boolean isCallActive() {
        return callModule.isAudioEnabled();
    }

    public boolean isConnected() {
        return callModule != null && callModule.hasActiveSession();
    }

    public void startCall() {
        callModule.startVideoCapture();
    }

    public void printState() {
        L.i(TAG, "state:: " + Thread.currentThread().getState());
        if(callModule !=null)
            callModule.stopCamera();
    }

    public void stopCall() {
        callModule.startAudioPlayback();
    }

    public void pauseCall() {
        if(callModule !=null)
            callModule.stopAudioPlayback();
    }

    public String getCallId() {
        return callModule.getVideoStreamId();
    }

    /**
     * Returns -1 when there is no processor; otherwise it returns the processor's camera index.
     */
    public int getCallState() {
        return callModule != null ? callModule.getCameraIndex() : -1;
    }

    public void resumeCall() {
        if (callModule != null) {
            callModule.queryGpusInfo();
        }
    }


    /**
     * Reads the signaling version from the processor, logs it and stores it in config for later
     * readers.
     */
    public void reportSigVersion() {
        if (callModule != null) {
            String sigVersion = callModule.getSigVersion();
            L.i(TAG, "sig version: " + sigVersion);
            config.setSigVersion(sigVersion);
        }
    }

    public void releaseCall() {
        callModule.releaseAudio();
    }


    /**
     * Codes: 1000 carries a NetworkState, which NetworkManager posts when connectivity changes.
     * 2000 carries a push flag in arg1, read through Booleans.i2b, and an optional InetAddress in
     * obj. 2005 carries a signaling payload. Other codes are ignored without logging.
     */
    @Override
    public void onEvent(Message msg) {
        switch (msg.what){
            // network state changed
            case 1000:
                callModule.setNetworkState((NetworkState) msg.obj);
                break;

            case 2000:
                L.i(TAG, "PUSH_STATE_CHANGED: " + msg.arg1 + ", obj: " + msg.obj);
                callModule.updatePushState(Booleans.i2b(msg.arg1), msg.obj != null ? (InetAddress) msg.obj : null);
                break;
            case 2005:
                L.i(TAG, "WS_SIGNALING");
                // Signaling arrives either as text or as raw bytes. Any other obj type, null
                // included, is dropped.
                if (msg.obj instanceof String) {
                    callModule.notifyCallMsgReceived(msg.obj.toString());
                } else if (msg.obj instanceof byte[]) {
                    callModule.notifyCallMsgBytes((byte[]) msg.obj);
                }
                break;

        }

    }

    public NewStatisticsInfo getStatistics() {
        return callModule.getStatisticsInfo();
    }

    public void setMicMuted(boolean muted) {
        callModule.setAudioPeakMeterEnabled(muted);
    }

    public void setSpeakerMuted(boolean muted) {
        callModule.setSpeakerMute(muted);
    }

    public void setVideoMuted(boolean muted) {
        if (callModule != null)
            callModule.setAudioOnlyMode(muted);
    }

    public void setVideoQuality(int quality) {
        if (callModule != null)
            callModule.setVideoMode(quality);
    }

    public void setAudioEnabled(boolean enabled){
        if(callModule!=null)
            callModule.setElectronicBadgeEnabled(enabled);
    }

    public void setEchoCancel(boolean enabled) {
        callModule.setAudioMuted(enabled);
    }

    public void stopRecord(int recordType, String uploadUrl) {
        L.i(TAG, "stopRecord for " + recordType + "stopRecord" + uploadUrl);
        callModule.stopRecording(recordType,uploadUrl);
    }

    public void setLayoutMode(int mode) {
        if(callModule!=null)
            callModule.startAnnotation(mode);

    }

    public void setVideoPaused(boolean paused) {
        if (callModule != null)
            callModule.setFaceRecognizeEnabled(paused);
    }

    public void setConferenceListener(ConferenceListener conferenceListener) {
        this.conferenceListener = conferenceListener;
    }

    public void setBitrate(int bitrate) {
        if(callModule!=null)
            callModule.stopAnnotation(bitrate);
    }

    public void setDualStream(boolean state) {
        if(callModule!=null)
            callModule.setMicDataByAeEnabled(state);
    }


    public void setHighQuality(boolean uiNeedSpeakers) {
        if(callModule !=null){
            callModule.setUiNeedSpeakers(uiNeedSpeakers);
        }

    }

    public void setMaxRate(int maxRate) {
        if (callModule != null)
            callModule.stopWhiteboard(maxRate);
    }

    public void setStreamRange(int start, int end) {
        callModule.requestRoster(start, end);
    }

    public void startMediaStream(boolean video, boolean audio) {
        // Uses the current callIndex and a fixed media-type string, while message 5000 takes the
        // media type from msg.obj.
        callModule.requestMediaMute(callIndex, video, audio, "MeidaType_Audio");
    }

    public void startRecord(int recordType, String filePath) {
        L.i(TAG, "startRecord for " + recordType + "startRecord" + filePath);
        callModule.startRecording(recordType,filePath);
    }

    public void setCustomLayout(CustomLayout customLayout) {
        L.i(TAG, "set custom layout : " + customLayout);
        callModule.setCustomLayout(customLayout);
    }

    public void farEndHardwareControl(int index, FECCCommand command, int angle) {
        L.i(TAG, "user CallModule farEndHardwareControl " + index + "command==" + command + "angle==" + angle);
        callModule.farEndHardwareControl(index, command, angle);
    }

    public void sendMessage(int index, String content, String extra) {
        callModule.sendDtmf(index, content, extra);
    }

    /**
     * Every message is logged on entry and exit. Codes without a case are logged at debug level
     * and otherwise ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        L.i(TAG, "[handleMessage start]: " + msg.what);
        switch (msg.what) {
            case 3000:
                // msg.obj must be a HashMap holding callee_uri, password, videoMute, micMute and
                // hide_id. The three flags are unboxed, so a missing one throws
                // NullPointerException. The caller's map is changed in place: caller_number is
                // added and the five call fields are removed. For example, {callee_uri, password,
                // videoMute, micMute, hide_id, k=v} leaves only k and caller_number to become the
                // extra-info JSON.
                HashMap hashMap = (HashMap) msg.obj;
                hashMap.put("caller_number", config.getCallNumber());
                String calleeUri = (String) hashMap.get("callee_uri");
                String password = (String) hashMap.get("password");
                boolean videoMute = (Boolean) hashMap.get("videoMute");
                boolean audioMute = (Boolean) hashMap.get("micMute");
                boolean hideId = (Boolean) hashMap.get("hide_id");
                hashMap.remove("password");
                hashMap.remove("callee_uri");
                hashMap.remove("videoMute");
                hashMap.remove("micMute");
                hashMap.remove("hide_id");
                String extrainfo = JsonUtil.toJson(hashMap);
                // Stored so that later messages act on this call.
                this.callIndex = callModule.startCall(calleeUri,password, extrainfo,audioMute,videoMute,hideId);
                break;
            case 3110:
                L.i(TAG, "user drop callModule index == " + callIndex + "remoteUri==" + (String) msg.obj);
                callModule.startRecording(callIndex, (String) msg.obj);
                L.i(TAG, "user drop callModule index == " + callIndex + "remoteUri==" + (String) msg.obj);
                break;
            case 3111:
                callModule.stopRecording(callIndex, (String) msg.obj);
                break;
            case 3085:
                callModule.dropCurrentCall((String) msg.obj);
                break;
            case 3113:
                callModule.sendDtmf(callIndex, (String) msg.obj,(String) msg.obj);
                break;
            case 3081:
                break;

            case 4000:
                updateProvision();
                break;
            case 4006:
                updateProvision();
                break;
            case 4005:
                // Passes a provision with null uri and display name and -1 ids instead of reading
                // config.
                callModule.onProvisionChanged(new Provision(null, null, -1, -1));
                break;
            case 4036:
                updateProvision();
                break;
            case 4125:
                callModule.setLayoutForceTarget(msg.arg1);
                break;
            case 3078:
                // arg1 is turned into a boolean by Booleans.i2b, as the other flag messages do.
                callModule.setContentSupport(Booleans.i2b(msg.arg1));
                break;
            case 3044:
                // Same argument order as farEndHardwareControl: arg1 is the index, obj the command
                // and arg2 the angle.
                callModule.farEndHardwareControl(msg.arg1, (FECCCommand) msg.obj, msg.arg2);
                break;
            case 3067:
                // Only logs. obj must be a ContentStateInfo, since a null obj throws on getState.
                // The constant-first comparisons let a null state fall through to the last log
                // line.
                ContentStateInfo contentStateInfo = (ContentStateInfo) msg.obj;
                if ("CONTENT_STATE_IDLE".equals(contentStateInfo.getState())) {
                    L.i(TAG, "on content share stop");
                } else if ("CONTENT_STATE_RECEIVING".equals(contentStateInfo.getState())) {
                    L.i(TAG, "on receiving content");
                } else {
                    L.i(TAG, "ignore other content state, state is " + contentStateInfo.getState());
                }
                break;
            case 4160:
                callModule.setNewFcEnabled(msg.arg1);
                break;
            case 3096:
                callModule.switchCamera(msg.arg1);
                break;
            case 3100:
                callModule.switchSpeakerOnMode(Booleans.i2b(msg.arg1));
                break;
            case 4161:
                // arg1 true sets both link limits to 512 * 1000 = 512000. Otherwise both become
                // 10000 * 1024 = 10240000. The long values are sent to the processor as JSON.
                boolean wifiIsActive = Booleans.i2b(msg.arg1);
                L.i(TAG, "save net=" + wifiIsActive);
                Map<String, Object> map = new HashMap<>(2);
                if (wifiIsActive) {
                    map.put("KEY_DBA_UP_LINK_LIMIT", 512 * 1000L);
                    map.put("KEY_DBA_DOWN_LINK_LIMIT", 512 * 1000L);
                } else {
                    map.put("KEY_DBA_UP_LINK_LIMIT", 10000 * 1024L);
                    map.put("KEY_DBA_DOWN_LINK_LIMIT", 10000 * 1024L);
                }
                callModule.setNetConfig(JsonUtil.toJson(map));
                break;
            case 3083:
                // Without a conference listener, the state is logged and goes no further.
                int conferenceState = msg.arg1;

                L.i(TAG, "showConferenceActivity for " + conferenceState);
                if (conferenceListener != null) {
                    conferenceListener.showConferenceActivity(conferenceState);

                }
                break;
            case 3091:
                callModule.changeCallMode(callIndex, Booleans.i2b(msg.arg1));
                break;

            case 3095:
                // Declining drops the call at the given index with "STATE:200" and leaves
                // callIndex alone. Accepting switches callIndex to that index before acceptCall
                // runs. The params' replace field is what goes in as acceptCall's third argument.
                AnswerCallParams acceptParam = (AnswerCallParams) msg.obj;
                CallInfo waitingCall = acceptParam.callInfo;
                boolean acceptCall = acceptParam.accept;
                boolean isVideoCall = acceptParam.replace;
                int compositeIndex = acceptParam.index;
                L.i(TAG, "handleIncomingCallAnswer: " + acceptCall + " replace: " + isVideoCall);

                if (!acceptCall) {
                    callModule.dropCall(compositeIndex, "STATE:200");
                } else {
                    callIndex = compositeIndex;
                    callModule.acceptCall(compositeIndex, waitingCall, isVideoCall);
                }
                break;
            case 3082:
                // Drops whatever callIndex currently points at, with the reason string taken from
                // msg.obj.
                callModule.dropCall(callIndex, (String) msg.obj);
                break;

            case 5000:
                // arg1 and arg2 become the two mute flags through Booleans.i2b, and msg.obj
                // supplies the media type.
                callModule.requestMediaMute(callIndex, Booleans.i2b(msg.arg1), Booleans.i2b(msg.arg2), (String) msg.obj);
                break;

            default:
                L.d(TAG, "unHandle msg = " + msg.what);
        }
        L.i(TAG, "[handleMessage end]: " + msg.what);
    }

    /**
     * setVirtualBgMode is static, so the instance check only decides whether the call is made at
     * all.
     */
    public void setVideoCrop(int alpha, String image, int w, int h) {
        if (callModule != null)
            CallModuleProcessor.setVirtualBgMode(alpha, image, w, h);
    }

    public void reportGpuInfo(GpuInfoResult gpuInfo) {
        if (callModule != null)
        callModule.setEnableGpus(gpuInfo);
    }

    public void sendCallEvent(String host, int port, String username, String password) {
        if (callModule != null)
            callModule.validateSocksProxy(host, port, username, password);
    }

    public void setCallPriority(int callPriority) {
        if (callModule != null)
            callModule.startWhiteboard(callPriority);
    }

    public void setLayoutSize(int exponent, int scale, boolean closed) {
        if (callModule != null)
            callModule.startDualStream(exponent, scale, closed);
    }

    public void setDisplayRotation(int direction, int speed) {
                if (callModule != null)
        callModule.stopDualStream(direction, speed);
    }

    public void setParticipants(List<String> participants) {
        callModule.subscribeRoster(participants);
    }

    public void setAudioDataListener(AudioDataListener audioDataListener) {
        if (callModule != null)
            callModule.setAudioDataListener(audioDataListener);
    }

    public void setRecordEnabled(int width, boolean closed) {
        if (callModule != null)
            callModule.setFaceDetect(width,closed);
    }
}
