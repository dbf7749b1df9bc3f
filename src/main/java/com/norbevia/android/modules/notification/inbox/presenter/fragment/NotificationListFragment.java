/*
 * The inbox list. A lazily created NotificationListAdapter backs the list and is shared with
 * ListItemPresenter. Two local message rows, drive-direct then welcome, are added as footers
 * before the adapter is set. The host activity must implement NotificationListener, which onAttach
 * checks. The selected position survives recreation through the saved state, and in tablet
 * single-choice mode the first row is activated by a posted click.
 */
package com.norbevia.android.modules.notification.inbox.presenter.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseListFragment;
import com.norbevia.android.modules.notification.inbox.adapter.NotificationListAdapter;
import com.norbevia.android.modules.notification.inbox.listener.NotificationListener;
import com.norbevia.android.modules.notification.inbox.presenter.listitem.ListItemPresenter;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;

public class NotificationListFragment extends HcomBaseListFragment {
	private NotificationListAdapter selectionController;
	private ListItemPresenter itemPresenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after onAttach, so getActivity() is set; getSelectionController creates the adapter
		// here, and the same instance is later set as the list adapter, so the presenter's
		// selection changes act on the shown list.
		itemPresenter = new ListItemPresenter(getActivity(), getSelectionController());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ListView listView = getListView();
		listView.setBackgroundColor(Color.WHITE);
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));

		// Footer order matters: bindItem counts back from the list end, so welcome (added last,
		// offset 1) is the final row and drive-direct (offset 2) sits before it.
		addDriveDirectFooter(listView);
		addWelcomeFooter(listView);

		// Set after the footers are added so the list wraps them with the adapter's rows.
		setListAdapter(getSelectionController());
	}

	private void addDriveDirectFooter(ListView listView) {
		final View footer = itemPresenter.createDriveDirectItem();
		itemPresenter.bindItem(footer, listView, 2, PreferenceKey.LOCAL_MESSAGE_DRIVE_DIRECT_READ, NotificationItemType.DRIVE_DIRECT);
		listView.addFooterView(footer);
	}

	private void addWelcomeFooter(ListView listView) {
		final View view = itemPresenter.createWelcomeItem();
		itemPresenter.bindItem(view, listView, 1, PreferenceKey.LOCAL_MESSAGE_READ, NotificationItemType.WELCOME);
		listView.addFooterView(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Restores a selection saved by onSaveInstanceState; nothing is saved when the position
		// was invalid.
		if (savedInstanceState != null && savedInstanceState.containsKey("activated_position")) {
			int position = savedInstanceState.getInt("activated_position");
			activatePosition(position);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity is later cast to NotificationListener by the adapter and the item
		// presenter, so any other host fails here first.
		if (!(activity instanceof NotificationListener)) {
			throw new IllegalStateException("Activity must implement OnMessageClickListener.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a valid position is saved, so restore never activates INVALID_POSITION.
		if (getSelectionController().getSelectedPosition() != ListView.INVALID_POSITION) {
			outState.putInt("activated_position", getSelectionController().getSelectedPosition());
		}
	}

	public void setSingleChoiceMode(boolean supportTabletMode) {
		// Tablet mode uses single choice and activates row 0; otherwise choice mode is none and
		// nothing is activated.
		getListView().setChoiceMode(supportTabletMode ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
		if (supportTabletMode) {
			activatePosition(0);
		}
	}

	private void activatePosition(final int position) {
		final ListView listView = getListView();
		if (position != ListView.INVALID_POSITION) {
			// The click is posted to a Handler, so it runs on a later message-loop turn after the
			// current call returns. It asks the adapter for a fresh row view at that position and
			// clicks it.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					listView.getAdapter().getView(position, null, null).performClick();
				}
			});
		}
		// Checks the adapter's selected row, marked checked only when a valid position was
		// requested.
		listView.setItemChecked(getSelectionController().getSelectedPosition(), position != ListView.INVALID_POSITION);
	}

	private NotificationListAdapter getSelectionController() {
		// Created on first use so onCreate and onViewCreated share one adapter.
		if (selectionController == null) {
			selectionController = new NotificationListAdapter(getActivity(), (NotificationListener) getActivity());
		}
		return selectionController;
	}

}
