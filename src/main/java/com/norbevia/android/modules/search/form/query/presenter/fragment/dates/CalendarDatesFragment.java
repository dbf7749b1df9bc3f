/*
 * Shows the search's check-in and check-out dates as two cards and lets the user change them in a
 * calendar dialog. The hosting activity serves as the SearchModelHolder. The DatesViewController
 * binds the cards from that holder and reports card taps back through onResult. onResult opens a
 * CalendarFragment seeded with the current dates. Its onDatesSelected callback writes a rebuilt
 * model to the holder and asks the controller to redraw.
 */
package com.norbevia.android.modules.search.form.query.presenter.fragment.dates;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.listeners.SearchModelHolder;
import com.norbevia.android.modules.common.widget.calendar.listener.CalendarDatesListener;
import com.norbevia.android.modules.common.widget.calendar.presenter.CalendarFragment;
import com.norbevia.android.modules.search.form.common.presenter.fragment.SearchFormFragment;
import com.norbevia.android.modules.search.form.query.listener.StringCallback;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;

import java.util.Calendar;

public class CalendarDatesFragment extends SearchFormFragment implements CalendarDatesListener, StringCallback {

    private DatesViewController datesController;
    private SearchModelHolder searchModelHolder;

    public static CalendarDatesFragment newInstance() {
        return new CalendarDatesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sqm_dates_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The holder must be set before the controller is built, because the controller's
        // constructor already reads the search model to bind both cards.
        searchModelHolder = getSearchFormActivity();
        // getView() is the layout inflated in onCreateView, which holds both date cards the
        // controller looks up.
        datesController = new DatesViewController(searchModelHolder, this, getView());
    }

    /**
     * Called by the controller with ".CHECK_IN" or ".CHECK_OUT", depending on which card was
     * tapped.
     */
    @Override
    public void onResult(String datesState) {
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        CalendarFragment newFragment = CalendarFragment.newInstance(buildCalendarArguments(datesState));
        newFragment.setDatesListener(this);
        newFragment.show(fragmentManager, "CALENDAR");
    }

    /**
     * Passing ".CHECK_IN" makes the controller rebind both cards, since either date or the night
     * count may have changed.
     */
    @Override
    public void onDatesSelected(Calendar newCheckInDate, Calendar newCheckOutDate) {
        SearchModelBuilder sqmBuilder = buildSearchModel(newCheckInDate, newCheckOutDate);
        searchModelHolder.setSearchModel(sqmBuilder.build());
        datesController.refresh(".CHECK_IN");
    }

    private Bundle buildCalendarArguments(String datesState) {
        Bundle arguments = new Bundle();
        arguments.putLong(IntentExtraKey.CALENDAR_CHECK_IN_TIMESTAMP.getQualifiedName(),
                searchModelHolder.getSearchModel().getCheckInDate().getTime());
        arguments.putLong(IntentExtraKey.CALENDAR_CHECK_OUT_TIMESTAMP.getQualifiedName(),
                searchModelHolder.getSearchModel().getCheckOutDate().getTime());
        // The calendar opens on state 0 for a check-in tap and on state 1 for any other value, so
        // ".CHECK_OUT" maps to 1.
        arguments.putInt(IntentExtraKey.CALENDAR_INITIAL_STATE.getQualifiedName(), ".CHECK_IN".equals(datesState)
                ? 0
                : 1);
        return arguments;
    }

    private SearchModelBuilder buildSearchModel(Calendar newCheckInDate, Calendar newCheckOutDate) {
        // The builder starts from the current model, and only the two dates are set here.
        SearchModelBuilder sqmBuilder = new SearchModelBuilder(searchModelHolder.getSearchModel());
        sqmBuilder.setCheckInDate(newCheckInDate.getTime());
        sqmBuilder.setCheckOutDate(newCheckOutDate.getTime());
        return sqmBuilder;
    }
}
