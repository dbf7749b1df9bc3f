/*
 * Feeds a PCM recording to the native audio manager through a system property, records it with a
 * recorder source, and checks that the samples collected match the file. An anonymous collecting
 * sink and a player sink are both connected to the recorder. Every start and stop call goes
 * through onWorkerThread, which posts to the manager's private worker handler and blocks until the
 * task has run. Because that handler runs tasks in the order they were posted, stopping the player
 * in a later task lets the recorder's stop notifications run first. The heard list is shared
 * between the worker thread and the test thread, so every access to it synchronizes on the list.
 */
package com.ixnotec.dragon.toolkit.audio.nat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sinks.PlayerSink;
import com.ixnotec.dragon.toolkit.audio.sources.RecorderSource;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.speech.SpeechServer;

/**
 * The native audio engine (its stand-in): the microphone recorded and played back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeAudioManagerTest {

    @After
    public void tearDown() {
        // Clears the property so later tests in the same JVM do not get this recording as
        // microphone input.
        System.clearProperty("speech.microphone.recording");
    }

    @Test
    public void recordsTheMicrophoneAndPlaysItBack() throws Exception {
        File recording = new File(SpeechServer.class.getResource("recordings/paris.pcm").toURI());
        // The path is published before the manager is constructed, and tearDown removes it again.
        System.setProperty("speech.microphone.recording", recording.getPath());
        NativeAudioManager manager = new NativeAudioManager();
        final RecorderSource<AudioChunk> recorder = manager.createRecorderSource(AudioType.PCM_16k);
        final PlayerSink player = manager.createPlayerSink(AudioType.PCM_16k);
        final List<AudioChunk> heard = new ArrayList<AudioChunk>();
        // One-element arrays let the anonymous classes hand results back to the test thread; the
        // latch in onWorkerThread makes those writes visible once it returns.
        final boolean[] stopped = new boolean[1];
        final boolean[] playing = new boolean[1];
        // Sources and sinks run on the manager's worker thread (after its native init): they are
        // started and stopped there too, so their polling shares that thread.
        NMTHandler worker = workerThreadHandler(manager);
        onWorkerThread(worker, new Runnable() {
            @Override
            public void run() {
                // Each chunksAvailable call drains every pending chunk for this sink into heard,
                // under the same lock that heardSamples and the final copy take.
                new AudioSink<AudioChunk>(null) {
                    @Override
                    public void chunksAvailable(AudioSource<AudioChunk> source) {
                        synchronized (heard) {
                            source.getAllAudioChunksForSink(this, heard);
                        }
                    }

                    @Override
                    public void framesDropped(AudioSource<AudioChunk> source) {
                    }

                    @Override
                    public void sourceClosed(AudioSource<AudioChunk> source) {
                    }
                }.connectAudioSource(recorder);
                // The player is attached to the same recorder, so both sinks are fed from one
                // source.
                player.connectAudioSource(recorder);
                recorder.startRecording(new RecorderSource.Listener<AudioChunk>() {
                    @Override
                    public void onStarted(RecorderSource<AudioChunk> source) {
                    }

                    @Override
                    public void onStopped(RecorderSource<AudioChunk> source) {
                        stopped[0] = true;
                    }

                    @Override
                    public void onError(RecorderSource<AudioChunk> source) {
                    }
                });
                // The result is stored here and asserted only after the task has completed on the
                // worker thread.
                playing[0] = player.startPlaying();
            }
        });
        assertTrue(playing[0]);

        // Samples are 16 bits, two bytes each, so a 64000-byte file gives 32000 expected samples.
        short[] expected = new short[(int) (recording.length() / 2)];
        // Polls every 20 ms until enough samples have arrived or 10 s have passed; after a timeout
        // the loop just ends, and the array comparison below reports the shortfall.
        for (long start = System.currentTimeMillis(); heardSamples(heard) < expected.length
                && System.currentTimeMillis() - start < 10000; ) {
            Thread.sleep(20);
        }
        onWorkerThread(worker, new Runnable() {
            @Override
            public void run() {
                recorder.stopRecording();
            }
        });
        // the source tells its sinks and listener in tasks queued behind the stop
        onWorkerThread(worker, new Runnable() {
            @Override
            public void run() {
                player.stopPlaying();
            }
        });
        // The manager is released only after recording and playback have both been stopped on the
        // worker thread.
        manager.release();

        // onStopped ran on the worker thread before the player-stop task finished, so the flag is
        // already set if the recorder reported its stop.
        assertTrue(stopped[0]);
        RandomAccessFile file = new RandomAccessFile(recording, "r");
        for (int i = 0; i < expected.length; i++) {
            // readShort reads big-endian, and reverseBytes turns that into the file's
            // little-endian sample: bytes 0x34 0x12 read as 0x3412 and become 0x1234.
            expected[i] = Short.reverseBytes(file.readShort());
        }
        file.close();
        short[] recorded = new short[expected.length];
        int n = 0;
        synchronized (heard) {
            for (AudioChunk chunk : heard) {
                // Clips the last chunk so samples beyond the file length are ignored; if too few
                // were heard, the tail of recorded stays zero and the comparison fails.
                int count = Math.min(chunk.audioShorts.length, recorded.length - n);
                System.arraycopy(chunk.audioShorts, 0, recorded, n, count);
                n += count;
            }
        }
        assertArrayEquals(expected, recorded);
    }

    private static NMTHandler workerThreadHandler(NativeAudioManager manager) throws Exception {
        // Reads the private handler by reflection, so renaming that field breaks this test.
        Field field = NativeAudioManager.class.getDeclaredField("_workerThreadHandler");
        field.setAccessible(true);
        return (NMTHandler) field.get(manager);
    }

    /** Runs the task on the worker thread, after everything already queued there, and waits for it. */
    private static void onWorkerThread(NMTHandler worker, final Runnable task) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // countDown sits in finally so the latch is released even when the task throws; the
        // exception stays on the worker thread and is not rethrown here.
        worker.post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    done.countDown();
                }
            }
        });
        // Fails the test if the task has not finished within 5 s, for example when the worker is
        // blocked.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private static int heardSamples(List<AudioChunk> heard) {
        // Sums the lengths of all collected chunks under the list's lock, because the worker
        // thread may be appending at the same time.
        int samples = 0;
        synchronized (heard) {
            for (AudioChunk chunk : heard) {
                samples += chunk.audioShorts.length;
            }
        }
        return samples;
    }
}
