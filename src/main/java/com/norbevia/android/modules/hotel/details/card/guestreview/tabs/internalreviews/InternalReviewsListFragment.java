/*
 * Shows a hotel's paged guest reviews as a grouped list with a rating summary header, loading
 * further pages as the user scrolls. createAdapter wraps an InternalReviewsAdapter in a
 * LoadMoreAdapter whose near-end callback asks for the next page. Each successful response binds
 * the overview into the header, merges review groups into the adapter and records whether more
 * pages remain. Injection in onCreate supplies the tracker that setAdapterIfNeeded uses to report
 * pages after the first.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview.tabs.internalreviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.injection.component.HotelReviewsComponent;
import com.norbevia.android.modules.common.presenter.adapter.LoadMoreAdapter;
import com.norbevia.android.modules.hotel.details.card.guestreview.GuestReviewsListFragment;
import com.norbevia.android.modules.hotel.details.card.guestreview.tablet.view.RatingBarsBuilder;
import com.norbevia.android.modules.hotel.details.card.guestreview.tabs.internalreviews.holders.RatingSummaryHolder;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.review.model.GuestReviewGroup;
import com.norbevia.android.modules.review.model.GuestReviewGroups;
import com.norbevia.android.modules.review.model.GuestReviewOverview;
import com.norbevia.android.modules.review.model.GuestReviewPagination;
import com.norbevia.android.modules.review.model.GuestReviewResult;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public class InternalReviewsListFragment extends GuestReviewsListFragment implements LoadMoreAdapter.LoadMoreListener {

    /**
     * Package-private so the generated members injector can assign it; null until onCreate runs.
     */
    HotelDetailsTracker omnitureTracker;

    /**
     * Created in onActivityCreated; bindGroups fills this header or removes it.
     */
    private RatingSummaryHolder headerHolder;

    /**
     * The presenter wraps reviewsAdapter, and createAdapter creates both together, once.
     */
    private LoadMoreAdapter<Object> pagingPresenter;
    private InternalReviewsAdapter reviewsAdapter;

    /**
     * Passes the context through the fragment arguments, so it survives fragment recreation like
     * any argument Bundle.
     */
    public static GuestReviewsListFragment newInstance(HotelDetailsContext hotelContext) {
        Bundle args = new Bundle();
        args.putSerializable(".extraHotelDetailsContext", hotelContext);

        GuestReviewsListFragment f = new InternalReviewsListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotelReviewsComponent.HotelReviewsComponentFactory.create().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.pdp_p_guest_reviews_hcom_page_header, null);
        headerHolder = new RatingSummaryHolder(header);
        // Not selectable. The header occupies list position 0 while present, which is why
        // onReviewItemClick subtracts the header count.
        getListView().addHeaderView(header, null, false);
    }

    @Override
    public void onDestroy() {
        HotelReviewsComponent.HotelReviewsComponentFactory.create();
        super.onDestroy();
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The null check makes later calls return the same presenter, so pages already loaded are
        // kept.
        if (pagingPresenter == null) {
            reviewsAdapter = new InternalReviewsAdapter(getActivity());
            pagingPresenter = new LoadMoreAdapter<Object>(getActivity(), reviewsAdapter, R.layout.pdp_p_guest_reviews_paging_progress);
            pagingPresenter.setListener(this);
        }

        return pagingPresenter;
    }

    @Override
    public void onRequestSuccess(GuestReviewResult result) {
        super.onRequestSuccess(result);

        // Skipped when the fragment is detached or the response has no groups, because binding
        // needs both the activity and the group data.
        if (ValueChecks.isNotNull(getActivity()) && hasResultGroups(result)) {
            applyPagination(result);
        }
        setAdapterIfNeeded();

    }

    @Override
    public void onNearEnd(LoadMoreAdapter<?> adapter) {
        // Asks for the page after those already loaded; for example, with 2 pages loaded it asks
        // for page 3.
        loadPage(getPageSize() + 1);
    }

    @Override
    public void onReviewItemClick(ListView l, View v, int position, long id) {
        // Any list headers take the first positions
        reviewsAdapter.toggleExpanded(position - l.getHeaderViewsCount());
        // The list's adapter is the presenter, so the presenter must be notified for the toggled
        // row to redraw.
        pagingPresenter.notifyDataSetChanged();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.pdp_hero_card_no_guest_reviews, getString(R.string.brand_name));
    }

    /**
     * Reports an archive page view only while the fragment is attached and once more than one page
     * is loaded; page 1 is never reported here.
     */
    public void setAdapterIfNeeded() {
        final int pageSize;
        if (getActivity() != null) {
            pageSize = getPageSize();
            if (pageSize > 1) {
                getHotelDetailsContext().setPageNumberForOmniture(pageSize);
                omnitureTracker.trackReviewArchivePage(getHotelDetailsContext());
            }
        }
    }
    @Override
    public int getPageSize() {
        // Counts as page 1 before the presenter exists.
        return pagingPresenter == null ? 1 : pagingPresenter.getPageCount();
    }

    private void applyPagination(final GuestReviewResult result) {
        final GuestReviewGroups groups = result.getResult().getGuestReviewGroups();
        // Without pagination info nothing is bound, not even the overview.
        if (ValueChecks.isNotNull(groups.getGuestReviewPagination())) {
            final GuestReviewPagination pagination = groups.getGuestReviewPagination();
            final int page = pagination.getPage();
            final boolean hasMore = pagination.getNextPage();

            bindGroups(groups, page);

            // hasMore comes from the response's next-page flag and is passed to the presenter's
            // loading state.
            pagingPresenter.setLoadingMore(hasMore);
        }
    }

    private void bindGroups(GuestReviewGroups groups, int pageNum) {
        getHotelDetailsContext().setPageNumberForOmniture(pageNum);
        if (ValueChecks.isNotNull(groups.getGuestReviewOverview())) {
            GuestReviewOverview overview = groups.getGuestReviewOverview();
            bindOverview(overview);

            RatingBarsBuilder.populateScoreBars(getActivity(), overview, headerHolder.getRatingBarHolder());
        } else {
            // Once the header is removed the header count drops, so the click offset in
            // onReviewItemClick adjusts with no other change.
            getListView().removeHeaderView(headerHolder.getRootView());
        }

        if (ValueChecks.isNotEmptyCollection(groups.getGuestReviews())) {
            List<GuestReviewGroup> reviewGroups = groups.getGuestReviews();
            reviewsAdapter.addGroups(reviewGroups);

            // The same groups go both to the grouping adapter, which displays them, and to the
            // presenter's appendItems.
            pagingPresenter.appendItems(new ArrayList<Object>(reviewGroups));
        }
    }

    private void bindOverview(GuestReviewOverview overview) {

        int totalCount = overview.getTotalCount();
        // For example, badge Good, overall 3.9 and 1 review give "Good 3.9 " and "(1 ", followed
        // by the singular form of the review label and ")".
        String ratingText = overview.getQualitativeBadgeText() + " " + overview.getOverall() + " ";
        headerHolder.getRatingText1().setText(ratingText);

        String rating2Text = "(" + totalCount + " ";
        headerHolder.getRatingText3().setText(rating2Text);

        // Same plural handling as the tablet card: the form follows totalCount and ")" closes the
        // count's "(".
        String reviewText = String.format(getResources().getQuantityString(R.plurals.pdp_verified_guest_review_text, totalCount)) + ")";
        headerHolder.getRatingText4().setText(reviewText);
    }
}
