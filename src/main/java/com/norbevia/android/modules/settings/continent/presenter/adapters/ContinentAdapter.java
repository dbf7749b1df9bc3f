/*
 * Lists continents in an ArrayAdapter. Each row's text is replaced with the continent's string
 * resource, and the row view is tagged with its model.
 */
package com.norbevia.android.modules.settings.continent.presenter.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norbevia.android.modules.settings.continent.model.ContinentModel;

public class ContinentAdapter extends ArrayAdapter<ContinentModel> {

    public ContinentAdapter(final Context context, final int textViewResourceId, final ContinentModel[] objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // super inflates or reuses the row from textViewResourceId and fills it with the item's
        // toString, which here is the enum name. The next step overwrites that text.
        View v = super.getView(position, convertView, parent);

        if (v instanceof TextView) {
            ((TextView) v).setText(getContext().getResources().getString(getItem(position).getText()));
        }

        // The tag carries the model so the click handler can read it back from the view.
        v.setTag(getItem(position));

        return v;
    }
}
