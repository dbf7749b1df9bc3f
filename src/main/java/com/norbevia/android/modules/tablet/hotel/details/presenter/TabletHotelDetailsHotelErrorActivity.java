/*
 * Shows a tablet error screen for an invalid hotel id, with a search button, a branded message and
 * a call-us menu. The tracker field is filled during injectDependencies. Each onResume reports a
 * hotel details failure through it, so the failure is logged every time the screen returns to the
 * foreground, not only once.
 */
package com.norbevia.android.modules.tablet.hotel.details.presenter;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.Button;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.di.component.HotelErrorComponent;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.tablet.hotel.details.presenter.listener.NavigationClickListener;

public class TabletHotelDetailsHotelErrorActivity extends HcomBaseActivity {

    /**
     * This field is package-private so the members injector in this package can assign it. It
     * stays null until injection runs.
     */
    HotelDetailsTracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupSearchButton();
        showInvalidHotelMessage();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        // Runs after the base class injection. onResume reads tracker, so tracker must be set by
        // the end of this step.
        HotelErrorComponent.Factory2.create().inject(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.tab_hot_det_p_hotel_error;
    }

    @Override
    protected void onResume() {
        super.onResume();

        tracker.trackHotelDetailsFailure();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.tab_call_us_menu, menu);
        // Returning true makes the inflated call-us menu visible.
        return true;
    }

    private void setupSearchButton() {
        final Button searchButton = (Button) findViewById(R.id.hot_tab_p_search_when_no_hotel_button);
        searchButton.setOnClickListener(new NavigationClickListener(TabletHotelDetailsHotelErrorActivity.this));
    }

    private void showInvalidHotelMessage() {
        TextView invalidHotelText = (TextView) findViewById(R.id.hot_p_invalid_hotelid_label);
        // The message format takes the brand name string as its single argument.
        invalidHotelText.setText(getString(R.string.hot_p_invalid_hotelid, getString(R.string.brand_name)));
    }
}
