/*
 * Subclass whose zero menu resources make the base controller skip both inflations.
 */
package com.norbevia.android.modules.search.result.presenter.common.toolbar;

import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;

/**
 * Toolbar controller without menu items; hides the toolbar when created.
 */
public class BottomToolbarController extends ResultToolbarController {

	public BottomToolbarController(SearchResultActivity activity) {
		super(activity);
		// The base constructor has just shown the toolbar; this hides it again at once, without
		// animation.
		hideToolbar(false);
	}

	@Override
	protected int getToolbarMenuRes() {
		return 0;
	}

	@Override
	protected int getActionBarMenuRes() {
		return 0;
	}

}
