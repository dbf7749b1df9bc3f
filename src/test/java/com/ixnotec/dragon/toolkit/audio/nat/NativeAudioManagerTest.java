package com.ixnotec.dragon.toolkit.audio.nat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sinks.PlayerSink;
import com.ixnotec.dragon.toolkit.audio.sources.RecorderSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.speech.SpeechServer;

/**
 * The native audio engine (its stand-in): the microphone recorded and played back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeAudioManagerTest {

    @After
    public void tearDown() {
        System.clearProperty("speech.microphone.recording");
    }

    @Test
    public void recordsTheMicrophoneAndPlaysItBack() throws Exception {
        File recording = new File(SpeechServer.class.getResource("recordings/paris.pcm").toURI());
        System.setProperty("speech.microphone.recording", recording.getPath());
        NativeAudioManager manager = new NativeAudioManager();
        // the manager initializes the native audio on its worker thread
        Thread.sleep(300);
        RecorderSource<AudioChunk> recorder = manager.createRecorderSource(AudioType.PCM_16k);
        PlayerSink player = manager.createPlayerSink(AudioType.PCM_16k);
        final List<AudioChunk> heard = new ArrayList<AudioChunk>();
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
        player.connectAudioSource(recorder);
        final boolean[] stopped = new boolean[1];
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
        assertTrue(player.startPlaying());

        long millis = recording.length() / 32 + 300;
        for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < millis; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        recorder.stopRecording();
        for (long start = System.currentTimeMillis(); !stopped[0] && System.currentTimeMillis() - start < 5000; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        player.stopPlaying();
        manager.release();

        assertTrue(stopped[0]);
        short[] expected = new short[(int) (recording.length() / 2)];
        RandomAccessFile file = new RandomAccessFile(recording, "r");
        for (int i = 0; i < expected.length; i++) {
            expected[i] = Short.reverseBytes(file.readShort());
        }
        file.close();
        short[] recorded = new short[expected.length];
        int n = 0;
        synchronized (heard) {
            for (AudioChunk chunk : heard) {
                int count = Math.min(chunk.audioShorts.length, recorded.length - n);
                System.arraycopy(chunk.audioShorts, 0, recorded, n, count);
                n += count;
            }
        }
        assertArrayEquals(expected, recorded);
    }
}
