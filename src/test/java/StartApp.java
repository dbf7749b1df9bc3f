/*
 * The start, as the Android host (here Robolectric) does it: the Application is created from the
 * manifest; the local replacement server starts on a free loopback port, and the app is pointed
 * at it through its own remote config (the test config provider that the app queries at
 * content://<TEST_CONFIG_AUTHORITY>/...); the launcher activity is launched, or the activity,
 * action, data URI and extras that the system properties start.activity, start.action,
 * start.data and start.extras (k=v,k2=v2; string extras) name, as `am start` would, on the device
 * that start.qualifiers names (Robolectric qualifiers, a tablet: sw800dp-w1280dp-h800dp-land);
 * each activity of the app that the screen starts is launched in turn; then the visible text of
 * the screen it ends on is printed and its picture is written to target/StartApp.png.
 *
 * Run: mvn -q test -Dtest=StartApp [-Dstart.activity=.modules.x.YActivity -Dstart.extras=k=v -Dstart.qualifiers=...]
 */

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.stubserver.ServerConfigProvider;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's own TLS talks to the local server
public class StartApp {

    private static final String LAUNCHER = "com.norbevia.android.modules.initial.presenter.InitialActivity";

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        if (System.getProperty("start.qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers"));
        }
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = StubServer.start();
        ServerConfigProvider.register(app, AppConfig.getString(ConfigKey.TEST_CONFIG_AUTHORITY), server.getConfig());
        awaitServerSetting();

        ActivityController<? extends Activity> controller = launch(app, startIntent(app));
        for (Intent next = nextStartedInApp(app, controller.get()); next != null; next = nextStartedInApp(app, controller.get())) {
            controller.pause();
            ActivityController<? extends Activity> started = launch(app, next);
            controller.stop();
            controller = started;
        }

        Activity screen = controller.get();
        System.out.println("Screen: " + screen.getClass().getName());
        printVisibleText(screen.getWindow().getDecorView());
        writePicture(screen.getWindow().getDecorView(), new File(System.getProperty("basedir", "."), "target/StartApp.png"));
    }

    /**
     * The app reads its remote config again once the values it holds are over a second old; the
     * provider came after the application's first read, so wait for that.
     */
    private void awaitServerSetting() throws InterruptedException {
        String expected = server.getConfig().get(ConfigKey.SERVER_BASE_URL_ENVIRONMENT_FRAGMENT.getAlias());
        long deadline = System.nanoTime() + 5000000000L;
        while (!expected.equals(AppConfig.getString(ConfigKey.SERVER_BASE_URL_ENVIRONMENT_FRAGMENT)) && System.nanoTime() < deadline) {
            Thread.sleep(100);
        }
        assertEquals("the app's server setting", expected, AppConfig.getString(ConfigKey.SERVER_BASE_URL_ENVIRONMENT_FRAGMENT));
    }

    private static Intent startIntent(Application app) {
        String activity = System.getProperty("start.activity", LAUNCHER);
        String data = System.getProperty("start.data");
        String extras = System.getProperty("start.extras");
        Intent intent = new Intent(System.getProperty("start.action", data == null ? Intent.ACTION_MAIN : Intent.ACTION_VIEW));
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        if (extras != null) {
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        intent.setComponent(new ComponentName(app.getPackageName(), activity.startsWith(".") ? app.getPackageName() + activity : activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static ActivityController<? extends Activity> launch(Application app, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activityClass = app.getClassLoader().loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        return controller;
    }

    /**
     * The next activity that the screen started and that the app itself holds, with its component
     * resolved; activities of other apps (browser, store) are passed over.
     */
    private static Intent nextStartedInApp(Application app, Activity activity) {
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
                component = resolved == null ? null : new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
            }
            if (component != null && app.getPackageName().equals(component.getPackageName())) {
                return new Intent(intent).setComponent(component);
            }
        }
        return null;
    }

    private static void printVisibleText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printVisibleText(group.getChildAt(i));
            }
        }
    }

    /** Draws the window as its frame does, at the frame's drawing time. */
    private static void drawFrame(View view, Canvas canvas) {
        ReflectionHelpers.setField(ReflectionHelpers.getField(view, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        view.draw(canvas);
    }

    private static void writePicture(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // A view animation (the home page's modules fade in) runs on the frames that the window
        // draws, at the frame's drawing time; the host's window draws none here, so each picture
        // drawn below is a frame of its own: one starts the animation, the next one shows its end.
        drawFrame(view, new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drawFrame(view, new Canvas(bitmap));
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("Picture: " + file.getPath());
    }
}
