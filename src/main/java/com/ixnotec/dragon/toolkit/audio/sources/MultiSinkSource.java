package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.oem.api.Factory;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A source that keeps every chunk it produced, so each connected sink reads all of them from the start, at its own
 * pace. Sinks are told on the source's handler thread.
 */
public abstract class MultiSinkSource<T> extends AudioSource<T> {
    protected final NMTHandler _mainThreadHandler;
    private final List<T> _chunks = new ArrayList<T>();
    private final Map<AudioSink<T>, Integer> _readPositions = new LinkedHashMap<AudioSink<T>, Integer>();
    private boolean _closed;

    /**
     * @param handler the handler of the thread sinks are told on; null for the main thread
     */
    protected MultiSinkSource(NMTHandler handler) {
        _mainThreadHandler = handler != null ? handler : Factory.createNMTHandler();
    }

    /**
     * Stores the chunk and tells every sink.
     */
    protected void handleNewAudio(final T chunk) {
        _mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                _chunks.add(chunk);
                for (AudioSink<T> sink : new ArrayList<AudioSink<T>>(_readPositions.keySet())) {
                    sink.chunksAvailable(MultiSinkSource.this);
                }
            }
        });
    }

    /**
     * Marks the source closed and tells every sink.
     */
    protected void handleSourceClosed() {
        _mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!_closed) {
                    _closed = true;
                    for (AudioSink<T> sink : new ArrayList<AudioSink<T>>(_readPositions.keySet())) {
                        sink.sourceClosed(MultiSinkSource.this);
                    }
                }
            }
        });
    }

    @Override
    public boolean isActive() {
        return !_closed;
    }

    /**
     * @return the most chunks any connected sink has still to read (all stored chunks if no sink is connected)
     */
    @Override
    public int getChunksAvailable() {
        if (_readPositions.isEmpty()) {
            return _chunks.size();
        }
        int available = 0;
        for (Integer position : _readPositions.values()) {
            available = Math.max(available, _chunks.size() - position);
        }
        return available;
    }

    @Override
    public T getAudioChunkForSink(AudioSink<T> sink) {
        Integer position = _readPositions.get(sink);
        if (position == null || position >= _chunks.size()) {
            return null;
        }
        _readPositions.put(sink, position + 1);
        return _chunks.get(position);
    }

    @Override
    protected void audioSinkConnected(AudioSink<T> sink) {
        _readPositions.put(sink, 0);
        if (_closed) {
            sink.sourceClosed(this);
        }
    }

    @Override
    protected void audioSinkDisconnected(AudioSink<T> sink) {
        _readPositions.remove(sink);
    }
}
