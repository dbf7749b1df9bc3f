/*
 * Gives an activity's support action bar a home-as-up button, a logo and a custom view inflated
 * from a layout, with that view's title text set to the given string.
 */
package com.norbevia.android.modules.tablet.common.actionbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

public final class ActionBarHelper {

    /**
     * Sets up the action bar with a simple custom title view.
     * 
     * @param activity
     *            The activity.
     * @param title
     *            The text displayed as action bar title.
     */
    public static void setupSimpleActionBar(AppCompatActivity activity, String title) {
        ActionBar actionBar = activity.getSupportActionBar();
        // Order matters: setDisplayOptions replaces the whole option mask, so custom display is
        // switched on only after it; doing it earlier would clear it again.
        configureActionBar(actionBar);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the action bar takes the view itself; the lint warning
        // about a null root is suppressed for this.
        @SuppressLint("InflateParams") View tabSimpleActionBar = inflator.inflate(R.layout.tab_simple_actionbar_layout, null, false);
        TextView titleView = (TextView) tabSimpleActionBar.findViewById(R.id.tab_simple_actionbar_title);
        titleView.setText(title);
        actionBar.setCustomView(tabSimpleActionBar);
    }

    private static void configureActionBar(ActionBar actionBar) {
        enableHomeButton(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP |
                ActionBar.DISPLAY_USE_LOGO |
                ActionBar.DISPLAY_SHOW_HOME);
    }

    private static void enableHomeButton(ActionBar actionBar) {
        actionBar.setHomeButtonEnabled(true);
    }

}
