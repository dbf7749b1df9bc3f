package com.norbevia.android.modules.notification.inbox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norbevia.android.modules.notification.inbox.listener.NotificationListener;

/**
 * Adapter of the inbox list's push messages; it keeps the selected row. No push messages are
 * stored on the device, so the list shows only the local messages the fragment adds as footers.
 */
public class NotificationListAdapter extends BaseAdapter {

    private final Context context;
    private final NotificationListener listener;
    private int selectedPosition = ListView.INVALID_POSITION;

    public NotificationListAdapter(Context context, NotificationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
