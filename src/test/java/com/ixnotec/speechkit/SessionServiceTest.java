/*
 * Checks the session's transactions that record nothing, against a SpeechServer started fresh on a
 * free loopback port for each test. The three cases are speaking a string, speaking in a language
 * without a voice, and calling a named service with a JSON body. They reuse
 * SessionRecognitionTest's Listener and waitFor: each test waits, running the main looper, until
 * success or an error, then reads what the callbacks stored.
 */
package com.ixnotec.speechkit;

import static com.ixnotec.speechkit.SessionRecognitionTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.ixnotec.speechkit.SessionRecognitionTest.Listener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import stubs.server.speech.SpeechServer;

/**
 * The session's calls that record nothing: text to speech, and a service call without audio.
 * Text to speech needs espeak-ng (the speech service stand-in runs it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionServiceTest {
    private SpeechServer server;
    private Session session;

    @Before
    public void setUp() throws IOException {
        server = new SpeechServer(new ServerSocket(0, 50, InetAddress.getLoopbackAddress())).start();
        // One session per test, built on the port the server actually got.
        session = Session.Factory.session(RuntimeEnvironment.getApplication(),
                Uri.parse("nmsp://APP_ID@127.0.0.1:" + server.getPort()), "0123456789abcdef");
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    @Test
    public void speaksText() throws Exception {
        Listener listener = new Listener();
        // Default options, so no language is set here.
        session.speakString("Hello", new Transaction.Options(), listener);
        waitFor(listener);

        assertNull(listener.error);
        assertTrue(listener.success);
        // The first chunk of the spoken audio must hold samples, so some speech was produced.
        assertTrue(listener.audio.waitForChunk(0).audioShorts.length > 0);
    }

    @Test
    public void speechInALanguageWithoutVoiceEndsInTheServicesError() throws Exception {
        Transaction.Options options = new Transaction.Options();
        // A language code that has no voice on the server.
        options.setLanguage(new Language("xxx-XXX"));
        Listener listener = new Listener();
        session.speakString("Hello", options, listener);
        waitFor(listener);

        assertTrue(listener.error instanceof ServerException);
        // The error's message is the server's own text, while the suggestion is a fixed text about
        // the network and parameters.
        assertEquals("No voice for language xxx-XXX", listener.error.getMessage());
        assertEquals("Verify network connection and that your parameters are set properly", listener.suggestion);
    }

    @Test
    public void serviceCallWithoutAudioGivesTheServiceResponse() throws Exception {
        Listener listener = new Listener();
        // The body with city Paris goes to the hotels service, and the test expects that field
        // back in the service response.
        session.transactionWithService("hotels", new JSONObject("{\"city\":\"Paris\"}"), new Transaction.Options(), listener);
        waitFor(listener);

        assertNull(listener.error);
        // The response arrives through onServiceResponse, not as a recognition.
        assertEquals("Paris", listener.serviceResponse.getString("city"));
        assertTrue(listener.success);
    }
}
