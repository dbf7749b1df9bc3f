package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

import android.os.Build;

/**
 * Platform differences of Bluetooth audio.
 */
final class AndroidVersion {
    /**
     * Before Android 2.2 there is no SCO audio API: Bluetooth audio then goes through the music stream.
     */
    static final boolean USE_MUSIC_STREAM_FOR_BLUETOOTH = Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;

    private AndroidVersion() {
    }
}
