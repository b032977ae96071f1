/*
 * Captures 16 kHz mono 16-bit PCM from the microphone on its own thread. Each chunk goes to the
 * native data source for the current sourceId and to an optional listener. setConfig must run
 * before startCapture, because it builds the recorder and the optional echo canceler; startCapture
 * does nothing without a recorder. stopCapture clears recordingFlag, joins the thread, then
 * releases the recorder and canceler, so setConfig is needed again before the next start. The
 * caller's thread and the recording thread share sourceId, mute and recordingFlag.
 */
package vulture.module.audio;

import android.content.Context;
import android.content.Intent;
import com.valvirex.util.L;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Process;
import android.os.SystemClock;
import com.valvirex.util.BaseUtils;

import com.valvirex.sdk.otf.AudioDataListener;

import java.util.concurrent.atomic.AtomicBoolean;

import vulture.module.call.nativemedia.NativeDataSourceManager;

public final class AudioCapture {
    public static final String TAG = "AudioCapture";
    private static final int MAX_LOG_COUNT = 1000;
    private static final int LOG_MODE_COUNT = 50;
    private static final int LOG_MODE_COUNT_L = 100;
    private static final String AUDIO_SEND = "AUDIO_SEND";
    private Thread recordingThread;
    private AudioRecord audioRecord;
    /**
     * Set by a successful compareAndSet in startCapture and cleared by stopCapture; the loop polls
     * it on each pass, so clearing it ends the loop after the current read returns.
     */
    private AtomicBoolean recordingFlag = new AtomicBoolean(false);
    private AcousticEchoCanceler echoCanceler;
    /**
     * Volatile because setMute runs on the caller's thread while the loop reads it; silence is
     * substituted only when usingEmbedAec is also true.
     */
    private volatile boolean mute = false;
    private boolean usingEmbedAec = false;
    private volatile boolean running = true;
    private Context context;
    private int sampleRate;
    private int bufferSize;
    /**
     * Target id for native pushes, written from caller threads and read on every loop pass; chunks
     * are pushed only while BaseUtils reports it as not empty.
     */
    private volatile String sourceId;
    /**
     * Counts native pushes, is touched only by the recording thread and is never reset, so it
     * carries on across captures.
     */
    private int logCount;
    private AudioDataListener dataListener;

    public AudioCapture(Context context) {
        this.context = context;
    }

    /**
     * Called when no recorder exists at start, when startRecording throws, and via setActive on
     * every read that returns zero or less.
     */
    private void sendAudioBroadcast() {
        Intent intent = new Intent("com.dragoon.android.broadcast.audio");
        context.sendBroadcast(intent);
    }

    /**
     * Fixes the rate at 16000 Hz, then builds the recorder; on failure audioRecord stays null,
     * which startCapture and isInitialized check. The echo canceler is attached only on request,
     * and a failure there is logged without discarding the recorder.
     */
    public final void setConfig(int audioSource, boolean usingEmbedAEC) {
        this.usingEmbedAec = usingEmbedAEC;
        sampleRate = 16000;
        L.i(TAG, "AudioCapture setConfig: audioSource=" + audioSource + ", sampleRate="
                + sampleRate + ", usingEmbedAEC=" + usingEmbedAEC);
        audioRecord = createAudioRecord(audioSource);
        if (audioRecord == null) {
            L.i(TAG, "AudioCapture getAudioRecord failed");
            return;
        }
        if (usingEmbedAEC) {
            try {
                initEchoCanceler(audioRecord.getAudioSessionId());
            } catch (Exception e) {
                L.i(TAG, "init AEC fail: " + e.getMessage());
            }
        }
    }

    public final void startCapture() {
        if (audioRecord == null) {
            sendAudioBroadcast();
            L.w(TAG, "AudioCapture.startCapture failed: recorder is null");
            return;
        }
        L.i(TAG, "AudioCapture.startCapture: sourceId: " + sourceId + ", state: "
                + audioRecord.getState() + ", sampleRate: " + audioRecord.getSampleRate()
                + ", audioSource: " + audioRecord.getAudioSource());

        // compareAndSet turns a second start while a loop is running into a logged no-op, so two
        // threads never read from the same recorder.
        if (!recordingFlag.compareAndSet(false, true)) {
            L.w(TAG, "AudioCapture.startCapture: isRecording value is not expected");
            return;
        }
        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "AudioCapture.startCapture: Recorder Thread Enter, id: "
                        + recordingThread.getId());
                // set recording thread priority
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

