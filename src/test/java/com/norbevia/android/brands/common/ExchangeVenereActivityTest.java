package com.norbevia.android.brands.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.norbevia.android.R;
import com.norbevia.android.util.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExchangeVenereActivityTest {

    @Test
    public void downloadHotelAppOpensStorePage() {
        Intent started = clickAndGetStarted(R.id.download_hotel_app_button, "market");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=com.norbevia.android"), started.getData());
    }

    @Test
    public void manageYourBookingsOpensFindBookingsPage() {
        Intent started = clickAndGetStarted(R.id.manage_your_bookings_button, "https");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(UrlUtils.secureServerUrl() + "/profile/findbookings.html"), started.getData());
    }

    /**
     * The screen opens a link only when an app handles it, so a viewer of the scheme is installed
     * first.
     */
    private static Intent clickAndGetStarted(int buttonId, String scheme) {
        ExchangeVenereActivity activity = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName viewer = new ComponentName("viewer.app", "viewer.app.ViewActivity");
        packageManager.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(viewer, filter);

        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
