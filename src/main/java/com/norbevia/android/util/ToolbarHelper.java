package com.norbevia.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.norbevia.android.R;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;

/**
 * Toolbar and action bar set-up shared by the screens: titles, the up icon, the collapsing
 * behaviour and the standard menu actions.
 */
public final class ToolbarHelper {

    private ToolbarHelper() {
    }

    /**
     * Shows the title string, also on a drawer screen, whose drawer set-up hides the title; a null
     * action bar is left alone.
     */
    public static void setTitleRes(ActionBar actionBar, int titleResId) {
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Shows the up (back arrow) icon in the given colour.
     */
    public static void setBackArrow(ActionBar actionBar, int color) {
        setUpIcon(actionBar, android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material, color);
    }

    /**
     * Shows a close (X) icon in the given colour in place of the up arrow.
     */
    public static void setCloseIcon(ActionBar actionBar, int color) {
        setUpIcon(actionBar, R.drawable.btn_close, color);
    }

    /**
     * @return the height of the theme's action bar in pixels
     */
    public static int getActionBarHeight(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
        int height = attributes.getDimensionPixelSize(0, 0);
        attributes.recycle();
        return height;
    }

    /**
     * The up item goes back, as the back key does.
     *
     * @return true when the item was handled
     */
    public static boolean onOptionsItemSelected(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * A scrollable toolbar scrolls away with the content and comes back on any scroll up; a fixed
     * one stays, and the app bar is shown expanded.
     */
    public static void setToolbarScrollable(Toolbar toolbar, AppBarLayout appBarLayout, boolean scrollable) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        if (scrollable) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            params.setScrollFlags(0);
            appBarLayout.setExpanded(true);
        }
        toolbar.setLayoutParams(params);
    }

    /**
     * Removes the rewards item when the brand has no rewards programme.
     */
    public static void removeUnavailableRewardsItem(Menu menu, Activity activity) {
        if (!BrandWrFeature.isEnabled()) {
            menu.removeItem(R.id.hotels_rewards);
        }
    }

    private static void setUpIcon(ActionBar actionBar, int drawableResId, int color) {
        if (actionBar != null) {
            Drawable icon = ContextCompat.getDrawable(actionBar.getThemedContext(), drawableResId).mutate();
            icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(icon);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