                try {
                    audioRecord.startRecording();
                } catch (Exception e) {
                    L.w(TAG, "AudioCapture.startCapture: startRecording failed, message is "
                            + e.getMessage());
                    // A failed start marks capture inactive and broadcasts, then leaves the thread
                    // without entering the read loop.
                    deactivate();
                    sendAudioBroadcast();
                    return;
                }
                L.i(TAG, "AudioCapture.startCapture: recoder is started");

                // 640 bytes at 16 kHz mono 16-bit is 320 samples, about 20 ms per read.
                // silentBuffer is never written, so it keeps Java's zero fill and is pushed as
                // silence in place of mic data.
                byte[] audioBuffer = new byte[bufferSize];
                byte[] silentBuffer = new byte[bufferSize];
                L.i(AUDIO_SEND, "mSourceId: " + sourceId + " data.length: "
                        + (mute && usingEmbedAec ? silentBuffer.length : audioBuffer.length)
                        + " sampleRate: " + bufferSize);
                int read;

                while (recordingFlag.get()) {
                    // read blocks until data arrives; setActive flags zero or negative results. A
                    // negative result is an error: the loop sleeps 5 ms and retries instead of
                    // exiting, so only stopCapture ends it.
                    read = audioRecord.read(audioBuffer, 0, bufferSize);
                    setActive(read);
                    if (read < 0) {
                        L.i(TAG, "AudioCapture.startCapture: Recording Thread read data error, ret="
                                + read);
                        SystemClock.sleep(5);
                        continue;
                    }


                    if (BaseUtils.isNotEmpty(sourceId)) {
                        logCount++;
                        // The full bufferSize is passed as the length, along with the recorder's
                        // sample rate and a timestamp in 100 ns units (nanoTime divided by 100).
                        NativeDataSourceManager.putAudioData(sourceId, (mute && usingEmbedAec ? silentBuffer : audioBuffer), bufferSize,
                                audioRecord.getSampleRate(), (System.nanoTime()/100), -1);
                        // Logs every 50th push while the count is below 1000, then every 100th:
                        // 950 logs via the first branch, 1000 and 1100 via the second, and 1050
                        // not at all.
                        if (logCount % LOG_MODE_COUNT == 0 && logCount < MAX_LOG_COUNT) {
                            L.i(AUDIO_SEND, "logCount: " + logCount + " timestamp: " + (System.nanoTime()/100));
                        } else if (logCount % LOG_MODE_COUNT_L == 0) {
                            L.i(AUDIO_SEND, "logCount: " + logCount + " timestamp: " + (System.nanoTime()/100));
                        }
                    }
                    // The listener always gets audioBuffer, even when mute would push silence,
                    // described as 16 kHz, one channel and 16 bits; it runs whether or not
                    // sourceId is set.
                    if (dataListener != null) {
                        dataListener.onMicDataReady(audioBuffer, bufferSize, 0, sampleRate, 1, 16);
                    }
                }


                try {
                    // Runs on the recording thread after the loop exits and before stopCapture's
                    // join returns, so release in stopCapture always follows stop.
                    audioRecord.stop();
                } catch (Exception e) {
                    L.w(TAG, "AudioCapture.startCapture: stop recoder failed");
                }

