/*
 * Bridges the native call SDK and the app. Methods called by the app start, accept, drop and
 * reconfigure calls through ICallSdk and the audio and video managers. SDK callbacks either update
 * the per-call CallSession records kept in the sessions SparseArray or are repackaged as
 * android.os.Message objects and posted through MessageDispatcher with a numeric what code. The
 * sessions map is the shared state that links the two directions. A session is registered before
 * the SDK is asked to start or report a call, and it is removed when a disconnect arrives or when
 * it is dropped locally. When the last session is removed, the audio module and the camera are
 * shut down.
 */
package vulture.module.call;

import android.content.Context;
import com.valvirex.util.L;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import com.valvirex.util.BaseUtils;

import com.valvirex.module.call.video.VideoManager;
import com.valvirex.module.call.data.CallInfo;
import com.valvirex.module.call.data.CallSession;
import com.valvirex.module.call.data.CdrEvent;
import com.valvirex.module.call.data.ContentStateInfo;
import com.valvirex.module.call.data.FECCCommand;
import com.valvirex.module.call.data.LayoutChange;
import com.valvirex.module.call.data.MuteFlag;
import com.valvirex.module.call.data.NewStatisticsInfo;
import com.valvirex.module.call.data.Provision;
import com.valvirex.module.call.data.SDKLayoutInfo;
import com.valvirex.module.call.model.CallReplaceEvent;
import com.valvirex.sdk.core.MessageDispatcher;
import com.valvirex.sdk.model.AICaptionInfo;
import com.valvirex.sdk.model.NetworkState;
import com.valvirex.sdk.otf.AudioDataListener;
import com.valvirex.sdk.otf.CustomLayout;
import com.valvirex.sdk.otf.GpuInfoResult;
import com.valvirex.sdk.otf.RecordingState;
import com.valvirex.util.Booleans;
import com.valvirex.util.JsonUtil;
import com.valvirex.util.Optionals;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vulture.module.audio.AudioModule;
import vulture.module.audio.CallInfoProvider;
import vulture.module.call.nativemedia.NativeDataSourceManager;
import vulture.module.call.sdk.CallSdkImpl;
import vulture.module.call.sdk.CallSdkJni;
import vulture.module.call.sdk.CallSdkJniListener;
import vulture.module.call.sdk.ICallSdk;
import vulture.module.call.sdk.ICallSdkObserver;

/**
 * class for call sdk logic
 *
 */

public final class CallModuleProcessor implements ICallSdkObserver{

    private static final String TAG = "CallModuleProcessor";

    /**
     * audio capture and render.
     */
    private AudioModule audioManager;

    /**
     * camera manager.
     */
    private VideoManager videoManager;

    /**
     * Passed to the AudioModule at construction and read to log the maximum transmit resolution
     * when a video stream is requested.
     */
    private CallInfoProvider moduleConfig;
    /**
     * remember call sessions.
     */
    private final SparseArray<CallSession> sessions = new SparseArray<>();

    /**
     * remember app context.
     */
    private Context context;
    /**
     * remember all layout info.
     */
    private ArrayList<SDKLayoutInfo> layoutInfos = null;
    /**
     * Created first in the constructor; every request to the native stack goes through this
     * instance.
     */
    private ICallSdk callSdk;

    /**
     * Set only by setAudioOnlyMode; read by acceptCall, changeCallMode and requestMediaMute to
     * keep video disabled while audio-only is on.
     */
    private boolean audioOnlyMode;

    /**
     * Null until setNetworkState is first called; while it is null, updatePushState returns before
     * doing anything.
     */
    private NetworkState networkState;
    /**
     * Starts false, so notifyNetworkChanged sends NetworkState.NONE until a push-state update
     * turns it on.
     */
    private boolean pushActive;
    /**
     * The id from the most recent onVideoStreamRequested, returned unchanged by getVideoStreamId.
     */
    private String videoStreamId;

    /**
     * constructor.
     *
     * @param context app context
     * @param moduleConfig  module config
     */
    public CallModuleProcessor(Context context, CallInfoProvider moduleConfig) {
        // The SDK wrapper is created before the managers, and the face-detect model is loaded from
        // the app assets. The virtual-background callback is then reset with null and false, so
        // each new processor starts without one.
        callSdk = new CallSdkImpl();
        this.context = context;
        this.moduleConfig = moduleConfig;

        audioManager = new AudioModule(context, moduleConfig);
        videoManager = new VideoManager(context);

        // init face detect model
        CallSdkJni.initFaceDetectModel(this.context.getAssets());
        NativeDataSourceManager.setVirtualBgCallback(null, false);
    }

    /**
     * Removing the last session closes the audio module, then closes and releases the camera. A
     * later call must therefore reopen the camera, which startCall and acceptCall do.
     */
    private void removeSession(int callIndex) {
        L.i(TAG, "onSessionRemove called, callIndex=" + callIndex);
        sessions.remove(callIndex);
        if (sessions.size() == 0) {
            audioManager.close();
            videoManager.closeCamera();
            videoManager.release();
        }
    }

    /**
     * While push is inactive the SDK always receives NetworkState.NONE, not the stored state. The
     * stored state is kept so it can be sent once push becomes active.
     */
    private void notifyNetworkChanged() {
        NetworkState tmpNetworkState = NetworkState.NONE;
        if (pushActive) {
            tmpNetworkState = networkState;
        }
        callSdk.notifyNetworkChanged(tmpNetworkState);
    }

