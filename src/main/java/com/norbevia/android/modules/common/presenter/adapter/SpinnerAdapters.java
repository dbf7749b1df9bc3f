package com.norbevia.android.modules.common.presenter.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Adapters for spinners of plain choices; each row shows the item's text.
 */
public final class SpinnerAdapters {

    private SpinnerAdapters() {
    }

    public static <T> ArrayAdapter<T> createAdapter(Context context, List<T> items) {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
