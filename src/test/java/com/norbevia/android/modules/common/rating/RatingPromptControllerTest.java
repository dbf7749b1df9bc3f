/*
 * One Robolectric test of the rate-this-app prompt on the home page, run against the stub server
 * that setUp starts and tearDown stops. It shows the rating dialog through the activity's helper
 * and checks its title against the string resource. It then clicks the positive button and expects
 * a VIEW intent whose data is the store's web page for this app's package name.
 */
package com.norbevia.android.modules.common.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.modules.homepage.presenter.HomePageActivityTest;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RatingPromptControllerTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void yesOpensTheConfiguredStoreOnTheAppsPage() throws Exception {
        HomePageActivity home = HomePageActivityTest.open(new Intent(app, HomePageActivity.class));
        // Clears the intent the home page started while opening, so it cannot be mistaken for the
        // store intent.
        shadowOf(home).getNextStartedActivity();

        // Shows the dialog directly, skipping whatever conditions would normally trigger the
        // prompt.
        home.getRateThisAppHelper().showRatingDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.feedback_dialog_title), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.findViewById(R.id.btnPositive).performClick();

        // Read from the application's queue of started intents rather than the activity's.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // No store app is installed here, so the store's web page opens.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getData().toString());
    }
}
