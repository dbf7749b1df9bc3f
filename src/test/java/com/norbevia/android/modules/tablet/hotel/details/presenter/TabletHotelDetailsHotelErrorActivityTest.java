/*
 * Robolectric test, on a landscape tablet configuration, of the hotel error screen. The tablet
 * initial-details error handler runs against a first instance to obtain the intent it starts. The
 * screen built from that intent must show the message and the search label, and its search button
 * must start the tablet search form. No stub server is started because the screen makes no
 * requests.
 */
package com.norbevia.android.modules.tablet.hotel.details.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.AccountScreens;
import com.norbevia.android.modules.search.form.common.presenter.TabletSearchFormActivity;
import com.norbevia.android.modules.tablet.initial.presenter.error.TabletInitialHotelDetailsErrorHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The invalid-hotel screen that a failed hotel deep link ends on (tablet). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "sw800dp-land")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TabletHotelDetailsHotelErrorActivityTest {

    @Before
    public void prepareHost() {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theMessageShowsAndSearchOpensTheSearchForm() {
        TabletHotelDetailsHotelErrorActivity failed = Robolectric.buildActivity(TabletHotelDetailsHotelErrorActivity.class).setup().get();
        // The handler gets no error object and the first screen as its host. Only the intent it
        // starts is used.
        new TabletInitialHotelDetailsErrorHandler().handleError(null, failed);
        Intent intent = shadowOf(failed).getNextStartedActivity();
        // A second screen is built from that intent, so any extras the handler sets are applied to
        // the screen that is checked.
        TabletHotelDetailsHotelErrorActivity activity = Robolectric.buildActivity(TabletHotelDetailsHotelErrorActivity.class, intent).setup().get();
        // All visible text under the window's decor view, joined, is the failure message.
        String text = AccountScreens.texts(activity.getWindow().getDecorView());
        assertTrue(text, text.contains("This hotel is not available on Norbevia.") && text.contains("Search for hotels"));

        // The click starts the next screen; Robolectric only records its intent, which is read
        // back below.
        activity.findViewById(R.id.hot_tab_p_search_when_no_hotel_button).performClick();
        assertEquals(TabletSearchFormActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
