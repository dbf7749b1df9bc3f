/*
 * grammar() and depot() assemble JSON text for a depot with an eng-USA and a fra-FRA grammar
 * sharing one scenario. The tests check the JSON round trip and language selection, a scenario
 * that is not configured, and the rejection of a word list that has no content supplied. They also
 * check two uploads. A cloud-only NcsGrammarDepot with no word lists answers during the call,
 * while a GrammarDepot whose scenario needs contacts reads them from a Robolectric-registered
 * provider and uploads them to a local SpeechServer, with the test idling the main looper until
 * the status arrives.
 */
package com.ixnotec.dragon.toolkit.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.CloudServicesConfig;
import com.ixnotec.dragon.toolkit.grammar.content.ContactManager;
import com.ixnotec.dragon.toolkit.language.Language;
import com.ixnotec.dragon.toolkit.oem.impl.FileManagerOem;
import com.ixnotec.dragon.toolkit.oem.impl.NMTContextOem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.speech.SpeechServer;

/**
 * A grammar depot from its JSON description: languages, scenarios, the word lists they need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GrammarDepotTest {

    private static String grammar(String language, String scenario) {
        // The language and the scenario are pasted in unescaped, so the scenario must be a
        // complete JSON object; both engine grammars are empty apart from one "main" context.
        return "{\"language\":\"" + language + "\",\"scenarios\":{\"search\":" + scenario + "},"
                + "\"elvis_grammar\":{\"constraints\":[],\"slots\":[]},"
                + "\"vocon_grammar\":{\"contexts\":[{\"id\":\"main\"}],\"dynmslot\":[]}}";
    }

    private static JSONObject depot(String scenario) throws Exception {
        // eng-USA comes first, and the depot that is never switched reports it as its language.
        return new JSONObject("{\"grammars\":[" + grammar("eng-USA", scenario) + "," + grammar("fra-FRA", scenario) + "]}");
    }

    @Test
    public void languagesAndScenariosSurviveTheJsonForm() throws Exception {
        GrammarDepot depot = GrammarDepot.createFromJSON(depot("{\"name\":\"search\"}"));
        // back is built from the JSON before setLanguage is called on depot, so it still holds its
        // initial language.
        GrammarDepot back = GrammarDepot.createFromJSON(new JSONObject(depot.toJSON().toString()));
        depot.setLanguage(new Language("fra-FRA"));

        assertEquals(Arrays.asList(new Language("eng-USA"), new Language("fra-FRA")), depot.getAvailableLanguages());
        assertEquals(new Language("fra-FRA"), depot.getLanguage());
        assertEquals("search", depot.getScenario("search").getName());
        assertEquals(new Language("eng-USA"), back.getLanguage());
        // back is switched to the same language before the equality check.
        back.setLanguage(new Language("fra-FRA"));
        assertEquals(depot, back);
    }

    @Test
    public void scenarioNotConfiguredGivesNull() throws Exception {
        assertNull(GrammarDepot.createFromJSON(depot("{\"name\":\"search\"}")).getScenario("booking"));
    }

    @Test
    public void cloudOnlyDepotAnswersAnUploadAtOnce() throws Exception {
        // -1 marks that no status has arrived yet; the later poll loop relies on real statuses not
        // being negative.
        final AtomicInteger status = new AtomicInteger(-1);
        // Port 1 on loopback: the assertion follows the upload call with no waiting or looper
        // idling, so onComplete must already have run inside uploadServerWordLists.
        CloudServices cloud = new CloudServices(new NMTContextOem(RuntimeEnvironment.getApplication()), new CloudServicesConfig(
                "127.0.0.1", 1, false, "APP_ID", new byte[16], null, 0, "device", null, "model", "android", "android", "15",
                "en_US", "unknown", "test", "app", "eng-USA"));
        NcsGrammarDepot.createFromJSON(depot("{\"name\":\"search\"}")).uploadServerWordLists(cloud,
                new NcsGrammarDepot.GrammarUploadListener() {
                    @Override
                    public void onComplete(String wordListId, int uploadStatus, long timeout) {
                        status.set(uploadStatus);
                    }
                });

        assertEquals(NcsGrammarDepot.GrammarUploadStatus.NOTHING_TO_UPLOAD, status.get());
    }

    @Test(expected = IllegalArgumentException.class)
    public void scenarioNeedingAWordListWithoutItsContentIsRefused() throws Exception {
        // The scenario needs a "cities" list, but no content manager entry is passed for it.
        GrammarDepot.createFromJSON(depot("{\"name\":\"search\",\"word_lists\":[{\"id\":\"cities\",\"type\":\"custom_words\"}]}"));
    }

    @Test
    public void contactsOfTheDeviceGoUpAsTheScenariosWordList() throws Exception {
        // Registers Contacts under the contacts authority, so the contact manager's queries reach
        // the rows below.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        NMTContextOem context = new NMTContextOem(RuntimeEnvironment.getApplication());
        FileManagerOem files = new FileManagerOem(context, "lists");
        String scenario = "{\"name\":\"search\",\"word_lists\":[{\"id\":\"contacts\",\"type\":\"contacts\"}]}";
        // The entry's id "contacts" matches the id of the word list that the scenario requires.
        GrammarDepot depot = GrammarDepot.createFromJSON(depot(scenario), files,
                new GrammarDepot.ContentManagerEntry("contacts", new ContactManager("contacts", files, RuntimeEnvironment.getApplication())));
        SpeechServer server = new SpeechServer(new ServerSocket(0, 50, InetAddress.getLoopbackAddress())).start();
        final AtomicInteger status = new AtomicInteger(-1);
        try {
            depot.uploadServerWordLists(new CloudServices(context, new CloudServicesConfig("127.0.0.1", server.getPort(),
                    false, "APP_ID", new byte[16], null, 0, "device", null, "model", "android", "android", "15", "en_US",
                    "unknown", "test", "app", "eng-USA")), new GrammarDepot.GrammarUploadListener() {
                @Override
                public void onComplete(String wordListId, int uploadStatus) {
                    status.set(uploadStatus);
                }
            });
            // Polls for up to 20 s, idling the main looper so posted callbacks can run; on timeout
            // the status stays -1 and the assertion fails.
            for (long start = System.currentTimeMillis(); status.get() < 0 && System.currentTimeMillis() - start < 20000; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            // The server is closed in finally, so its port is freed even when the upload fails.
            server.close();
        }

        assertEquals(GrammarDepot.GrammarUploadStatus.SUCCESS, status.get());
    }

    /** The device's contacts: two people, one of them hidden. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns come from the caller's projection; each row has six values, and
            // MatrixCursor.addRow throws IllegalArgumentException unless the projection has six
            // columns too.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"k1", "Anna Berg", 1, null, null, null});
            cursor.addRow(new Object[] {"k2", "Hidden Person", 0, null, null, null});
            return cursor;
        }

        /**
         * Only query is used; the other operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }
}
