/*
 * Coordinates call audio. It reacts to call-state, remote-stream, headset and focus events by
 * driving AudioCapture, AudioSourceTracker, HeadsetStateManager and AudioFocusManager. The flags
 * inCall, speakerModeOff, outputMuted and focusLost hold the state that applyAudioRoute reads to
 * pick wired headset, Bluetooth SCO, speakerphone or earpiece, and communication or normal mode.
 * Stream events use the key to pick a slot: key 0 binds the local capture, key 2 the secondary
 * source, and any other key the main source.
 */
package vulture.module.audio;

import android.content.Context;
import com.valvirex.util.L;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.valvirex.sdk.otf.AudioDataListener;
import com.valvirex.sdk.otf.NemoSDK;

public final class AudioHandler implements AudioFocusManager.AudioFocusListener, HeadsetStateManager.HeadsetStateListener {
    private static final String TAG = "AudioHandler";
    private boolean inCall = false;
    /**
     * The user's mic mute choice, reported by isMicMuted; inCall tracks the call.
     */
    private boolean micMutedFlag = false;
    /**
     * Toggled here and mirrored into the tracker; cleared on disconnect.
     */
    private boolean outputMuted = false;
    /**
     * outputMuted as it was at the first focus loss; read on regain to undo a mute applied during
     * the loss.
     */
    private boolean savedOutputMuted = false;
    /**
     * Set on the first loss so later losses keep savedOutputMuted; also set on disconnect and
     * cleared on connect.
     */
    private boolean focusLost = false;
    /**
     * While false and no headset is present, applyAudioRoute turns the speakerphone on;
     * setSpeakerMute(true) clears it.
     */
    private boolean speakerModeOff = false;
    private Context context;
    private AudioManager audioManager;
    private AudioCapture audioCapture;
    private AudioSourceTracker sourceTracker;
    private CallInfoProvider callInfo;
    private HeadsetStateManager headsetManager;
    private AudioFocusManager focusManager;

    /**
     * Registers this handler on the headset and focus singletons, so the most recently built
     * handler receives their callbacks.
     */
    public AudioHandler(Context context, CallInfoProvider callInfo) {
        this.context = context;
        audioCapture = new AudioCapture(context);
        sourceTracker = new AudioSourceTracker();
        audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
        this.callInfo = callInfo;
        L.i(TAG, "AudioHandler Constructor: manufacture = " + Build.MANUFACTURER + ", model = "
                + Build.MODEL + ", version = " + Build.VERSION.RELEASE);
        headsetManager = HeadsetStateManager.getInstance(context);
        headsetManager.setListener(this);
        focusManager = AudioFocusManager.getInstance(context);
        focusManager.setListener(this);
    }

    public final boolean isMicMuted() {
        return micMutedFlag;
    }

    /**
     * Returns to normal mode and stops capture, the tracker and headset watching. It then takes
     * speakerModeOff from the SDK default: a speaker-on default gives false, so a later route
     * chooses the speaker.
     */
    public final void close() {
        L.i(TAG, "AudioHandler close");
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioCapture.stopCapture();
        sourceTracker.stop();
        headsetManager.stop();
        speakerModeOff = !NemoSDK.getInstance().isSpeakerOnModeDefault();
        Log.i(TAG, "isSpeakerOnModeDefault==" + !NemoSDK.getInstance().isSpeakerOnModeDefault());
    }

    /**
     * Restarts only when no recorder exists, for example after pauseCapture or close, and always
     * with the embedded echo canceler requested.
     */
    public final void resumeCapture() {
        if (!audioCapture.isInitialized()) {
            L.i(TAG, "ui request audio, start audio capture again");
            audioCapture.setConfig(callInfo.getAudioSource(), true);
            audioCapture.startCapture();
        }
    }

    public final void pauseCapture() {
        audioCapture.stopCapture();
    }

    public final boolean toggleOutputMute() {
        outputMuted = !outputMuted;
        Log.i(TAG, "print switchSpeakerMute-->mMuteOutput=" + outputMuted);
        sourceTracker.setOutputMute(outputMuted);
        return outputMuted;
    }

