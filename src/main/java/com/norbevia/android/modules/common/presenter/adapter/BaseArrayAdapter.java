/*
 * Wraps ArrayAdapter so that every insertion goes through one final add override, which resets the
 * cleared flag while clear sets it; setStableIds stores a stable-IDs flag.
 */
package com.norbevia.android.modules.common.presenter.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Collection;
import java.util.List;

public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {
    private boolean stableIds;
    private boolean cleared;

    public BaseArrayAdapter(Context context, int sizeOfViewItems, int resource, List<T> itemList) {
        super(context, sizeOfViewItems, resource, itemList);
    }

    @Override
    public final void clear() {
        cleared = true;
        super.clear();
    }

    @Override
    public final void add(T object) {
        cleared = false;
        super.add(object);
    }

    @Override
    public final void addAll(Collection<? extends T> collection) {
        cleared = false;
        // Items are added one at a time rather than through super.addAll, so ArrayAdapter may
        // notify observers after each item when notify-on-change is enabled.
        for (T item : collection) {
            add(item);
        }
    }

    @Override
    public final void addAll(T... array) {
        cleared = false;
        for (T t : array) {
            add(t);
        }
    }

    public final void setStableIds(boolean stableIds) {
        this.stableIds = stableIds;
    }
}
