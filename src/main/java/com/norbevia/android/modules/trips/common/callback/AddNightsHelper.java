/*
 * Decides, for one booking, whether an add-nights request goes to the booking change flow or to an
 * AddNightsDialogFragment that carries a TripAction. Both constructors reduce their source, a hero
 * card model or full reservation details, to the same final fields, so showAddNightsDialog behaves
 * the same for either.
 */
package com.norbevia.android.modules.trips.common.callback;

import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.details.model.remote.model.RoomListItem;
import com.norbevia.android.modules.trips.common.booking.ReservationNavigator;
import com.norbevia.android.modules.trips.common.presenter.AddNightsDialogFragment;
import com.norbevia.android.modules.trips.details.cards.hero.model.TripDetailsHeroCardModel;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;

public class AddNightsHelper {

    private final long checkInDate;

    private final boolean hasMultiRoom;

    private final int numberOfRooms;

    private final String encryptedChangeId;

    private final String lastName;

    private final String itineraryId;

    private final HcomBaseActivity activity;

    private final TripAction callback;

    public AddNightsHelper(final HcomBaseActivity activity, final TripAction callback, final
    TripDetailsHeroCardModel model) {
        this.activity = activity;
        this.callback = callback;

        checkInDate = model.getCheckInDate();
        // hasMultiRoom takes the model's changeable flag and is one of the two conditions that
        // route to the change flow.
        hasMultiRoom = model.isChangeable();
        numberOfRooms = model.getNumberOfRooms();
        encryptedChangeId = model.getEncryptedChangeId();
        lastName = model.getLastNameOnCard();
        itineraryId = model.getItineraryId();
    }

    public AddNightsHelper(final HcomBaseActivity activity, final TripAction callback, final ReservationDetails
            reservationDetails,
                           final String encryptedChangeId) {
        this.activity = activity;
        this.callback = callback;

        checkInDate = reservationDetails.getDates().getCheckInDate();
        this.encryptedChangeId = encryptedChangeId;
        lastName = reservationDetails.getPaymentInformation().getLastNameOnCard();
        itineraryId = reservationDetails.getItineraryId();

        // Only the first upcoming room's changeable flag is read, and the room count is the number
        // of upcoming rooms. With no upcoming rooms the values fall back to false and 1, which
        // always leads to the fragment.
        if (ValueChecks.isNotEmptyCollection(reservationDetails.getRooms().getUpcoming())) {
            hasMultiRoom = reservationDetails.getRooms().getUpcoming().get(0).isChangeable();
            numberOfRooms = reservationDetails.getRooms().getUpcoming().size();
        } else {
            hasMultiRoom = false;
            numberOfRooms = 1;
        }
    }


    public void showAddNightsDialog() {
        // Example: days of 5 with one changeable room opens the change form; with three rooms
        // openReservation shows the multiroom error instead; days of 1 or less, or a single
        // unchangeable room, shows the fragment with the callback.
        final long days = DateUtils.daysBetweenNow(checkInDate, new CurrentTimeProviderImpl());
        if (days > 1 && (hasMultiRoom || numberOfRooms > 1)) {
            ReservationNavigator.openReservation(activity, encryptedChangeId, lastName, itineraryId, numberOfRooms);
        } else {
            AddNightsDialogFragment.newInstance(callback)
                    .show(activity.getSupportFragmentManager(), AddNightsDialogFragment.TAG);
        }
    }
}
