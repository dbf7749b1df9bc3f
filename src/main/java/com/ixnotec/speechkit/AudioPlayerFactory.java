/*
 * Singleton factory. Each buildAudioPlayer call returns a new, separate AudioPlayerImpl.
 */
package com.ixnotec.speechkit;

final class AudioPlayerFactory {
    private static final AudioPlayerFactory INSTANCE = new AudioPlayerFactory();

    static AudioPlayerFactory instance() {
        return INSTANCE;
    }

    AudioPlayer buildAudioPlayer() {
        return new AudioPlayerImpl();
    }
}
