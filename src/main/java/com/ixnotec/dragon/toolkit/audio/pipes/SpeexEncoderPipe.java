package com.ixnotec.dragon.toolkit.audio.pipes;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;

/**
 * Stage of the recognition chain where audio is Speex-encoded for the network. No Speex codec is available to this
 * build, so the PCM audio is passed on as it is (the speech service then receives 16-bit PCM); the encoder settings
 * are accepted and not used.
 */
public class SpeexEncoderPipe extends AudioPipe {

    public SpeexEncoderPipe(int vad, int denoise, int quality, int bitrate, int complexity, int variableBitrate,
            int vadEndFrames, int vadBeginFrames, int vadThreshold) {
    }

    @Override
    protected AudioChunk processChunk(AudioChunk chunk) {
        return chunk;
    }
}
