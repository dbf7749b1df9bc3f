/*
 * Runs CloudServices against a local SpeechServer that setUp starts on a free loopback port and
 * tearDown closes. The first test builds a one-word list from an anonymous ContentManager, uploads
 * it with NcsCloudDataUploader, then downloads the same category and reads the stored entry back
 * out of the response tree. The second test adds a bare transaction and checks that the id it
 * reports equals the session id, even though the transaction ends in an error. Each listener
 * writes into a one-element array, and waitFor keeps idling Robolectric's main looper so that
 * posted callbacks can run, polling until the array is filled.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnotec.dragon.toolkit.cloudservices.datadownloader.NcsCloudDataDownloader;
import com.ixnotec.dragon.toolkit.cloudservices.datadownloader.NcsDownloadRequest;
import com.ixnotec.dragon.toolkit.cloudservices.datauploader.NcsCloudDataUploader;
import com.ixnotec.dragon.toolkit.cloudservices.datauploader.NcsCloudDataUploaderConfig;
import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.grammar.content.ContentManager;
import com.ixnotec.dragon.toolkit.oem.impl.FileManagerOem;
import com.ixnotec.dragon.toolkit.oem.impl.NMTContextOem;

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
import java.util.Arrays;
import java.util.List;

import stubs.server.speech.SpeechServer;

/**
 * A word list uploaded to the speech service, then downloaded from it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudDataTest {
    private SpeechServer server;
    private CloudServices cloudServices;
    private FileManagerOem files;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port and the server binds to loopback only; getPort
        // then supplies the chosen port to the config.
        server = new SpeechServer(new ServerSocket(0, 50, InetAddress.getLoopbackAddress())).start();
        NMTContextOem context = new NMTContextOem(RuntimeEnvironment.getApplication());
        files = new FileManagerOem(context, "lists");
        // Points the client at the stub server's host and port; the remaining arguments are fixed
        // test values.
        cloudServices = new CloudServices(context, new CloudServicesConfig("127.0.0.1", server.getPort(), false, "APP_ID",
                new byte[16], null, 0, "device", null, "model", "android", "android", "15", "en_US", "unknown", "test",
                "app", "eng-USA"));
    }

    @After
    public void tearDown() throws IOException {
        // Closes the server so its port and threads do not outlive the test.
        server.close();
    }

    @Test
    public void uploadedWordListDownloadsAgain() throws Exception {
        final Data.Dictionary paris = new Data.Dictionary();
        paris.put("city", "Paris");
        WordList list = new ContentManager("cities", false) {
            {
                // sync() runs in the instance initializer, during construction, before
                // createWordList is called on the new manager.
                sync();
            }

            @Override
            protected List<WordAction> readFullList() {
                // The full list is a single word with id 7 whose form is the one-key dictionary
                // above, marked true.
                return Arrays.asList(new WordAction(new Word(7, paris), true));
            }
        }.createWordList(files, "cities.lst", true);

        final Object[] uploaded = new Object[1];
        // Only onDone fills uploaded; the server result and error callbacks are ignored, so an
        // upload that never reaches onDone leaves the wait to time out.
        new NcsCloudDataUploader(cloudServices, new NcsCloudDataUploaderConfig(), files).uploadData("cities",
                "custom_words", "eng-USA", list, false, new NcsCloudDataUploader.UploadListener() {
                    @Override
                    public void onDone(NcsCloudDataUploader d, NcsCloudDataUploader.Status status, String grammarId, long timeToRetryMs) {
                        uploaded[0] = status;
                    }

                    @Override
                    public void onServerResult(NcsCloudDataUploader d, String grammarId, TransactionResult response) {
                    }

                    @Override
                    public void onServerError(NcsCloudDataUploader d, String grammarId, TransactionError error) {
                    }
                });
        // If onDone has not fired within 20 s, uploaded[0] stays null and the assertEquals below
        // fails.
        waitFor(uploaded);
        assertEquals(NcsCloudDataUploader.Status.SUCCESS, uploaded[0]);

        final Object[] downloaded = new Object[1];
        new NcsCloudDataDownloader(cloudServices).download(new NcsDownloadRequest.Builder("cities", "custom_words").build(),
                new NcsCloudDataDownloader.DownloadListener() {
                    @Override
                    public void onSuccess(NcsCloudDataDownloader downloader, TransactionResult result,
                            NcsCloudDataDownloader.ResumePoint previousResult) {
                        // Both callbacks fill downloaded so the wait ends either way; an error
                        // object then fails the cast on the next statement with a
                        // ClassCastException.
                        downloaded[0] = result.getContents();
                    }

                    @Override
                    public void onError(NcsCloudDataDownloader downloader, TransactionError error,
                            NcsCloudDataDownloader.ResumePoint currentRequest) {
                        downloaded[0] = error;
                    }
                });
        waitFor(downloaded);
        // Walks the response: contents dictionary, then its "data" sequence, then the first item,
        // whose "content" dictionary holds the uploaded "city" value.
        Data.Dictionary item = (Data.Dictionary) ((Data.Dictionary) downloaded[0]).getSequence("data").get(0);
        assertEquals("Paris", item.getDictionary("content").getString("city").value);
    }

    @Test
    public void commandThatTimesOutAfterCreationStillGetsItsId() throws Exception {
        final Object[] id = new Object[1];
        final Object[] error = new Object[1];
        // Only the id and error callbacks record anything; the test waits for the error and then
        // checks the id.
        cloudServices.addTransaction(new Transaction("NCS_GET_DATA_VERSION_CMD", null, new Transaction.Listener() {
            @Override
            public void onTransactionStarted(Transaction t) {
            }

            @Override
            public void onTransactionIdGenerated(String transactionId) {
                id[0] = transactionId;
            }

            @Override
            public void onTransactionProcessingStarted(Transaction t) {
            }

            @Override
            public void onTransactionResult(Transaction t, TransactionResult result, boolean complete) {
            }

            @Override
            public void onTransactionError(Transaction t, TransactionError e) {
                error[0] = e;
            }
        }, 200), 0);
        // One idle runs the work that addTransaction queued on the main looper, so the command is
        // sent before the sleep.
        shadowOf(Looper.getMainLooper()).idle();
        // never finished: the service confirms the command, then the connection times out
        Thread.sleep(1500);
        waitFor(error);
        // The transaction's id must equal the session id; the non-null check follows because two
        // nulls would also compare equal.
        assertEquals(cloudServices.getSessionID(), id[0]);
        assertNotNull(id[0]);
    }

    private static void waitFor(Object[] answer) throws InterruptedException {
        // Gives up after 20 s without failing, which leaves the caller's assertions to report the
        // missing answer.
        for (long start = System.currentTimeMillis(); answer[0] == null && System.currentTimeMillis() - start < 20000; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
