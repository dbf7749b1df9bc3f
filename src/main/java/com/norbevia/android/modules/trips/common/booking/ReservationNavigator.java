/*
 * Static entry points that send the trips screens elsewhere: a hotel search, hotel details, the
 * booking change form or the cancellation page, each by building a navigation object and calling
 * start. A change request for a booking with more than one room becomes an error dialog instead,
 * and its buttons depend on whether the device can dial. The three package-private listener
 * classes route their clicks back into callHotel, dismissDialog and dismissDialogAlt here, so the
 * dialog's button behaviour lives in one class.
 */
package com.norbevia.android.modules.trips.common.booking;

import android.app.Dialog;
import android.content.DialogInterface;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.http.PhoneNumbers;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.common.navigation.factory.AppNavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.BaseSearchNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogButton;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.modules.reservation.details.cancel.ReservationCancelUrlBuilder;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationCancelRequestParams;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.util.CallUsHelper;

public final class ReservationNavigator {

    /**
     * hotelId must be a decimal string that fits a long, or Long.parseLong throws
     * NumberFormatException before any navigation starts. The hotel id and destination name become
     * the destination of a fresh search model built with the current clock.
     */
    public static void openSearch(final HcomBaseActivity activity, final String hotelId, final String destination) {
        final DestinationParams destinationData = new DestinationParams.Builder()
                .setHotelId(Long.parseLong(hotelId))
                .setDestination(destination)
                .build();

        final SearchModel searchModel = new SearchModelBuilder(new CurrentTimeProviderImpl())
                .setDestinationData(destinationData)
                .build();

        new BaseSearchNavigationFactory()
                .navigateToTrp(activity, searchModel)
                .start();
    }

    public static void openHotelDetails(final HcomBaseActivity activity, final String hotelId,
                                        final String hotelName) {
        new AppNavigationFactory()
                .createDestinationNavigation(activity, hotelId, hotelName, false)
                .start();
    }

    public static void openReservation(final HcomBaseActivity activity, final String encryptedChangeId, final
    String lastName, final String itineraryId, final int numberOfRooms) {

        // multi-room bookings get an error dialog instead of the change form
        if (numberOfRooms > 1) {
            buildMultiroomErrorDialog(activity);
        } else {
            // Only the last name and itinerary id go into the form model; the encrypted change id
            // travels separately to the form navigation.
            final ReservationFormModel model = new ReservationFormModel();
            model.setLastName(lastName);
            model.setConfirmationNumber(itineraryId);
            new AppNavigationFactory()
                    .createReservationFormNavigation(activity, encryptedChangeId, model)
                    .start();
        }
    }

    public static void openReservationCancel(final HcomBaseActivity activity, final ReservationCancelRequestParams
            params) {
        // The cancellation address is derived from params alone and opened as a URL navigation.
        final String cancelUrl = new ReservationCancelUrlBuilder().resolve(null, params);

        new NavigationFactory()
                .createUrlNavigation(activity, cancelUrl)
                .start();
    }

    /**
     * The phone number fetched here serves twice, as the format argument of the message and as the
     * number CallClickListener dials, so the two always match.
     */
    private static Dialog buildMultiroomErrorDialog(final HcomBaseActivity activity) {
        final DialogParams params = new DialogParams();
        final String phone = PhoneNumbers.getPhoneNumber(activity);
        params.setMessage(activity.getString(R.string.trp_change_booking_multiroom_error_dialog_msg, phone));
        // With dialing available the dialog offers call and cancel; otherwise it has a single
        // acknowledgement button that only closes the dialog.
        if (CallUsHelper.canDialPhone(activity)) {
            params.setPositiveText(activity.getString(R.string.pdp_p_hero_card_call_button_text));
            params.setPositiveListener(CallClickListener.create(activity, phone));
            params.setNegativeText(activity.getString(R.string.BTN_COMMON_CANCEL));
            params.setNegativeListener(DismissClickListener.getInstance());
        } else {
            params.setPositiveText(activity.getString(R.string.btn_got_it));
            params.setPositiveListener(DismissAltClickListener.getInstance());
        }
        // The button type is CANCEL in both branches, and DialogFactory assembles the dialog from
        // these params.
        params.setButtonType(DialogButton.CANCEL);
        return new DialogFactory().createDialogFromConfig(activity, params);
    }

    /**
     * Reached from CallClickListener; dials the given number through CallUsHelper.
     */
    static void callHotel(final HcomBaseActivity activity, final String phone, final DialogInterface dialog, final
    int which) {
        CallUsHelper.dialPhone(activity, phone);
    }

    /**
     * Reached from DismissClickListener, as dismissDialogAlt is from DismissAltClickListener; both
     * simply close the dialog that was clicked.
     */
    static void dismissDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    static void dismissDialogAlt(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
