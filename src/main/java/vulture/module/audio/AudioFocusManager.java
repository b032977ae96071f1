/*
 * Holds transient voice-call audio focus for the app through AudioManager, together with a media
 * button receiver registration, and forwards platform focus changes to one listener. A single
 * shared instance is created on first use. The focused flag pairs requestFocus with releaseFocus,
 * and each method refuses to run from the wrong state. The receiver is registered only around a
 * focus request and is unregistered on denial or release.
 */
package vulture.module.audio;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import com.valvirex.util.L;
import android.media.AudioManager;

/**
 * Audio focus manage
 */
public final class AudioFocusManager {

    public interface AudioFocusListener {
        void onFocusChanged(int focusChange);
    }

    private static final String TAG = "AudioFocusManager";

    private AudioFocusListener listener = null;
    /**
     * Created by the first getInstance call; later calls return it and ignore their Context.
     */
    private static AudioFocusManager audioFocusManagerInstance = null;
    /**
     * Built from the app's package name and the BroadcastReceiver class name; registered only
     * while focus is requested or held.
     */
    private ComponentName mediaButtonReceiver = null;
    private AudioManager audioManager = null;
    /**
     * True only between a granted request and a granted abandon.
     */
    private boolean focused = false;

    /**
     * Passes every platform focus change to the current listener; with no listener set, changes
     * are only logged.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            L.i(TAG, "audio focus changed to " + focusChange);
            if (listener != null) {
                listener.onFocusChanged(focusChange);
            }
        }
    };

    private AudioFocusManager(Context context) {
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(context.getPackageName(),
                BroadcastReceiver.class.getName());
    }

    public static AudioFocusManager getInstance(Context context) {
        if (audioFocusManagerInstance == null) {
            audioFocusManagerInstance = new AudioFocusManager(context);
        }
        return audioFocusManagerInstance;
    }

    /**
     * Single slot: a later call replaces the earlier listener.
     */
    public final void setListener(AudioFocusListener audioFocusListener) {
        this.listener = audioFocusListener;
    }

    /**
     * Asks for transient focus on the voice-call stream. The media-button receiver is unregistered
     * again when the request is denied. focused becomes true only on a grant, so a denied request
     * can be retried.
     */
    public final void requestFocus() {
        if (focused) {
            L.w(TAG, "requestFocus, current state is focused");
            return;
        }
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        if (audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            L.i(TAG, "requestFocus, request focus success");
            focused = true;
        } else {
            L.i(TAG, "requestFocus, request focus failed");
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        }
    }

    /**
     * The receiver is unregistered before the abandon. If the abandon is not granted, focused
     * stays true, so release can be called again and requestFocus keeps refusing.
     */
    public final void releaseFocus() {
        if (!focused) {
            L.w(TAG, "releaseFocus, current state isn't focused");
            return;
        }
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        if (audioManager.abandonAudioFocus(focusChangeListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            L.i(TAG, "releaseFocus, request focus success");
            focused = false;
        } else {
            L.i(TAG, "releaseFocus, request focus failed");
        }
    }
}
