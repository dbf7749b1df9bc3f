package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.oem.api.Factory;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

/**
 * A source read by one sink at a time; subclasses hand out the chunks.
 */
public abstract class SingleSinkSource<T> extends AudioSource<T> {
    protected final NMTHandler _mainThreadHandler;
    private AudioSink<T> _sink;

    /**
     * @param handler the handler of the source's thread; null for the main thread
     */
    protected SingleSinkSource(NMTHandler handler) {
        _mainThreadHandler = handler != null ? handler : Factory.createNMTHandler();
    }

    protected abstract T getAudioChunk();

    protected abstract void onSinkConnected(AudioSink<T> sink);

    protected abstract void onSinkDisconnected(AudioSink<T> sink);

    @Override
    public T getAudioChunkForSink(AudioSink<T> sink) {
        return sink == _sink ? getAudioChunk() : null;
    }

    @Override
    protected void audioSinkConnected(AudioSink<T> sink) {
        _sink = sink;
        onSinkConnected(sink);
    }

    @Override
    protected void audioSinkDisconnected(AudioSink<T> sink) {
        if (_sink == sink) {
            _sink = null;
        }
        onSinkDisconnected(sink);
    }
}
