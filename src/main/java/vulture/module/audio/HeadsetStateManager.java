/*
 * Tracks whether a wired headset, a Bluetooth headset or an A2DP device is connected. start seeds
 * three flags from AudioManager and registers a receiver whose broadcasts update them and notify
 * the listener; stop unregisters it. The getters read the flags only while started and ask
 * AudioManager directly otherwise. setBluetoothScoOn stands apart and drives SCO routing on the
 * same AudioManager.
 */
package vulture.module.audio;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.valvirex.util.L;

/**
 * Follows the wired headset and the Bluetooth headset (SCO) and A2DP connections while started,
 * and tells its one listener of each change. One instance per process; the first context wins.
 */
public final class HeadsetStateManager {
    public static final int TYPE_WIRED = 0;
    public static final int TYPE_BLUETOOTH = 1;
    public static final int TYPE_A2DP = 2;

    public interface HeadsetStateListener {
        /**
         * type is one of the TYPE_ constants. state is the raw broadcast value: 0 or 1 for the
         * wired headset, and a BluetoothProfile STATE_ value for the other two.
         */
        void onHeadsetStateChanged(int type, int state);
    }

    private static final String TAG = "HeadsetStateManager";
    private static HeadsetStateManager instance;

    private final Context context;
    private final AudioManager audioManager;
    private HeadsetStateListener listener;
    private boolean started;
    private boolean wiredHeadsetOn;
    private boolean bluetoothOn;
    private boolean a2dpOn;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int type;
            int state;
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                type = TYPE_WIRED;
                // A missing extra reads as 0, so the headset counts as unplugged; only a state of
                // exactly 1 counts as plugged in.
                state = intent.getIntExtra("state", 0);
                wiredHeadsetOn = state == 1;
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                type = TYPE_BLUETOOTH;
                state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                // Only STATE_CONNECTED turns the flag on; connecting or disconnecting states clear
                // it but are still passed on to the listener.
                bluetoothOn = state == BluetoothProfile.STATE_CONNECTED;
            } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                type = TYPE_A2DP;
                state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                a2dpOn = state == BluetoothProfile.STATE_CONNECTED;
            } else {
                // Other actions leave the flags alone and reach neither the log nor the listener.
                return;
            }
            L.i(TAG, "headset type " + type + " state " + state);
            if (listener != null) {
                listener.onHeadsetStateChanged(type, state);
            }
        }
    };

    private HeadsetStateManager(Context context) {
        // The single instance outlives its caller, so it keeps the application context when there
        // is one.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized HeadsetStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeadsetStateManager(context);
        }
        return instance;
    }

    public void setListener(HeadsetStateListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the current state, then follows the changes until stop.
     */
    public synchronized void start() {
        // A second start is ignored, so the receiver is registered once and one stop undoes it.
        if (started) {
            return;
        }
        // Seeding before registering lets the getters answer correctly before the first broadcast
        // arrives.
        wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        bluetoothOn = audioManager.isBluetoothScoOn();
        a2dpOn = audioManager.isBluetoothA2dpOn();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
        started = true;
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        context.unregisterReceiver(receiver);
        started = false;
    }

    public boolean isWiredHeadsetOn() {
        return started ? wiredHeadsetOn : audioManager.isWiredHeadsetOn();
    }

    public boolean isBluetoothOn() {
        return started ? bluetoothOn : audioManager.isBluetoothScoOn();
    }

    public boolean isA2dpOn() {
        return started ? a2dpOn : audioManager.isBluetoothA2dpOn();
    }

    /**
     * Routes the call's audio to (or away from) the Bluetooth headset.
     */
    public void setBluetoothScoOn(boolean on) {
        // Nothing happens when SCO is already in the requested state; otherwise SCO is started or
        // stopped and the routing flag is set to match.
        if (on == audioManager.isBluetoothScoOn()) {
            return;
        }
        if (on) {
            audioManager.startBluetoothSco();
        } else {
            audioManager.stopBluetoothSco();
        }
        audioManager.setBluetoothScoOn(on);
    }
}
