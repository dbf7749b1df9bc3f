/*
 * Connects a source to a playback device. startPlaying checks the codec and starts the device, and
 * the subclass then calls handleAudioNeeded whenever it wants audio. New chunks and source closure
 * feed newChunksInternal and noNewChunksInternal. When the device reports that it stopped, the
 * sink disconnects from its source.
 */
package com.ixnotec.dragon.toolkit.audio.sinks;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A sink that plays the audio of its source. Subclasses drive the device and report back through the handle*
 * methods.
 */
public abstract class PlayerSink extends AudioSink<AudioChunk> {
    private final AudioType _audioType;
    private boolean _sourceClosed;

    protected PlayerSink(AudioType audioType, NMTHandler handler) {
        super(handler);
        _audioType = audioType;
    }

    protected abstract boolean isCodecSupported(AudioType audioType);

    protected abstract boolean startPlayingInternal(AudioType audioType);

    protected abstract void stopPlayingInternal();

    protected abstract void newChunksInternal(List<AudioChunk> chunks);

    protected abstract void noNewChunksInternal();

    public boolean startPlaying() {
        // Short-circuits, so startPlayingInternal is never called for an unsupported codec and the
        // result is false.
        return isCodecSupported(_audioType) && startPlayingInternal(_audioType);
    }

    public void stopPlaying() {
        stopPlayingInternal();
    }

    protected void handleStarted() {
    }

    protected void handleStopped() {
        disconnectAudioSource();
    }

    /**
     * The device wants more audio: hands over what the source has, or tells it no more is coming.
     */
    protected void handleAudioNeeded(int durationMs) {
        AudioSource<AudioChunk> source = getConnectedSource();
        List<AudioChunk> chunks = new ArrayList<AudioChunk>();
        if (source != null) {
            source.getAllAudioChunksForSink(this, chunks);
        }
        // The end is signalled only when nothing was read and no more can come, that is, with no
        // source or after the source closed. An open source with nothing pending just waits for
        // chunksAvailable.
        if (!chunks.isEmpty()) {
            newChunksInternal(chunks);
        } else if (source == null || _sourceClosed) {
            noNewChunksInternal();
        }
    }

    protected void handleChunksPlayed(List<AudioChunk> chunks) {
    }

    @Override
    public void chunksAvailable(AudioSource<AudioChunk> source) {
        List<AudioChunk> chunks = new ArrayList<AudioChunk>();
        source.getAllAudioChunksForSink(this, chunks);
        if (!chunks.isEmpty()) {
            newChunksInternal(chunks);
        }
    }

    @Override
    public void framesDropped(AudioSource<AudioChunk> source) {
    }

    @Override
    public void sourceClosed(AudioSource<AudioChunk> source) {
        // The flag lets later handleAudioNeeded calls that find nothing left report the end again.
        _sourceClosed = true;
        noNewChunksInternal();
    }
}
