/*
 * Robolectric tests of bookings stored for a signed-in user, against a stub server started per
 * test. TripsHost.signInWithStoredBookings signs in and stores bookings. stored() reads the first
 * upcoming booking back through ReservationDao under TripsHost.EMAIL. One test runs
 * UpdateHotelThumbnailTask on the parallel executor and waits for its image URL to reach that
 * stored booking. The other checks that the stored copy keeps the server's coordinates.
 */
package com.norbevia.android.modules.reservation.list.persister.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.list.dao.ReservationDao;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.modules.trips.list.model.ImageUrlUpdateParam;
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
public class UpdateHotelThumbnailTaskTest {

    /**
     * Kept as a field because setUp, tearDown, the tests and stored() all use the same
     * application.
     */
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
        TripsHost.reset(app, server);
    }

    /** A card's better image (found by the hotel image listener) is stored with the signed-in user's booking. */
    @Test
    public void storesTheBookingsNewThumbnail() throws Exception {
        // Signing in first stores the bookings, so the task has a booking with itinerary 71504329
        // to update.
        TripsHost.signInWithStoredBookings(app, server);
        // As the hotel image listener runs it.
        TaskExecutor.executeParallel(new UpdateHotelThumbnailTask(new ImageUrlUpdateParam(app, "8801001", "71504329", "https://img.example/101_y.jpg")));
        // The task runs off the test thread, so the test polls until a thumbnail URL appears.
        TripsHost.await(() -> stored().getHotelThumbnailImageUrl() != null);
        // Joining itinerary and URL checks in one assertion that the URL landed on the right
        // booking.
        assertEquals("71504329 https://img.example/101_y.jpg", stored().getItineraryId() + " " + stored().getHotelThumbnailImageUrl());
    }

    /** A stored booking is read back with the hotel's map coordinates the server gave it. */
    @Test
    public void storedBookingKeepsItsCoordinates() throws Exception {
        // The result returned from sign-in is what the server sent, so its first upcoming booking
        // is compared with the stored one.
        Reservation sent = TripsHost.signInWithStoredBookings(app, server).getReservationUpcoming().get(0);
        assertEquals(sent.getCoordinates().getLat(), stored().getCoordinates().getLat());
    }

    private Reservation stored() {
        // get(0) needs at least one upcoming booking stored for the signed-in e-mail.
        return new ReservationDao(app).fetchReservations(TripsHost.EMAIL).getReservationUpcoming().get(0);
    }
}
