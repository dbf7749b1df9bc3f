package com.norbevia.android.modules.common.widget.calendar.selection;

/**
 * Told by the calendar when the user picks a day.
 */
public interface SelectionController {

    /**
     * 0: any day may be picked; 1: one pick, after which the calendar takes no more, and the
     * current check-in day cannot be picked.
     */
    int getSelectionMode();

    /**
     * @param position the month (adapter position) of the picked day
     */
    void onDateSelected(int position);
}
