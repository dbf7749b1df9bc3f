/*
 * Declares text-to-speech: generateTts turns text into an audio source of chunks and reports
 * progress to a listener. Each callback passes back the caller's context object, so one listener
 * can tell texts apart.
 */
package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;

/**
 * Speech synthesis: text in, an audio source out.
 */
public interface Vocalizer {

    /**
     * Told of the progress of one text.
     */
    interface TtsListener {
        void ttsGenerationStarted(String text, Object context, Vocalizer vocalizer);

        void ttsGenerationFinished(String text, Object context, Vocalizer vocalizer, boolean success);

        void ttsStreamingStarted(String text, Object context, Vocalizer vocalizer);

        void ttsStreamingFinished(String text, Object context, Vocalizer vocalizer);
    }

    AudioSource<AudioChunk> generateTts(String text, TtsListener listener, Object context);

    AudioType getAudioType();
}
