/*
 * Implements ICallSdk by forwarding every call, with its arguments unchanged and in the same
 * order, to the matching static method of CallSdkJni, and returns that method's result where there
 * is one. It holds no state and does no checking, conversion or threading of its own, so any
 * instance behaves the same and each request runs on the caller's thread.
 */
package vulture.module.call.sdk;

import com.valvirex.module.call.data.FECCCommand;
import com.valvirex.module.call.data.MuteFlag;
import com.valvirex.module.call.data.NewStatisticsInfo;
import com.valvirex.sdk.model.NetworkState;
import com.valvirex.sdk.otf.CustomLayout;
import com.valvirex.sdk.otf.GpuInfoResult;

import java.util.List;
import java.util.Map;

/**
 * ICallSdk over the engine's JNI entry points in CallSdkJni.
 */
public final class CallSdkImpl implements ICallSdk {

    @Override
    public void setConfig(String json) {
        // The configuration is passed on as a raw JSON string; nothing here parses or validates
        // it.
        CallSdkJni.setConfig(json);
    }

    @Override
    public void setLayoutConfig(String layoutMode) {
        CallSdkJni.setLayoutConfig(layoutMode);
    }

    @Override
    public void setAudioFeature(int feature, int param1, int param2) {
        CallSdkJni.setAudioFeature(feature, param1, param2);
    }

    @Override
    public void setAudioConfig(String key, int value) {
        CallSdkJni.setAudioConfig(key, value);
    }

    @Override
    public void setAudioEvent(String event) {
        CallSdkJni.setAudioEvent(event);
    }

    @Override
    public void setAudioPeakMeterEnabled(boolean enabled) {
        CallSdkJni.setAudioPeakMeterEnabled(enabled);
    }

    @Override
    public void setMicDataByAEEnabled(boolean enabled) {
        CallSdkJni.setMicDataByAEEnabled(enabled);
    }

    @Override
    public void setContentSupport(boolean support) {
        CallSdkJni.setContentSupport(support);
    }

    @Override
    public void setLayoutForceTarget(int participantId) {
        CallSdkJni.setLayoutForceTarget(participantId);
    }

    @Override
    public void setEnableGPUs(GpuInfoResult gpuInfo) {
        CallSdkJni.setEnableGPUs(gpuInfo);
    }

    @Override
    public void getGpusInfo() {
        CallSdkJni.getGpusInfo();
    }

    @Override
    public String getSigVersion() {
        // The value is returned exactly as the engine gives it, with no caching.
        return CallSdkJni.getSigVersion();
    }

    @Override
    public Map<String, Object> getStatistics() {
        // The engine's map is returned directly to the caller.
        return CallSdkJni.getStatistics();
    }

    @Override
    public NewStatisticsInfo getStatisticsInfo() {
        return CallSdkJni.getStatisticsInfo();
    }

    @Override
    public void notifyNetworkChanged(NetworkState networkState) {
        CallSdkJni.notifyNetworkChanged(networkState);
    }

    @Override
    public void notifyCallMsgReceived(String msg) {
        CallSdkJni.notifyCallMsgReceived(msg);
    }

    @Override
    public void notifyCallMsgReceived(byte[] msg) {
        // Java picks this overload or the String one by the argument's static type, so a null
        // argument needs a cast to choose between them.
        CallSdkJni.notifyCallMsgReceived(msg);
    }

    @Override
    public int generateCallIndex() {
        // Returns the engine's new index unchanged; the per-call methods below all take an int
        // callIndex.
        return CallSdkJni.generateCallIndex();
    }

    @Override
    public void startCall(int callIndex, String remoteUri, String password, int callMode, String vcWays, String vcNumber, String source, List<MuteFlag> muteFlags, boolean showSelf) {
        // All nine arguments, including the mute flags list and showSelf, go through as given; no
        // copy of the list is made here.
        CallSdkJni.startCall(callIndex, remoteUri, password, callMode, vcWays, vcNumber, source, muteFlags, showSelf);
    }

    @Override
    public void acceptCall(int callIndex, String remoteUri, int callMode, boolean replace) {
        CallSdkJni.acceptCall(callIndex, remoteUri, callMode, replace);
    }

    @Override
    public void endCall(int callIndex, String closeCode) {
        // closeCode is forwarded as a string and is not interpreted here.
        CallSdkJni.endCall(callIndex, closeCode);
    }

    @Override
    public void changeCallMode(int callIndex, int callMode, boolean micMute, boolean videoMute) {
        // The mode and both mute flags travel together in one engine call.
        CallSdkJni.changeCallMode(callIndex, callMode, micMute, videoMute);
    }

    @Override
    public void mute(int callIndex, String mediaType, boolean mute) {
        CallSdkJni.mute(callIndex, mediaType, mute);
    }

    @Override
    public void sendDtmf(int callIndex, String name, String duration) {
        CallSdkJni.sendDtmf(callIndex, name, duration);
    }

    @Override
    public void farEndHardwareControl(int callIndex, FECCCommand command, int angle) {
        // The command and angle go to the engine unchanged; no range check on angle happens here.
        CallSdkJni.farEndHardwareControl(callIndex, command, angle);
    }

    @Override
    public void faceDetect(int callIndex, boolean open) {
        CallSdkJni.faceDetect(callIndex, open);
    }

    @Override
    public void requestRoster(int callIndex, int type) {
        CallSdkJni.requestRoster(callIndex, type);
    }

    @Override
    public void subscribeRoster(List<String> participants) {
        // The participant list is passed to the engine as it is; null or empty lists are not
        // filtered here.
        CallSdkJni.subscribeRoster(participants);
    }

    @Override
    public void subscribeInOutReminder(boolean subscribe) {
        CallSdkJni.subscribeInOutReminder(subscribe);
    }

    @Override
    public void customLayout(CustomLayout customLayout) {
        CallSdkJni.customLayout(customLayout);
    }

    @Override
    public void annotationStart(int callIndex) {
        CallSdkJni.annotationStart(callIndex);
    }

    @Override
    public void annotationStop(int callIndex) {
        CallSdkJni.annotationStop(callIndex);
    }

    @Override
    public void whiteboardStart(int flag) {
        // whiteboardStart takes a flag while whiteboardStop takes a call index, mirroring the
        // CallSdkJni signatures.
        CallSdkJni.whiteboardStart(flag);
    }

    @Override
    public void whiteboardStop(int callIndex) {
        CallSdkJni.whiteboardStop(callIndex);
    }

    @Override
    public void dualStreamStart(int callIndex, int mediaType, int type, boolean broadcast) {
        // dualStreamStop receives the same mediaType and type parameters as this start, without
        // broadcast.
        CallSdkJni.dualStreamStart(callIndex, mediaType, type, broadcast);
    }

    @Override
    public void dualStreamStop(int callIndex, int mediaType, int type) {
        CallSdkJni.dualStreamStop(callIndex, mediaType, type);
    }

    @Override
    public void startRecording(int callIndex, String participantMeetingId, boolean audioOnly) {
        CallSdkJni.startRecording(callIndex, participantMeetingId, audioOnly);
    }

    @Override
    public void stopRecording(int callIndex, String data) {
        CallSdkJni.stopRecording(callIndex, data);
    }

    @Override
    public void validateSocksProxy(String host, int port, String username, String password) {
        // Host, port and credentials are forwarded as given, and nothing is returned to the
        // caller.
        CallSdkJni.validateSocksProxy(host, port, username, password);
    }
}
