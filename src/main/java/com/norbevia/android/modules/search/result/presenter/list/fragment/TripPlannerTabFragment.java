/*
 * Hosts a TripPlannerListFragment as a child, swaps it in on every resume, and forwards refresh
 * and reset requests to it.
 */
package com.norbevia.android.modules.search.result.presenter.list.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.presenter.common.SearchResultView;

public class TripPlannerTabFragment extends HcomBaseFragment implements SearchResultView {

    /**
     * Created along with this fragment and kept across resumes, so each replace reuses the same
     * instance.
     */
    private TripPlannerListFragment listFragment = new TripPlannerListFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ser_res_p_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        showListFragment();
    }

    @Override
    public void showResult(HotelSearchResult result) {
    }

    @Override
    public void onRefresh() {
        listFragment.resetAdapter();
    }

    /**
     * Reloads the trip from the planner; when updateScreen is true, it also refreshes the activity
     * layout.
     */
    public void refresh(boolean updateScreen) {
        listFragment.refreshTripPlanner();
        if (updateScreen) {
            listFragment.getResultActivity().refreshLayout();
        }
    }

    public void refreshAdapter() {
        // The card listener exists only after the child's onCreateView has run, hence the null
        // check.
        if (listFragment.getCardListener() != null) {
            listFragment.getCardListener().refreshCards();
        }
    }

    @Override
    public boolean isFilterApplied() {
        // Returns whether the list fragment's list can scroll; no filter state is consulted.
        return listFragment != null && !listFragment.isListEmpty();
    }

    private void showListFragment() {
        FragmentManager m = getChildFragmentManager();
        FragmentTransaction listTransaction = m.beginTransaction();
        listTransaction.replace(R.id.fragment_container, listFragment);
        listTransaction.commitAllowingStateLoss();
    }
}
