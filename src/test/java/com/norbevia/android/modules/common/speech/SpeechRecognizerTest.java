/*
 * Runs one voice recognition end to end. startSpeechServer opens a speech server on a loopback
 * ephemeral port using the stub server's SSL context and registers its host and port through
 * ServerConfigProvider. It then sleeps past the config's one-second reread age. The test feeds a
 * recording, creates a session, starts recognition through SpeechRecognizer, and pumps the main
 * looper until a transcription arrives, an error arrives, or 20 seconds pass. After each test the
 * audio source is cleared and the server closed.
 */
package com.norbevia.android.modules.common.speech;

import static com.ixnotec.speechkit.SessionRecognitionTest.readRecording;
import static com.ixnotec.speechkit.SessionRecognitionTest.speak;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixnotec.speechkit.Recognition;
import com.ixnotec.speechkit.Session;
import com.ixnotec.speechkit.Transaction;
import com.ixnotec.speechkit.TransactionException;
import com.norbevia.android.AndroidHost;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.stubserver.ServerConfigProvider;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAudioRecord;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import stubs.server.speech.SpeechServer;

/**
 * Voice search as the app starts it: the session from the app's DRAGON_MOBILE_* config, pointed at
 * the local speech service over TLS, and a recognition of the microphone in the POS speech locale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SpeechRecognizerTest {

    private SpeechServer server;

    @After
    public void stopServer() throws Exception {
        // Clears the audio source so the recording fed in this test cannot reach a later one.
        ShadowAudioRecord.clearSource();
        // The server stays null when the test fails before startSpeechServer returns.
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void spokenDestinationArrivesAsTranscription() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = startSpeechServer(app);
        speak(readRecording("paris.pcm"));

        // One-element arrays let the anonymous listener store results that the test thread reads
        // after the loop, which plain locals captured by the listener could not.
        final String[] transcription = new String[1];
        final TransactionException[] error = new TransactionException[1];
        Session session = SpeechRecognizer.createSession();
        SpeechRecognizer.startRecognition(session, new Transaction.Listener() {
            @Override
            public void onRecognition(Transaction transaction, Recognition recognition) {
                transcription[0] = recognition.getText();
            }

            @Override
            public void onError(Transaction transaction, String suggestion, TransactionException e) {
                error[0] = e;
            }
        });
        // Stops at the first of a transcription, an error, or 20000 ms of wall-clock time. Each
        // pass runs callbacks posted to the main looper and then sleeps 10 ms so background
        // network work can move on.
        for (long start = System.currentTimeMillis();
                transcription[0] == null && error[0] == null && System.currentTimeMillis() - start < 20000; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Checked before the transcription so that a failed recognition reports its exception
        // rather than a bare null.
        assertNull(error[0]);
        assertEquals("Paris", transcription[0]);
    }

    /** The local speech service over TLS, named in the app's DRAGON_MOBILE_* config. */
    public static SpeechServer startSpeechServer(Application app) throws Exception {
        // Port 0 lets the system pick a free port, 50 is the accept backlog, and binding to
        // loopback keeps the server local to the test machine.
        SpeechServer server = new SpeechServer(StubServer.sslContext().getServerSocketFactory()
                .createServerSocket(0, 50, InetAddress.getLoopbackAddress())).start();
        Map<String, String> config = new HashMap<String, String>();
        config.put("DRAGON_MOBILE_SSL_HOST", "127.0.0.1");
        // The port actually assigned, read back from the started server.
        config.put("DRAGON_MOBILE_PORT", String.valueOf(server.getPort()));
        // Registered under the authority named in the app's own config, so the app's remote-config
        // lookup returns these values.
        ServerConfigProvider.register(app, AppConfig.getString(ConfigKey.TEST_CONFIG_AUTHORITY), config);
        // The remote config values are read again once they are older than a second.
        Thread.sleep(1100);
        return server;
    }
}
