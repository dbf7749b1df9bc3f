/*
 * Builds inbox rows from the items of the push SDK's CloudPageListAdapter. Each row is a
 * LocalNotificationListItemView showing a fixed icon, the message subject, its start date and its
 * read state. A tap stores the row position, calls the base adapter's setMessageRead and passes
 * the message URL to the NotificationListener. selectedPosition is only stored here; other classes
 * read it through the getter.
 */
package com.norbevia.android.modules.notification.inbox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.exacttarget.etpushsdk.adapter.CloudPageListAdapter;
import com.exacttarget.etpushsdk.data.Message;
import com.norbevia.android.R;
import com.norbevia.android.modules.notification.inbox.listener.NotificationListener;
import com.norbevia.android.modules.notification.inbox.view.LocalNotificationListItemView;

/**
 * Adapter of the inbox list's push messages (the push SDK's cloud-page inbox); it keeps the
 * selected row. A tapped message is marked read and its page opened; the local messages follow
 * as footers that the fragment adds.
 */
public class NotificationListAdapter extends CloudPageListAdapter {

    private final Context context;
    private final NotificationListener listener;
    /**
     * INVALID_POSITION means no row has been tapped or set yet.
     */
    private int selectedPosition = ListView.INVALID_POSITION;

    public NotificationListAdapter(Context context, NotificationListener listener) {
        super(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is already a LocalNotificationListItemView; any
        // other convertView is dropped and a new view is built.
        LocalNotificationListItemView view = convertView instanceof LocalNotificationListItemView
                ? (LocalNotificationListItemView) convertView : new LocalNotificationListItemView(context);
        // Items are cast to Message, so an item of any other type throws ClassCastException.
        final Message message = (Message) getItem(position);
        view.setIconImage(R.drawable.notification_image);
        view.setTitleText(message.getSubject());
        view.setDateText(message.getStartDate());
        view.setNotificationItemState(message.getRead());
        // The click listener captures this binding's final position and message, and it is
        // replaced each time the view is rebound, so a tap acts on the row as last bound.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                setMessageRead(message);
                listener.openMessage(message.getUrl());
            }
        });
        return view;
    }
}
