/*
 * Gives shorter names to the platform stream and recording-source constants used for Bluetooth
 * routing; the class cannot be instantiated.
 */
package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

import android.media.AudioManager;
import android.media.MediaRecorder;

/**
 * Audio streams and sources used with Bluetooth.
 */
final class Audio {
    static final int MUSIC_STREAM = AudioManager.STREAM_MUSIC;
    static final int VOICE_CALL_STREAM = AudioManager.STREAM_VOICE_CALL;
    static final int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.DEFAULT;

    private Audio() {
    }
}
