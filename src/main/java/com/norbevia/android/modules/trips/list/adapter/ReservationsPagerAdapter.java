/*
 * Main trips pager with Upcoming, Completed and Cancelled pages, plus a fourth Found page when the
 * found container is not empty. Positions 0 to 3 map in the same order in getPageTitle and
 * createAdapter. The first three pages use flat card-list adapters, whose class sets the
 * presenter, and the found page uses the sectioned ReservationCardsAdapter grid. The page count is
 * fixed when the adapter is constructed.
 */
package com.norbevia.android.modules.trips.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.trips.list.TripsListActivity;
import com.norbevia.android.modules.trips.list.model.ReservationCardViewModelsContainer;

import java.util.List;

public class ReservationsPagerAdapter extends BaseReservationsPagerAdapter {

    private int pageCount;
    private List<ReservationSummary> cancelledCards;
    private List<ReservationSummary> completedCards;
    private List<ReservationSummary> upcomingCards;
    private LowBandwidthManager tracker;
    private ReservationCardViewModelsContainer foundContainer;

    public ReservationsPagerAdapter(TripsListActivity activity, ReservationCardViewModelsContainer container, ReservationCardViewModelsContainer foundContainer, LowBandwidthManager lowBandwidthManager) {
        super(activity);
        tracker = lowBandwidthManager;
        upcomingCards = container.getUpcomings();
        completedCards = container.getCompleted();
        cancelledCards = container.getCancelled();
        this.foundContainer = foundContainer;
        // The Found page exists only when the found container has items; getCount returns this
        // stored value, so found items added later do not add a page.
        pageCount = foundContainer.getSize() == 0 ? 3 :  4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                // Each title carries the size of its page's list at the time the title is asked
                // for.
                title = getActivity().getString(R.string.trp_lis_p_tab_upcoming, Integer.toString(upcomingCards.size()));
                break;

            case 1:
                title = getActivity().getString(R.string.trp_lis_p_tab_completed, Integer.toString(completedCards.size()));
                break;

            case 2:
                title = getActivity().getString(R.string.trp_lis_p_tab_cancelled, Integer.toString(cancelledCards.size()));
                break;

            case 3:
                title = getActivity().getString(R.string.trp_lis_p_tab_found, Integer.toString(foundContainer.getSize()));
                break;

            default:
                break;
        }
        return title;
    }

    @Override
    public Object createItem(ViewGroup container, int position) {
        // Every position always gets a page, unlike FoundReservationsPagerAdapter, which creates
        // nothing for an empty container.
        RecyclerView recycler = createPageRecyclerView(container, position);
        container.addView(recycler);
        return recycler;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(int position, int columnNumber, RecyclerView recyclerView) {
        // A new adapter is made for each page created; positions outside 0 to 3 return null.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = null;
        switch (position) {
            case 0:
                adapter = new CardListAdapter(upcomingCards, getActivity(), tracker);
                break;
            case 1:
                adapter = new CompletedCardsAdapter(completedCards, getActivity(), tracker);
                break;
            case 2:
                adapter = new CancelledCardsAdapter(cancelledCards, getActivity(), tracker);
                break;
            case 3:
                // Only the found grid uses columnNumber; the flat adapters get their columns from
                // the GridLayoutManager alone.
                adapter = new ReservationCardsAdapter(foundContainer, getActivity(), tracker, columnNumber);
                break;
            default:
                break;
        }
        return adapter;
    }
}
