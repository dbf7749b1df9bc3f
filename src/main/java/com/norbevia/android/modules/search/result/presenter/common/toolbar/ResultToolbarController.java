/*
 * Drives the search result toolbar, which is the bottom bar on phones or a fixed bar on tablets;
 * subclasses choose which menu resources to inflate. The activity's options menu is handed over
 * through attachMenu, which fills the action bar menu and then the toolbar menu. Toolbar item
 * clicks go back to the activity's onOptionsItemSelected. Showing and hiding also enable or
 * disable every toolbar item.
 */
package com.norbevia.android.modules.search.result.presenter.common.toolbar;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.norbevia.android.R;
import com.norbevia.android.util.ToolbarHelper;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;

public abstract class ResultToolbarController implements Toolbar.OnMenuItemClickListener {

	/**
	 * Returning 0 or less skips inflation of that menu.
	 */
	protected abstract int getToolbarMenuRes();
	protected abstract int getActionBarMenuRes();

	private SearchResultActivity activity;
	private Toolbar toolbar;
	private Menu menu;

	public ResultToolbarController(SearchResultActivity activity) {
		this.activity = activity;
		// The toolbar view is looked up once here, and the constructor then shows it without
		// animation.
		if (!DeviceUtils.isTabletUi(activity)) {
			toolbar = (Toolbar) activity.findViewById(R.id.ser_res_p_bottom_toolbar);
		} else {
			toolbar = (Toolbar) activity.findViewById(R.id.ser_res_p_tablet_fix_toolbar);
		}
		toolbar.setOnMenuItemClickListener(this);
		showToolbar(false);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return activity.onOptionsItemSelected(item);
	}

	public void attachMenu(Menu menu) {
		this.menu = menu;
		// The action bar menu is cleared on each call even when no resource is given, so items
		// from an earlier attach are dropped.
		inflateActionBarMenu();
		inflateToolbarMenu();
	}

	/**
	 * Has no effect unless the toolbar menu holds a filters item.
	 */
	public void setFilterVisible(boolean visible) {
		Menu menu = getToolbarMenu();
		if (menu != null) {
			MenuItem filtersItem = menu.findItem(R.id.ser_res_filters);
			if (filtersItem != null) {
				filtersItem.setVisible(visible);
			}
		}
	}

	public void hideToolbar(boolean animate) {
		if (ValueChecks.isNotNull(toolbar)) {
			if (animate) {
				// On the animated path visibility is not set to GONE; fillAfter holds the last
				// frame of the out animation instead, and the items are disabled below so they
				// stop reacting.
				Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_animation_modal_style_out);
				anim.setFillAfter(true);
				toolbar.startAnimation(anim);
			} else {
				toolbar.setVisibility(View.GONE);
			}
			setMenuItemsEnabled(false);
		}
	}

	public void showToolbar(boolean animate) {
		if (ValueChecks.isNotNull(toolbar)) {
			if (animate) {
				Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_animation_modal_style_in);
				anim.setFillAfter(true);
				toolbar.startAnimation(anim);
			}
			// Set on both paths, so a toolbar hidden either by animation or by GONE comes back.
			toolbar.setVisibility(View.VISIBLE);
			setMenuItemsEnabled(true);
		}
	}

	public void updateCallUsTitle() {
		Menu menu = getToolbarMenu();
		if (menu != null) {
			MenuItem item = menu.findItem(R.id.ab_general_call_us);
			if (item != null) {
				String brandName = activity.getString(R.string.brand_name);
				// The brand name is inserted into the localized call-us format string.
				item.setTitle(activity.getString(R.string.tab_ser_res_p_actionbar_dropdown_call_us, brandName));
			}
		}
	}

	private void inflateActionBarMenu() {
		menu.clear();
		int actionBarMenu = getActionBarMenuRes();
		if (actionBarMenu > 0) {
			activity.getMenuInflater().inflate(actionBarMenu, menu);
			activity.onMenuInflated(menu);
			ToolbarHelper.removeUnavailableRewardsItem(menu, activity);
		}
		// These display options are applied whether or not a menu was inflated.
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
		activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
		activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
	}

	private void inflateToolbarMenu() {
		int toolbarMenu = getToolbarMenuRes();
		if (toolbarMenu > 0) {
			toolbar.getMenu().clear();
			toolbar.inflateMenu(toolbarMenu);
			activity.onMenuInflated(toolbar.getMenu());
			// On tablets the rewards item is removed only from the action bar menu.
			if (!DeviceUtils.isTabletUi(activity)) {
				ToolbarHelper.removeUnavailableRewardsItem(toolbar.getMenu(), activity);
			}
		}
	}

	/**
	 * Applies to the toolbar's own menu, not to the attached action bar menu.
	 */
	private void setMenuItemsEnabled(boolean enabled) {
		for (int i = 0; i < toolbar.getMenu().size(); i++) {
			MenuItem item = toolbar.getMenu().getItem(i);
			item.setEnabled(enabled);
		}
	}

	protected SearchResultActivity getActivity() {
		return activity;
	}

	private Menu getToolbarMenu() {
		return toolbar.getMenu();
	}
}
