package com.ixnotec.dragon.toolkit.audio;

import com.ixnotec.dragon.toolkit.oem.api.Factory;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

/**
 * A consumer of audio chunks, connected to one source at a time.
 */
public abstract class AudioSink<T> {
    protected final NMTHandler _handler;
    private AudioSource<T> _source;

    /**
     * @param handler the handler of the sink's thread; null for the main thread
     */
    public AudioSink(NMTHandler handler) {
        _handler = handler != null ? handler : Factory.createNMTHandler();
    }

    public abstract void chunksAvailable(AudioSource<T> source);

    public abstract void framesDropped(AudioSource<T> source);

    public abstract void sourceClosed(AudioSource<T> source);

    /**
     * Connects the source, replacing any connected one. Chunks the source already holds are announced at once.
     */
    public void connectAudioSource(AudioSource<T> source) {
        disconnectAudioSource();
        _source = source;
        source.audioSinkConnected(this);
        if (source.getChunksAvailable() > 0) {
            chunksAvailable(source);
        }
    }

    public void disconnectAudioSource() {
        AudioSource<T> source = _source;
        _source = null;
        if (source != null) {
            source.audioSinkDisconnected(this);
        }
    }

    public AudioSource<T> getConnectedSource() {
        return _source;
    }
}
