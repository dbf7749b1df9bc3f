/*
 * An internal reader sink connects to one queued source at a time and copies each of its chunks
 * into this source's own store. When that source closes, the reader drains it, disconnects and
 * moves on to the next one. Downstream sinks therefore see the queued sources' chunks back to
 * back. When the queue is empty the source either closes or waits for more, depending on
 * closeWhenDone.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;

import java.util.LinkedList;

/**
 * Plays queued sources one after the other as a single source.
 */
public class QueuingAudioSource<T> extends MultiSinkSource<T> {
    private final AudioType _audioType;
    private final boolean _closeWhenDone;
    private final LinkedList<AudioSource<T>> _queue = new LinkedList<AudioSource<T>>();
    private final AudioSink<T> _reader;
    private AudioSource<T> _current;

    /**
     * @param closeWhenDone whether the source closes once the last queued source has closed
     */
    public QueuingAudioSource(AudioType audioType, boolean closeWhenDone) {
        super(null);
        _audioType = audioType;
        _closeWhenDone = closeWhenDone;
        _reader = new AudioSink<T>(_mainThreadHandler) {
            @Override
            public void chunksAvailable(AudioSource<T> source) {
                T chunk;
                while ((chunk = source.getAudioChunkForSink(this)) != null) {
                    handleNewAudio(chunk);
                }
            }

            @Override
            public void framesDropped(AudioSource<T> source) {
            }

            @Override
            public void sourceClosed(AudioSource<T> source) {
                chunksAvailable(source);
                // Disconnecting before clearing _current stops the closed source from holding the
                // reader. The cleared field lets a later queue call start the next source.
                disconnectAudioSource();
                _current = null;
                next();
            }
        };
    }

    public void queue(AudioSource<T> source) {
        _queue.add(source);
        // While a source is playing, queuing only appends; the next source starts when the current
        // one closes.
        if (_current == null) {
            next();
        }
    }

    private void next() {
        if (!_queue.isEmpty()) {
            _current = _queue.removeFirst();
            _reader.connectAudioSource(_current);
        } else if (_closeWhenDone) {
            handleSourceClosed();
        }
    }

    @Override
    public AudioType getAudioType() {
        return _audioType;
    }
}
