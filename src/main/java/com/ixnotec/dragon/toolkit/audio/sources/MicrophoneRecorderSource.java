/*
 * Opens an AudioRecord on the microphone, then a dedicated thread reads fixed-size chunks, stamps
 * them with running millisecond timestamps starting at 0, and passes them to handleNewAudio for
 * delivery on the handler thread. handleStarted fires once, on the first non-empty read. Stopping
 * clears the volatile flag, joins the thread, releases the recorder and closes the source. A
 * second start while a recorder exists is refused.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

/**
 * Records 16-bit mono PCM from the device microphone, in chunks of 20 ms, on a thread of its own.
 */
public class MicrophoneRecorderSource extends RecorderSource<AudioChunk> {
    private static final int CHUNK_MS = 20;

    private AudioRecord _recorder;
    private Thread _thread;
    private volatile boolean _recording;

    public MicrophoneRecorderSource(AudioType audioType) {
        super(audioType, null);
    }

    @Override
    protected boolean isCodecSupported(AudioType audioType) {
        return audioType.encoding == AudioType.Encoding.PCM_16;
    }

    @Override
    protected boolean startRecordingInternal(final AudioType audioType) {
        if (_recorder != null) {
            LoggerOem.error(this, "Recorder already active");
            return false;
        }
        // At 16000 Hz a 20 ms chunk is 320 samples; at 22050 Hz it is 441.
        final int chunkSamples = audioType.getSampleCount(CHUNK_MS);
        // The buffer holds at least ten chunks of 2-byte samples (6400 bytes at 16000 Hz), or the
        // platform minimum if that is larger.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(audioType.frequency, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), chunkSamples * 2 * 10);
        try {
            _recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, audioType.frequency, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            _recorder.startRecording();
        } catch (RuntimeException e) {
            // A failure in the constructor or in startRecording releases any recorder made and
            // clears the field, so a later start can try again.
            LoggerOem.error(this, "Unable to start the microphone", e);
            if (_recorder != null) {
                _recorder.release();
            }
            _recorder = null;
            return false;
        }
        _recording = true;
        // A local copy lets the thread keep its recorder even after stop clears the field.
        final AudioRecord recorder = _recorder;
        _thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long timestamp = 0;
                boolean started = false;
                while (_recording) {
                    // A new array is needed for each read because the chunk keeps a reference to
                    // it; reusing one would overwrite chunks already passed on.
                    short[] samples = new short[chunkSamples];
                    int read = recorder.read(samples, 0, samples.length);
                    // A negative count is a platform error code, and the loop stops reading.
                    if (read < 0) {
                        LoggerOem.error(MicrophoneRecorderSource.this, "Microphone read failed: " + read);
                        break;
                    }
                    if (read == 0) {
                        continue;
                    }
                    // A short read is trimmed so the chunk's duration matches the samples actually
                    // read.
                    if (read < samples.length) {
                        short[] part = new short[read];
                        System.arraycopy(samples, 0, part, 0, read);
                        samples = part;
                    }
                    if (!started) {
                        started = true;
                        handleStarted();
                    }
                    AudioChunk chunk = new AudioChunk(audioType, samples, timestamp);
                    // Each chunk starts where the last one ended, so the timestamps run 0–20,
                    // 20–40 and so on.
                    timestamp = chunk.audioEndTimestamp;
                    handleNewAudio(chunk);
                }
            }
        }, "MicrophoneRecorderSource");
        _thread.start();
        return true;
    }

    @Override
    protected void stopRecordingInternal() {
        if (_recorder != null) {
            // Clearing the flag ends the loop after the current read returns. The join comes
            // before stop and release so the thread never reads from a released recorder.
            _recording = false;
            try {
                _thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            _recorder.stop();
            _recorder.release();
            _recorder = null;
            // The source is closed only after the join, so every chunk is posted before the close.
            handleSourceClosed();
        }
    }
}
