package com.ixnotec.dragon.toolkit.audio.nat;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;

/**
 * Audio recording and playing through the native layer.
 */
interface NativeAudio {

    interface Recorder {
        boolean start();

        boolean stop();

        int getBufferSizeMs();

        /**
         * @return the next recorded chunk, or null if none is ready
         */
        AudioChunk read();

        void release();
    }

    interface Player {
        boolean start();

        boolean stop();

        /**
         * @return the number of samples taken
         */
        int write(short[] audio);

        /**
         * @return the audio played since the last call, or null
         */
        AudioChunk getPlayedAudio();

        boolean isStalled();

        void release();
    }

    boolean initialize();

    void release();

    Recorder createRecorder(int frequency);

    Player createPlayer(int frequency);
}
