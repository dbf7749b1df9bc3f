/*
 * Builds the pages of the trips pager, each a grid RecyclerView whose adapter a subclass supplies
 * through createAdapter. createPageRecyclerView inflates the list, gives it a grid layout and
 * spacing built from one column count, and records it under its position in pages; destroyItem
 * drops that record again. applyToolbarForPage reads pages, so it finds a list only for a page
 * that has been created and not yet destroyed.
 */
package com.norbevia.android.modules.trips.list.adapter;

import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.recyclerview.decoration.GridSpacingItemDecoration;
import com.norbevia.android.modules.common.widget.viewpager.adapters.ReversiblePagerAdapter;
import com.norbevia.android.modules.trips.list.TripsListActivity;
import com.norbevia.android.util.ListUtils;
import com.norbevia.android.util.ToolbarHelper;

public abstract class BaseReservationsPagerAdapter extends ReversiblePagerAdapter {

    private TripsListActivity activity;

    /**
     * Live page lists keyed by the position passed to createPageRecyclerView; an entry lasts from
     * creation until destroyItem removes it.
     */
    private final SparseArray<View> pages = new SparseArray<>();

    public BaseReservationsPagerAdapter(TripsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so reference comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // SparseArray.indexOfValue compares by reference, so only the exact stored view is
        // removed; a view that was never recorded gives -1 and nothing is removed.
        int index = pages.indexOfValue((View) object);
        if (index >= 0) {
            pages.removeAt(index);
        }
    }

    public TripsListActivity getActivity() {
        return activity;
    }

    protected RecyclerView createPageRecyclerView(ViewGroup container, final int position) {
        Resources res = getActivity().getResources();
        int columnNumber = res.getInteger(R.integer.card_column_number);
        // Inflated with attachToRoot false, so the caller must add the view to the container
        // itself.
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getActivity()).inflate(R.layout.reservation_pager_adapter_recycler, container, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columnNumber));
        int spacing = res.getDimensionPixelSize(R.dimen.single_padding);
        // The same columnNumber feeds the layout manager, the spacing decoration and
        // createAdapter, so all three agree on how many cells make a row.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spacing, columnNumber));
        recyclerView.setAdapter(createAdapter(position, columnNumber, recyclerView));
        pages.put(position, recyclerView);
        return recyclerView;
    }

    /**
     * The toolbar collapses on scroll only when the current page's list can scroll. The page is
     * looked up by the pager position currentPage, mirrored as instantiateItem mirrors it.
     */
    public void applyToolbarForPage(final int currentPage) {
        final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.material_drawer_toolbar);
        ToolbarHelper.setToolbarScrollable(toolbar, (AppBarLayout) activity.findViewById(R.id.appBarLayout), ListUtils.isScrollable((RecyclerView) pages.get(renderPosition(currentPage))));
    }

    protected abstract RecyclerView.Adapter createAdapter(int position, int columnNumber, RecyclerView recyclerView);

}
