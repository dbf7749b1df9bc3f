/*
 * Array adapter that turns each CountrySelectModel into a flag-and-name row and tags the row with
 * its model for click handlers.
 */
package com.norbevia.android.modules.settings.country.presenter.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norbevia.android.modules.settings.common.model.CountrySelectModel;

public class CountryAdapter extends ArrayAdapter<CountrySelectModel> {

    public CountryAdapter(final Context context, final int textViewResourceId, final CountrySelectModel[] objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        // The model's getters return resource ids: the text id goes through getString, and the
        // flag id becomes the left compound drawable, spaced 10 px from the text.
        if (v instanceof TextView) {
            ((TextView) v).setText(getContext().getResources().getString(getItem(position).getText()));
            ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(getItem(position).getFlag()), null, null, null);
            ((TextView) v).setCompoundDrawablePadding(10);
        }

        // Tagged even outside the TextView branch; the country click handlers read the model back
        // from this tag.
        v.setTag(getItem(position));

        return v;
    }
}
