package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

/**
 * Told of the Bluetooth headset service and of the headset's connection and audio states (1 connected, 0 not).
 */
public interface HeadsetStateListener {
    void onServiceConnected(boolean success);

    void onServiceDisconnected();

    void onConnectionStateChanged(int state);

    void onAudioStateChanged(int state);
}
