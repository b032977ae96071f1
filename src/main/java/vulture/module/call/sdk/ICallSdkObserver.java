/*
 * Declares the callbacks for engine events: incoming and conference calls, call state and
 * exceptions, audio and video stream requests, and layout, content, roster, speaker, recording and
 * network changes. Several event payloads are the nested types of CallSdkJniListener, each tied to
 * an engine message number.
 */
package vulture.module.call.sdk;

import com.valvirex.module.call.data.CallInfo;
import com.valvirex.module.call.data.CdrEvent;
import com.valvirex.module.call.data.ContentStateInfo;
import com.valvirex.module.call.data.SDKLayoutInfo;
import com.valvirex.module.call.model.CallReplaceEvent;
import com.valvirex.sdk.model.AICaptionInfo;
import com.valvirex.sdk.otf.GpuInfoResult;
import com.valvirex.sdk.otf.RecordingState;

import java.util.ArrayList;

/**
 * What the call engine reports, delivered by CallSdkJniListener on the call module's thread.
 */
public interface ICallSdkObserver {
    /**
     * CallSdkJniListener calls this for each incoming call with a CallInfo built in the offering
     * state and passes autoAnswer through.
     */
    void onIncommingCall(int callIndex, CallInfo callInfo, boolean autoAnswer);

    void onCallException(int callIndex, String[] mediaTypes, String info);

    void onContentStateChanged(ContentStateInfo contentStateInfo);

    void onLayoutChanged(boolean haveLocalVideo, boolean haveContentPreview, boolean isMain,
                         int layoutConfig, ArrayList<SDKLayoutInfo> layouts);

    void onCallReplace(CallReplaceEvent callReplaceEvent);

    /**
     * All seven values arrive as the engine sent them; CallSdkJniListener adds nothing and
     * converts nothing.
     */
    void onCallStateChanged(int callIndex, String callState, String reason, String meetingId,
                            String confType, String vcNumber, String paramStr);

    void onCDRReport(CdrEvent cdrEvent);

    void onCallEventReport(int callIndex, String event, String params);

    void switchSpeakerOnMode(boolean isSpeakerOnMode);

    /**
     * Audio streams are named by a string id together with the call index they belong to, while
     * the video stream callbacks carry only the id.
     */
    void onAudioStreamRequested(String streamID, int callIndex);

    void onAudioStreamReleased(String streamID, int callIndex);

    void onAudioStreamReceived(String streamID, int callIndex);

    void onAudioStreamRemoved(String streamID, int callIndex);

    /**
     * The request carries the stream's width, height and frame rate along with its id.
     */
    void onVideoStreamRequested(String videoID, int videoWidth, int videoHeight, float videoFrameRate);

    void onVideoStreamReleased(String videoID);

    void onWhiteboardStateChanged(String whiteBoardState);

    void onAnnotationStateChanged(CallSdkJniListener.AnnotationStateChanged annotationStateChanged);

    void onConfCall(int callIndex, CallInfo callInfo);

    void onConfereeStateChanged(String conferId, boolean online, String terminalName);

    void onRosterChanged(CallSdkJniListener.PostRosterInfo rosterInfo);

    void onConfMgmtStateChanged(CallSdkJniListener.ConferenceMuteStateInput confMgmtState);

    void onEventReport(String params);

    void onRecordStatusNotification(int callIndex, boolean isStart, String displayName);

    void onLocalFaceDetected(String param);

    void onAiCaptionInfo(AICaptionInfo aiCaptionInfo);

    void onAiFaceRecv(String faceInfoString);

    void onIMNotification(int callIndex, String param, String values);

    void onInOutReminder(CallSdkJniListener.InOutReminder inOutReminder);

    void onDualStreamStateChanged(int callIndex, int mediaType, int state, String reason,
                                  int dualStreamTypeForce);

    void onVideoStreamInfo(CallSdkJniListener.VideoStreamInfo videoStreamInfo);

    void onSpeakersChanged(CallSdkJniListener.Speakers speakers);

    void onNetworkIndicatorLevel(int indicatorLevel);

    /**
     * Uses the same GpuInfoResult class as ICallSdk.setEnableGPUs.
     */
    void onGPUInfoResult(GpuInfoResult result);

    void onRecordingStateChanged(String reason, RecordingState recordingState, String mode);

    void onVideoStatusChange(int state);

    /**
     * Despite its name, this is an engine-to-app callback like switchSpeakerOnMode and the rest of
     * the interface.
     */
    void setSpeakerMute(boolean userMute);
}
