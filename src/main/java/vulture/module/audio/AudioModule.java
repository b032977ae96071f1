/*
 * Facade over a single AudioHandler built with the caller's context and call-info provider; each
 * public method delegates to it. setSpeakerMute turns an absolute mute request into a toggle, and
 * switchSpeakerOnMode forwards to the handler's speakerphone control.
 */
package vulture.module.audio;

import android.content.Context;
import com.valvirex.util.L;

import com.valvirex.sdk.otf.AudioDataListener;

public final class AudioModule {
    private static final String TAG = "AudioModule";
    private Context context;
    private AudioHandler audioHandler;
    private final CallInfoProvider callInfo;

    public AudioModule(Context context, CallInfoProvider callInfo) {
        this.context = context;
        this.callInfo = callInfo;

        audioHandler = new AudioHandler(context, this.callInfo);
    }

    public final boolean isMicMuted() {
        return audioHandler.isMicMuted();
    }

    public final void setMicMute(boolean micMute) {
        audioHandler.setMicMute(micMute);
    }

    /**
     * true turns the speakerphone on through AudioHandler.setSpeakerMute.
     */
    public final void switchSpeakerOnMode(boolean speakerOnMode) {
        L.i(TAG, "switchSpeakerOnMode flag: " + speakerOnMode);
        audioHandler.setSpeakerMute(speakerOnMode);
    }

    public final void pauseCapture() {
        audioHandler.pauseCapture();
    }

    public final void handleContentAudio() {
        audioHandler.handleContentAudio();
    }

    /**
     * Toggles only when the requested state differs: mute true while output is unmuted toggles
     * once, and a repeated true does nothing.
     */
    public final void setSpeakerMute(boolean mute) {
        if (mute != audioHandler.isOutputMuted()) {
            L.i(TAG, "print setSpeakerMute:" + mute);
            audioHandler.toggleOutputMute();
        }
    }

    public final void close() {
        audioHandler.close();
    }

    public final void onAudioStreamRemoved(String userId, int trackType) {
        audioHandler.onAudioStreamRemoved(userId, trackType);
    }

    public final void onAudioStreamReleased(String userId, int trackKey) {
        audioHandler.onAudioStreamReleased(userId, trackKey);
    }

    public final void resumeCapture() {
        audioHandler.resumeCapture();
    }

    public final void onAudioStreamReceived(String userId, int trackType) {
        audioHandler.onAudioStreamReceived(userId, trackType);
    }

    public final void onCallState(String callState) {
        audioHandler.onCallState(callState);
    }

    public final void onAudioStreamRequested(String userId, int trackType) {
        audioHandler.onAudioStreamRequested(userId, trackType);
    }

    public final void setDataListener(AudioDataListener dataListener) {
        audioHandler.setDataListener(dataListener);
    }
}
