package com.norbevia.android.modules.common.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.norbevia.android.AndroidHost;
import com.norbevia.stubserver.CrashReportHandler;
import com.norbevia.stubserver.StubServer;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * Job (g): crash reporting is on as the app ships; a silent crash goes through ACRA to the app's
 * crash report sender, which posts it with the app's version, the OS and the user to the crash
 * report URL, and the local server receives it.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void crashReportIsPostedToTheCrashReportUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's own start ran the crash reporting step.
        server = AndroidHost.startServer(app);
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("crash report job"));

        CrashReportHandler crashes = server.part(CrashReportHandler.class);
        awaitUntil(() -> !crashes.getReports().isEmpty());
        List<Map<String, String>> reports = crashes.getReports();
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).get("raw").contains("java.lang.IllegalStateException: crash report job"));
        assertTrue(reports.get(0).get("raw").contains("\nVersion: 1\nOS: Android " + Build.VERSION.RELEASE + "\n"));
        assertEquals("anonymous", reports.get(0).get("contact"));
    }

    private interface Condition {
        boolean holds();
    }

    private static void awaitUntil(Condition condition) throws InterruptedException {
        long deadline = System.nanoTime() + 20000000000L;
        while (!condition.holds() && System.nanoTime() < deadline) {
            Thread.sleep(100);
        }
        assertTrue(condition.holds());
    }
}