    /**
     * Scans every session and skips null entries; used after a disconnect to decide whether the
     * mic-mute flag should be cleared.
     */
    private boolean hasOutgoingCall() {
        int sessionSize = sessions.size();
        for (int i = 0; i < sessionSize; i++) {
            CallSession session = sessions.valueAt(i);
            if (session != null && session.isOutgoing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares only the state string with CALL_STATE_CONNECTED. Callers use this to tell
     * busy-but-not-connected apart from in-call.
     */
    private boolean hasConnectedCall() {
        int sessionSize = sessions.size();
        for (int i = 0; i < sessionSize; i++) {
            CallSession session = sessions.valueAt(i);
            if ("CALL_STATE_CONNECTED".equals(session.state())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param networkState network state.
     */
    public void setNetworkState(NetworkState networkState) {
        // Each new state is pushed to the SDK at once, although notifyNetworkChanged may send NONE
        // in its place while push is inactive.
        this.networkState = networkState;
        notifyNetworkChanged();
    }

    /**
     * @param pushState push state.
     * @param address push local address.
     */
    public void updatePushState(boolean pushState, InetAddress address) {
        // Without a stored network state the push flag is not recorded either, so a push update
        // that arrives before setNetworkState is lost.
        if (networkState == null) {
            return;
        }

        this.pushActive = pushState;

        L.i(TAG, "onPushStateChanged mNetworkState: " + networkState);

        // When push is active and its host address differs from the stored one (compared
        // case-insensitively), the stored state is rebuilt around the push address and carries
        // over networkState.type. A null or empty push address keeps the stored state.
        if (pushActive && address != null && !TextUtils.isEmpty(address.getHostAddress())) {
            if (networkState.localAddress == null || !address.getHostAddress().equalsIgnoreCase(
                    networkState.localAddress.getHostAddress())) {

                L.i(TAG, "onPushStateChanged: reset localAddress according to websocket callback. " +
                        "original is " + (networkState.localAddress == null ? "" : networkState.localAddress
                        .getHostAddress()) + ", current is " +
                        address.getHostAddress());

                // A new NetworkState is built rather than the old one changed. For example, a
                // stored address A with push address B becomes a state of the same type with
                // address B.
                networkState = new NetworkState(networkState.type, address);
            }
        }
        // Runs on every accepted update, so turning push off sends NONE to the SDK even though the
        // stored state is kept.
        notifyNetworkChanged();
    }

    /**
     * @param provision provision info.
     */
    public void onProvisionChanged(Provision provision) {
        // The whole Provision object is serialised to JSON and handed to the SDK as one config
        // string.
        L.i(TAG, "onProvisionChanged:" + JsonUtil.toJson(provision));
        callSdk.setConfig(JsonUtil.toJson(provision));
    }

    /**
     * @param callIndex call index.
     * @param callInfo  call info.
     * @param autoAnswer  auto answer.
     */
    @Override
    public synchronized void onIncommingCall(int callIndex, CallInfo callInfo, boolean autoAnswer) {
        // Synchronized, so two incoming-call callbacks cannot interleave their checks and inserts
        // on the sessions map.
        L.i(TAG, "onIncommingCall: " + callIndex);
        // Taken before the new session is added, so the new call's own state cannot make the
        // processor look busy.
        boolean callbusy = hasActiveSession();
        CallSession session = sessions.get(callIndex);
        // Each call index may be registered only once; a repeat index fails fast rather than
        // overwriting a live session.
        if (session != null) {
            throw new IllegalStateException("call index is duplicated: " + callIndex);
        }

        int callMode = callInfo.getCallMode();
        String remoteURI = callInfo.getRemoteURI();
        String state = callInfo.getCallState();
        // The session is stored before the busy check, so dropCall below finds it and can end it
        // through the SDK.
        sessions.put(callIndex, new CallSession(callIndex, remoteURI, 1, callMode, state));
        // A call is refused with "busy" only when some session is active and none is connected.
        // For example, one outgoing call in CALL_STATE_PROCESSING causes a new incoming call to be
        // dropped, while during a connected call the new call is still offered.
        if (callbusy && !hasConnectedCall()) {
            // we have call, response busy.
            dropCall(callIndex, "busy");
            return;
        }
        Message msg = Message.obtain();

        // The what code shows whether a connected call already exists: 3201 if one does, 3104 if
        // not.
        if(hasConnectedCall()){
            L.i(TAG, "in call coming call");
            msg.what = 3201;
        }else {
            L.i(TAG, "normal coming call");
            msg.what = 3104;
        }
        // arg1 carries autoAnswer as 0 or 1, arg2 the call index, and obj the original CallInfo.
        msg.arg1 = Booleans.b2i(autoAnswer);
        msg.arg2 = callIndex;
        msg.obj = callInfo;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onCallException(int callIndex, String[] mediaTypes, String info) {
        // Exceptions for unknown call indexes are ignored, and so is NO_MEDIA_EXCEPTION below; all
        // other info strings are posted to the app as what 3024.
        CallSession session = sessions.get(callIndex);
        if (session == null) {
            L.i(TAG,"session is null");
            return;
        }
        if ("NO_MEDIA_EXCEPTION".equalsIgnoreCase(info)) {
            L.i(TAG, "CMP, handleCallException, NO_MEDIA_EXCEPTION");
            return;
        }
        Message msg =  Message.obtain();
        msg.what = 3024;
        msg.obj = info;
        MessageDispatcher.getInstance().sendMessage(msg);
        // Only outgoing sessions are torn down here; incoming or connected sessions stay until the
        // SDK reports a disconnect.
        if (session.isOutgoing()) {
            removeSession(callIndex);
            session.setState("CALL_STATE_DISCONNECTED");
        }
    }

    @Override
    public void onContentStateChanged(ContentStateInfo contentStateInfo) {
        L.e(TAG, "content info = " +contentStateInfo.toString());
        Message msg = Message.obtain();
        msg.what = 3067;
        msg.obj = contentStateInfo;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onLayoutChanged(boolean haveLocalVideo, boolean haveContentPreview,
                                boolean isMain, int layoutConfig, ArrayList<SDKLayoutInfo> layouts) {
        // The reset runs only when the previous and new layout lists are both non-empty and the
        // layouts go from all observing to not all observing.
        if (!Optionals.isEmtpy(layouts)) {
            // check if changed to observing.
            boolean oldObserving = !Optionals.isEmtpy(this.layoutInfos) && isAllLayoutObserving(this.layoutInfos);
            boolean curObserving = isAllLayoutObserving(layouts);
            if (oldObserving && !curObserving) {
                // old is observing, new not observing, notify app reset the mode.
                int sessionSize = sessions.size();
                for (int i = 0; i < sessionSize; i++) {
                    CallSession session = sessions.valueAt(i);
                    // Only the first connected session in call mode 3 is switched to mode 0 and
                    // reported with what 3083 (arg1 is its call index); the break stops any
                    // others.
                    if (session != null && "CALL_STATE_CONNECTED"
                            .equals(session.state()) && 3 == session
                            .callMode()) {
                        // reset to video mode.
                        session.setCallMode(0);
                        Message msg = Message.obtain();
                        msg.what = 3083;
                        msg.arg1 = session.callIndex;
                        MessageDispatcher.getInstance().sendMessage(msg);
                        break;
                    }
                }
            }
        }
        // The stored list is replaced on every callback, empty lists included, so the next
        // observing check compares against this one.
        this.layoutInfos = layouts;
        L.i(TAG, "layout info is " + layouts.toString());
        Message msg = Message.obtain();
        msg.what = 3025;
        // Every layout callback reaches the app as what 3025, whether or not the observing reset
        // above ran.
        msg.obj = new LayoutChange(haveLocalVideo, haveContentPreview, isMain, layoutConfig, layouts);
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onCallReplace(CallReplaceEvent callReplaceEvent) {
        // A replace re-keys an existing session under the new index and keeps its call mode and
        // mute flags. Without an old session, a new connected session is built with call mode 0.
        CallSession oldSession = sessions.get(callReplaceEvent.oldCallIndex);
        if (oldSession != null) {
            L.i(TAG, "oldSession: " + oldSession);
            // we have old session, only replace callIndex
            sessions.remove(callReplaceEvent.oldCallIndex);
            // The state is forced to connected either way, and the audio module is told the same
            // at the end of this method.
            oldSession.setState("CALL_STATE_CONNECTED");
            L.i(TAG, "newSession: " + oldSession);
            sessions.put(callReplaceEvent.callIndex, oldSession);
        } else {
            // we don't have old session, create a new one
            CallSession newSession = new CallSession(callReplaceEvent.callIndex,
                    callReplaceEvent.remoteUri, 1, 0, "CALL_STATE_CONNECTED");
            L.i(TAG, "newSessions: " + newSession);
            sessions.put(callReplaceEvent.callIndex, newSession);
        }

        // The app receives the new index as arg1 under what 3076.
        Message msg = Message.obtain();
        msg.what = 3076;
        msg.arg1 = callReplaceEvent.callIndex;
        MessageDispatcher.getInstance().sendMessage(msg);
        audioManager.onCallState("CALL_STATE_CONNECTED");
    }

    @Override
    public void onCallStateChanged(int callIndex, String callState, String reason, String meetingId, String confType, String vcNumber, String paramStr) {
        // Callbacks for unknown indexes are dropped, so a session must already be registered by
        // startCall, onIncommingCall or onCallReplace.
        CallSession callSession = sessions.get(callIndex);
        L.i(TAG,"onCallStateChanged session: " + callSession);
        L.i(TAG, "onCallStateChanged callIndex: " + callIndex + ", state: " + callState);
        if (callSession == null) {
            return;
        }
        // The session fields are updated before any message is posted, so receivers of the 3004
        // message see the new state, reason, meeting id and number.
        callSession.setMeetingId(meetingId);
        callSession.setState(callState);
        callSession.setReason(reason);
        callSession.setVcNumber(vcNumber);
        L.i(TAG, "onCallStateChanged call session: " + callSession.toString());
        // Both branches post what 3004 with the session object. Only the disconnect branch sets
        // arg1, to whether another active session remains.
        if ("CALL_STATE_DISCONNECTED".equals(callState)) {
            Message msg = Message.obtain();
            msg.what = 3004;
            // The session's state is already DISCONNECTED here, so hasActiveSession counts only
            // the other calls. For example, one disconnecting call with no others gives arg1 0.
            msg.arg1 = Booleans.b2i(hasActiveSession());
            msg.obj = callSession;
            MessageDispatcher.getInstance().sendMessage(msg);

            L.i(TAG, "onCallDisconnect called, callIndex=" + callIndex);
            // If this was the last session, removal also closes audio and the camera.
            removeSession(callIndex);
            // The mic mute is cleared only when no outgoing or connected call is left and the
            // ending call had muted the mic, so a mute still needed by another call is kept.
            if (!hasOutgoingCall() && !hasConnectedCall() && callSession.isMicMute()) {
                // clean mic mute variable.
                audioManager.setMicMute(false);
            }
            // With another call still active, the audio module is not told about this disconnect,
            // so audio routing for the remaining call is not torn down.
            if (!hasActiveSession()) {
                L.i(TAG, "isCalling handlerCallStateChanged: " + callState);
                audioManager.onCallState(callState);
            }

            L.i(TAG, "onCallStateChanged: session size " + sessions.size());
        } else {
            // Each non-disconnect state is passed straight to the audio module before the app is
            // told.
            audioManager.onCallState(callState);
            L.i(TAG, "not disconnected state: " + callSession.toString());
            Message msg = Message.obtain();
            msg.what = 3004;
            msg.obj = callSession;
            MessageDispatcher.getInstance().sendMessage(msg);
        }

        // On connect, an optional JSON parameter string can turn on in/out reminders. Any missing
        // key or malformed JSON throws JSONException, which is only printed, and the subscription
        // is then skipped.
        if ("CALL_STATE_CONNECTED".equals(callState) && !TextUtils.isEmpty(paramStr)) {
            try {
                JSONObject paramObj = new JSONObject(paramStr);
                // confAuxProperties is itself a JSON string, so it is parsed a second time to
                // reach the inoutReminder flag.
                String confAuxProperties = paramObj.getString("confAuxProperties");
                JSONObject confAuxObj = new JSONObject(confAuxProperties);
                boolean inoutReminderValue = confAuxObj.getBoolean("inoutReminder");
                callSdk.subscribeInOutReminder(inoutReminderValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCDRReport(CdrEvent cdrEvent) {
    }

    @Override
    public void onCallEventReport(int callIndex, String event, String params) {
    }

    /**
     * CONNECTED, PROCESSING, OFFERING and IDLE count as active; INIT, which startCall uses, and
     * DISCONNECTED do not.
     */
    public boolean hasActiveSession() {
        int sessionSize = sessions.size();
        for (int i = 0; i < sessionSize; i++) {
            CallSession callSession = sessions.valueAt(i);
            if ("CALL_STATE_CONNECTED".equals(callSession.state())
                    || "CALL_STATE_PROCESSING".equals(callSession.state())
                    || "CALL_STATE_OFFERING".equals(callSession.state())
                    || "CALL_STATE_IDLE".equals(callSession.state())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void switchSpeakerOnMode(boolean isSpeakerOnMode) {
        L.e(TAG, "switchSpeakerOnMode flag = " + isSpeakerOnMode);
        audioManager.switchSpeakerOnMode(isSpeakerOnMode);
    }

    @Override
    public void onAudioStreamRequested(String streamID, int callIndex) {
        audioManager.onAudioStreamRequested(streamID, callIndex);
    }

    @Override
    public void onAudioStreamReleased(String streamID, int callIndex) {
        audioManager.onAudioStreamReleased(streamID, callIndex);
    }

    @Override
    public void onAudioStreamReceived(String streamID, int callIndex) {
        // The app is notified with what 3105 before the audio module handles the new stream.
        Message msg = Message.obtain();
        msg.what = 3105;
        msg.arg1 = callIndex;
        msg.obj = streamID;
        MessageDispatcher.getInstance().sendMessage(msg);
        audioManager.onAudioStreamReceived(streamID, callIndex);
    }

    @Override
    public void onAudioStreamRemoved(String streamID, int callIndex) {
        // this audio stream is removed.
        audioManager.onAudioStreamRemoved(streamID, callIndex);
    }

    @Override
    public void onVideoStreamRequested(String videoID, int videoWidth, int videoHeight,
                                       float videoFrameRate) {
        // Stored before the stream starts so getVideoStreamId returns it even while negotiation is
        // raised to 720p.
        videoStreamId = videoID;
        L.i(TAG, "onVideoStreamRequested videoMaxResolutionTx: " + moduleConfig.getVideoMaxResolutionTx());
        // The longer side decides. A negotiated 640x360 stream has a maximum of 640, which is
        // below 1280, so capture opens at 1280x720 and 30 fps. 1920x1080, and also portrait
        // 720x1280, keep the negotiated size and rate.
        if (Math.max(videoWidth, videoHeight) < 1280) { //720p
            // 如果协商的分辨率小于720p，按照720p打开
            videoManager.startVideoStream(videoID, 1280, 720, 30.0f);
        } else {
            videoManager.startVideoStream(videoID, videoWidth, videoHeight, videoFrameRate);
        }
    }

    @Override
    public void onVideoStreamReleased(String videoID) {
    }

    @Override
    public void onWhiteboardStateChanged(String whiteBoardState) {
        Message msg = Message.obtain();
        msg.what = 3093;
        msg.obj = whiteBoardState;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onAnnotationStateChanged(CallSdkJniListener.AnnotationStateChanged annotationStateChanged) {
        L.e(TAG, "onAnnotationStateChanged: " + annotationStateChanged.toString());
        Message msg = Message.obtain();
        msg.what = 3207;
        msg.obj = annotationStateChanged;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onConfCall(int callIndex, CallInfo callInfo) {

    }

    @Override
    public void onConfereeStateChanged(String conferId, boolean online, String terminalName) {

    }

    @Override
    public void onRosterChanged(CallSdkJniListener.PostRosterInfo rosterInfo) {
        Message msg = Message.obtain();
        msg.what = 3026;
        msg.obj = rosterInfo;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onConfMgmtStateChanged(CallSdkJniListener.ConferenceMuteStateInput confMgmtState) {
        Message msg = Message.obtain();
        msg.what = 3103;
        msg.obj = confMgmtState;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onEventReport(String params) {
        Message msg = Message.obtain();
        msg.what = 3029;
        msg.obj = params;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    /**
     * Values travel in the message Bundle, not in obj or arg fields, so receivers must read these
     * exact keys.
     */
    @Override
    public void onRecordStatusNotification(int callindex, boolean isStart, String displayname) {
        Message msg = Message.obtain();
        msg.what = 3005;
        msg.getData().putInt("callIndex", callindex);
        msg.getData().putBoolean("isStart", isStart);
        msg.getData().putString("displayname", displayname);
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onLocalFaceDetected(String param) {
        L.i(TAG, "onLocalFaceDetected:" + param);
        Message msg = Message.obtain();
        msg.what = 3117;
        msg.obj = param;
        L.i(TAG, "onLocalFaceDetected, " + (msg.getData() == null));
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onAiCaptionInfo(AICaptionInfo aiCaptionInfo) {
        Message msg = Message.obtain();
        msg.what = 3119;
        msg.obj = aiCaptionInfo;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onAiFaceRecv(String faceInfoString) {
        L.i(TAG, "onAiFaceRecv:" + faceInfoString);
        Message msg = Message.obtain();
        msg.what = 3116;
        msg.obj = faceInfoString;
        L.i(TAG, "onAiFaceRecv, " + (msg.getData() == null));
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onIMNotification(int callIndex, String param, String values) {
        Message msg = Message.obtain();
        msg.what = 3112;
        // The key names are spelled as shown, and receivers must use the same spelling to read the
        // values.
        msg.getData().putInt("callIndex", callIndex);
        msg.getData().putString("nofitication_type", param);
        msg.getData().putString("nofitication_values", values);
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onInOutReminder(CallSdkJniListener.InOutReminder inOutReminder) {
        Message msg = Message.obtain();
        msg.what = 3204;
        msg.obj = inOutReminder;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onDualStreamStateChanged(int callIndex, int mediaType, int state, String reason,
                                         int dualStreamTypeForce) {
        L.i("onDualStreamStateChange: callIndex " + callIndex + " state " + mediaType + " mode " + state + " reason " + reason);
        Message msg = Message.obtain();
        msg.what = 3115;
        // mediaType is stored under dualStreamState and state under dualStreamMode; readers of
        // what 3115 must use these keys.
        msg.getData().putInt("callIndex", callIndex);
        msg.getData().putInt("dualStreamState", mediaType);
        msg.getData().putInt("dualStreamMode", state);
        msg.getData().putString("dualStreamReason", reason);
        msg.getData().putInt("dualStreamType", dualStreamTypeForce);
        MessageDispatcher.getInstance().sendMessage(msg);

    }

    @Override
    public void onVideoStreamInfo(CallSdkJniListener.VideoStreamInfo videoStreamInfo) {
        L.e(TAG, "onVideoStreamInfo: " + videoStreamInfo.toString());
        Message msg = Message.obtain();
        msg.what = 3208;
        msg.obj = videoStreamInfo;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onSpeakersChanged(CallSdkJniListener.Speakers speakers) {
        L.e(TAG, "onSpeakersChanged: " + speakers.toString());
        Message msg = Message.obtain();
        msg.what = 3202;
        msg.obj = speakers;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onNetworkIndicatorLevel(int indicatorLevel) {
        L.e(TAG, "onNetworkIndicatorLevel level=" + indicatorLevel);
        Message msg = Message.obtain();
        msg.what = 3106;
        msg.arg1 = indicatorLevel;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onGPUInfoResult(GpuInfoResult result) {
        Message msg = Message.obtain();
        msg.what = 3205;
        msg.obj = result;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onRecordingStateChanged(String reason, RecordingState recordingState, String mode) {
        Message msg = Message.obtain();
        msg.what = 3108;
        // Null reason and mode are passed through BaseUtils.toStr with "" as the fallback, and the
        // RecordingState goes into the bundle as a Parcelable.
        msg.getData().putString("recordreason", BaseUtils.toStr(reason, ""));
        msg.getData().putParcelable("record_state", recordingState);
        msg.getData().putString("record_mode", BaseUtils.toStr(mode, ""));
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onVideoStatusChange(int state) {
        L.e(TAG, "onVideoStatusChange videoStatus=" + state);
        Message msg = Message.obtain();
        msg.what = 3107;
        msg.arg1 = state;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    public void setLayoutModeNemoApp() {
        callSdk.setLayoutConfig("kLayoutModeNemoApp");
    }

    public void setDefaultAudioFeature() {
        callSdk.setAudioFeature(1, 478, 100);
    }

    /**
     * Changes only the local audio module; no session flag is updated and the SDK is not told.
     * requestMediaMute does all three.
     */
    public void setAudioMuted(boolean mute) {
        audioManager.setMicMute(mute);
    }

    @Override
    public void setSpeakerMute(boolean userMute) {
        Log.i(TAG, "print setSpeakerMute-->mute ="  +userMute);
        audioManager.setSpeakerMute(userMute);
    }

    public void setAudioOnlyMode(boolean isAudioOnly) {
        // With no video manager the audio-only flag is left unchanged.
        if (videoManager == null) {
            return;
        }
        this.audioOnlyMode = isAudioOnly;
        // Video is disabled and capture is stopped together, and enabled and started together, so
        // the camera stays in step with the flag.
        if (isAudioOnly) {
            videoManager.disableVideo();
            videoManager.stopCapture();
        } else {
            videoManager.enableVideo();
            videoManager.startCapture();
        }
    }

    public void setContentSupport(boolean support) {
        callSdk.setContentSupport(support);
    }

    public void setUiNeedSpeakers(boolean needSpeakers) {
        // Each config setter sends a one-key JSON object to setConfig with only the key it
        // changes.
        Map<String, Object> map = new HashMap<>(1);
        map.put("uiNeedSpeakers", needSpeakers);
        callSdk.setConfig(JsonUtil.toJson(map));
    }

    /**
     * Returns -1 when there is no video manager.
     */
    public int getCameraIndex() {
        return videoManager != null ? videoManager.getCameraIndex() : -1;
    }

    public void requestRoster(int callIndex, int type) {
        callSdk.requestRoster(callIndex, type);
    }

    /**
     * Reflects the audio module's mic mute, not any session's mute flag.
     */
    public boolean isAudioEnabled() {
        return !audioManager.isMicMuted();
    }

    public void sendDtmf(int callIndex, String name, String duration) {
        callSdk.sendDtmf(callIndex, name, duration);
    }

    public int startCall(String moduleId, String vcWays, String vcNumber, boolean isMicMute, boolean isCameraOn, boolean isShowSelf) {
        // Any connected call is ended with "STATE:200" before the new call starts. The ended
        // sessions stay in the map until their disconnect callback arrives.
        if (hasConnectedCall()) {
            dropCurrentCall("STATE:200");
        }
        // The index comes from the SDK and is registered with state CALL_STATE_INIT before the SDK
        // starts the call, so the state callbacks find the session.
        int outgoingCallId = callSdk.generateCallIndex();
        CallSession callSession = new CallSession(outgoingCallId, moduleId,
                0, 0, "CALL_STATE_INIT");
        sessions.put(outgoingCallId, callSession);

        // prepare camera.
        videoManager.openCamera();

        L.i(TAG, "onSessionCreated callMode 0, session size: " + sessions.size());

        // The mute flags are built in order, type 0 from isMicMute and then type 2 from
        // isCameraOn, and are passed to the SDK as given.
        List<MuteFlag> muteFlags = new ArrayList<>();
        MuteFlag flagMic = new MuteFlag(0, isMicMute);
        muteFlags.add(flagMic);
        MuteFlag flagCamera = new MuteFlag(2, isCameraOn);
        muteFlags.add(flagCamera);

        callSdk.startCall(outgoingCallId, moduleId, null, 0, vcWays, vcNumber,
                "app_contact", muteFlags, isShowSelf);
        // The returned index is the key callers pass to dropCall, changeCallMode and
        // requestMediaMute.
        return outgoingCallId;
    }

    public void setAudioDataListener(AudioDataListener l) {
        if (audioManager != null) {
            audioManager.setDataListener(l);
        }
    }

    public void setElectronicBadgeEnabled(boolean electronicBadgeEnabled) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("electronicBadge", electronicBadgeEnabled);
        callSdk.setConfig(JsonUtil.toJson(map));
    }

    public void setFaceDetect(int callIndex, boolean open) {
        callSdk.faceDetect(callIndex, open);
    }

    public void setFaceRecognizeEnabled(boolean enabled) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("enableFaceRecognize", enabled);
        callSdk.setConfig(JsonUtil.toJson(map));
    }

    public void setLayoutForceTarget(int layoutForceTarget) {
        L.i(TAG, "setLayoutForceTarget called, participantID="
                + layoutForceTarget);
        callSdk.setLayoutForceTarget(layoutForceTarget);
    }

    public void notifyCallMsgBytes(byte[] bytes) {
        callSdk.notifyCallMsgReceived(bytes);
    }

    public void notifyCallMsgReceived(String msg) {
        callSdk.notifyCallMsgReceived(msg);
    }

    public void queryGpusInfo() {
        callSdk.getGpusInfo();
    }

    public void setEnableGpus(GpuInfoResult callIndex) {
        callSdk.setEnableGPUs(callIndex);
    }

    public void setMicDataByAeEnabled(boolean enabled) {
        callSdk.setMicDataByAEEnabled(enabled);
    }

    public void setNewFcEnabled(int i) {
        callSdk.setAudioConfig("enableNewFc", i);
    }

    /**
     * Uses 1 for audio and 0 for video. A request for the mode already set returns early without
     * calling the SDK. A session in any other mode, such as 3, is switched to video when
     * isAudioMode is false.
     */
    public void changeCallMode(int callIndex, boolean isAudioMode) {
        CallSession callSession = sessions.get(callIndex);
        if (null == callSession) {
            L.i(TAG, "changeCallModule callSession is null");
            return;
        }
        int mode = callSession.callMode();
        int targetMode;
        if (isAudioMode) {
            targetMode = 1;
            if (1 == mode) {
                L.e(TAG, "ignore this request because is already in audioMode and callMode is "
                        + mode);
                return;
            }
            videoManager.disableVideo();
        } else {
            if (0 == mode) {
                L.e(TAG, "ignore this request because is already in videoMode and callMode is "
                        + mode);
                return;
            }
            // start camera.
            if (audioOnlyMode) {
                // Even when switching to video mode, audio-only keeps the camera disabled; the
                // call mode still changes.
                videoManager.disableVideo();
            } else {
                videoManager.enableVideo();
            }
            targetMode = 0;
        }

        // The SDK gets the session's current mute flags together with the mode, and the session's
        // mode is updated only after the SDK call.
        callSdk.changeCallMode(callIndex, targetMode, callSession.isMicMute(), callSession
                .isVideoMute());
        callSession.setCallMode(targetMode);
    }

    public void requestMediaMute(int callIndex, boolean mute, boolean notifyRemote, String mediaType) {
        CallSession callSession = sessions.get(callIndex);
        L.i(TAG, "requestMediaMute: " + callSession + "   mediaType:" + mediaType);
        // A missing session is only logged, and the request still goes on to the audio or video
        // manager and to the SDK, just without updating session flags.
        if (callSession == null) {
            L.e(TAG, "ignore requestMediaMute: session is null, callIndex: " + callIndex);
        }
        // The case labels must match the media type strings exactly; any other value is logged and
        // ignored.
        switch (mediaType) {
            case "MeidaType_Audio": {
                if (callSession != null) {
                    callSession.setMicMute(mute);
                }
                audioManager.setMicMute(mute);
                L.i(TAG, "request audio mute call, mute == " + mute);
                String audioEvent = mute ? "microphone mute" : "microphone unmute";
                callSdk.setAudioEvent(audioEvent);
                // For audio the remote side is told only when notifyRemote is true. The video
                // branch always calls callSdk.mute.
                if (notifyRemote) {
                    callSdk.mute(callIndex, mediaType, mute);
                }
                Message msg = Message.obtain();
                msg.what = 3084;
                msg.arg1 = Booleans.b2i(mute);
                msg.obj = mediaType;
                MessageDispatcher.getInstance().sendMessage(msg);
                break;
            }
            case "MeidaType_PeopleVideo": {
                L.i(TAG, "request video mute call, mute == " + mute);
                // Video turns on only when unmuting outside audio-only mode. A mute, or an unmute
                // in audio-only mode, disables it.
                if (!audioOnlyMode && !mute) {
                    videoManager.enableVideo();
                } else {
                    videoManager.disableVideo();
                }
                if (callSession != null) {
                    callSession.setVideoMute(mute);
                }
                callSdk.mute(callIndex, mediaType, mute);
                // Both branches post what 3084 with arg1 set to the mute flag as 0 or 1 and obj
                // set to the media type string.
                Message msg = Message.obtain();
                msg.what = 3084;
                msg.arg1 = Booleans.b2i(mute);
                msg.obj = mediaType;
                MessageDispatcher.getInstance().sendMessage(msg);
                break;
            }
            default:
                L.i(TAG, "requestMediaMute: unknown media type: " + mediaType);
                break;
        }
    }

    public Map<String, Object> getStatistics() {
        return callSdk.getStatistics();
    }

    public NewStatisticsInfo getStatisticsInfo() {
        return callSdk.getStatisticsInfo();
    }

    public void farEndHardwareControl(int callIndex, FECCCommand mode, int direction) {
        L.i(TAG, " farEndHardwareControl user drop callModuleProcessor index == " + callIndex + "command==" + mode + "angle==" + direction);
        callSdk.farEndHardwareControl(callIndex, mode, direction);
    }

    public void dropCurrentCall(String closeCode) {
        int sessionSize = sessions.size();
        L.i(TAG, "dropCurrentCall sessions size == " + sessionSize);
        if (sessionSize == 0) {
            CallSession callSession = new CallSession(0, "", 0, 0, "CALL_STATE_DISCONNECTED");
            Message msg = Message.obtain();
            msg.what = 3004;
            msg.obj = callSession;
            MessageDispatcher.getInstance().sendMessage(msg);
        }
        // copy the indexes first, removing a session shifts the array positions
        int[] callIndexes = new int[sessionSize];
        for (int i = 0; i < sessionSize; i++) {
            callIndexes[i] = sessions.keyAt(i);
        }
        for (int callIndex : callIndexes) {
            CallSession callSession = sessions.get(callIndex);
            L.i(TAG, "dropCurrentCall callSession: " + callSession);
            // A session with an empty remote is removed locally without an SDK call. Every other
            // index, including one whose session is null, is ended through the SDK and removed
            // when the disconnect callback arrives.
            if (callSession != null && TextUtils.isEmpty(callSession.getRemote())) {
                removeSession(callIndex);
            } else {
                callSdk.endCall(callIndex, closeCode);
            }
        }
    }

    public void dropCall(int callIndex, String closeCode) {
        L.i(TAG, "user drop call index == " + callIndex);
        CallSession callSession = sessions.get(callIndex);
        // Same empty-remote rule as dropCurrentCall. Here the session is also marked disconnected
        // at once, but it stays in the map until removeSession runs from the SDK's disconnect
        // callback.
        if(callSession != null && TextUtils.isEmpty(callSession.getRemote())){
            removeSession(callIndex);
        }else {
            callSdk.endCall(callIndex, closeCode);
            if (callSession != null) {
                callSession.setState("CALL_STATE_DISCONNECTED");
            }
        }
    }

    /**
     * The camera is opened only outside audio-only mode. The SDK accept call gets the remote URI
     * and call mode from callInfo, so callInfo must not be null.
     */
    public void acceptCall(int callIndex, CallInfo callInfo, boolean handRegiseter) {
        if (audioOnlyMode) {
            // in Audio Mode, don't need open camera
        } else {
            // in video Mode, need open camera
            videoManager.openCamera();
        }
        callSdk.acceptCall(callIndex, callInfo.getRemoteURI(), callInfo.getCallMode(), handRegiseter);
    }

    public String getSigVersion() {
        return callSdk.getSigVersion();
    }

    public void stopCamera() {
        if (videoManager != null) {
            videoManager.stopCapture();
        }
    }

    public void setAudioPeakMeterEnabled(boolean enabled) {
        callSdk.setAudioPeakMeterEnabled(enabled);
    }

    /**
     * Pauses capture on the audio module; startAudioPlayback resumes it.
     */
    public void stopAudioPlayback() {
        audioManager.pauseCapture();
    }

    /**
     * Only modes 0, 2 and 3 reach the video manager; any other value is ignored.
     */
    public void setVideoMode(int videoMode) {
        switch (videoMode) {
            case 2:
                videoManager.setVideoMode(2);
                break;
            case 3:
                videoManager.setVideoMode(3);
                break;
            case 0:
                videoManager.setVideoMode(0);
                break;
        }
    }

    public static void setVirtualBgMode(int virtualBgSwitchOn, String source, int x, int y) {
        // A null source is replaced by "", so the native layer always gets a non-null string.
        if (source == null) {
            source = "";
        }
        NativeDataSourceManager.setVirtualBgMode(virtualBgSwitchOn, source, x, y);
    }

    public void startAudioPlayback() {
        audioManager.resumeCapture();
    }

    /**
     * Static so code without a processor instance can post; the value is boxed into obj under what
     * 3203, and postStringMessage below uses 3206.
     */
    public static void postBooleanMessage(boolean data){
        Message msg = Message.obtain();
        msg.what = 3203;
        msg.obj = data;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    public static void postStringMessage(String data){
        Message msg = Message.obtain();
        msg.what = 3206;
        msg.obj = data;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    public void releaseAudio() {
        audioManager.handleContentAudio();
    }

    public void stopAnnotation(int callIndex) {
        callSdk.annotationStop(callIndex);
    }

    public void startAnnotation(int callIndex) {
        callSdk.annotationStart(callIndex);
    }

    public void switchCamera(int nextCameraId) {
        L.e(TAG, "try to switch camera");
        videoManager.switchCamera(nextCameraId);
    }

    public void validateSocksProxy(String host, int port, String username, String password) {
        callSdk.validateSocksProxy(host, port, username, password);
    }

    public void startWhiteboard(int flag) {
        callSdk.whiteboardStart(flag);
    }

    public void stopWhiteboard(int callIndex) {
        callSdk.whiteboardStop(callIndex);
    }

    public void startVideoCapture() {
        videoManager.startCapture();
    }

    public void setCustomLayout(CustomLayout custom) {
        callSdk.customLayout(custom);
    }

    public void setNetConfig(String config) {
        L.i(TAG, "set net config call, config: " + config);
        callSdk.setConfig(config);
    }

    public void startRecording(int callIndex, String participantMeetingId) {
        L.i(TAG, "user drop callModuleProcessor index == " + callIndex + "remoteUri==" + participantMeetingId);
        callSdk.startRecording(callIndex, participantMeetingId, false);
    }

    public void stopRecording(int callIndex, String data) {
        callSdk.stopRecording(callIndex, data);
    }

    /**
     * Dual-stream start and stop both pass the fixed value 2 as the second SDK argument, with the
     * caller's type after it.
     */
    public void startDualStream(int callIndex, int type, boolean broadcast) {
        callSdk.dualStreamStart(callIndex, 2, type, broadcast);
    }

    public void stopDualStream(int callIndex, int type) {
        callSdk.dualStreamStop(callIndex, 2, type);
    }

    public String getVideoStreamId() {
        return videoStreamId;
    }

    public void subscribeRoster(List<String> confIdlist) {
        callSdk.subscribeRoster(confIdlist);
    }

    /**
     * Returns true only if every entry reports kLayoutStateObserving. An empty list therefore
     * returns true, which is why onLayoutChanged checks for emptiness first.
     */
    private static boolean isAllLayoutObserving(ArrayList<SDKLayoutInfo> layouts) {
        // Iterating over a copy means later changes to the caller's list cannot affect this loop.
        for (SDKLayoutInfo info : new ArrayList<>(layouts)) {
            if (!"kLayoutStateObserving".equals(info.getLayoutVideoState())) {
                return false;
            }
        }
        return true;
    }
}
