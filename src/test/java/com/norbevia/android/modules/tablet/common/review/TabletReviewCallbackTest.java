/*
 * Starts destination navigation from ExchangeVenereActivity to the review form address for one
 * stay. It checks that the form appears as a GuestReviewTabletDialogFragment whose dialog window
 * shows the hotel name Locanda San Marco. The dialog is found by its class name as its tag. The
 * whole check is polled through HotelPages.awaitCondition, whose result must be true.
 */
package com.norbevia.android.modules.tablet.common.review;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.common.navigation.factory.AppNavigationFactory;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.android.modules.tablet.common.fragments.GuestReviewTabletDialogFragment;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Tablet: "write a review" of a stay opens the review form as a dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "sw720dp-land")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TabletReviewCallbackTest {

    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void reviewFormOpensAsADialog() throws Exception {
        ExchangeVenereActivity host = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        // The itinerary number appears both in the form address and as an argument of its own.
        new AppNavigationFactory().createDestinationNavigation(host,
                "/mobile/reviews/form.json?hotelId=102&itineraryId=7001234&lastName=Rossi", "7001234", false).start();
        // A one-element array lets the lambda keep the fragment it found, so the same expression
        // can then read that fragment's dialog.
        final DialogFragment[] dialog = new DialogFragment[1];
        // The condition stays false until the fragment exists, its dialog has been created and the
        // window's text includes the hotel name.
        assertTrue(HotelPages.awaitCondition(() -> (dialog[0] = (DialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag(GuestReviewTabletDialogFragment.class.getName())) != null && dialog[0].getDialog() != null
                && HotelPages.screenText(dialog[0].getDialog().getWindow().getDecorView()).contains("Locanda San Marco")));
    }
}
