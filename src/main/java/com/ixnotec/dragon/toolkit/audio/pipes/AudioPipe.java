/*
 * An inner sink reads each chunk from the connected upstream source, passes it through
 * processChunk, and republishes each non-null result through the MultiSinkSource store. Downstream
 * sinks therefore see the processed stream. When upstream closes, the remaining chunks are drained
 * before this pipe closes too.
 */
package com.ixnotec.dragon.toolkit.audio.pipes;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sources.MultiSinkSource;

/**
 * A source fed by another source: each chunk read from the connected source goes through {@link #processChunk}.
 */
public abstract class AudioPipe extends MultiSinkSource<AudioChunk> {
    private final AudioSink<AudioChunk> _input;

    protected AudioPipe() {
        // A null handler gives the default handler; the inner sink gets the same handler, so
        // reading upstream and notifying downstream happen on one thread.
        super(null);
        _input = new AudioSink<AudioChunk>(_mainThreadHandler) {
            @Override
            public void chunksAvailable(AudioSource<AudioChunk> source) {
                AudioChunk chunk;
                while ((chunk = source.getAudioChunkForSink(this)) != null) {
                    AudioChunk out = processChunk(chunk);
                    if (out != null) {
                        handleNewAudio(out);
                    }
                }
            }

            @Override
            public void framesDropped(AudioSource<AudioChunk> source) {
            }

            @Override
            public void sourceClosed(AudioSource<AudioChunk> source) {
                // Drains first so that no chunk stored before the close is lost, then marks this
                // pipe closed for its own sinks.
                chunksAvailable(source);
                handleSourceClosed();
            }
        };
    }

    /**
     * @return the chunk to pass on, or null to pass nothing
     */
    protected abstract AudioChunk processChunk(AudioChunk chunk);

    public void connectAudioSource(AudioSource<AudioChunk> source) {
        _input.connectAudioSource(source);
    }

    public void disconnectAudioSource() {
        _input.disconnectAudioSource();
    }

    @Override
    public AudioType getAudioType() {
        AudioSource<AudioChunk> source = _input.getConnectedSource();
        // With nothing connected the type is UNKNOWN, whose durations are always 0.
        return source != null ? source.getAudioType() : AudioType.UNKNOWN;
    }
}
