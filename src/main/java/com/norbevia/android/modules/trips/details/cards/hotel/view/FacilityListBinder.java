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
        // empty list, no row is added.
        container.removeAllViewsInLayout();
        // At most six items are shown
        for (int i = 0; i < items.size() && i <6; i++) {
            String item = items.get(i);
            BulletedListItemView view = new BulletedListItemView(context);
            view.setItemText(item);
            container.addView(view);
        }
    }
}
