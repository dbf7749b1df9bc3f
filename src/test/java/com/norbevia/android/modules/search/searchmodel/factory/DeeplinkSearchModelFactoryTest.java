/*
 * Tests how a deep link's dates become a search. A link with arrival and departure two days apart
 * keeps its destination and gives a two-night search. The same link with both dates cleared gives
 * a check-in of today and one night.
 */
package com.norbevia.android.modules.search.searchmodel.factory;

import static org.junit.Assert.assertEquals;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.common.model.deeplink.DeeplinkModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The dates of a search that a deep link starts. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeeplinkSearchModelFactoryTest {

    @Test
    public void linkDatesAreKeptAndMissingDatesBecomeTonightForOneNight() {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        DeeplinkModel link = new DeeplinkModel();
        link.setDestinationid(1633051L);
        Calendar arrival = Calendar.getInstance();
        arrival.add(Calendar.DAY_OF_MONTH, 3);
        // Cloned so that moving the departure two days on leaves the arrival, three days from now,
        // unchanged.
        Calendar departure = (Calendar) arrival.clone();
        departure.add(Calendar.DAY_OF_MONTH, 2);
        link.setArrivalDate(arrival.getTime());
        link.setDepartureDate(departure.getTime());
        SearchModel dated = new DeeplinkSearchModelFactory(link).create();
        assertEquals(Long.valueOf(1633051L), dated.getDestinationData().getDestinationId());
        assertEquals(2, dated.getNights());

        // The same link object is reused, so only the dates differ between the two searches.
        link.setArrivalDate(null);
        link.setDepartureDate(null);
        SearchModel undated = new DeeplinkSearchModelFactory(link).create();
        Calendar checkIn = Calendar.getInstance();
        checkIn.setTime(undated.getCheckInDate());
        // Only the day of the year is compared, so the check-in's time of day doesn't affect the
        // test.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), checkIn.get(Calendar.DAY_OF_YEAR));
        assertEquals(1, undated.getNights());
    }
}
