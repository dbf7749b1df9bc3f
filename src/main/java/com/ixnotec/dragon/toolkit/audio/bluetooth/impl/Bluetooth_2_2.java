/*
 * Tracks Bluetooth headset connection and SCO audio state for an Android 2.2 audio layer, using a
 * legacy headset wrapper plus system broadcasts. createHeadset builds the wrapper with a lazily
 * made service listener. When the service connects, that listener reads the headset's starting
 * state and reports it. After that, the state receiver updates the shared mHeadsetConnected and
 * mAudioConnected flags from broadcasts and calls the HeadsetStateListener only when a flag
 * actually flips. The USE_MUSIC_STREAM_FOR_BLUETOOTH flag picks between music-stream playback with
 * no SCO link and voice-call playback with SCO started and stopped through AudioManager.
 */
package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.util.Set;

/**
 * Implementation of the Bluetooth interface for Android 2.2 devices.
 */
class Bluetooth_2_2 extends Bluetooth {
    
    /**
     * Fetched once in the constructor and used only to start and stop SCO.
     */
    private AudioManager mAudioManager;
    /**
     * Null until createHeadset runs and set back to null by close; onServiceConnected reports
     * failure when it is still null.
     */
    private BluetoothHeadsetLegacy mHeadset;
    private BluetoothHeadsetLegacy.ServiceListener mServiceListener;
    private BroadcastReceiver mStateReceiver;


    public Bluetooth_2_2(Context context, HeadsetStateListener listener) {
        super(context, listener);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        LOGD("Bluetooth 2.2 created");
    }
    
    
    @Override
    public int getHeadsetState() {
        // The listener receives this 1/0 value rather than the boolean, for example 1 right after
        // a connected broadcast.
        return mHeadsetConnected ? 1 : 0;
    }
    
    
    @Override
    public int getAudioState() {
        return mAudioConnected ? 1 : 0;
    }
    
    
    @Override
    public int getPlaybackStream() {
        int stream;

        // The same flag also decides whether startBluetoothSco and stopBluetoothSco touch
        // AudioManager, so the chosen stream and the SCO link stay consistent.
        if (AndroidVersion.USE_MUSIC_STREAM_FOR_BLUETOOTH) {
            LOGD("Bluetooth 2.2 playback stream = MUSIC_STREAM");
            stream = Audio.MUSIC_STREAM;
        }
        else {
        LOGD("Bluetooth 2.2 playback stream = VOICE_CALL_STREAM");
            stream = Audio.VOICE_CALL_STREAM;
        }
        return stream;
    }
    
    
    @Override
    public int getRecordingSource() {
        return Audio.DEFAULT_AUDIO_SOURCE;
    }
    
    
    @Override
    public boolean startBluetoothSco() {
        if (!AndroidVersion.USE_MUSIC_STREAM_FOR_BLUETOOTH) {
            mAudioManager.startBluetoothSco();
        }
        return true;
    }

    
    @Override
    public void stopBluetoothSco() {
        if (!AndroidVersion.USE_MUSIC_STREAM_FOR_BLUETOOTH) {
            mAudioManager.stopBluetoothSco();
        }
    }

    
    @Override
    public void close() {
        // The flag is cleared before unregistering so a second close skips the unregister, which
        // would otherwise throw for a receiver that is not registered.
        if (mStateReceiverRegistered) {
            mStateReceiverRegistered = false;
            mContext.unregisterReceiver(mStateReceiver);
        }
        if (mHeadset != null) {
            // Anything thrown while closing the wrapper is swallowed so that mHeadset is still set
            // to null.
            try {
                mHeadset.close();
            }
            catch (Throwable t) {}
            mHeadset = null;
        }
    }
    
    
    @Override
    public String[] getBondedDevices() {
        String[] bonded = null;
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter != null) {
            Set<BluetoothDevice> set = adapter.getBondedDevices();
            if (set != null) {
                bonded = new String[set.size()];
                int n = 0;
                for (BluetoothDevice dev : set) {
                    String name = dev.getName();
                    if (name == null) {
                        name = dev.getAddress();
                    }
                    bonded[n++] = name;
                }
            }
        }
        return bonded;
    }
    
    
    private BluetoothHeadsetLegacy.ServiceListener getServiceListener() {
        if (mServiceListener == null) {
            mServiceListener = new BluetoothHeadsetLegacy.ServiceListener() {
                
                @Override
                public void onServiceConnected() {
                    LOGD("BluetoothHeadset service connected mHeadset = " + mHeadset);
                    // A connection callback with no wrapper reports onServiceConnected(false) and
                    // leaves mServiceConnected unchanged.
                    if (mHeadset == null) {
                        if (mListener != null) {
                            mListener.onServiceConnected(false);
                        }
                    }
                    else {
                        mServiceConnected = true;
                        // The starting state is read directly because the receiver only learns of
                        // later changes.
                        mHeadsetConnected = (mHeadset.getState() == BluetoothHeadsetLegacy.STATE_CONNECTED);
                        if (mListener != null) {
                            mListener.onServiceConnected(true);
                            mListener.onConnectionStateChanged(getHeadsetState());
                        }
                    }
                }
                
                
                @Override
                public void onServiceDisconnected() {
                    LOGD("BluetoothHeadset service disconnected");
                    if (mListener != null) {
                        mListener.onServiceDisconnected();
                    }
                    // The listener is notified before the flag is cleared, so during the callback
                    // mServiceConnected still reads true.
                    mServiceConnected = false;
                }
                
            };
        }
        return mServiceListener;
    }

    
    @Override
    protected BroadcastReceiver getStateReceiver() {
        if (mStateReceiver == null) {
            mStateReceiver = new BroadcastReceiver() {
    
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals(BluetoothHeadsetLegacy.ACTION_STATE_CHANGED)) {
                        // A missing extra gives -1, which is not STATE_CONNECTED and so counts as
                        // disconnected.
                        int state = intent.getIntExtra(BluetoothHeadsetLegacy.EXTRA_STATE, -1);
                        LOGD("Bluetooth state changed: " + state);
                        boolean isconnected = state == BluetoothHeadsetLegacy.STATE_CONNECTED;
                        // Repeated broadcasts with an unchanged state cause no callback.
                        if (mHeadsetConnected != isconnected) {
                            mHeadsetConnected = isconnected;
                            if (mListener != null) {
                                mListener.onConnectionStateChanged(getHeadsetState());
                            }
                         }
                    }
                    else if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED)) {
                        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                        LOGD("Bluetooth audio state changed: " + state);
                        // Only connected, disconnected or a missing extra (-1) are acted on; any
                        // other SCO state value is ignored and leaves mAudioConnected as it was.
                        if ((state == AudioManager.SCO_AUDIO_STATE_CONNECTED) ||
                            (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) ||
                            (state == -1)) {
                            boolean isconnected = state == AudioManager.SCO_AUDIO_STATE_CONNECTED;
                            if (mAudioConnected != isconnected) {
                                mAudioConnected = isconnected;
                                if (mListener != null) {
                                    mListener.onAudioStateChanged(getAudioState());
                                }
                            }
                        }
                    }
                }
            };
        }
        return mStateReceiver;
    }
    
    
    @Override
    protected IntentFilter createFilter() {
        // The filter must name exactly the two actions onReceive handles.
        IntentFilter filter = new IntentFilter(BluetoothHeadsetLegacy.ACTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
        return filter;
    }


    @Override
    protected void createHeadset() {
        mHeadset = new BluetoothHeadsetLegacy(mContext, getServiceListener());
    }
    
}
