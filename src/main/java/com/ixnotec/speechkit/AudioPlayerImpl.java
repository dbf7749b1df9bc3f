/*
 * Plays queued Audio objects in order on one daemon thread, started by the first play call.
 * enqueue only adds to a blocking queue, so audio queued before play waits there. For each Audio,
 * the thread posts a begin notice and writes chunks into an AudioTrack as they arrive, blocking on
 * the Audio until it is completed. It then posts a finished notice. Listener calls run through the
 * handler held in _mainThread.
 */
package com.ixnotec.speechkit;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.oem.api.Factory;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Plays 16 kHz PCM audio through an AudioTrack on a thread of its own; the listener is told on the main thread.
 */
class AudioPlayerImpl implements AudioPlayer {
    private final LinkedBlockingQueue<Audio> _queue = new LinkedBlockingQueue<Audio>();
    private final NMTHandler _mainThread = Factory.createNMTHandler();
    private Listener _listener;
    private Thread _thread;

    @Override
    public void setListener(Listener listener) {
        _listener = listener;
    }

    @Override
    public synchronized void play() {
        // Only the first call creates the thread, and later calls do nothing. Because the method
        // is synchronized, two concurrent calls cannot start two threads.
        if (_thread == null) {
            _thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            // take blocks while the queue is empty. An interrupt ends the loop,
                            // and the interrupt flag is set again.
                            playAudio(_queue.take());
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }, "AudioPlayer");
            // Daemon, so this thread does not keep the process alive.
            _thread.setDaemon(true);
            _thread.start();
        }
    }

    @Override
    public void enqueue(Audio audio) {
        _queue.add(audio);
    }

    private void playAudio(final Audio audio) throws InterruptedException {
        notifyListener(audio, true);
        AudioTrack track = null;
        try {
            AudioChunk chunk;
            // waitForChunk blocks until chunk i exists. It returns null once the audio is
            // completed without that chunk, which ends the loop.
            for (int i = 0; (chunk = audio.waitForChunk(i)) != null; i++) {
                // The track takes the first chunk's sample rate, so an Audio with no chunks never
                // opens a track.
                if (track == null) {
                    // The buffer is the platform minimum for mono 16-bit PCM at that rate, but at
                    // least 4096 bytes.
                    int minSize = AudioTrack.getMinBufferSize(chunk.audioType.frequency, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT);
                    track = new AudioTrack(AudioManager.STREAM_MUSIC, chunk.audioType.frequency, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096), AudioTrack.MODE_STREAM);
                    track.play();
                }
                track.write(chunk.audioShorts, 0, chunk.audioShorts.length);
            }
        } catch (RuntimeException e) {
            // Runtime failures are logged, the track is still released, and the finished notice is
            // still posted.
            LoggerOem.error(this, "Unable to play audio", e);
        } finally {
            if (track != null) {
                track.stop();
                track.release();
            }
        }
        notifyListener(audio, false);
    }

    private void notifyListener(final Audio audio, final boolean begin) {
        _mainThread.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs, not when it was posted, so a
                // listener set or cleared in between takes effect.
                if (_listener != null) {
                    if (begin) {
                        _listener.onBeginPlaying(AudioPlayerImpl.this, audio);
                    } else {
                        _listener.onFinishedPlaying(AudioPlayerImpl.this, audio);
                    }
                }
            }
        });
    }
}
