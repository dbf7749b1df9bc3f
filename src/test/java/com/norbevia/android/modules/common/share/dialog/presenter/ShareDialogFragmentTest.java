/*
 * Tests of the hotel share dialog shown over the home page, with hotel pages and images served by
 * the stub server. The share helper builds the SharedInfo for hotel "101", using a page URL from
 * AddressFormatter. It then shows the fragment with the PDP share type, clicks one option and
 * waits until an activity start is queued. Each test reads that queued intent: a plain-text
 * chooser, an e-mail chooser carrying HTML text and the downloaded photo, or the Facebook activity
 * with the page URL in its extras.
 */
package com.norbevia.android.modules.common.share.dialog.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.common.address.AddressFormatter;
import com.norbevia.android.modules.common.share.option.model.SharedInfo;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.modules.homepage.presenter.HomePageActivityTest;
import com.norbevia.stubserver.StubServer;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;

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
        // What the device gives the installed app: its manifest's normal permissions, mounted storage.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void otherAppsShareTheHotelsNameAndPageAsPlainText() throws Exception {
        // No image URL is given, since the plain-text share only carries the name and the page.
        HomePageActivity host = share(R.id.pdp_share_dialog_other, null);

        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Only the end of the text is fixed, so any lead-in before "name - page URL" can change
        // without breaking the test.
        assertTrue(text, text.endsWith("Hotel Canal Grande - " + server.url("/ho101/")));
    }

    @Test
    public void emailSharesTheHotelInHtmlWithItsDownloadedPhoto() throws Exception {
        HomePageActivity host = share(R.id.pdp_share_dialog_email, server.url("/images/101/1f4e79/canal-facade_z.jpg"));

        // This is the chooser again; the mail intent itself is its EXTRA_INTENT.
        Intent mail = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" - Hotel Canal Grande"));
        // Read as a CharSequence, because getStringExtra yields null when the stored value is not
        // a String, such as styled HTML text.
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Hotel Canal Grande"));
        ArrayList<Uri> photos = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // A non-empty file at the stream's path shows that the photo's bytes were actually
        // downloaded and written, not just that a URI was attached.
        assertTrue(new File(photos.get(0).getPath()).length() > 0);
        // The attachment is named after the hotel id, so "101" gives "101.jpg".
        assertEquals("101.jpg", photos.get(0).getLastPathSegment());
    }

    @Test
    public void facebookSharesTheHotelsPageAsLink() throws Exception {
        HomePageActivity host = share(R.id.pdp_share_dialog_facebook, server.url("/images/101/1f4e79/canal-facade_z.jpg"));

        Intent facebook = shadowOf(host).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // Flattens the whole extras bundle to a string, so the check does not depend on which key
        // holds the URL.
        String params = String.valueOf(facebook.getExtras());
        assertTrue(params, params.contains(server.url("/ho101/")));
    }

    /** The hotel's share dialog on a screen of the app, and a click on one of its options. */
    private HomePageActivity share(int option, String imageUrl) throws Exception {
        HomePageActivity host = HomePageActivityTest.open(new Intent(app, HomePageActivity.class));
        shadowOf(host).getNextStartedActivity();
        SharedInfo hotel = new SharedInfo.Builder().hotelName("Hotel Canal Grande").hotelId("101")
                .hotelUrl(new AddressFormatter().buildHotelUrl("101")).starRating(4.0).imageUrl(imageUrl).build();

        ShareDialogFragment.newInstance(hotel, ShareDialogFragment.ShareType.PDP).show(host.getSupportFragmentManager(), "share");
        // Lets the fragment transaction commit and its view lay out, so findFragmentByTag and
        // getView below return the shown dialog.
        HomePageActivityTest.idle(300);
        ShareDialogFragment dialog = (ShareDialogFragment) host.getSupportFragmentManager().findFragmentByTag("share");
        // The wait below uses peekNextStartedActivity, which leaves the intent queued, so the
        // caller's getNextStartedActivity still receives it.
        dialog.getView().findViewById(option).performClick();
        // The e-mail option starts its app once the photo has downloaded.
        AndroidHost.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return host;
    }
}
