/*
 * Pushes a RecyclerView up by a Snackbar's height while the Snackbar is shown. CoordinatorLayout
 * asks layoutDependsOn which sibling views to track, then calls onDependentViewChanged whenever a
 * tracked Snackbar moves or resizes. The RecyclerView's first bottom margin is kept in a field and
 * reused on each change, so the offset never builds up.
 */
package com.norbevia.android.modules.common.widget.behaviour;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerViewBehavior extends CoordinatorLayout.Behavior {

    private Integer originalBottomMargin;

    /**
     * The two-argument constructor lets CoordinatorLayout create this behavior from a
     * layout_behavior attribute in XML; neither argument is used.
     */
    public RecyclerViewBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child,
                                   View dependency) {
        return isSnackbarDependency(parent, (RecyclerView) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child,
                                          View dependency)
    {
        return offsetBelowSnackbar(parent, (RecyclerView) child, dependency);
    }

    public boolean isSnackbarDependency(CoordinatorLayout parent, RecyclerView child, View dependency) {
        // Only Snackbar layouts count as dependencies; the parent and child are not consulted.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    public boolean offsetBelowSnackbar(CoordinatorLayout parent, RecyclerView child, View dependency) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // The margin is captured only on the first change, so later calls add the Snackbar height
        // to the untouched value: with an original margin of 16 and a 48-pixel Snackbar the result
        // is 64 every time, not 64, then 112.
        if (originalBottomMargin == null) {
            originalBottomMargin = params.bottomMargin;
        }
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, originalBottomMargin + dependency.getHeight());
        // Margin changes take effect only after a new layout pass.
        child.requestLayout();
        // Returning true tells CoordinatorLayout that the child's size or position changed.
        return true;
    }

}
