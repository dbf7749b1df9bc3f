package com.norbevia.android.modules.trips.details.cards.hotel.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.norbevia.android.modules.common.widget.BulletedListItemView;

import java.util.List;

public class FacilityListBinder {

    private List<String> items;
    private LinearLayout container;
    private Context context;

    public FacilityListBinder(List<String> facilities, LinearLayout container, Context context) {
        this.items = facilities;
        this.container = container;
        this.context = context;
    }

    public void bind() {
        // Old rows are cleared first, so binding again replaces them instead of appending. With an
        // empty or one-item list, size() - 1 is at most 0, so no row is added.
        container.removeAllViewsInLayout();
        // At most six items; the last entry of the list is never shown
        for (int i = 0; i < items.size() - 1 && i <6; i++) {
            String item = items.get(i);
            BulletedListItemView view = new BulletedListItemView(context);
            view.setItemText(item);
            container.addView(view);
        }
    }
}
