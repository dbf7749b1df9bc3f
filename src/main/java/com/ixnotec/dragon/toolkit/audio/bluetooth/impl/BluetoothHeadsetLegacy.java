/*
 * Wraps the headset profile proxy. The constructor asks the default adapter for it, and the proxy
 * arrives later through the callbacks, which store or clear it and forward the event to the
 * ServiceListener. Until the proxy arrives, and after close, getState reports 0.
 */
package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

/**
 * The Bluetooth headset service, through the platform's headset profile proxy.
 */
class BluetoothHeadsetLegacy {
    static final int STATE_CONNECTED = BluetoothProfile.STATE_CONNECTED;
    static final String ACTION_STATE_CHANGED = BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED;
    static final String EXTRA_STATE = BluetoothProfile.EXTRA_STATE;

    interface ServiceListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    private final BluetoothAdapter _adapter;
    private BluetoothHeadset _headset;

    BluetoothHeadsetLegacy(Context context, final ServiceListener listener) {
        _adapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter no proxy is requested, so the listener is never called and
        // the state stays 0.
        if (_adapter != null) {
            _adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    _headset = (BluetoothHeadset) proxy;
                    listener.onServiceConnected();
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    _headset = null;
                    listener.onServiceDisconnected();
                }
            }, BluetoothProfile.HEADSET);
        }
    }

    /**
     * @return {@link #STATE_CONNECTED} if a headset is connected, else 0
     */
    int getState() {
        // Reports connected when any device is connected on the headset profile, whichever device
        // it is.
        return _headset != null && !_headset.getConnectedDevices().isEmpty() ? STATE_CONNECTED : 0;
    }

    void close() {
        if (_adapter != null && _headset != null) {
            // The field is cleared after releasing the proxy, so a second close does nothing.
            _adapter.closeProfileProxy(BluetoothProfile.HEADSET, _headset);
            _headset = null;
        }
    }
}
