/*
 * Hosts one inbox row: it inflates the notification_list_item layout into itself, keeps its image,
 * title and date children, and setters fill them. The icon is drawn through a BrandTintController
 * over a fixed background drawable. The date is shown in the device's medium date format, and the
 * title's colour and typeface come from a boolean state. The overloads that take a PreferenceKey
 * read the stored value from the AppPreferences singleton and then pass it to the overload that
 * takes a plain value.
 */
package com.norbevia.android.modules.notification.inbox.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.image.drawee.BrandTintController;
import com.norbevia.android.modules.common.widget.TypefacedTextView;
import com.norbevia.android.storage.preference.AppPreferences;

import java.util.Calendar;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class LocalNotificationListItemView extends LinearLayout {

    private MaterialDraweeView imageView;
    private TypefacedTextView titleView;
    private TypefacedTextView dateView;

    public LocalNotificationListItemView(Context context) {
        super(context);
        initViews();
    }

    public LocalNotificationListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LocalNotificationListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from every constructor, so the three fields are set before any setter can run. The
     * casts throw ClassCastException if the layout ids point at other view types.
     */
    private void initViews() {
        inflate(getContext(), R.layout.notification_list_item, this);
        imageView = (MaterialDraweeView) findViewById(R.id.notification_image);
        titleView = (TypefacedTextView) findViewById(R.id.notification_text);
        dateView = (TypefacedTextView) findViewById(R.id.notification_date);
    }

    public void setIconImage(int imageResId) {
        // A new controller is built on each call and applies the image resource over the inbox
        // message background.
        new BrandTintController(imageView, R.drawable.inbox_message_img_bg).setImageResource(imageResId);
    }

    public void setTitleText(int titleResId) {
        titleView.setText(getContext().getString(titleResId));
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    public void setDateText(AppPreferences.PreferenceKey localMessageDate) {
        // Falls back to the current time when no date is stored for the key
        long dateMillis = AppPreferences.getInstance().getLong(localMessageDate, getContext(), Calendar.getInstance().getTimeInMillis());
        setDateText(dateMillis);
    }

    public void setDateText(long dateMillis) {
        // The medium date format follows the device locale and settings, so the same millis can
        // read differently on different devices.
        dateView.setText(DateFormat.getMediumDateFormat(getContext()).format(dateMillis));
    }

    public void setNotificationItemState(AppPreferences.PreferenceKey messageStateKey) {
        // A key that was never written reads as false.
        setNotificationItemState(AppPreferences.getInstance().getBoolean(messageStateKey, getContext(), false));
    }

    public void setNotificationItemState(boolean read) {
        if (read) {
            applyUnreadStyle();
        } else {
            applyReadStyle();
        }
    }

    private void applyReadStyle() {
        titleView.setTextColor(getResources().getColor(R.color.grey_01));
        titleView.setTypefaceByName("sans-serif", Typeface.BOLD);
    }

    private void applyUnreadStyle() {
        titleView.setTextColor(getResources().getColor(R.color.grey_02));
        titleView.setTypefaceByName("sans-serif-medium", Typeface.NORMAL);
    }

}
