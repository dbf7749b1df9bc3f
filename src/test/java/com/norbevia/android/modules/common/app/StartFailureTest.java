/*
 * Runs the app's startup runner and the bundle id resolver against config overrides served to the
 * app. useConfig registers a single alias/value pair with the server config provider, and
 * awaitUntil polls until the app reads the new value back instead of assuming it applies at once.
 * The fields record the process-wide default cookie handler and the provider's cookie store when
 * each test instance is built. restoreCookies puts both back after every test, because the first
 * test clears them to make the cookie step run.
 */
package com.norbevia.android.modules.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.cookies.CookieStore;
import com.norbevia.android.cookies.CookieStoreProvider;
import com.norbevia.android.modules.common.app.bundle.BundleIdResolver;
import com.norbevia.android.modules.common.app.init.StartupRunner;
import com.norbevia.android.modules.common.app.init.exception.InitException;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.stubserver.ServerConfigProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.CookieHandler;
import java.util.Collections;

/**
 * The start's failure paths: a step that fails with InitException stops the start with
 * IllegalStateException, and the bundle id the start records follows the store named in config.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFailureTest {

    /**
     * The application singleton, used as the context for config registration, startup and bundle
     * id resolution.
     */
    private final HotelsAndroidApplication app = HotelsAndroidApplication.getInstance();
    /**
     * Read when JUnit builds the instance for each test, before a test body can null it, so
     * restoreCookies has the value to put back.
     */
    private final CookieHandler installedHandler = CookieHandler.getDefault();
    private final CookieStore installedStore = CookieStoreProvider.getStore();

    @After
    public void restoreCookies() {
        // Runs even after a failed assertion, so the nulled handler and store never carry into
        // other tests that share the process-wide default.
        CookieHandler.setDefault(installedHandler);
        CookieStoreProvider.setStore(installedStore);
    }

    @Test
    public void failingStepStopsTheStartWithIllegalState() throws InterruptedException {
        // A server URL that is no URI makes the cookie step fail; it runs only with no handler yet.
        useConfig(ConfigKey.SERVER_BASE_URL_ENVIRONMENT_FRAGMENT.getAlias(), "bad host");
        awaitUntil(() -> "https://bad host/".equals(UrlUtils.serverUrl()));
        // Both are cleared so that the cookie step runs at all, and so the final assertion can
        // show the failed step left no store behind.
        CookieHandler.setDefault(null);
        CookieStoreProvider.setStore(null);

        try {
            new StartupRunner().start(app);
            fail("the start went on past a failed step");
        } catch (IllegalStateException e) {
            // The step's own InitException must be the cause, which rules out some unrelated
            // IllegalStateException.
            assertTrue(e.getCause() instanceof InitException);
        }
        assertNull(CookieStoreProvider.getStore());
    }

    @Test
    public void bundleIdFollowsTheConfiguredStoreAndAnUnknownStoreStopsTheStart() throws InterruptedException {
        useConfig(ConfigKey.APP_STORE_NAME.getAlias(), "KINDLE");
        awaitUntil(() -> "KINDLE".equals(AppConfig.getString(ConfigKey.APP_STORE_NAME)));
        // With store name KINDLE the tune bundle id is the package name followed by the suffix
        // shown.
        assertEquals(app.getPackageName() + ".amazon", new BundleIdResolver(app).getTuneBundleId());

        useConfig(ConfigKey.APP_STORE_NAME.getAlias(), "UNKNOWN_STORE");
        awaitUntil(() -> "UNKNOWN_STORE".equals(AppConfig.getString(ConfigKey.APP_STORE_NAME)));
        try {
            // Any store name the resolver does not know must raise IllegalArgumentException rather
            // than yield a bundle id.
            new BundleIdResolver(app).getTuneBundleId();
            fail("an unknown store gave a bundle id");
        } catch (IllegalArgumentException expected) {
        }
    }

    private void useConfig(String alias, String value) {
        // The provider authority itself comes from the app's test config.
        ServerConfigProvider.register(app, AppConfig.getString(ConfigKey.TEST_CONFIG_AUTHORITY),
                Collections.singletonMap(alias, value));
    }

    /**
     * A local single-method interface, so each test can pass its wait condition as a lambda.
     */
    private interface Condition {
        boolean holds();
    }

    private static void awaitUntil(Condition condition) throws InterruptedException {
        // 20,000,000,000 ns is a 20 s deadline; nanoTime is monotonic, so clock changes cannot
        // shorten or stretch it.
        long deadline = System.nanoTime() + 20000000000L;
        while (!condition.holds() && System.nanoTime() < deadline) {
            // A 100 ms poll gives roughly 200 checks before the deadline.
            Thread.sleep(100);
        }
        // Checks one last time, so a condition that never held fails the test instead of the loop
        // just running out.
        assertTrue(condition.holds());
    }
}
