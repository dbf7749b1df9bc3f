package com.ixnotec.speechkit;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sources.RecorderSource;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Audio as a list of chunks, filled while it is produced (e.g. by speech synthesis) and marked completed at the end.
 */
public class Audio {
    private final List<AudioChunk> _chunks = new ArrayList<AudioChunk>();
    private boolean _completed;

    public Audio() {
    }

    synchronized void addNewChunk(AudioChunk chunk) {
        _chunks.add(chunk);
        notifyAll();
    }

    synchronized void setCompleted() {
        _completed = true;
        notifyAll();
    }

    /**
     * Waits until the chunk at the index exists or the audio is completed.
     *
     * @return the chunk, or null once the audio is completed without it
     */
    synchronized AudioChunk waitForChunk(int index) throws InterruptedException {
        while (index >= _chunks.size() && !_completed) {
            wait();
        }
        return index < _chunks.size() ? _chunks.get(index) : null;
    }

    /**
     * @return a recorder source that delivers this audio's chunks at once, in place of the microphone
     */
    RecorderSource<AudioChunk> getBurstFileRecorderSource() throws FileNotFoundException {
        return new RecorderSource<AudioChunk>(AudioType.PCM_16k, null) {
            private boolean _recording;

            @Override
            protected boolean isCodecSupported(AudioType audioType) {
                return true;
            }

            @Override
            protected boolean startRecordingInternal(AudioType audioType) {
                _recording = true;
                handleStarted();
                List<AudioChunk> chunks;
                synchronized (Audio.this) {
                    chunks = new ArrayList<AudioChunk>(_chunks);
                }
                for (AudioChunk chunk : chunks) {
                    handleNewAudio(chunk);
                }
                stopRecordingInternal();
                return true;
            }

            @Override
            protected void stopRecordingInternal() {
                if (_recording) {
                    _recording = false;
                    handleSourceClosed();
                }
            }
        };
    }
}
