// Stand-in for the vendor's native call engine (its JNI library is not served here; nothing is
// loaded with System.loadLibrary, whose UnsatisfiedLinkError the module's catch (Exception) would
// not stop). It keeps no media: no audio or video is sent or rendered. Signalling is reduced to
// what lets a call run through the module: an INVITE text (notifyCallMsgReceived) offers an
// incoming call, acceptCall connects it, endCall disconnects it, each reported to the registered
// CallSdkJniListener. Every other request is accepted and has no effect.
package vulture.module.call.sdk;

import android.content.res.AssetManager;

import com.valvirex.module.call.data.FECCCommand;
import com.valvirex.module.call.data.MuteFlag;
import com.valvirex.module.call.data.NewStatisticsInfo;
import com.valvirex.sdk.model.NetworkState;
import com.valvirex.sdk.otf.CustomLayout;
import com.valvirex.sdk.otf.GpuInfoResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.valvirex.util.L;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallSdkJni {
    private static final String TAG = "CallSdkJni";
    private static final AtomicInteger NEXT_CALL_INDEX = new AtomicInteger(1);
    private static volatile CallSdkJniListener listener;

    private CallSdkJni() {
    }

    public static void setListener(CallSdkJniListener jniListener) {
        listener = jniListener;
    }

    /** No face-detect model is loaded. */
    public static void initFaceDetectModel(AssetManager assets) {
    }

    public static void setConfig(String json) {
        L.i(TAG, "setConfig " + json);
    }

    public static void setLayoutConfig(String layoutMode) {
    }

    public static void setAudioFeature(int feature, int param1, int param2) {
    }

    public static void setAudioConfig(String key, int value) {
    }

    public static void setAudioEvent(String event) {
    }

    public static void setAudioPeakMeterEnabled(boolean enabled) {
    }

    public static void setMicDataByAEEnabled(boolean enabled) {
    }

    public static void setContentSupport(boolean support) {
    }

    public static void setLayoutForceTarget(int participantId) {
    }

    public static void setEnableGPUs(GpuInfoResult gpuInfo) {
    }

    public static void getGpusInfo() {
    }

    public static String getSigVersion() {
        return "stand-in";
    }

    public static Map<String, Object> getStatistics() {
        return new HashMap<>();
    }

    public static NewStatisticsInfo getStatisticsInfo() {
        return new NewStatisticsInfo();
    }

    public static void notifyNetworkChanged(NetworkState networkState) {
    }

    public static void notifyCallMsgReceived(String msg) {
        // {"method":"INVITE","from":"<remote uri>","callMode":0} offers a call from that far end.
        try {
            JSONObject json = new JSONObject(msg);
            if ("INVITE".equals(json.optString("method")) && listener != null) {
                listener.onIncomingCall(generateCallIndex(), json.getString("from"),
                        json.optInt("callMode", 0), false);
            }
        } catch (JSONException e) {
            L.w(TAG, "not a signalling message: " + msg);
        }
    }

    public static void notifyCallMsgReceived(byte[] msg) {
    }

    public static int generateCallIndex() {
        return NEXT_CALL_INDEX.getAndIncrement();
    }

    public static void startCall(int callIndex, String remoteUri, String password, int callMode, String vcWays, String vcNumber, String source, List<MuteFlag> muteFlags, boolean showSelf) {
        // No far end can be reached here: the call stays as started until endCall.
    }

    public static void acceptCall(int callIndex, String remoteUri, int callMode, boolean replace) {
        // The far end is already waiting: the call connects at once.
        if (listener != null) {
            listener.onCallStateChanged(callIndex, "CALL_STATE_CONNECTED", "", "", "", "", "");
        }
    }

    public static void endCall(int callIndex, String closeCode) {
        if (listener != null) {
            listener.onCallStateChanged(callIndex, "CALL_STATE_DISCONNECTED", closeCode, "", "", "", "");
        }
    }

    public static void changeCallMode(int callIndex, int callMode, boolean micMute, boolean videoMute) {
    }

    public static void mute(int callIndex, String mediaType, boolean mute) {
    }

    public static void sendDtmf(int callIndex, String name, String duration) {
    }

    public static void farEndHardwareControl(int callIndex, FECCCommand command, int angle) {
    }

    public static void faceDetect(int callIndex, boolean open) {
    }

    public static void requestRoster(int callIndex, int type) {
    }

    public static void subscribeRoster(List<String> participants) {
    }

    public static void subscribeInOutReminder(boolean subscribe) {
    }

    public static void customLayout(CustomLayout customLayout) {
    }

    public static void annotationStart(int callIndex) {
    }

    public static void annotationStop(int callIndex) {
    }

    public static void whiteboardStart(int flag) {
    }

    public static void whiteboardStop(int callIndex) {
    }

    public static void dualStreamStart(int callIndex, int mediaType, int type, boolean broadcast) {
    }

    public static void dualStreamStop(int callIndex, int mediaType, int type) {
    }

    public static void startRecording(int callIndex, String participantMeetingId, boolean audioOnly) {
    }

    public static void stopRecording(int callIndex, String data) {
    }

    public static void validateSocksProxy(String host, int port, String username, String password) {
    }
}
