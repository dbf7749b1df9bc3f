/*
 * Feeds a RecyclerView one item per month, each item being a grid of week rows filled with day
 * cells, plus a sticky header per month from StickyRecyclerHeadersAdapter. Binding walks month,
 * then week, then day, styling each cell from its CalendarDay and wiring or removing its click
 * listener. A tap passes through onDaySelected, which stores the date in the model controller and
 * tells the selection controller which month was touched. The selectionLocked flag, shared across
 * all cells, stops further taps once a selection is made in mode 1.
 */
package com.norbevia.android.modules.common.widget.calendar.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.TypefacedTextView;
import com.norbevia.android.modules.common.widget.calendar.selection.SelectionController;
import com.norbevia.android.modules.common.widget.calendar.model.CalendarDay;
import com.norbevia.android.modules.common.widget.calendar.model.CalendarMonth;
import com.norbevia.android.modules.common.widget.calendar.model.controller.CalendarModelController;
import com.norbevia.android.util.CalendarDates;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The CalendarAdapter interacts with a RecyclerView to provide views to lay out a month. It is also
 * responsible for rendering the details of individual days and ensures that the selection is valid.
 */
public class CalendarAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private final CalendarModelController modelController;
    private final Resources              resources;
    private final LayoutInflater         inflater;
    private final SelectionController    selectionController;
    /**
     * Formats each day's date as an eight-digit year, month and day string used as the day label's
     * tag.
     */
    private       SimpleDateFormat       dateFormat      = new SimpleDateFormat("yyyyMMdd");
    /**
     * The month list is read once from the model in the constructor, so item count and positions
     * follow that list.
     */
    private final List<CalendarMonth>    months;
    private       boolean                selectionLocked;

    public CalendarAdapter(Context context, CalendarModelController modelController, SelectionController selectionController) {
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        this.modelController = modelController;
        this.months = modelController.getModel().getMonths();
        this.selectionController = selectionController;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMonthViewHolder(parent, viewType);
    }

    public MonthViewHolder createMonthViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.calendar_month, parent, false);
        return new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindMonthViewHolder((MonthViewHolder) holder, position);
    }

    public void bindMonthViewHolder(MonthViewHolder holder, final int position) {
        CalendarMonth month = months.get(position);
        // Rows are shown or hidden before binding so that a recycled holder from a longer month
        // does not keep extra rows visible.
        holder.updateRowVisibility(month.getWeeks());

        bindWeeks(holder, month, position);
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Using the position as the header id gives every month its own header.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return inflateHeader(parent);
    }

    public HeaderViewHolder inflateHeader(ViewGroup parent) {
        View view = inflater.inflate(R.layout.calendar_header, parent, false);
        HeaderViewHolder viewHolder = new HeaderViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((HeaderViewHolder) holder, position);
    }

    public void bindHeaderViewHolder(HeaderViewHolder headerViewHolder, int position) {
        CalendarMonth calendarMonth = months.get(position);
        headerViewHolder.getLabelView().setText(calendarMonth.getLabel());
    }

    private void bindWeeks(MonthViewHolder monthView, CalendarMonth month, int monthIndex) {
        for (int i = 0; i < month.getWeeks(); i++) {
            bindWeek(monthView, month, i, monthIndex);
        }
    }

    private void bindWeek(MonthViewHolder monthView, CalendarMonth month, int weekIndex, int monthIndex) {
        LinearLayout row = monthView.getWeekRows().get(weekIndex);

        for (int i = 0; i < 7; i++) {
            List<CalendarDay> days = month.getDays();
            // Maps a grid cell to an index into the month's days, shifted by the blank cells
            // before day one. With an offset of 3, week 0 column 0 gives -3 and is cleared, column
            // 3 gives 0 (the first day), and week 1 column 0 gives 4.
            int dayIdx = weekIndex * 7 + i - month.getFirstDayOffset();
            View dayView = monthView.getDayView(row, i);
            // Cells before the first day or after the last day fall outside the list and are
            // blanked.
            if (dayIdx >= 0 && dayIdx < days.size()) {
                bindDay(dayView, days.get(dayIdx), monthIndex);
            } else {
                clearDay(dayView);
            }
        }
    }

    /**
     * Every part of a recycled cell is hidden and its click removed, because the view may still
     * show a day from a previous bind.
     */
    private void clearDay(View dayView) {
        dayView.findViewById(R.id.day_label).setVisibility(View.INVISIBLE);
        dayView.findViewById(R.id.current_day).setVisibility(View.INVISIBLE);
        dayView.findViewById(R.id.day_selection).setVisibility(View.INVISIBLE);
        disableClick(dayView);
    }

    /**
     * The position argument is the month index, later passed to the selection controller.
     */
    private void bindDay(View dayView, final CalendarDay day, int position) {
        styleDay(dayView, day);

        View currentDay = dayView.findViewById(R.id.current_day);
        currentDay.setVisibility(day.isToday() ? View.VISIBLE : View.INVISIBLE);

        if (day.isAvailable()) {
            enableDayClick(dayView, position, day);
        } else {
            disableClick(dayView);
        }
    }

    private boolean isSelectable(CalendarDay day) {
        // In mode 0 any available day may be chosen; in other modes the check-in day itself is
        // refused, so a stay cannot end on the day it starts.
        if (selectionController.getSelectionMode() == 0) {
            return true;
        }
        return !CalendarDates.isSameDay(day.getDay(), modelController.getCheckIn());
    }

    private void styleDay(View dayView, CalendarDay day) {
        ImageView selectionView = (ImageView) dayView.findViewById(R.id.day_selection);

        TypefacedTextView dayLabel = (TypefacedTextView) dayView.findViewById(R.id.day_label);
        dayLabel.setVisibility(View.VISIBLE);
        dayLabel.setText(day.getLabel());
        dayLabel.setTag(dateFormat.format(day.getDay().getTime()));
        // Emphasized days are drawn in bold, all others in normal weight.
        dayLabel.setTypefaceByName("sans-serif", day.isEmphasized() ?  Typeface.BOLD : Typeface.NORMAL);

        // The empty and full selection markers are checked in that order, so a day flagged as both
        // shows the empty marker. Unselected days hide the marker and are dimmed when not
        // available.
        if (day.isSelectedEmpty()) {
            selectionView.setVisibility(View.VISIBLE);
            selectionView.setImageResource(R.drawable.calendar_selected_empty);
            dayLabel.setTextColor(resources.getColor(R.color.link));
        } else if (day.isSelectedFull()) {
            selectionView.setVisibility(View.VISIBLE);
            selectionView.setImageResource(R.drawable.calendar_selected_full);
            dayLabel.setTextColor(resources.getColor(R.color.white));
        } else {
            selectionView.setVisibility(View.INVISIBLE);
            int color = day.isAvailable() ? resources.getColor(R.color.text_color_100) :
                resources.getColor(R.color.text_color_40);
            dayLabel.setTextColor(color);
        }
    }

    private void enableDayClick(View dayView, final int position, final CalendarDay day) {
        setDayEnabled(dayView, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDaySelected(day, position, view);
            }
        });
    }

    private void onDaySelected(CalendarDay day, int position, View view) {
        // Taps are ignored while the selection is locked or when the day fails isSelectable.
        if (selectionLocked || !isSelectable(day)) {
            return;
        }

        // The date is stored before the selection controller is told, so the controller sees the
        // new date when it reacts.
        modelController.setDate(day.getDay());
        // Locks further taps once a date is chosen in mode 1; any other mode leaves or resets the
        // flag to false.
        selectionLocked = selectionController.getSelectionMode() == 1;
        selectionController.onDateSelected(position);
    }

    private void disableClick(View dayView) {
        setDayEnabled(dayView, false, null);
    }

    private void setDayEnabled(View dayView, boolean enabled, View.OnClickListener listener) {
        dayView.setEnabled(enabled);
        // A null listener on disabled cells removes any listener left over from an earlier bind.
        dayView.setOnClickListener(listener);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView headerLabel;

        HeaderViewHolder(View view) {
            super(view);
            headerLabel = (TextView) view.findViewById(R.id.month_label);
        }

        public TextView getLabelView() {
            return headerLabel;
        }
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout weekContainer;
        private final List<LinearLayout> weekRows;

        MonthViewHolder(View view) {
            super(view);
            weekContainer = (LinearLayout) view;
            weekRows = new ArrayList<LinearLayout>();

            // Every child of the month layout except the last is treated as a week row; the layout
            // must hold at least six rows for updateRowVisibility.
            for (int i = 0; i < weekContainer.getChildCount() - 1; i++) {
                weekRows.add((LinearLayout) weekContainer.getChildAt(i));
            }
        }

        /**
         * Rows 0 to 3 are always shown; row 4 appears for months of five or more weeks and row 5
         * for six. For example, a five-week month shows row 4 and hides row 5.
         */
        public void updateRowVisibility(int weeksInMonth) {
            weekRows.get(4).setVisibility(weeksInMonth > 4 ? View.VISIBLE : View.GONE);
            weekRows.get(5).setVisibility(weeksInMonth > 5 ? View.VISIBLE : View.GONE);
        }

        public View getDayView(LinearLayout weekRow, int i) {
            return weekRow.getChildAt(i);
        }

        public List<LinearLayout> getWeekRows() {
            return weekRows;
        }
    }

}
