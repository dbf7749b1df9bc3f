/*
 * Hosts HybridBookingFragment on the pay-now-or-pay-later page. onCreate sets the titles, hides
 * the sub-page footer, reads the search state, hotel details context and chosen room from the
 * intent, and attaches the fragment. A fragment already registered under the tag is reused, for
 * example after the activity is recreated; otherwise a new one is built from the extras. Pressing
 * back also reports the page's dismissal through the fragment.
 */
package com.norbevia.android.modules.hotel.details.room;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.model.HotelRoomRateDisplayBean;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.ToolbarHelper;

public class HybridBookingActivity extends HcomBaseActivity {
    /**
     * The same tag is used for the lookup and for the replace, so a recreated activity finds the
     * fragment it attached earlier.
     */
    private static final String FRAGMENT_TAG = HybridBookingFragment.class.getSimpleName();
    private HybridBookingFragment bookingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(getResources().getString(R.string.pdp_p_etp_page_title));
        // Hides the footer of the shared sub-page layout, which this page does not use.
        findViewById(R.id.pdp_p_subpage_footer).setVisibility(View.GONE);
        // The details context is read here under HOTEL_DETAILS_CONTEXT, which is a different key
        // from the one AllRoomsActivity reads.
        setupFragment((SearchModel) getIntent().getParcelableExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName()),
                (SearchFormHistory) getIntent().getParcelableExtra(IntentExtraKey.SEARCH_FORM_HISTORY_KEY.getQualifiedName()),
                (HotelDetailsContext) getIntent().getSerializableExtra(IntentExtraKey.HOTEL_DETAILS_CONTEXT.getQualifiedName()),
                (HotelRoomRateDisplayBean) getIntent().getSerializableExtra(IntentExtraKey.HYBRID_ROOM.getQualifiedName()));
        ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.pay_now_or_pay_later_page_title);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.pdp_p_subpage_layout;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // bookingFragment is always assigned in onCreate, so it is set by the time back is
        // pressed; tracking runs after the default back handling.
        bookingFragment.trackPriceDetails();
    }

    private void setupFragment(SearchModel searchModel, SearchFormHistory searchFormHistory, HotelDetailsContext hotelDetailsContext,
            HotelRoomRateDisplayBean room) {
        // A reused fragment keeps its original arguments, so the extras read in onCreate are not
        // applied to it.
        bookingFragment = (HybridBookingFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);

        if (bookingFragment == null) {
            bookingFragment = HybridBookingFragment.newInstance(room, searchModel, searchFormHistory, hotelDetailsContext);
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container before adding this one under the
        // tag.
        fragmentTransaction.replace(R.id.pdp_p_subpage_fragment_container, bookingFragment, FRAGMENT_TAG);
        fragmentTransaction.commit();
    }

}
