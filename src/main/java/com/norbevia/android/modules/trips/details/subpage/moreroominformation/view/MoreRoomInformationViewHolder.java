/*
 * Looks up the room-information ListView once in the given layout and exposes it to the fragment,
 * which attaches the adapter.
 */
package com.norbevia.android.modules.trips.details.subpage.moreroominformation.view;

import android.view.View;
import android.widget.ListView;

import com.norbevia.android.R;

//@formatter:off
public class MoreRoomInformationViewHolder {
//@formatter:on

	private ListView infoList;

	public MoreRoomInformationViewHolder(View view) {
		infoList = (ListView) view.findViewById(R.id.trp_det_more_room_info_list);
	}

	public ListView getInfoList() {
		return infoList;
	}
}
