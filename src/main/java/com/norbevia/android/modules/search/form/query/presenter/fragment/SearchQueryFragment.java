/*
 * Builds the search query form: a dates fragment plus one child room fragment per room in the
 * activity's search model, each room in its own FrameLayout inside a vertical container. Arguments
 * are read in onCreate, views and child fragments are built in onCreateView, and onResume sends an
 * analytics event and renumbers the cards. Room fragments call back through RoomListener to add or
 * remove rooms, and each change stores a new model from SearchModelEditor while roomFragments
 * stays indexed in step with the model's room list.
 */
package com.norbevia.android.modules.search.form.query.presenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.SearchFormTracker;
import com.norbevia.android.injection.component.SearchFormComponent;
import com.norbevia.android.modules.search.form.common.listener.SearchApplyClickListener;
import com.norbevia.android.modules.search.form.common.presenter.fragment.SearchFormFragment;
import com.norbevia.android.modules.search.form.query.listener.RoomListener;
import com.norbevia.android.modules.search.form.query.presenter.fragment.dates.CalendarDatesFragment;
import com.norbevia.android.modules.search.searchmodel.editor.SearchModelEditor;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SearchQueryFragment extends SearchFormFragment implements RoomListener {

    /**
     * Filled by SearchQueryFragmentInjector when onCreate calls inject; it is null before that.
     */
    SearchFormTracker tracker;

    private ScrollView scrollView;
    private LinearLayout roomsContainer;

    /**
     * Room fragments in display order; an index here is the zero-based room index that
     * removeRoomFragment uses for both this list and the model.
     */
    private List<SearchQueryRoomFragment> roomFragments;

    private long originalHotelId;
    private long originalDestinationId;
    private boolean fromDeal;
    private boolean changeSearch;

    /**
     * Packs the four values into the arguments bundle, which the framework keeps across fragment
     * re-creation; onCreate reads them back with the same keys.
     */
    public static SearchQueryFragment newInstance(long originalHotelId, long originalDestinationId,
                                                  boolean fromDeal, boolean changeSearch) {

        SearchQueryFragment instance = new SearchQueryFragment();

        Bundle extras = new Bundle();
        extras.putLong("ORIGINAL_HOTEL_ID", originalHotelId);
        extras.putLong("ORIGINAL_DESTINATION_ID", originalDestinationId);
        extras.putBoolean("IS_FROM_DEAL", fromDeal);
        extras.putBoolean("IS_CHANGE_SEARCH", changeSearch);

        instance.setArguments(extras);
        return instance;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        SearchFormComponent.SearchFormComponentFactory.getInstance().inject(this);

        // Without arguments the defaults stay: ids 0 and both flags false.
        if (getArguments() != null) {
            originalHotelId = getArguments().getLong("ORIGINAL_HOTEL_ID", 0L);
            originalDestinationId = getArguments().getLong("ORIGINAL_DESTINATION_ID", 0L);
            fromDeal = getArguments().getBoolean("IS_FROM_DEAL", false);
            changeSearch = getArguments().getBoolean("IS_CHANGE_SEARCH", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.sqm_fragment, container, false);

        scrollView = (ScrollView) fragment.findViewById(R.id.sqm_scroll_view);
        roomsContainer = (LinearLayout) fragment.findViewById(R.id.sqm_rooms_container);

        initViews(fragment);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // True only in change-search mode when the hotel or destination still matches the
        // original; that case is tracked as a change search, every other case as a query page.
        if (isDestinationUnchanged()) {
            tracker.trackChangeSearch();
        } else {
            tracker.trackQueryPage();
        }

        // Renumbers every room card on each resume from its list position and the current room
        // count.
        updateRoomLabels();
    }

    private void initViews(View parent) {

        roomFragments = new ArrayList<>(8);

        setupApplyButton(parent);
        setupContent();
    }

    private void setupApplyButton(View parent) {
        Button apply = (Button) parent.findViewById(R.id.sqm_apply_button);
        // Gets the fromDeal flag read in onCreate, which runs before onCreateView.
        apply.setOnClickListener(new SearchApplyClickListener(getSearchFormActivity(), fromDeal));
    }

    private void setupContent() {
        // Restored child fragments are removed first so that rebuilding from the search model does
        // not duplicate the dates or room fragments.
        removeRestoredFragments();
        addDatesFragment();
        addRoomFragments();
    }

    private void removeRestoredFragments() {
        List<Fragment> restored = getChildFragmentManager().getFragments();
        if (restored == null || restored.isEmpty()) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (Fragment f : restored) {
            if (f != null) {
                ft.remove(f);
            }
        }
        ft.commit();
        // Runs the removal now, so it completes before the adds that follow are committed.
        getChildFragmentManager().executePendingTransactions();
    }

    private void addDatesFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.sqm_dates_container, CalendarDatesFragment.newInstance());
        ft.commit();
    }

    /**
     * roomNumber is one-based. The new frame's generated id is both the transaction target and an
     * argument of the room fragment, which gets this fragment as its RoomListener.
     */
    private void addRoomFragment(int roomNumber, SearchRoomModel model) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        int viewId = createRoomContainer().getId();
        SearchQueryRoomFragment f = SearchQueryRoomFragment.newInstance(roomNumber, model, viewId);
        f.setListener(this);

        roomFragments.add(f);
        ft.add(viewId, f);
        ft.commit();
    }

    @Override
    public void onRoomAdded() {
        // At most 8 rooms can be added.
        if (roomsContainer.getChildCount() < 8) {
            SearchModelEditor editor = new SearchModelEditor();
            // The updated model is stored first, then its last room becomes the new fragment; e.g.
            // with 2 rooms the new one is room 3, read from index 2.
            getSearchFormActivity().setSearchModel(editor.addRoom(getSearchFormActivity().getSearchModel()));

            List<SearchRoomModel> rooms = getSearchFormActivity().getSearchModel().getRooms();
            addRoomFragment(rooms.size(), rooms.get(rooms.size() - 1));

            // Scrolls to the new room after 100 ms, once the added fragment has had time to be
            // attached and laid out.
            scheduleScroll();
        }
    }

    @Override
    public void onRoomRemoved(int container, int roomIndex) {
        // The fragment and model entry go first by index, then the frame by id, then renumbering;
        // removing index 1 of 3 leaves cards labelled 1 and 2.
        removeRoomFragment(roomIndex);
        removeRoomContainer(container);
        updateRoomLabels();
    }

    private void updateRoomLabels() {
        for (int i = 0; i < roomFragments.size(); i++) {
            // Passes the total and the one-based position; e.g. the third of four fragments gets
            // (4, 3).
            roomFragments.get(i).updateRoomNumbers(roomFragments.size(), i + 1);
        }
    }

    private void addRoomFragments() {
        List<SearchRoomModel> rooms = getSearchFormActivity().getSearchModel().getRooms();
        for (int i = 0; i < rooms.size(); i++) {
            addRoomFragment(i + 1, rooms.get(i));
        }
    }

    private FrameLayout createRoomContainer() {
        FrameLayout frame = new FrameLayout(getActivity());
        // Each frame needs a unique id so a fragment transaction can address it as a container.
        frame.setId(View.generateViewId());

        roomsContainer.addView(frame);

        return frame;
    }

    private void removeRoomFragment(int roomNumber) {
        // Here roomNumber is the zero-based index into roomFragments and the model's rooms; an
        // out-of-range value throws IndexOutOfBoundsException.
        SearchQueryRoomFragment fragment = roomFragments.get(roomNumber);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.remove(fragment).commit();
        roomFragments.remove(fragment);

        SearchModelEditor editor = new SearchModelEditor();
        getSearchFormActivity().setSearchModel(editor.removeRoom(getSearchFormActivity().getSearchModel(), roomNumber));
    }

    private void removeRoomContainer(int container) {
        FrameLayout view = (FrameLayout) getActivity().findViewById(container);
        roomsContainer.removeView(view);
    }

    /**
     * Scrolls to the bottom after a delay.
     */
    private void scheduleScroll() {
        scrollView.postDelayed(ScrollToBottomRunnable.create(this), 100L);
    }

    void scrollToBottom() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the support library's child fragment manager via reflection.
        try {
            // The field is looked up by name on the support Fragment class; a missing or
            // inaccessible field is rethrown as RuntimeException during detach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns true only when changeSearch is set and either the new hotel id is non-zero and
     * equals the original, or no original hotel was set and the destination id matches. Null ids
     * count as 0. Example: original hotel 0, destination 42, new destination 42 gives true.
     */
    private boolean isDestinationUnchanged() {
        boolean changed = false;
        SearchModel searchModel = getSearchFormActivity().getSearchModel();

        long newHotelId = 0, newDestinationId = 0;

        if (searchModel.getDestinationData().getHotelId() != null) {
            newHotelId = searchModel.getDestinationData().getHotelId();
        }
        if (searchModel.getDestinationData().getDestinationId() != null) {
            newDestinationId = searchModel.getDestinationData().getDestinationId();
        }

        boolean isHotelUnchanged = (newHotelId != 0 && newHotelId == originalHotelId);
        boolean isDestinationUnchanged = (originalHotelId == 0 && newDestinationId == originalDestinationId);
        if (changeSearch && (isDestinationUnchanged || isHotelUnchanged)) {
            changed = true;
        }
        return changed;
    }

}
