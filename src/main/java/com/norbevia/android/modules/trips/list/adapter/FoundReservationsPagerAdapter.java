/*
 * Single-page pager that shows the found reservations container as one sectioned grid built by
 * ReservationCardsAdapter, titled with the container's size.
 */
package com.norbevia.android.modules.trips.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.trips.list.TripsListActivity;
import com.norbevia.android.modules.trips.list.model.ReservationCardViewModelsContainer;

public class FoundReservationsPagerAdapter extends BaseReservationsPagerAdapter {

    private ReservationCardViewModelsContainer container;
    private LowBandwidthManager tracker;

    public FoundReservationsPagerAdapter(TripsListActivity activity, ReservationCardViewModelsContainer container, LowBandwidthManager tracker) {
        super(activity);
        this.container = container;
        this.tracker = tracker;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        // Only position 0 exists because getCount is 1; any other position gets a null title.
        switch (position) {
            case 0:
                title = getActivity().getString(R.string.trp_lis_p_tab_found, container.getSize());
                break;

            default:
                break;
        }
        return title;
    }

    @Override
    public Object createItem(ViewGroup container, int position) {
        RecyclerView recyclerView = null;
        // With an empty container no view is created or added and null is returned, so nothing is
        // stored in pages for position 0.
        if (this.container.getSize() != 0) {
            recyclerView = createPageRecyclerView(container, position);
            // Added here because createPageRecyclerView inflates without attaching.
            container.addView(recyclerView);
        }

        return recyclerView;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(int position, int columnNumber, RecyclerView recyclerView) {
        return new ReservationCardsAdapter(container, getActivity(), tracker, columnNumber);
    }
}
