package com.norbevia.android.modules.common.speech;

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

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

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
        ShadowAudioRecord.clearSource();
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void spokenDestinationArrivesAsTranscription() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = new SpeechServer(tlsContext().getServerSocketFactory()
                .createServerSocket(0, 50, InetAddress.getLoopbackAddress())).start();
        Map<String, String> config = new HashMap<String, String>();
        config.put("DRAGON_MOBILE_SSL_HOST", "127.0.0.1");
        config.put("DRAGON_MOBILE_PORT", String.valueOf(server.getPort()));
        ServerConfigProvider.register(app, AppConfig.getString(ConfigKey.TEST_CONFIG_AUTHORITY), config);
        // The remote config values are read again once they are older than a second.
        Thread.sleep(1100);
        speak("paris.pcm");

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
        for (long start = System.currentTimeMillis();
                transcription[0] == null && error[0] == null && System.currentTimeMillis() - start < 20000; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNull(error[0]);
        assertEquals("Paris", transcription[0]);
    }

    /** The microphone hears the recording (PCM16LE 16 kHz), then silence. */
    private static void speak(String recording) throws Exception {
        InputStream in = SpeechServer.class.getResourceAsStream("recordings/" + recording);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        final byte[] bytes = out.toByteArray();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int pos;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++, pos += 2) {
                    audioData[offsetInShorts + i] = pos + 1 < bytes.length
                            ? (short) ((bytes[pos] & 0xff) | (bytes[pos + 1] << 8)) : 0;
                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInShorts;
            }
        });
    }

    /** The local servers' TLS key (the JVM of the tests trusts it). */
    private static SSLContext tlsContext() throws Exception {
        char[] password = System.getProperty(StubServer.KEYSTORE_PASSWORD_PROPERTY, "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(System.getProperty(StubServer.KEYSTORE_PROPERTY));
        keyStore.load(in, password);
        in.close();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }
}
