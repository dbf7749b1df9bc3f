/*
 * Runs recognitions through a session against a local SpeechServer on a free loopback port, with
 * the shadowed microphone fed from recorded PCM files or from Audio built by hand. Each test
 * starts a transaction, then polls a Listener while running the main looper, until success or an
 * error arrives or 20 seconds pass. The Listener records every callback. recognize stops recording
 * either by the transaction itself or by stopRecording after a second. speak, readRecording,
 * samples, waitFor and Listener are shared with SessionServiceTest.
 */
package com.ixnotec.speechkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import stubs.server.speech.SpeechServer;

/**
 * Voice search as the app runs it: a session on the speech service, a recognition of the microphone's audio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionRecognitionTest {
    private SpeechServer server;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port on loopback, and session() reads that port back
        // from the server.
        server = new SpeechServer(new ServerSocket(0, 50, InetAddress.getLoopbackAddress())).start();
    }

    @After
    public void tearDown() throws IOException {
        server.close();
        // The microphone source is static, so it is cleared to keep one test's samples out of the
        // next.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recognizesSpokenDestination() throws Exception {
        speak(readRecording("paris.pcm"));
        // With null, no stopRecording is made, so the transaction must finish recording by itself.
        Listener listener = recognize(null);

        assertNull(listener.error);
        assertTrue(listener.startedRecording);
        assertTrue(listener.finishedRecording);
        assertEquals("Paris", listener.recognition.getText());
        assertTrue(listener.success);
    }

    @Test
    public void unrecognizedAudioEndsInRecognitionErrorWithServicePrompt() throws Exception {
        // No samples at all: the microphone hears only zeros.
        speak(new short[0]);
        // Passing a listener makes recognize call stopRecording after a second of polling.
        Listener listener = recognize(new Listener());

        assertTrue(listener.error instanceof RecognitionException);
        assertEquals("Sorry, I did not understand. Please try again.", listener.suggestion);
        assertTrue(!listener.success);
    }


    @Test
    public void unreachableServiceEndsInRecognitionError() throws Exception {
        // Closed before the session is built, so nothing listens on the port it connects to.
        server.close();
        speak(readRecording("paris.pcm"));
        Listener listener = recognize(null);

        assertTrue(listener.error instanceof RecognitionException);
        assertNull(listener.recognition);
    }

    @Test
    public void cancelledRecognitionEndsInAnErrorWithoutPrompt() throws Exception {
        speak(readRecording("paris.pcm"));
        Listener listener = new Listener();
        Transaction transaction = session().recognize(options(), listener);
        // Cancels only once recording has started (or after 20 s), so the cancel hits a running
        // transaction.
        for (long start = System.currentTimeMillis(); !listener.startedRecording && System.currentTimeMillis() - start < 20000; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        transaction.cancel();
        waitFor(listener);

        assertTrue(listener.error instanceof RecognitionException);
        assertEquals("The transaction was cancelled", listener.error.getMessage());
        assertEquals("", listener.suggestion);
        assertNull(listener.recognition);
    }

    @Test
    public void recognizesWithAServiceNamed() throws Exception {
        speak(readRecording("new-york.pcm"));
        Listener listener = new Listener();
        // The service is named destinations, and with new-york.pcm the text must be New York.
        session().recognizeWithService("destinations", null, options(), listener);
        waitFor(listener);

        assertNull(listener.error);
        assertEquals("New York", listener.recognition.getText());
        assertTrue(listener.success);
    }

    @Test
    public void recognizesARecordedAudio() throws Exception {
        Audio audio = new Audio();
        short[] samples = readRecording("paris.pcm");
        // Cuts the samples into chunks of 1600, the last one shorter; 3500 samples would give
        // 1600, 1600 and 300.
        for (int start = 0; start < samples.length; start += 1600) {
            short[] chunk = new short[Math.min(1600, samples.length - start)];
            System.arraycopy(samples, start, chunk, 0, chunk.length);
            audio.addNewChunk(new AudioChunk(AudioType.PCM_16k, chunk));
        }
        audio.setCompleted();
        Listener listener = new Listener();
        ((SessionImpl) session()).recognize(audio, options(), listener);
        waitFor(listener);

        assertNull(listener.error);
        assertEquals("Paris", listener.recognition.getText());
        assertTrue(listener.success);
    }

    @Test
    public void recognizesWithAStopEarconButNoStartEarcon() throws Exception {
        speak(readRecording("paris.pcm"));
        Audio stopEarcon = new Audio();
        // A stop earcon of 1600 zero samples; the start earcon and the other two stay null.
        stopEarcon.addNewChunk(new AudioChunk(AudioType.PCM_16k, new short[1600]));
        stopEarcon.setCompleted();
        Transaction.Options options = options();
        options.setEarcons(null, stopEarcon, null, null);
        Listener listener = new Listener();
        session().recognize(options, listener);
        waitFor(listener);

        assertNull(listener.error);
        assertEquals("Paris", listener.recognition.getText());
    }

    private Session session() {
        // The URI carries the app id, the loopback host and the port the server got.
        return Session.Factory.session(RuntimeEnvironment.getApplication(),
                Uri.parse("nmsp://APP_ID@127.0.0.1:" + server.getPort()), "0123456789abcdef");
    }

    private static Transaction.Options options() {
        Transaction.Options options = new Transaction.Options();
        options.setRecognitionType(RecognitionType.SEARCH);
        options.setDetection(DetectionType.Short);
        options.setLanguage(new Language("eng-USA"));
        return options;
    }

    static void waitFor(Listener listener) throws InterruptedException {
        long start = System.currentTimeMillis();
        // Runs the main looper so posted callbacks are delivered, and returns after 20 seconds
        // without failing, leaving the asserts to report what is missing.
        while (!listener.done() && System.currentTimeMillis() - start < 20000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Runs a recognition as SpeechRecognizer does; without a listener given, the end of speech stops it, else the
     * caller's "tap" stops it after a second of audio.
     */
    private Listener recognize(Listener stopByTap) throws InterruptedException {
        // stopByTap serves both as the listener and as the flag for whether to call stopRecording.
        Listener listener = stopByTap != null ? stopByTap : new Listener();
        Transaction transaction = session().recognize(options(), listener);
        long start = System.currentTimeMillis();
        while (!listener.done() && System.currentTimeMillis() - start < 20000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // After one second, calls stopRecording once; clearing stopByTap keeps it from being
            // called again.
            if (stopByTap != null && System.currentTimeMillis() - start > 1000) {
                transaction.stopRecording();
                stopByTap = null;
            }
        }
        return listener;
    }

    /** The microphone hears the samples, then silence. */
    public static void speak(final short[] samples) {
        // The shadowed AudioRecord takes samples from this source on each read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int _pos;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    // Past the end of the samples each read fills zeros, so the microphone keeps
                    // hearing silence.
                    audioData[offsetInShorts + i] = _pos < samples.length ? samples[_pos++] : 0;
                }
                try {
                    // Each read takes at least 2 ms instead of returning at once.
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Always reports the full requested count as read.
                return sizeInShorts;
            }
        });
    }

    /** A recording of the speech service's data, as samples. */
    public static short[] readRecording(String name) throws IOException {
        // Recordings are resources under recordings/ beside the SpeechServer class.
        InputStream in = SpeechServer.class.getResourceAsStream("recordings/" + name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads until read returns 0 or -1 at the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return samples(out.toByteArray());
    }

    /** PCM16LE bytes as samples. */
    public static short[] samples(byte[] bytes) {
        // An odd last byte is dropped: 5 bytes give 2 samples.
        short[] samples = new short[bytes.length / 2];
        for (int i = 0; i < samples.length; i++) {
            // The low byte comes first and is masked to 0..255, while the high byte keeps its
            // sign; bytes 0x00 then 0x80 give -32768.
            samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
        return samples;
    }

    /** What a transaction reported to its listener. */
    static class Listener extends Transaction.Listener {
        boolean startedRecording;
        boolean finishedRecording;
        Recognition recognition;
        Audio audio;
        JSONObject serviceResponse;
        boolean success;
        String suggestion;
        TransactionException error;

        /**
         * Done on success or any error; a recognition alone does not end the wait.
         */
        boolean done() {
            return success || error != null;
        }

        @Override
        public void onStartedRecording(Transaction transaction) {
            startedRecording = true;
        }

        @Override
        public void onFinishedRecording(Transaction transaction) {
            finishedRecording = true;
        }

        @Override
        public void onRecognition(Transaction transaction, Recognition recognition) {
            this.recognition = recognition;
        }

        @Override
        public void onAudio(Transaction transaction, Audio audio) {
            this.audio = audio;
        }

        @Override
        public void onServiceResponse(Transaction transaction, JSONObject serviceResponse) {
            this.serviceResponse = serviceResponse;
        }

        @Override
        public void onSuccess(Transaction transaction, String suggestion) {
            success = true;
        }

        /**
         * Each call overwrites, so only the latest suggestion and error are kept.
         */
        @Override
        public void onError(Transaction transaction, String suggestion, TransactionException error) {
            this.suggestion = suggestion;
            this.error = error;
        }
    }
}
