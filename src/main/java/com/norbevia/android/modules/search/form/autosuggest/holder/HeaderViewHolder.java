/*
 * Holds the header row of the suggestion list and caches its header text view, found once by id
 * when the holder is created.
 */
package com.norbevia.android.modules.search.form.autosuggest.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView headerText;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        headerText = (TextView) itemView.findViewById(R.id.header_text);
    }

    public TextView getHeaderText() {
        return headerText;
    }

}
