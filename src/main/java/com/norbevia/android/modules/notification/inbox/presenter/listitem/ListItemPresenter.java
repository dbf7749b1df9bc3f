/*
 * Builds the two local message rows for the inbox list and wires their clicks. A click stores the
 * read flag in preferences, updates the row with that key, and asks the host to open the detail
 * for the item type. It then clears the adapter's selection and checks the row by its offset from
 * the list end. The context must be a NotificationListener, since the click handler casts it.
 */
package com.norbevia.android.modules.notification.inbox.presenter.listitem;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.norbevia.android.R;
import com.norbevia.android.modules.notification.inbox.adapter.NotificationListAdapter;
import com.norbevia.android.modules.notification.inbox.listener.NotificationListener;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.NotificationItemType;
import com.norbevia.android.modules.notification.inbox.view.LocalNotificationListItemView;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;
import com.norbevia.android.storage.preference.AppPreferences;

public class ListItemPresenter {

	private NotificationListAdapter selectionController;
	private Context context;

	public ListItemPresenter(Context context, NotificationListAdapter controller) {
		selectionController = controller;
		this.context = context;
	}

	public View createWelcomeItem() {
		LocalNotificationListItemView view = new LocalNotificationListItemView(context);
		view.setIconImage(R.drawable.notification_image);
		view.setTitleText((context.getString(R.string.loc_not_title, context.getString(R.string.brand_name))));
		// Both local rows show the date taken from the first-start preference key.
		view.setDateText(PreferenceKey.APP_NEW_VERSION_FIRST_START_DATE);
		view.setNotificationItemState(PreferenceKey.LOCAL_MESSAGE_READ);
		return view;
	}

	public View createDriveDirectItem() {
		LocalNotificationListItemView view = new LocalNotificationListItemView(context);
		view.setIconImage(R.drawable.inbox_message_img_secret_price);
		view.setTitleText(R.string.drive_direct_title);
		view.setDateText(PreferenceKey.APP_NEW_VERSION_FIRST_START_DATE);
		view.setNotificationItemState(PreferenceKey.LOCAL_MESSAGE_DRIVE_DIRECT_READ);
		return view;
	}

	/**
	 * position is an offset from the end of the list, not an index.
	 */
	public void bindItem(final View view, final ListView listView, final int position, final PreferenceKey key, final NotificationItemType type) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The read flag is stored before the row is updated with the same key.
				AppPreferences.getInstance().putBoolean(key, true, context);
				((LocalNotificationListItemView) view).setNotificationItemState(key);
				((NotificationListener) context).openDetail(type);
				// Clearing the adapter's selection leaves the footer row as the only checked item.
				selectionController.setSelectedPosition(ListView.INVALID_POSITION);
				// Example: 3 adapter rows plus 2 footers give a count of 5, so welcome (offset 1)
				// checks row 4 and drive-direct (offset 2) checks row 3.
				listView.setItemChecked(listView.getCount() - position, true);
			}
		});
	}

}
