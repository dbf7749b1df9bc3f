/*
 * Shows the hybrid booking screen as a frameless dialog fragment whose content is a
 * HybridBookingFragment built from a room rate, search model, search history and hotel details.
 * Callers create the navigation, fill those four values through the setters, then trigger
 * navigation. performNavigation reads the fields only at that moment, so a setter called later
 * affects only later navigations.
 */
package com.norbevia.android.modules.common.navigation.dialog;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.hotel.details.room.HybridBookingFragment;
import com.norbevia.android.modules.hotel.details.subpage.FrameLessDialogFragment;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.model.HotelRoomRateDisplayBean;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

public class HybridBookingNavigation extends AbstractFragmentManagerNavigation {

    /**
     * Any of these four left unset is passed to HybridBookingFragment.newInstance as null.
     */
    private HotelRoomRateDisplayBean roomRate;
    private SearchModel searchModel;
    private SearchFormHistory searchHistory;
    private HotelDetailsContext hotelDetails;

    public HybridBookingNavigation(FragmentActivity sourceActivity, FragmentManager fragmentManager, DialogFactory dialogPresenter) {
        super(sourceActivity, fragmentManager, dialogPresenter);
    }

    @Override
    protected void performNavigation() {
        // A new dialog is built on every navigation, with its title read from a string resource
        // and passed as the "DialogTitle" argument.
        FrameLessDialogFragment dialog = new FrameLessDialogFragment();
        dialog.withArgument("DialogTitle", getActivity().getResources().getString(R.string.pdp_p_etp_page_title))
                .withContentFragment(HybridBookingFragment.newInstance(this.roomRate, this.searchModel, this.searchHistory, this.hotelDetails));
        // Tagged with this class's canonical name and shown through the manager given at
        // construction.
        dialog.show(getFragmentManager(), getClass().getCanonicalName());
    }

    public void setRoomRate(HotelRoomRateDisplayBean roomRate) {
        this.roomRate = roomRate;
    }

    public void setSearchModel(SearchModel searchModel) {
        this.searchModel = searchModel;
    }

    public void setSearchHistory(SearchFormHistory searchHistory) {
        this.searchHistory = searchHistory;
    }

    public void setHotelDetails(HotelDetailsContext hotelDetails) {
        this.hotelDetails = hotelDetails;
    }
}
