/*
 * Fills a container with up to three bulleted highlight rows, each with a dot drawable, and
 * replaces any rows the container held before.
 */
package com.norbevia.android.modules.trips.details.cards.hotel.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.BulletedListItemView;

import java.util.List;

public class HighlightListBinder {

    private List<String> highlights;
    private LinearLayout container;
    private Context context;

    public HighlightListBinder(List<String> highlights, LinearLayout container, Context context) {
        this.highlights = highlights;
        this.container = container;
        this.context = context;
    }

    public void bind() {
        // The container is cleared first, so a second bind replaces the rows instead of adding to
        // them.
        container.removeAllViewsInLayout();
        // Caps the number of rows: five highlights give three rows, two give two, and an empty
        // list gives none.
        int max = Math.min(3, highlights.size());
        for (int i = 0; i < max; i++) {
            String highlight = highlights.get(i);
            BulletedListItemView dealItem = new BulletedListItemView(context);
            dealItem.setDrawable(context.getResources().getDrawable(R.drawable.ic_list_dot));
            dealItem.setItemText(highlight);
            container.addView(dealItem);
        }
    }
}
