/*
 * Static helpers that apply visibility and click listeners to the confirmation screen's widgets,
 * held in a RegistrationConfirmationViews, so that the activity never touches those widgets
 * directly.
 */
package com.norbevia.android.modules.register.confirmation.presenter.binder;

import android.view.View;

import com.norbevia.android.modules.register.confirmation.view.RegistrationConfirmationViews;

public final class RegistrationConfirmationBinder {

    public static void setThankYouAndRewardsVisibility(RegistrationConfirmationViews views, boolean emailInfo, boolean wrInfo) {
        // INVISIBLE keeps the thank-you text's layout space when it is hidden.
        views.getThankYou().setVisibility(!emailInfo ? View.INVISIBLE : View.VISIBLE);
        // GONE removes the rewards container from layout, so the surrounding views close the gap.
        views.getRewardsContainer().setVisibility(!wrInfo ? View.GONE : View.VISIBLE);
    }

    public static void setFindHotelListener(RegistrationConfirmationViews views, View.OnClickListener searchForHotelListener) {
        // Each setter replaces any listener already on that button.
        views.getFindHotelButton().setOnClickListener(searchForHotelListener);
    }

    public static void setWelcomeRewardsListener(RegistrationConfirmationViews views, View.OnClickListener welcomeRewardsListener) {
        views.getWelcomeRewardsButton().setOnClickListener(welcomeRewardsListener);
    }

    public static void setReservationsListener(RegistrationConfirmationViews views, View.OnClickListener reservationsListener) {
        views.getReservationsButton().setOnClickListener(reservationsListener);
    }
}
