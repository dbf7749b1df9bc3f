/*
 * Base for routing audio through a Bluetooth headset. It keeps the context, the listener and the
 * connection flags that subclasses update. Subclasses supply the headset and audio states, the
 * playback stream and recording source, SCO start and stop, the receiver and filter for state
 * broadcasts, and headset creation.
 */
package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Routing of recording and playback through a Bluetooth headset; one subclass per platform generation.
 */
abstract class Bluetooth {
    private static final String TAG = "Bluetooth";

    protected final Context mContext;
    protected final HeadsetStateListener mListener;
    /**
     * These flags are only declared here; nothing in this class reads or writes them, so keeping
     * them current is up to each subclass.
     */
    protected boolean mHeadsetConnected;
    protected boolean mAudioConnected;
    protected boolean mServiceConnected;
    protected boolean mStateReceiverRegistered;

    Bluetooth(Context context, HeadsetStateListener listener) {
        mContext = context;
        mListener = listener;
    }

    protected void LOGD(String msg) {
        Log.d(TAG, msg);
    }

    protected BluetoothAdapter getBluetoothAdapter() {
        // getDefaultAdapter returns null on a device without Bluetooth, so callers must check the
        // result.
        return BluetoothAdapter.getDefaultAdapter();
    }

    public abstract int getHeadsetState();

    public abstract int getAudioState();

    public abstract int getPlaybackStream();

    public abstract int getRecordingSource();

    public abstract boolean startBluetoothSco();

    public abstract void stopBluetoothSco();

    public abstract void close();

    public abstract String[] getBondedDevices();

    protected abstract BroadcastReceiver getStateReceiver();

    protected abstract IntentFilter createFilter();

    protected abstract void createHeadset();
}
