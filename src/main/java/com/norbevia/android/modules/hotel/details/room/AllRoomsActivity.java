/*
 * Shows every room type of one hotel on a single page. onCreate reads the search model, search
 * form history, hotel details context and hotel image result from the launching intent, reports a
 * rooms-and-rates tracking event, and then calls bindHeader. bindHeader hands the details to the
 * AllRoomsFragment that is already in the content layout, and then either fills the
 * welcome-rewards header or hides it. The fragment reads the stored image result back through
 * getHotelImageResult while it binds, so that field has to be set before bindHeader runs.
 */
package com.norbevia.android.modules.hotel.details.room;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import javax.inject.Inject;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.di.component.AllRoomsComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.ToolbarHelper;

public class AllRoomsActivity extends HcomBaseActivity {

    /**
     * Tracker filled in by injectDependencies through the AllRoomsComponent; onCreate uses it for
     * the rooms-and-rates event.
     */
    @Inject
    HotelDetailsTracker roomsPresenter;
    /**
     * Component built with Holder.createInstance; AllRoomsFragment injects itself through
     * Holder.getInstance in its own onCreate.
     */
    AllRoomsComponent injector;
    private SearchModel searchModel;
    private SearchFormHistory searchFormHistory;
    private HotelDetailsContext hotelDetailsContext;
    private HotelImageResult hotelImageResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four extras are read before bindHeader because it passes three of them to the
        // fragment. The details context is looked up under HOTEL_DETAILS_RESULT, and bindHeader
        // dereferences it without a null check, so a launch without that extra throws.
        searchModel = getIntent().getParcelableExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName());
        searchFormHistory = getIntent().getParcelableExtra(IntentExtraKey.SEARCH_FORM_HISTORY_KEY.getQualifiedName());
        hotelDetailsContext = (HotelDetailsContext) getIntent().getSerializableExtra(IntentExtraKey.HOTEL_DETAILS_RESULT.getQualifiedName());
        hotelImageResult = (HotelImageResult) getIntent().getSerializableExtra(IntentExtraKey.PDP_IMAGE_RESULT.getQualifiedName());
        getSupportActionBar().setTitle(getResources().getString(R.string.pdp_p_all_rooms_page_title));
        // Tracking runs before any view is bound, with the context exactly as it came from the
        // intent.
        roomsPresenter.trackRoomsAndRates(hotelDetailsContext);
        ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.room_choices_page_title);
        bindHeader();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        injector = AllRoomsComponent.Holder.createInstance();
        injector.inject(this);

    }

    /**
     * Finds the fragment by id rather than creating it, so the content layout must declare it; a
     * null result makes bindHeader throw on the bindRooms call.
     */
    protected AllRoomsFragment findRoomsFragment(FragmentManager fragmentManager) {
        return (AllRoomsFragment) fragmentManager.findFragmentById(R.id.pdp_sp_all_rooms_fragment);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.pdp_p_allroom_container_layout;
    }

    /**
     * Binds the rooms first and then handles the header, so the room list is filled whether or not
     * the rewards feature is on.
     */
    private void bindHeader() {
        HotelDetailsRemoteResult hotelDetails = hotelDetailsContext.getHotelDetails();

        View header = findViewById(R.id.pdp_p_all_rooms_header_layout);

        findRoomsFragment(getSupportFragmentManager()).bindRooms(hotelDetailsContext, searchModel, searchFormHistory);

        if (BrandWrFeature.isEnabled()) {
            TextView welcomeRewardsTitle = (TextView) header.findViewById(R.id.pdp_p_allrooms_welcome_rewards_collection_textview);
            // getWelcomeRewards is dereferenced with no null check, so details without a rewards
            // block fail here when the feature is on.
            String welcomeRewardsTxt = hotelDetails.getWelcomeRewards().getWelcomeRewardsCollectText();
            welcomeRewardsTitle.setText(welcomeRewardsTxt);
        } else {
            // Without the rewards header, the room list moves up to the top
            header.setVisibility(View.GONE);
            // The cast assumes the fragment's parent lays it out with FrameLayout parameters;
            // another parent type would throw ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.pdp_sp_all_rooms_fragment).getLayoutParams();
            // Only the top margin is set to 0; the left, right and bottom margins keep their
            // layout values.
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
        }
    }

    /**
     * Can return null when the launching intent had no image extra; AllRoomsFragment.getRooms
     * checks for that.
     */
    public HotelImageResult getHotelImageResult() {
        return hotelImageResult;
    }
}
