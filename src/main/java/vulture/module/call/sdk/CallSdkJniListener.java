package vulture.module.call.sdk;

import android.os.Handler;

import com.valvirex.module.call.data.CallInfo;

/**
 * Receives the engine's callbacks (on the engine's threads) and hands each to the observer on the
 * call module's handler thread, so the observer sees them one at a time and in order.
 */
public final class CallSdkJniListener {
    private final Handler handler;
    private final ICallSdkObserver observer;

    public CallSdkJniListener(Handler handler, ICallSdkObserver observer) {
        this.handler = handler;
        this.observer = observer;
        CallSdkJni.setListener(this);
    }

    /**
     * A call offered by the far end; the engine reports it in the offering state.
     */
    public void onIncomingCall(final int callIndex, String remoteUri, int callMode, final boolean autoAnswer) {
        final CallInfo callInfo = new CallInfo(remoteUri, callMode, "CALL_STATE_OFFERING");
        handler.post(() -> observer.onIncommingCall(callIndex, callInfo, autoAnswer));
    }

    public void onCallStateChanged(final int callIndex, final String callState, final String reason,
                                   final String meetingId, final String confType, final String vcNumber,
                                   final String paramStr) {
        handler.post(() -> observer.onCallStateChanged(callIndex, callState, reason, meetingId,
                confType, vcNumber, paramStr));
    }

    /** Annotation state reported by the engine (message 3207). */
    public static class AnnotationStateChanged {
    }

    /** The active speakers reported by the engine (message 3202). */
    public static class Speakers {
    }

    /** A video stream's info reported by the engine (message 3208). */
    public static class VideoStreamInfo {
    }

    /** The conference's mute state (message 3103). */
    public static class ConferenceMuteStateInput {
    }

    /** A participant joining or leaving (message 3204). */
    public static class InOutReminder {
    }

    /** The conference roster (message 3026). */
    public static class PostRosterInfo {
    }
}
