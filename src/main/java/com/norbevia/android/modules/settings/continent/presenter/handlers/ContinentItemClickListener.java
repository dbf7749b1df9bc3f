/*
 * Row-click handler for the continent list that opens CountrySelectActivity for a result under the
 * shared country-change code, carrying the tapped continent as the "continent" extra.
 */
package com.norbevia.android.modules.settings.continent.presenter.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbevia.android.modules.settings.common.presenter.constants.SettingsRequestCode;
import com.norbevia.android.modules.settings.continent.model.ContinentModel;
import com.norbevia.android.modules.settings.country.presenter.CountrySelectActivity;

public class ContinentItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Must be an Activity, since each click casts it to start the country screen for a result.
     */
    private final Context context;

    public ContinentItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        ((Activity) context).startActivityForResult(buildCountryIntent(view), SettingsRequestCode.COUNTRY_CHANGE_RESULT_CODE.getCode());
    }

    private Intent buildCountryIntent(View view) {
        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), CountrySelectActivity.class);
        // Taken from the clicked row's tag rather than by position, so each row must be tagged
        // with its ContinentModel or the cast fails.
        intent.putExtra("continent", (ContinentModel) view.getTag());
        return intent;
    }
}
