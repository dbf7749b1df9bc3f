/*
 * Homepage module that offers a "need a hotel" prompt while the user has no current reservation.
 * On each resume it reads the late-night check-in method from a newly built provider and sets
 * images, the message and the visibility of the immediate label for daytime or not. It also binds
 * one click action to both the module view and its button. A non-empty list of current
 * reservations hides the module, while upcoming and completed lists are ignored. The injected
 * tracker records show and hide events, and the injected flag decides whether a resume also calls
 * refresh().
 */
package com.norbevia.android.modules.homepage.modules.needahotel.presenter;

import android.os.Bundle;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.component.NeedAHotelModuleInjector;
import com.norbevia.android.modules.common.image.ImageUriProvider;
import com.norbevia.android.modules.common.model.checkin.LateNightCheckInMethod;
import com.norbevia.android.modules.common.model.checkin.LateNightCheckInProvider;
import com.norbevia.android.modules.homepage.modules.common.presenter.ReservationRelatedModuleFragment;
import com.norbevia.android.modules.homepage.modules.needahotel.action.NeedAHotelClickAction;
import com.norbevia.android.modules.homepage.modules.needahotel.view.NeedAHotelViewHolder;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public class NeedAHotelModuleFragment extends ReservationRelatedModuleFragment {

    /**
     * Package-private so the members injector in this package can assign it during onCreate.
     */
    HomepageTracker presenter;

    private NeedAHotelViewHolder viewHolder;

    private LateNightCheckInProvider checkInProvider;
    private LateNightCheckInMethod checkInMethod;

    /**
     * Set from the injector's Boolean provider; nothing in this class changes it, so while it is
     * false every resume calls refresh().
     */
    boolean initialized;

    public static NeedAHotelModuleFragment newInstance() {
        return new NeedAHotelModuleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Injection fills the tracker and flag that onModuleResume and the click action use.
        NeedAHotelModuleInjector.Factory2.create().inject(this);
    }

    @Override
    public void onModuleResume() {

        checkInProvider = new LateNightCheckInProvider.Builder().build();
        checkInMethod = checkInProvider.getMethod();
        // Daytime selects the "tonight" message and hides the immediate label; any other method
        // selects the "right away" message and shows it.
        boolean daytime = LateNightCheckInMethod.DAYTIME.equals(checkInMethod);

        viewHolder.getHotelImage().setImageURI(ImageUriProvider.getResourceUri(R.drawable.img_hotel_tonight));
        viewHolder.getCtaBackground().setImageURI(ImageUriProvider.getResourceUri(R.drawable.bg_hotel_tonight));
        viewHolder.getMessageText().setText(daytime ? R.string.chp_p_lnc_need_hotel_tonight_text : R.string.chp_p_lnc_need_hotel_right_away_text);
        viewHolder.getImmediateText().setVisibility(daytime ? View.GONE : View.VISIBLE);
        // Rebuilt on every resume so the click action carries the method read just now, not one
        // from an earlier resume.
        setupCheckInAction();

        // Shown here on every resume; a later onCurrentReceived with reservations hides it again.
        show();

        if (!initialized) {
            refresh();
        }
    }

    @Override
    protected void initViews(View root) {

        viewHolder = new NeedAHotelViewHolder(root);
    }

    @Override
    protected void onShown() {

        presenter.trackNeedAHotelModule();
    }

    @Override
    protected void onHidden() {

        presenter.hideNeedAHotelModule();
    }

    @Override
    public void onCurrentReceived(List<Reservation> reservations) {

        // An empty list shows the module; one or more current reservations hide it.
        if (ValueChecks.isNotEmptyCollection(reservations)) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void onUpcomingReceived(List<Reservation> reservations, boolean success) {
    }

    @Override
    public void onCompletedReceived(List<Reservation> reservations, boolean success) {
    }

    private void setupCheckInAction() {

        NeedAHotelClickAction checkInClickAction = new NeedAHotelClickAction(getHomePageActivity(), presenter, checkInMethod);
        // The root view and the button share one action instance, so a tap on either starts the
        // same search.
        getView().setOnClickListener(checkInClickAction);
        viewHolder.getCtaButton().setOnClickListener(checkInClickAction);
    }
}
