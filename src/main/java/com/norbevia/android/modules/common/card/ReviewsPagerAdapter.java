/*
 * Supplies the two review tabs: position 0 gives the internal reviews list, and any other position
 * gives the second list. Both list fragments are built once in the constructor and reused. As a
 * result createFragment and getReviewsFragment return the same instances, and GuestReviewFragment
 * can read the page size from the fragment actually shown. Tab titles come from string resources,
 * uppercased.
 */
package com.norbevia.android.modules.common.card;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.viewpager.adapters.ReversibleFragmentStatePagerAdapter;
import com.norbevia.android.modules.hotel.details.card.guestreview.GuestReviewsListFragment;
import com.norbevia.android.modules.hotel.details.card.guestreview.tabs.internalreviews.InternalReviewsListFragment;
import com.norbevia.android.modules.hotel.details.card.guestreview.tabs.tripadvisorreviews.TripAdvisorReviewsListFragment;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;

public class ReviewsPagerAdapter extends ReversibleFragmentStatePagerAdapter {

    /**
     * Used only to resolve title strings.
     */
    private final Context context;
    private final GuestReviewsListFragment internalReviewsFragment;
    private final GuestReviewsListFragment tripAdvisorReviewsFragment;

    public ReviewsPagerAdapter(Context context, FragmentManager fm, HotelDetailsContext hotelDetailsContext) {
        super(fm);

        this.context = context;

        internalReviewsFragment = InternalReviewsListFragment.newInstance(hotelDetailsContext);
        tripAdvisorReviewsFragment = TripAdvisorReviewsListFragment.newInstance(hotelDetailsContext);
    }

    @Override
    public int getCount() {
        // Fixed at two; the position checks below send every nonzero position to the second
        // fragment.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // toUpperCase without an argument uses the device's default locale.
        return context.getResources().getString(position == 0 ? R.string.brand_name : R.string.pdp_p_reviews_tab_tripadvisor)
            .toUpperCase();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the prebuilt instance instead of creating a new fragment per call.
        return position == 0 ? internalReviewsFragment : tripAdvisorReviewsFragment;
    }

    public GuestReviewsListFragment getReviewsFragment(int position) {
        return position == 0 ? internalReviewsFragment : tripAdvisorReviewsFragment;
    }
}
