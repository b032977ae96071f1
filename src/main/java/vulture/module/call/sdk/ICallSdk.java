/*
 * Lists the requests the call processor can make of the engine. They cover configuration and audio
 * settings, queries, network and message notifications, and the call lifecycle keyed by an int
 * call index. In-call features such as roster, layout, annotation, whiteboard, dual stream and
 * recording are here too.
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
 * The requests CallModuleProcessor makes of the call engine. Results come back through
 * ICallSdkObserver.
 */
public interface ICallSdk {
    void setConfig(String json);

    void setLayoutConfig(String layoutMode);

    void setAudioFeature(int feature, int param1, int param2);

    void setAudioConfig(String key, int value);

    void setAudioEvent(String event);

    void setAudioPeakMeterEnabled(boolean enabled);

    void setMicDataByAEEnabled(boolean enabled);

    void setContentSupport(boolean support);

    void setLayoutForceTarget(int participantId);

    void setEnableGPUs(GpuInfoResult gpuInfo);

    /**
     * Returns nothing itself; ICallSdkObserver declares onGPUInfoResult with the same
     * GpuInfoResult type that setEnableGPUs uses.
     */
    void getGpusInfo();

    /**
     * Like generateCallIndex, getStatistics and getStatisticsInfo, this returns a value; every
     * other method here returns void.
     */
    String getSigVersion();

    Map<String, Object> getStatistics();

    NewStatisticsInfo getStatisticsInfo();

    void notifyNetworkChanged(NetworkState networkState);

    /**
     * Two overloads take a call message either as text or as raw bytes.
     */
    void notifyCallMsgReceived(String msg);

    void notifyCallMsgReceived(byte[] msg);

    /**
     * Gives an index for a new call; the per-call methods below identify a call by such an int.
     */
    int generateCallIndex();

    void startCall(int callIndex, String remoteUri, String password, int callMode, String vcWays,
                   String vcNumber, String source, List<MuteFlag> muteFlags, boolean showSelf);

    void acceptCall(int callIndex, String remoteUri, int callMode, boolean replace);

    void endCall(int callIndex, String closeCode);

    void changeCallMode(int callIndex, int callMode, boolean micMute, boolean videoMute);

    void mute(int callIndex, String mediaType, boolean mute);

    void sendDtmf(int callIndex, String name, String duration);

    void farEndHardwareControl(int callIndex, FECCCommand command, int angle);

    void faceDetect(int callIndex, boolean open);

    void requestRoster(int callIndex, int type);

    void subscribeRoster(List<String> participants);

    void subscribeInOutReminder(boolean subscribe);

    void customLayout(CustomLayout customLayout);

    void annotationStart(int callIndex);

    void annotationStop(int callIndex);

    /**
     * Unlike whiteboardStop, the start request takes a flag rather than a call index.
     */
    void whiteboardStart(int flag);

    void whiteboardStop(int callIndex);

    void dualStreamStart(int callIndex, int mediaType, int type, boolean broadcast);

    void dualStreamStop(int callIndex, int mediaType, int type);

    void startRecording(int callIndex, String participantMeetingId, boolean audioOnly);

    void stopRecording(int callIndex, String data);

    void validateSocksProxy(String host, int port, String username, String password);
}
