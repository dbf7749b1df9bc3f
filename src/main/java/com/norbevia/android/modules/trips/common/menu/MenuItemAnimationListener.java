/*
 * Animation listener for a menu item's action view: each repeat cancels the animation unless
 * setKeepAnimating(true) was called, and when the animation ends the action view's animation is
 * cleared and the view is removed from the item.
 */
package com.norbevia.android.modules.trips.common.menu;

import android.view.MenuItem;
import android.view.animation.Animation;

public class MenuItemAnimationListener implements Animation.AnimationListener {

    private MenuItem menuItem;
    private boolean keepAnimating;

    public MenuItemAnimationListener(final MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // no implementation
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // The null check makes a second end callback harmless.
        if (menuItem.getActionView() != null) {
            menuItem.getActionView().clearAnimation();
            menuItem.setActionView(null);
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        if (!keepAnimating) {
            animation.cancel();
        }
    }

    public void setKeepAnimating(final boolean keepAnimating) {
        this.keepAnimating = keepAnimating;
    }

}
