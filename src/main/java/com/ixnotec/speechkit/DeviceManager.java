package com.ixnotec.speechkit;

/**
 * Audio device routing. No Bluetooth headset routing is set up by this SDK build, so releasing it has nothing to
 * undo.
 */
final class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    static DeviceManager getInstance() {
        return INSTANCE;
    }

    void releaseBluetoothSupport() {
    }
}
