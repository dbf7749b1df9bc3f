/*
 * Error screen shown when hotel details cannot be displayed for an invalid hotel id. On create it
 * wires the search button to relaunch the search form with the SearchModel from the intent, fills
 * the label with a message that includes the brand name, and reports the failure through the
 * injected HotelDetailsTracker.
 */
package com.norbevia.android.modules.hotel.tabs.presenter;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.di.component.HotelErrorComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.search.result.presenter.common.callback.SearchFormLauncher;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

public class HotelDetailsHotelErrorActivity extends HcomBaseActivity {

    /**
     * Package visibility lets HotelDetailsHotelErrorActivityInjector assign it; it is set through
     * HotelErrorComponent in injectDependencies.
     */
    HotelDetailsTracker presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupSearchButton();
        showInvalidHotelId();
        // The tracker is read here, so injection must already have filled it by this point.
        presenter.trackHotelDetailsFailure();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        HotelErrorComponent.Factory2.create().inject(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.hot_tab_p_hotel_error;
    }

    private void showInvalidHotelId() {
        TextView label = (TextView) findViewById(R.id.hot_p_invalid_hotelid_label);
        // The brand name is the format argument of the invalid hotel id string.
        label.setText(getString(R.string.hot_p_invalid_hotelid, getString(R.string.brand_name)));
    }

    private void setupSearchButton() {
        Button button = (Button) findViewById(R.id.hot_tab_p_search_when_no_hotel_button);
        // Bundle.get returns null for a missing key, so the launcher may receive a null
        // SearchModel.
        SearchModel searchModel = (SearchModel) getIntent().getExtras().get(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName());
        button.setOnClickListener(new SearchFormLauncher(this, searchModel));
    }
}
