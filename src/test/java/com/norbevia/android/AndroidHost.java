package com.norbevia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.graphics.Rect;
import android.view.View;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.remote.signin.call.SignInCall;
import com.norbevia.android.modules.common.presenter.robospice.service.HotelsSpiceService;
import com.norbevia.android.modules.common.presenter.robospice.service.OfflineHotelSpiceService;
import com.norbevia.android.storage.UserSessionManager;

import com.norbevia.stubserver.ServerConfigProvider;
import com.norbevia.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The part of the Android host that Robolectric leaves to the test: Google Play services are
 * absent (their ad-id service cannot be bound), and binding one of the app's own spice services
 * creates it and hands back its binder.
 */
public final class AndroidHost {

    private AndroidHost() {
    }

    public static void prepare(Application app) {
        dropLeftoverTaskResults();
        // A new process holds no user in memory; the storage of each test starts empty.
        UserSessionManager.getInstance().clear();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        for (Class<? extends Service> serviceClass : Arrays.asList(HotelsSpiceService.class, OfflineHotelSpiceService.class)) {
            Service service = Robolectric.setupService(serviceClass);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass),
                    service.onBind(new Intent(app, serviceClass)));
        }
    }

    /**
     * The tests of one run share the host's main thread and AsyncTask pool: a task that an earlier
     * test started may still finish and post its result to this test's main thread, into screens
     * that are gone. Wait for the pool to go quiet and drop such results.
     */
    private static void dropLeftoverTaskResults() {
        awaitTasks();
        Handler taskResults = ReflectionHelpers.callStaticMethod(AsyncTask.class, "getMainHandler");
        taskResults.removeCallbacksAndMessages(null);
    }

    /** Waits (10 s at most) until the AsyncTask pool has no task running or queued. */
    public static void awaitTasks() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long deadline = System.nanoTime() + 10000000000L;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.nanoTime() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Runs the main looper, delayed work too, until the condition holds (20 s at most); the looper
     * runs between a background result and the next check, so what that result posts has run.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long deadline = System.currentTimeMillis() + 20000; !condition.call(); ) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in 20 s");
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Whether a user sees the view: it and its parents are visible, it has a size, and some of it
     * lies inside the window (not clipped away by a parent or laid out past the screen).
     */
    public static boolean onScreen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }

    /** Scrolls the view's scrolling parents to show it, as a user does, and tells whether the user sees it. */
    public static boolean scrolledOnScreen(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return onScreen(view);
    }

    /** A finger's press and release at the view's middle. */
    public static void fingerTap(View view) {
        fingerTap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger's press and release at (x, y) of the view, sent to its window as a touch screen sends them. */
    public static void fingerTap(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the account in through the app's own sign-in call and stores the user, as the sign-in screen does. */
    public static void signIn(Application app, String email, String password) throws Exception {
        SignInModel model = new SignInModel();
        model.setEmail(email);
        model.setPassword(password);
        UserSessionManager.getInstance().saveSignIn(model, new SignInCall().execute(model), app);
    }

    /**
     * Turns an A/B test on through the app's own override list (the config value
     * APPTIMIZE_MVT_LIST, here the local server's), and waits until the app holds it.
     */
    public static void switchOn(Application app, StubServer server, String experiment) throws Exception {
        server.putConfig(ConfigKey.APPTIMIZE_MVT_LIST.getAlias(), experiment);
        ServerConfigProvider.register(app, AppConfig.getString(ConfigKey.TEST_CONFIG_AUTHORITY), server.getConfig());
        await(() -> experiment.equals(AppConfig.getString(ConfigKey.APPTIMIZE_MVT_LIST)));
    }

    /**
     * Starts the local replacement server and points the app at it through its own test-config
     * setting; the app reads its remote config again once the values it holds are over a second
     * old, so this waits for that.
     */
    public static StubServer startServer(Application app) throws IOException, InterruptedException {
        StubServer server = StubServer.start();
        ServerConfigProvider.register(app, AppConfig.getString(ConfigKey.TEST_CONFIG_AUTHORITY), server.getConfig());
        String expected = server.getConfig().get(ConfigKey.SERVER_BASE_URL_ENVIRONMENT_FRAGMENT.getAlias());
        long deadline = System.nanoTime() + 5000000000L;
        while (!expected.equals(AppConfig.getString(ConfigKey.SERVER_BASE_URL_ENVIRONMENT_FRAGMENT)) && System.nanoTime() < deadline) {
            Thread.sleep(100);
        }
        if (!expected.equals(AppConfig.getString(ConfigKey.SERVER_BASE_URL_ENVIRONMENT_FRAGMENT))) {
            server.stop();
            throw new IllegalStateException("the app did not take the local server's setting");
        }
        return server;
    }
}
