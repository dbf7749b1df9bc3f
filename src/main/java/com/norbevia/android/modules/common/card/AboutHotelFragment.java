/*
 * Inflates a layout chosen by the subclass and links a paging view of hotel-detail pages to a tab
 * indicator. The hotel details context comes serialized in the fragment arguments. It is passed,
 * with the injected tracker, into HeroPagerAdapter, which also acts as the indicator's page change
 * listener. Subclasses supply the layout id and must inject tracker before onCreateView runs,
 * because the adapter receives it at construction.
 */
package com.norbevia.android.modules.common.card;

import static com.norbevia.android.modules.common.IntentExtraKey.PDP_TAG_FRAGMENT_MODEL;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.common.widget.viewpager.SafeViewPager;
import com.norbevia.android.modules.hotel.details.card.hero.HeroPagerAdapter;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.viewpagerindicator.TabPageIndicator;

public abstract class AboutHotelFragment extends HcomBaseFragment {

    /**
     * Package-private so the generated member injector can assign it; it stays null until
     * injection runs.
     */
    HotelDetailsTracker tracker;

    /**
     * The returned layout must contain abouthotel_pager and abouthotel_pager_indicator, since
     * onCreateView casts and uses both without null checks.
     */
    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(getLayoutResId(), container, false);

        SafeViewPager safeViewPager = (SafeViewPager) rootView.findViewById(R.id.abouthotel_pager);
        TabPageIndicator pageIndicator = (TabPageIndicator) rootView.findViewById(R.id.abouthotel_pager_indicator);

        // Throws if the fragment was created without an arguments bundle.
        HotelDetailsContext hdContext = (HotelDetailsContext) getArguments().getSerializable(PDP_TAG_FRAGMENT_MODEL.getQualifiedName());
        HeroPagerAdapter adapter = new HeroPagerAdapter(getActivity(), getChildFragmentManager(), hdContext, tracker);
        safeViewPager.setAdapter(adapter);
        // The gap between pages equals the pager's start plus end padding, so 16 and 16 pixels of
        // padding give a 32 pixel page margin.
        safeViewPager.setPageMargin(safeViewPager.getPaddingStart() + safeViewPager.getPaddingEnd());
        pageIndicator.setOnPageChangeListener(adapter);
        // The first page is reported to the adapter by hand just after this, because showing the
        // initial page is not a page change.
        pageIndicator.setViewPager(safeViewPager);
        // notify the adapter that the first page is selected
        adapter.onPageSelected(0);

        return rootView;
    }

}
