package com.ixnotec.dragon.toolkit.audio.pipes;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.SpeechDetectionListener;

/**
 * Passes audio on unchanged and detects speech by energy: speech starts with the first loud chunk and ends after
 * half a second of quiet following it.
 */
public class EndPointerPipe extends AudioPipe {
    private static final int END_SILENCE_MS = 500;

    private final SpeechDetectionListener _listener;
    private boolean _inSpeech;
    private boolean _ended;
    private int _silenceMs;

    public EndPointerPipe(SpeechDetectionListener listener) {
        _listener = listener;
    }

    @Override
    protected AudioChunk processChunk(AudioChunk chunk) {
        if (!_ended && chunk.audioShorts != null) {
            boolean speech = AudioEnergyCalculatorPipe.energyLevel(chunk.audioShorts) > AudioEnergyCalculatorPipe.SPEECH_LEVEL;
            if (!_inSpeech) {
                if (speech) {
                    _inSpeech = true;
                    _listener.onStartOfSpeech();
                }
            } else if (speech) {
                _silenceMs = 0;
            } else {
                _silenceMs += chunk.audioDuration;
                if (_silenceMs >= END_SILENCE_MS) {
                    _ended = true;
                    _listener.onEndOfSpeech();
                }
            }
        }
        return chunk;
    }
}
