/*
 * Records voice messages from a long press through to the release. The long-click listener calls
 * startRecording, which prepares a MediaRecorder on a fresh cache file and sets mRecording.
 * onTouchEvent watches later moves to arm or disarm cancelling and ends the recording on up or
 * cancel through finishRecording. finishRecording either hands the file to the finish listener or
 * deletes it. The touch callbacks only act while mRecording is true, so a failed start leaves them
 * inert.
 */
package com.renvelio.user.ui.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.renvelio.user.R;
import com.renvelio.user.util.ToastUtils;

import java.io.File;
import java.util.UUID;

/**
 * Hold-to-talk button of the chat screens. A long press starts recording the microphone into the
 * app's cache dir; releasing hands the file and its length in seconds to the finish listener.
 * Sliding the finger up off the button and releasing, or a recording shorter than a second,
 * throws the recording away. The caller asks for the microphone permission beforehand.
 */
public class AudioRecorderButton extends AppCompatButton {

    private static final String TAG = "AudioRecorderButton";
    /** Shorter recordings are discarded. */
    private static final long MIN_MILLIS = 1000;
    /** Moving this far above the button (in dp) arms cancelling. */
    private static final int CANCEL_DISTANCE_DP = 50;

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    public interface OnLongClickMyListener {
        void onLongClick();
    }

    private AudioFinishRecorderListener mFinishListener;
    private OnLongClickMyListener mLongClickListener;

    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private boolean mRecording;
    private boolean mWantCancel;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.own1_record_normal);
        // The optional long-click listener is told first, then recording starts. Returning true
        // consumes the long press, so no click follows.
        setOnLongClickListener(v -> {
            if (mLongClickListener != null) {
                mLongClickListener.onLongClick();
            }
            startRecording();
            return true;
        });
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mFinishListener = listener;
    }

    public void setOnLongClickMyListener(OnLongClickMyListener listener) {
        mLongClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent is still called for every event, because the platform detects the
        // long press there.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mRecording) {
                    // Pixels above the top edge: at density 3 the limit is -150, so a finger
                    // higher than 150 px above the button arms cancelling. Sliding left or right
                    // off the button also arms it, while sliding below does not.
                    float limit = -CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                    boolean cancel = event.getY() < limit || event.getX() < 0 || event.getX() > getWidth();
                    // The label changes only when the armed state flips, not on every move.
                    if (cancel != mWantCancel) {
                        mWantCancel = cancel;
                        setText(cancel ? R.string.own1_record_cancel : R.string.own1_record_recording);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mRecording) {
                    // A release while armed discards the recording; any other release tries to
                    // send.
                    finishRecording(!mWantCancel);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mRecording) {
                    // The gesture was taken away, for example by a parent, so the recording is
                    // always discarded.
                    finishRecording(false);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        File dir = new File(getContext().getCacheDir(), "voice");
        // If the folder can't be created the method returns before any recorder exists, and
        // mRecording stays false.
        if (!dir.exists() && !dir.mkdirs()) {
            ToastUtils.showCenterToast(getContext(), getContext().getString(R.string.own1_record_failed));
            return;
        }
        // A random name keeps each recording from overwriting an earlier one.
        mFile = new File(dir, UUID.randomUUID().toString() + ".m4a");
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            Log.e(TAG, "start", e);
            // Any failure frees the recorder and removes a partly written file; mRecording stays
            // false.
            releaseRecorder();
            deleteFile();
            ToastUtils.showCenterToast(getContext(), getContext().getString(R.string.own1_record_failed));
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        mRecording = true;
        // Keep the finger's moves here while recording (the chat screens scroll).
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Starts disarmed whatever the last gesture left.
        mWantCancel = false;
        setText(R.string.own1_record_recording);
    }

    private void finishRecording(boolean send) {
        // Length is measured before stop(); a release after 800 ms gives 800, below MIN_MILLIS.
        long millis = SystemClock.elapsedRealtime() - mStartTime;
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing valid was recorded (e.g. released at once).
            stopped = false;
        }
        releaseRecorder();
        mRecording = false;
        mWantCancel = false;
        setText(R.string.own1_record_normal);
        // Only a recording meant to be sent gets the too-short toast; a cancelled one is dropped
        // silently.
        if (send && (!stopped || millis < MIN_MILLIS)) {
            ToastUtils.showCenterToast(getContext(), getContext().getString(R.string.own1_record_too_short));
            send = false;
        }
        // 2500 ms gives onFinish(2.5f, path), and the listener then owns the file. With no
        // listener the file is deleted.
        if (send && mFinishListener != null) {
            mFinishListener.onFinish(millis / 1000f, mFile.getAbsolutePath());
        } else {
            deleteFile();
        }
    }

    /**
     * Null-safe, because both the failed start and finishRecording call it.
     */
    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void deleteFile() {
        // Failing to delete is only logged.
        if (mFile != null && mFile.exists() && !mFile.delete()) {
            Log.w(TAG, "could not delete " + mFile);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends a recording still running when the view leaves the window, and throws it away.
        if (mRecording) {
            finishRecording(false);
        }
        super.onDetachedFromWindow();
    }
}
