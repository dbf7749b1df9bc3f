/*
 * Checks where InitialActivity sends the user on launch. With no start-screen extra it forwards to
 * the exchange screen, or to the tablet one when the screen qualifiers make it a tablet. A
 * search-form start screen opens the search form and finishes the launcher. A reservation-list
 * start screen falls back to home when nobody is signed in. Each test builds the activity through
 * Robolectric's full lifecycle and reads the first intent it started.
 */
package com.norbevia.android.modules.initial.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.brands.common.TabletExchangeVenereActivity;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InitialActivityTest {

    /**
     * Runs before every test, so each launch sees a prepared application.
     */
    @Before
    public void prepareHost() {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launcherEndsOnExchangeScreen() {
        assertEquals(ExchangeVenereActivity.class.getName(), launch(new Intent()).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void launcherEndsOnTabletExchangeScreen() {
        // The sw600dp-land qualifier makes Robolectric report a wide landscape screen, and the
        // launcher answers that with the tablet exchange screen instead of the phone one.
        assertEquals(TabletExchangeVenereActivity.class.getName(), launch(new Intent()).getComponent().getClassName());
    }

    @Test
    public void searchFormStartScreenOpensSearchFormAndFinishes() {
        Intent intent = new Intent().putExtra("startScreen", SearchFormActivity.class.getName());
        // This test keeps the controller instead of going through launch, because it also needs
        // the activity afterwards to check that the activity is finishing.
        ActivityController<InitialActivity> controller = Robolectric.buildActivity(InitialActivity.class, intent).setup();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SearchFormActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void reservationListStartScreenWithoutSignedInUserOpensHome() {
        // No user signs in during this test, so the reservation list target gives way to the same
        // home screen that a plain launch opens.
        Intent intent = new Intent().putExtra("startScreen", ".targetReservationList");
        assertEquals(ExchangeVenereActivity.class.getName(), launch(intent).getComponent().getClassName());
    }

    /**
     * setup runs create, start and resume, then this returns the first intent the activity
     * started, or null if it started none. Callers read its component right away, so a launch that
     * starts nothing ends the test with an exception.
     */
    private static Intent launch(Intent intent) {
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class, intent).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }
}
