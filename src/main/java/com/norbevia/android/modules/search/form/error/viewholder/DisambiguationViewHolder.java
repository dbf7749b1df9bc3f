/*
 * Looks up the disambiguation layout's header, message and location list once, and hands them to
 * DisambiguationFragment through getters.
 */
package com.norbevia.android.modules.search.form.error.viewholder;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norbevia.android.R;

public class DisambiguationViewHolder {
    private final TextView headerView;
    private final TextView messageView;
    private final ListView disambiguationList;

    /**
     * The disambiguation_list view must be a ListView or this cast throws; a missing id leaves the
     * field null.
     */
    public DisambiguationViewHolder(View view) {
        headerView = (TextView) view.findViewById(R.id.message_header);
        messageView = (TextView) view.findViewById(R.id.message);
        disambiguationList = (ListView) view.findViewById(R.id.disambiguation_list);
    }

    public TextView getHeaderView() {
        return headerView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public ListView getDisambiguationList() {
        return disambiguationList;
    }
}
