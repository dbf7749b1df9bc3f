/*
 * Base fragment that fetches the first page of a hotel's guest reviews each time it resumes, then
 * shows either a list or an empty-state text depending on the reply. onCreate takes the hotel
 * details context from the arguments, and onCreateView routes list item clicks to
 * onReviewItemClick. onResume builds request parameters from that context's hotel id, lets
 * subclasses adjust them in onParamsReady, and executes the request through the spice manager with
 * this fragment as listener. onPause cancels every pending request. On success showReviews
 * installs the subclass adapter once; failures are ignored.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.hotel.common.fragment.PDPBaseFragment;
import com.norbevia.android.modules.hotel.details.card.guestreview.request.GuestReviewRequest;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.review.model.GuestReviewParams;
import com.norbevia.android.modules.review.model.GuestReviewResult;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public abstract class GuestReviewsListFragment extends PDPBaseFragment implements RequestListener<GuestReviewResult> {

    private ListView listView;
    private TextView noReviewText;

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        //nothing
    }

    @Override
    public void onRequestSuccess(GuestReviewResult guestReviewResult) {
        showReviews(guestReviewResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // loadPage reads the hotel id from this context, so it must be present in the
            // arguments by the time the fragment resumes.
            setHotelDetailsContext((HotelDetailsContext) arguments.getSerializable(".extraHotelDetailsContext"));
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pdp_guest_review_list_fragment, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onReviewItemClick((ListView) parent, view, position, id);
            }
        });

        noReviewText = (TextView) rootView.findViewById(R.id.pdp_guest_review_no_review_text);
        // The empty-state text is fixed once at view creation from the subclass.
        noReviewText.setText(getEmptyText());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds 80 dp of bottom padding; with clipping off, rows scroll through that padded area
        // instead of being cut at its edge.
        listView.setPadding(0, 0, 0, DeviceUtils.dpToPx(getActivity(), 80));
        listView.setClipToPadding(false);
        listView.setDividerHeight(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this fragment issues a fresh request for page 1.
        loadPage(1);
    }

    @Override
    public void onPause() {
        // Cancelling before super.onPause stops pending replies from reaching this listener while
        // the fragment is paused.
        getSpiceManager().cancelAllRequests();
        super.onPause();
    }

    protected void loadPage(int page){
        GuestReviewParams params = new GuestReviewParams();
        params.setHotelId(getHotelDetailsContext().getHotelDetails().getHotelId());
        params.setPage(page);

        // The hook runs after the hotel id and page are set and before the request is built, so an
        // override can add fields or change these two.
        onParamsReady(params);

        GuestReviewRequest request = new GuestReviewRequest(params);
        getSpiceManager().execute(request, this);
    }

    protected void onParamsReady(GuestReviewParams params){

    }

    public void showReviews(final GuestReviewResult result) {
        final Activity activity = getActivity();

        // A reply can arrive after the activity has gone; in that case no view is touched.
        if (ValueChecks.isActivityAlive(activity)) {
            if (hasReviews(result)) {
                noReviewText.setVisibility(View.GONE);
                // The adapter is created only on the first successful result; later results keep
                // the existing adapter.
                setAdapterIfNeeded();
            } else {
                showNoReviews();
            }
        }
    }

    /**
     * Only makes the text visible; showReviews hides it again once reviews arrive.
     */
    protected void showNoReviews() {
        // Only makes the text visible; the list's visibility is left as it is.
        noReviewText.setVisibility(View.VISIBLE);
    }

    private void setAdapterIfNeeded() {
        if (listView.getAdapter() == null) {
            listView.setAdapter(createAdapter());
        }
    }

    protected boolean hasReviews(final GuestReviewResult result) {
        // True only when the response, its inner result and the review groups are all non-null and
        // the review collection is not empty.
        return hasResultGroups(result) && ValueChecks.isNotEmptyCollection(result.getResult().getGuestReviewGroups().getGuestReviews());
    }

    protected boolean hasResultGroups(final GuestReviewResult result) {
        // Each check guards the next dereference, so a reply missing any level yields false
        // instead of throwing.
        return ValueChecks.hasResponse(result) && ValueChecks.isNotNull(result.getResult()) && ValueChecks.isNotNull(result.getResult()
                .getGuestReviewGroups());
    }

    public ListView getListView() {
        return listView;
    }

    public abstract void onReviewItemClick(ListView listView, View v, int position, long id);

    protected abstract BaseAdapter createAdapter();

    protected abstract String getEmptyText();

    public abstract int getPageSize();
}
