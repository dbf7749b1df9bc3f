package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;

/**
 * A speech synthesis engine (native).
 */
interface NativeVocalizer {

    /**
     * Receives the synthesized audio, chunk by chunk.
     */
    interface SpeakListener {
        void onNewChunk(AudioChunk chunk, boolean isLast);
    }
}