    public final boolean isOutputMuted() {
        return outputMuted;
    }

    /**
     * Restarts capture without the echo canceler. Since AudioCapture substitutes silence only when
     * both mute and the canceler flag are set, setMicMute does not silence pushed data in this
     * mode.
     */
    public final void handleContentAudio() {
        L.i(TAG, "handleContentWithAudio");

        audioCapture.stopCapture();
        audioCapture.setConfig(callInfo.getAudioSource(), false);
        audioCapture.startCapture();
    }

    /**
     * Disconnect is handled only after a connect, so repeated disconnects are ignored. On
     * disconnect, inCall is cleared before applyAudioRoute, so the route falls back to normal
     * mode without SCO.
     */
    public final void onCallState(String state) {
        // Not guarded by inCall, so a repeated connected state restarts capture, focus and the
        // tracker; inCall is set before applyAudioRoute so that Bluetooth gets SCO and
        // communication mode.
        if ("CALL_STATE_CONNECTED".equals(state)) {
            inCall = true;
            applyAudioRoute();
            audioCapture.stopCapture();
            audioCapture.setConfig(callInfo.getAudioSource(), true);
            audioCapture.startCapture();
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            headsetManager.start();
            focusManager.requestFocus();
            focusLost = false;
            // Stopping before setting the config means the tracker restarts with this call's
            // output config.
            sourceTracker.stop();
            sourceTracker.setOutputConfig(callInfo.getOutputConfig());
            sourceTracker.start();
        } else if ("CALL_STATE_DISCONNECTED".equals(state) && inCall) {
            sourceTracker.setMicSource(null);
            sourceTracker.setSecondaryAudioSource(null);
            sourceTracker.setMainAudioSource(null);
            sourceTracker.stop();
            audioCapture.setSourceId("");
            audioCapture.stopCapture();
            audioManager.setMode(AudioManager.MODE_NORMAL);
            headsetManager.stop();
            focusManager.releaseFocus();
            focusLost = true;
            outputMuted = false;
            micMutedFlag = false;
            inCall = false;
            // reset value
            speakerModeOff = false;
            applyAudioRoute();
        }
    }

    /**
     * Key 2 clears the secondary source and any other key clears the main one; the route is then
     * recomputed.
     */
    public final void onAudioStreamRemoved(final String sourceId, final int sourceKey) {
        L.i(TAG, "handleAudioStreamRemoved sourceId = " + sourceId + " sourceKey: "
                + sourceKey);
        if (sourceKey == 2) {
            sourceTracker.setSecondaryAudioSource(null);
        } else {
            sourceTracker.setMainAudioSource(null);
        }
        applyAudioRoute();
    }

    /**
     * Same key mapping as removal, but the route is not recomputed.
     */
    public final void onAudioStreamReceived(final String sourceId, final int sourceKey) {
        L.i(TAG, "AudioHandler handleAudioStreamReceived sourceId = " + sourceId
                + ", sourceKey = " + sourceKey);
        if (sourceKey == 2) {
            sourceTracker.setSecondaryAudioSource(sourceId);
        } else {
            sourceTracker.setMainAudioSource(sourceId);
        }
    }

    /**
     * Only key 0 is handled; it clears both the capture target and the tracker's mic source, while
     * recording itself continues.
     */
    public final void onAudioStreamReleased(final String sourceId, final int sourceKey) {
        L.i(TAG, "handleAudioStreamReleased sourceId = " + sourceId
                + " sourceKey: " + sourceKey);
        if (sourceKey == 0) {
            audioCapture.setSourceId(null);
            sourceTracker.setMicSource(null);
        }
    }

    /**
     * A true argument turns the speakerphone on and clears speakerModeOff; applyAudioRoute then
     * keeps it on unless a wired or Bluetooth headset is present.
     */
    public final void setSpeakerMute(boolean mute) {
        L.i(TAG, "setSpeakerMute flag:" + mute + ",  mMuteOutput:" + outputMuted);
        speakerModeOff = !mute;
        if (audioManager.isSpeakerphoneOn() != mute) {
            audioManager.setSpeakerphoneOn(mute);
        }

        applyAudioRoute();
    }

