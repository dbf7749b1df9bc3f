/*
 * Shows a snackbar with an undo action for a removed planner item. If undo is tapped, the item is
 * reported as restored at its position; if the snackbar closes without undo, it is reported as
 * dismissed.
 */
package com.norbevia.android.modules.planner.view;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.SnackbarWrapper;
import com.norbevia.android.modules.planner.model.PlannerItem;

public class UndoSnackbar extends SnackbarWrapper {

    /**
     * Cleared by an undo tap, so the dismissal that follows does not also report the item as
     * removed.
     */
    private boolean removeOnDismiss = true;
    private TripItemListener listener;

    public UndoSnackbar(View parent, int duration, TripItemListener aListener) {
        super(parent, duration);

        listener = aListener;
    }

    public void showUndo(final PlannerItem item, final int position) {
        setAction(R.string.btn_common_undo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemRestored(item, position);
                removeOnDismiss = false;
            }
        });
        setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                if (removeOnDismiss) {
                    listener.onItemDismissed(item);
                    // Cleared so a repeated dismissal callback cannot report the item twice.
                    removeOnDismiss = false;
                }
            }
        });

        show();
    }
}
