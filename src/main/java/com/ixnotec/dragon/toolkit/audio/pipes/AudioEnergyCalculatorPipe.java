package com.ixnotec.dragon.toolkit.audio.pipes;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioEnergyListener;

/**
 * Passes audio on unchanged and reports the energy of each chunk, in decibels over one sample step (0 for silence,
 * about 90 for full scale).
 */
public class AudioEnergyCalculatorPipe extends AudioPipe {
    /**
     * Energy above which a chunk counts as speech.
     */
    static final float SPEECH_LEVEL = 45.0f;

    private final AudioEnergyListener _listener;

    public AudioEnergyCalculatorPipe(AudioEnergyListener listener) {
        _listener = listener;
    }

    static float energyLevel(short[] samples) {
        if (samples.length == 0) {
            return 0.0f;
        }
        double sum = 0;
        for (short s : samples) {
            sum += (double) s * s;
        }
        double meanSquare = sum / samples.length;
        return meanSquare <= 1.0 ? 0.0f : (float) (10.0 * Math.log10(meanSquare));
    }

    @Override
    protected AudioChunk processChunk(AudioChunk chunk) {
        if (chunk.audioShorts != null) {
            float level = energyLevel(chunk.audioShorts);
            _listener.onEnergyLevelAvailable(level, level > SPEECH_LEVEL);
        }
        return chunk;
    }
}
