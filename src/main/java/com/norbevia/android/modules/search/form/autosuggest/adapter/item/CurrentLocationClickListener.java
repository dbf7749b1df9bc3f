/*
 * Holds back an item click until location permission exists. onClick hands this listener to the
 * activity's permission handler, and onPermissionGranted then runs the inherited ItemClickListener
 * click.
 */
package com.norbevia.android.modules.search.form.autosuggest.adapter.item;

import android.view.View;

import com.norbevia.android.modules.common.location.permission.LocationPermissionHandler;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.search.form.autosuggest.adapter.ItemClickListener;
import com.norbevia.android.modules.search.form.autosuggest.adapter.SuggestionClickHandler;
import com.norbevia.android.modules.search.form.common.listener.AutoSuggestListener;

public class CurrentLocationClickListener extends ItemClickListener<String>
        implements LocationPermissionHandler.PermissionGrantedCallback {

    private HcomBaseActivity activity;

    public CurrentLocationClickListener(HcomBaseActivity activity, AutoSuggestListener callback, SuggestionClickHandler<String> clickHandler,
            String item) {
        super(callback, clickHandler, item);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getLocationPermissionHandler().requestPermission(this);
    }

    @Override
    public void onPermissionGranted() {
        // The permission callback has no view to pass on, so the inherited onClick is called with
        // null.
        super.onClick(null);
    }

}
