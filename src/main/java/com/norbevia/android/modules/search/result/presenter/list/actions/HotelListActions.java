/*
 * Handles gestures on a hotel list: opening details, sharing, swipe removal with an undo snackbar,
 * re-insertion after undo, and permanent deletion. Subclasses decide where hotels live through the
 * abstract hooks, while this class keeps the host activity and the one current undo bar. A swipe
 * only flags the hotel as deleted in the planner for the current search model, and onHotelInserted
 * clears that flag. onHotelClicked deletes the hotel outright, records the removal in analytics
 * and sends a request.
 */
package com.norbevia.android.modules.search.result.presenter.list.actions;

import android.support.v7.widget.Toolbar;

import com.norbevia.android.R;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.share.dialog.presenter.ShareDialogFragment;
import com.norbevia.android.modules.common.share.option.model.SharedInfoFactory;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.planner.view.HotelActionListener;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.tripplanner.UndoRemoveSnackbar;
import com.norbevia.android.modules.search.result.request.ShortlistFetchRequest;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public abstract class HotelListActions implements HotelActionListener {

    /**
     * Host screen; UI and planner calls go through it, and isAttached checks it and its search
     * context before most actions.
     */
    private SearchResultActivity activity;
    /**
     * Passed in as the planner tracker; subclasses call it in refreshData, and onHotelClicked uses
     * it to record a removal by hotel id.
     */
    final AnalyticsHelper tripPlannerStore;
    final HotelDetailsTracker shareTracker;

    /**
     * The single current undo bar; null until the first swipe and replaced on each later swipe.
     */
    private UndoRemoveSnackbar bottomBar;

    public HotelListActions(SearchResultActivity activity, AnalyticsHelper plannerTracker, HotelDetailsTracker detailsTracker) {
        this.activity = activity;
        this.tripPlannerStore = plannerTracker;
        this.shareTracker = detailsTracker;
    }

    // Opens the property details page for the hotel at a valid position.
    @Override
    public void onPositionClicked(int position) {
        // Bounds check: with three hotels only positions 0, 1 and 2 pass, while -1 or 3 do
        // nothing. refreshData runs before the details page opens, and in the subclasses shown it
        // only sends an analytics event.
        if (position > -1 && isAttached() && getHotels().size() > position) {
            refreshData();
            Hotel hotel = getHotels().get(position);
            PropertyDetailsPageParams params = new PropertyDetailsPageParams
                    .Builder()
                    .setSearchModel(activity.getSearchContext().getSearchModel())
                    .setSearchFormHistory(activity.getSearchContext().getFormHistory())
                    .setHotelId(hotel.getHotelId()).build();
            // The whole current list is passed along with the chosen hotel's params, so the
            // details navigation receives every hotel, not only the clicked one.
            new NavigationFactory().createPropertyDetailsWithHotelsNavigation(activity, params, activity.getSearchContext(), getHotels())
                    .markFromTripPlanner().start();
        }
    }

    /**
     * Shares the hotel at the given position.
     *
     * @param position position of the hotel
     */
    @Override
    public void onHotelRemoved(int position) {
        // Only attachment is checked; unlike onPositionClicked the index is not range-checked, so
        // callers must pass a position inside getHotels().
        if (isAttached()) {
            Hotel hotel = getHotels().get(position);
            shareHotel(hotel);
        }
    }

    /**
     * Removes the swiped hotel from the list, shows the undo bar
     * and updates the hotel count and the planner.
     *
     * @param position position at which it is swiped
     */
    @Override
    public void onHotelSwiped(int position) {
        if (isAttached()) {
            // The hotel is read first because removeItemAt shifts the list and the index would no
            // longer point to it.
            Hotel hotel = getHotels().get(position);
            // Any earlier undo bar is closed before bottomBar is overwritten, so only one bar is
            // on screen.
            dismissBottomBar();
            // Built before removal so the bar records the hotel with its original position; it
            // also gets this object as its listener.
            showUndoBar(position, hotel);
            removeItemAt(position);
            // The count is read after removal, e.g. five hotels become four.
            activity.updateHotelCount(getHotels().size());
            activity.getPlannerListener().onRemoved(hotel);
            activity.onResultsUpdated();
            // Soft delete: the hotel is only flagged for the current search model; onHotelInserted
            // clears the same flag with false.
            HotelsAndroidApplication.getInstance().getPlanner().setHotelDeleted(hotel, activity.getSearchContext().getSearchModel(), true);
        }
    }

    @Override
    public void onHotelInserted(Hotel hotel, int position) {
        // Clears the flag set by onHotelSwiped before the row is put back; there is no isAttached
        // check, so the activity and its search context must be non-null.
        HotelsAndroidApplication.getInstance().getPlanner().setHotelDeleted(hotel, activity.getSearchContext().getSearchModel(), false);
        dismissBottomBar();
        // The count is read after insertHotelAt so it includes the restored hotel.
        insertHotelAt(hotel, position);
        activity.updateHotelCount(getHotels().size());
    }

    @Override
    public void onHotelClicked(Hotel hotel) {
        // Permanent removal, in order: local list and source, the planner entry for this search
        // model, the analytics record by id, then a server request. No attachment check is made
        // first.
        removeFromData(hotel);
        HotelsAndroidApplication.getInstance().getPlanner().deleteHotel(hotel, activity.getSearchContext().getSearchModel());
        tripPlannerStore.removeHotel(hotel.getHotelId());
        submitRemoval(hotel);
    }

    /**
     * Checks if bottom is shown at this point and hides it
     */
    public void dismissBottomBar() {
        // bottomBar is null until the first swipe, so the null check must come before isShown.
        if (ValueChecks.isNotNull(bottomBar) && bottomBar.isShown()) {
            bottomBar.dismiss();
        }
    }

    private void showUndoBar(int position, Hotel hotel) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.ser_res_p_bottom_toolbar);
        bottomBar = new UndoRemoveSnackbar(toolbar, R.string.trip_planner_removed_from_trip_planner, this);
        bottomBar.setRemovedHotel(hotel, position);
        bottomBar.show();
    }

    private boolean isAttached() {
        // Attached means both the activity and its search context are non-null; every search model
        // the actions use comes from that context.
        return ValueChecks.isNotNull(activity) && ValueChecks.isNotNull(activity.getSearchContext());
    }

    private void submitRemoval(Hotel hotel) {
        ShortlistFetchRequest ashRequest = new ShortlistFetchRequest(hotel.getHotelId(), activity, activity.getSearchContext().getSearchModel());
        // Runs on the activity's spice manager with a null listener, so the result is not handled
        // here.
        activity.getSpiceManager().execute(ashRequest, null);
    }

    private void shareHotel(Hotel hotel) {
        // Offline, nothing is tracked and a default dialog is shown instead of the share dialog.
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            shareTracker.trackShareHotel(hotel);
            // The dialog is tagged with the canonical name of the concrete subclass, taken from
            // getClass().
            ShareDialogFragment.newInstance(new SharedInfoFactory(activity).fromHotel(hotel), ShareDialogFragment.ShareType.PDP)
                    .show(activity.getSupportFragmentManager(), getClass().getCanonicalName());
        } else {
            new DialogFactory().createDialogWithDefaultListener(activity);
        }
    }

    /**
     * Synchronized on this instance so the list and source removals run as one step against other
     * synchronized callers.
     */
    private synchronized void removeFromData(Hotel hotel) {
        getHotels().remove(hotel);
        removeHotelFromSource(hotel);
    }

    public SearchResultActivity getActivity() {
        return activity;
    }

    public UndoRemoveSnackbar getBottomBar() {
        return bottomBar;
    }

    /**
     * Run before opening details; the subclasses shown send an analytics event here.
     */
    protected abstract void refreshData();

    /**
     * The list that every callback position indexes into.
     */
    protected abstract List<Hotel> getHotels();

    /**
     * Removes the hotel from the backing store the subclass keeps beside the list.
     */
    protected abstract void removeHotelFromSource(Hotel hotel);

    /**
     * Puts a hotel back at the given position when a removal is undone.
     */
    protected abstract void insertHotelAt(Hotel hotel, int position);

    protected abstract void removeItemAt(int position);

}
