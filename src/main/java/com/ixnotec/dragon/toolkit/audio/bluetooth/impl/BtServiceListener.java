package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

/**
 * Told when a Bluetooth service found through reflection connects or disconnects.
 */
public interface BtServiceListener {
    void onServiceConnected(BtServiceListenerParams params);

    void onServiceDisconnected(BtServiceListenerParams params);
}