    /**
     * Key 0 binds the local capture to sourceId, so recorded chunks are pushed to the native
     * source under that id.
     */
    public final void onAudioStreamRequested(final String sourceId, final int sourceKey) {
        L.i(TAG, "handleAudioStreamRequested sourceId=" + sourceId + " sourceKey: "
                + sourceKey);
        if (sourceKey == 0) {
            audioCapture.setSourceId(sourceId);
            sourceTracker.setMicSource(sourceId);
        }
    }

    /**
     * Records the choice for isMicMuted and forwards it; AudioCapture silences pushed data only
     * when it is running with the echo canceler.
     */
    public final void setMicMute(boolean mute) {
        if (mute) {
            micMutedFlag = true;
        } else {
            micMutedFlag = false;
        }
        audioCapture.setMute(mute);
    }

    @Override
    public final void onHeadsetStateChanged(int type, int state) {
        L.i(TAG, "onHeadsetStateChanged type: " + type + ", state: " + state);
        applyAudioRoute();
    }

    @Override
    public final void onFocusChanged(int focusChange) {
        L.i(TAG, "onAudioFocusStateChanged focusChange: " + focusChange);

        // Both loss kinds save outputMuted only at the first loss. On gain, output is unmuted only
        // if it was unmuted before the loss and is muted now: saved false with current true
        // toggles back to false, while saved true stays muted. Ducking is ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            L.i(TAG, "onAudioFocusChange: loss transient!");
            if (!focusLost) {
                focusLost = true;
                savedOutputMuted = outputMuted;
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            L.i(TAG, "onAudioFocusChange: loss transient can duck! do nothing");
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            L.i(TAG, "onAudioFocusChange: gain focus!");
            if (focusLost) {
                focusLost = false;
                if (!savedOutputMuted && outputMuted) {
                    toggleOutputMute();
                }
                applyAudioRoute();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            L.i(TAG, "onAudioFocusChange: loss focus!");
            if (!focusLost) {
                focusLost = true;
                savedOutputMuted = outputMuted;
            }
        }
        L.i(TAG, "onAudioFocusChange: done! mFocusLoss is " + focusLost);
    }

    /**
     * A wired headset turns SCO and the speakerphone off and leaves the mode alone. Otherwise
     * Bluetooth or A2DP uses SCO only during a call, with the mode following inCall. Otherwise SCO
     * is off, the mode follows inCall, and the speaker is on unless speakerModeOff. The method is
     * synchronized, so calls from headset and focus callbacks and from other methods do not
     * interleave.
     */
    private synchronized void applyAudioRoute() {
        L.i(TAG, "resumeAudioState: bluetooth: " + headsetManager.isBluetoothOn() + ", a2dp: "
                + headsetManager.isA2dpOn() + ", wired headset: " + headsetManager.isWiredHeadsetOn());
        if (headsetManager.isWiredHeadsetOn()) {
            headsetManager.setBluetoothScoOn(false);
            audioManager.setSpeakerphoneOn(false);
        } else {
            if (headsetManager.isBluetoothOn() || headsetManager.isA2dpOn()) {
                headsetManager.setBluetoothScoOn(inCall);
                audioManager.setMode(inCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(false);
            } else {
                headsetManager.setBluetoothScoOn(false);

                if (inCall) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
                L.i(TAG, "resumeAudioState: before setSpeakerphoneOn, speakerOn: "
                        + audioManager.isSpeakerphoneOn());
                audioManager.setSpeakerphoneOn(!speakerModeOff);
            }
        }
        L.i(TAG, "resumeAudioState: after setSpeakerphoneOn, speakerOn: "
                + audioManager.isSpeakerphoneOn());
    }

    public final void setDataListener(AudioDataListener dataListener) {
        audioCapture.setDataListener(dataListener);
    }
}
