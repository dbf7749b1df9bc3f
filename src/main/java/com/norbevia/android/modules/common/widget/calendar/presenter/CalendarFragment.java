package com.norbevia.android.modules.common.widget.calendar.presenter;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.widget.calendar.adapter.CalendarAdapter;
import com.norbevia.android.modules.common.widget.calendar.listener.CalendarDatesListener;
import com.norbevia.android.modules.common.widget.calendar.model.CalendarModel;
import com.norbevia.android.modules.common.widget.calendar.model.controller.CalendarModelController;
import com.norbevia.android.modules.common.widget.calendar.selection.SelectionController;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.Calendar;

/**
 * Dialog with the months of the coming year, to pick a stay. Opened in state 0 the user picks the
 * check-in and then the check-out; in state 1 only the check-out after the given check-in. Once
 * both are set the listener gets them and the dialog closes.
 */
public class CalendarFragment extends DialogFragment implements SelectionController {

    private static final int MONTHS_SHOWN = 12;

    private CalendarModelController modelController;
    private CalendarDatesListener datesListener;
    private RecyclerView monthList;
    private int selectionMode;

    public static CalendarFragment newInstance(Bundle args) {
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDatesListener(CalendarDatesListener datesListener) {
        this.datesListener = datesListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        selectionMode = args.getInt(IntentExtraKey.CALENDAR_INITIAL_STATE.getQualifiedName(), 0);
        modelController = new CalendarModelController(new CalendarModel(Calendar.getInstance(), MONTHS_SHOWN));
        modelController.setDate(toCalendar(args.getLong(IntentExtraKey.CALENDAR_CHECK_IN_TIMESTAMP.getQualifiedName())));
        // Picking a new check-in shows the current stay first; picking the check-out starts from
        // the check-in alone.
        if (selectionMode == 0) {
            modelController.setDate(toCalendar(args.getLong(IntentExtraKey.CALENDAR_CHECK_OUT_TIMESTAMP.getQualifiedName())));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_fragment, container, false);
        monthList = (RecyclerView) view.findViewById(R.id.calendar_months);
        monthList.setLayoutManager(new LinearLayoutManager(getActivity()));
        setAdapter();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A list of exact size lays out its months only once it has its width, so the sticky
        // month headers are measured at that width.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getSelectionMode() {
        return selectionMode;
    }

    @Override
    public void onDateSelected(int position) {
        if (modelController.getCheckOut() != null) {
            if (datesListener != null) {
                datesListener.onDatesSelected(modelController.getCheckIn(), modelController.getCheckOut());
            }
            dismiss();
        } else {
            // A new check-in was picked; the check-out comes next. A fresh adapter takes taps again
            // after a check-out pick that turned out to be before the check-in.
            selectionMode = 1;
            setAdapter();
            monthList.scrollToPosition(position);
        }
    }

    private void setAdapter() {
        CalendarAdapter adapter = new CalendarAdapter(getActivity(), modelController, this);
        monthList.setAdapter(adapter);
        while (monthList.getItemDecorationCount() > 0) {
            monthList.removeItemDecorationAt(0);
        }
        monthList.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
    }

    private static Calendar toCalendar(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar;
    }
}
