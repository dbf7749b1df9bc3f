/*
 * Holds the four child views of a local notification row, found by id once in the constructor so
 * that callers can reuse them without calling findViewById again. Each getter returns the same
 * instance every time.
 */
package com.norbevia.android.modules.notification.inbox.view;

import android.view.View;
import android.widget.ImageView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.TypefacedTextView;

public class NotificationItemViewHolder {
    private ImageView icon;
    private TypefacedTextView title;
    private TypefacedTextView text;
    private TypefacedTextView comment;

    /**
     * An id missing from the given view leaves that field null. An id on the wrong view type
     * throws ClassCastException here.
     */
    public NotificationItemViewHolder(View view) {
        icon = (ImageView) view.findViewById(R.id.notification_local_item_image);
        title = (TypefacedTextView) view.findViewById(R.id.notification_local_item_title);
        text = (TypefacedTextView) view.findViewById(R.id.notification_local_item_text);
        comment = (TypefacedTextView) view.findViewById(R.id.notification_local_item_comment);
    }

    public ImageView getIcon() {
        return icon;
    }

    public TypefacedTextView getTitle() {
        return title;
    }

    public TypefacedTextView getText() {
        return text;
    }

    public TypefacedTextView getComment() {
        return comment;
    }

}
