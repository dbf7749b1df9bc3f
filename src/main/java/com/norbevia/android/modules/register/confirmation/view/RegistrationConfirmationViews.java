/*
 * Looks up the confirmation screen's widgets once from the window and exposes them through
 * getters, so the activity and the binder share one set of references.
 */
package com.norbevia.android.modules.register.confirmation.view;

import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norbevia.android.R;

public class RegistrationConfirmationViews {

    private final ViewGroup rewardsContainer;

    private final TextView thankYou;

    private final Button findHotelButton;

    private final Button welcomeRewardsButton;

    private final Button reservationsButton;

    /**
     * Must run after the content layout is on the window; findViewById returns null for an id
     * missing from the layout, and a widget of another type makes the cast throw
     * ClassCastException.
     */
    public RegistrationConfirmationViews(Window window) {
        thankYou = (TextView) window.findViewById(R.id.register_3_signup_thank_you);
        findHotelButton = (Button) window.findViewById(R.id.register_3_find_hotel);
        welcomeRewardsButton = (Button) window.findViewById(R.id.register_3_welcome_rewards);
        reservationsButton = (Button) window.findViewById(R.id.register_3_your_reservations);
        rewardsContainer = (ViewGroup) window.findViewById(R.id.register_3_wr_container);
    }

    public TextView getThankYou() {
        return thankYou;
    }

    public Button getFindHotelButton() {
        return findHotelButton;
    }

    public Button getWelcomeRewardsButton() {
        return welcomeRewardsButton;
    }

    public Button getReservationsButton() {
        return reservationsButton;
    }

    public ViewGroup getRewardsContainer() {
        return rewardsContainer;
    }
}
