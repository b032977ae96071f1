package vulture.module.audio;

import android.media.AudioManager;

/**
 * The call settings the audio module and the call processor read (ConfigStore provides them).
 */
public interface CallInfoProvider {
    int getAudioSource();

    void setAudioSource(int audioSource);

    int getAudioSampleRate();

    String getVideoMaxResolutionTx();

    void setVideoMaxResolutionTx(String videoMaxResolutionTx);

    /**
     * The stream the call's audio is played on.
     */
    default int getOutputConfig() {
        return AudioManager.STREAM_VOICE_CALL;
    }
}
