/*
 * Records which sources and output settings the call uses. Each setter stores its value under the
 * object's lock and logs it. start and stop only flip the running flag and log a snapshot. No
 * setter checks that flag, so values can be set before, during or after a run.
 */
package vulture.module.audio;

import com.valvirex.util.L;

/**
 * Keeps track of the call's audio sources (the microphone source and the main and secondary far
 * end sources), the output stream and its mute while a call is running, logging each change.
 */
public final class AudioSourceTracker {
    private static final String TAG = "AudioSourceTracker";
    private String micSource;
    private String mainAudioSource;
    private String secondaryAudioSource;
    private int outputConfig;
    private boolean outputMute;
    private boolean running;

    public synchronized void start() {
        running = true;
        L.i(TAG, "start: " + this);
    }

    public synchronized void stop() {
        running = false;
        L.i(TAG, "stop: " + this);
    }

    public synchronized void setMicSource(String sourceId) {
        micSource = sourceId;
        L.i(TAG, "mic source: " + sourceId);
    }

    public synchronized void setMainAudioSource(String sourceId) {
        mainAudioSource = sourceId;
        L.i(TAG, "main audio source: " + sourceId);
    }

    public synchronized void setSecondaryAudioSource(String sourceId) {
        secondaryAudioSource = sourceId;
        L.i(TAG, "secondary audio source: " + sourceId);
    }

    public synchronized void setOutputConfig(int outputConfig) {
        // Unlike the other setters, this one writes no log line; the value shows up only in the
        // toString snapshot.
        this.outputConfig = outputConfig;
    }

    public synchronized void setOutputMute(boolean mute) {
        outputMute = mute;
        L.i(TAG, "output mute: " + mute);
    }

    @Override
    public synchronized String toString() {
        // Being synchronized, it reads all fields under the same lock as the setters, so a
        // snapshot never mixes two updates.
        return "AudioSourceTracker{running=" + running + ", mic=" + micSource + ", main="
                + mainAudioSource + ", secondary=" + secondaryAudioSource + ", output="
                + outputConfig + ", outputMute=" + outputMute + "}";
    }
}
