package com.norbevia.android.modules.common.share.dialog.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.share.option.model.SharedInfo;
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

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShareDialogFragmentTest {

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
    public void otherAppsShareTheHotelsNameAndPageAsPlainText() throws Exception {
        HomePageActivity host = HomePageActivityTest.open(new Intent(app, HomePageActivity.class));
        shadowOf(host).getNextStartedActivity();
        SharedInfo hotel = new SharedInfo.Builder().hotelName("Hotel Canal Grande").hotelId("101")
                .hotelUrl("https://example.com/ho101").starRating(4.0).build();

        ShareDialogFragment.newInstance(hotel, ShareDialogFragment.ShareType.PDP).show(host.getSupportFragmentManager(), "share");
        HomePageActivityTest.idle(300);
        ShareDialogFragment dialog = (ShareDialogFragment) host.getSupportFragmentManager().findFragmentByTag("share");
        dialog.getView().findViewById(R.id.pdp_share_dialog_other).performClick();
        HomePageActivityTest.idle(300);

        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("Hotel Canal Grande - https://example.com/ho101"));
    }
}
