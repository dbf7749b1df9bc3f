/*
 * Keeps a Toolbar inside a CoordinatorLayout above any Snackbar that appears. The parent calls
 * layoutDependsOn to pick which sibling views to track, calls onDependentViewChanged each time a
 * tracked Snackbar moves, and calls onDependentViewRemoved once it is gone. Each override casts
 * the child to Toolbar, so this behavior may only be attached to a Toolbar.
 */
package com.norbevia.android.modules.search.result.presenter.helper;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

public class BottomToolbarBehavior extends CoordinatorLayout.Behavior {

	/**
	 * CoordinatorLayout uses this two-argument constructor when the behavior is declared in layout
	 * XML.
	 */
	public BottomToolbarBehavior(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout _parent, View _child, View _dependency) {
		return isSnackbarDependency(_parent, (Toolbar) _child, _dependency);
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout _parent, View _child, View _dependency) {
		return translateWithSnackbar(_parent, (Toolbar) _child, _dependency);
	}

	@Override
	public void onDependentViewRemoved(CoordinatorLayout _parent, View _child, View _dependency) {
		alignToBottom(_parent, (Toolbar) _child, _dependency);
	}

	public boolean isSnackbarDependency(CoordinatorLayout _parent, Toolbar _child, View _dependency) {
		return _dependency instanceof Snackbar.SnackbarLayout;
	}

	public boolean translateWithSnackbar(CoordinatorLayout _parent, Toolbar _toolbar, View _child) {
		// Example: a fully shown Snackbar of height 48 with translationY 0 gives min(0, -48) =
		// -48, so the toolbar rises 48 px; while the Snackbar still sits below the screen, the
		// clamp at 0 keeps the toolbar from moving down.
		final float transY = Math.min(0, _child.getTranslationY() - _child.getHeight());
		_toolbar.setTranslationY(transY);
		// Returning true tells the parent that the child's position changed.
		return true;
	}

	public void alignToBottom(CoordinatorLayout _parent, Toolbar _toolbar, View _child) {
		// Align to bottom
		final float parentBottom = _parent.getBottom();
		final float subParentBottom = _toolbar.getBottom();
		// getBottom is the laid-out edge and ignores translation, so with parent and toolbar both
		// ending at 1000 this gives 0 and undoes the earlier lift.
		final float newTransY = Math.min(0, parentBottom - subParentBottom);
		_toolbar.setTranslationY(newTransY);

		super.onDependentViewRemoved(_parent, _toolbar, _child);
	}
}
