package com.ixnotec.dragon.toolkit.audio;

import java.util.List;

/**
 * A producer of audio chunks that sinks pull from.
 */
public abstract class AudioSource<T> {

    public abstract AudioType getAudioType();

    /**
     * @return false once the source has closed
     */
    public abstract boolean isActive();

    public abstract int getChunksAvailable();

    /**
     * @return the next chunk for the sink, or null if none is available
     */
    public abstract T getAudioChunkForSink(AudioSink<T> sink);

    /**
     * Adds every chunk available for the sink to the list.
     */
    public void getAllAudioChunksForSink(AudioSink<T> sink, List<T> chunks) {
        T chunk;
        while ((chunk = getAudioChunkForSink(sink)) != null) {
            chunks.add(chunk);
        }
    }

    protected abstract void audioSinkConnected(AudioSink<T> sink);

    protected abstract void audioSinkDisconnected(AudioSink<T> sink);
}