                L.i(TAG, "AudioCapture.startCapture: Recorder Thread Exit");
            }
        }, "Audio Recorder");
        recordingThread.start();
    }

    /**
     * Clears the flag, then joins the thread so no read or stop is in flight when the recorder is
     * released; the recorder and canceler are then dropped. mute resets to false on every call,
     * even when there is no recorder.
     */
    public final void stopCapture() {
        L.i(TAG, "AudioCapture.stopCapture enter");
        mute = false;

        if (audioRecord == null) {
            L.w(TAG, "AudioCapture.stopCapture failed: recorder is null");
            return;
        }

        recordingFlag.set(false);

        if (recordingThread != null) {
            try {
                recordingThread.join();
            } catch (InterruptedException e) {
                L.w(TAG, "AudioCapture.stopCapture: recordingThread join failed, message is "
                        + e.getMessage());
            } finally {
                // Cleared even if the join was interrupted, so the next start creates a new
                // thread.
                recordingThread = null;
            }
        }

        if (audioRecord != null) {
            try {
                audioRecord.release();
            } catch (Exception e) {
                L.w(TAG, "AudioCapture.startCapture: release recoder failed, message is "
                        + e.getMessage());
            } finally {
                audioRecord = null;
            }
        }
        try {
            if (echoCanceler != null) {
                L.i(TAG, "AudioCapture.releaseAEC");
                echoCanceler.setEnabled(false);
                echoCanceler.release();
                echoCanceler = null;
            }
        } catch (Exception e) {
            L.i(TAG, "release AEC fail: " + e.getMessage());
        }

        L.i(TAG, "AudioCapture.stopCapture exit");
    }

    public final void deactivate() {
        running = false;
    }

    public final boolean isInitialized() {
        return audioRecord != null;
    }

    public final void setMute(boolean value) {
        L.i(TAG, "AudioCapture.setMute from " + mute + " to " + value);
        mute = value;
    }

    /**
     * Returns null on ERROR_BAD_VALUE, on a recorder that did not initialise (released first) or
     * on any exception. As a side effect it sets the per-read bufferSize to 640.
     */
    private AudioRecord createAudioRecord(int audioSource) {
        AudioRecord audioRecorder = null;
        try {
            int minBufSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            if (minBufSize == AudioRecord.ERROR_BAD_VALUE) {
                L.w(TAG, "AudioRecord.getAudioRecord: getMinBufferSize failed, audioSource="
                        + audioSource + ", sampleRate = " + sampleRate);
                return null;
            }

            // bytes handed over per read; the recorder's own buffer is sized from it
            bufferSize = 640;
            int recordBufferSize;
            // The recorder buffer must exceed one chunk: with a minimum of 512 it gets
            // 512+640=1152; with a minimum of 1280 it gets 1280*2=2560.
            if (bufferSize > minBufSize) {
                recordBufferSize = minBufSize + bufferSize;
            } else {
                recordBufferSize = minBufSize * 2;
            }

            audioRecorder = new AudioRecord(audioSource, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    recordBufferSize);

            if (audioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                L.w(TAG, "AudioRecord.getAudioRecord: try audioSource (" + audioSource +
                        "),  sampleRate (" + sampleRate + ") failed.");

                audioRecorder.release();
                audioRecorder = null;
                return null;
            }

            L.i(TAG, "AudioCapture.getAudioRecord successful, sampleRate = " + sampleRate
                    + ", audioSource = " + audioSource + ", bufferSize = " + recordBufferSize);
        } catch (Exception e) {
            L.w(TAG, "AudioCapture.getAudioRecord failed, sampleRate = " + sampleRate
                    + ", audioSource = " + audioSource + ", error: " + e.getMessage());
            return null;
        }
        return audioRecorder;
    }

    /**
     * Attaches the platform echo canceler to the recorder's session and returns whether it ended
     * up enabled; setConfig ignores that result. The canceler is kept in echoCanceler until
     * stopCapture releases it.
     */
    private boolean initEchoCanceler(int audioSession) {
        if (audioSession < 0) {
            L.w(TAG, "AudioCapture.initAEC: bad audioSession " + audioSession);
            return false;
        }
        if (!AcousticEchoCanceler.isAvailable()) {
            L.w(TAG, "AudioCapture.initAEC: AcousticEchoCanceler.isAvailable() false");
            return false;
        }
        try {
            echoCanceler = AcousticEchoCanceler.create(audioSession);
            if (echoCanceler == null) {
                L.w(TAG, "AudioCapture.initAEC: canceler create fail");
                return false;
            }
        } catch (Exception e) {
            L.w(TAG, "AudioCapture.initAEC: create aec exception, " + e.getMessage());
            return false;
        }
        echoCanceler.setEnabled(true);
        L.i(TAG, "AudioCapture.initAEC: canceler Enabled = " + echoCanceler.getEnabled());
        return echoCanceler.getEnabled();
    }

    public final void setSourceId(final String sourceId) {
        this.sourceId = sourceId;
    }

    public final void setDataListener(AudioDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Only a positive read counts as activity; zero or negative sets running false and broadcasts,
     * once for each such read inside the loop.
     */
    private boolean setActive(final int data) {
        boolean isActive = data > 0;
        running = isActive;
        if (!isActive) {
            sendAudioBroadcast();
        }
        return running;
    }
}
