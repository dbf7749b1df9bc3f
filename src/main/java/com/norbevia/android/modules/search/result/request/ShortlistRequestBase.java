/*
 * An abstract base for shortlist requests. It keeps a shortlist ID and a request body built once,
 * in the constructor, from the search model and device data. Subclasses read both through the
 * getters in their network step. The body is a snapshot, so changes to the search model after
 * construction do not reach it.
 */
package com.norbevia.android.modules.search.result.request;

import android.content.Context;

import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;
import com.norbevia.android.modules.shortlist.model.Room;
import com.norbevia.android.modules.shortlist.model.ShortlistBodyRequest;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.DateFormats;
import com.octo.android.robospice.request.SpiceRequest;

import java.util.ArrayList;
import java.util.List;

public abstract class ShortlistRequestBase extends SpiceRequest<RequestParams> {
	
	private Long shortlistId;
	private ShortlistBodyRequest requestBody;
	
	public ShortlistRequestBase(Long shortlistId, Context context, SearchModel searchModel) {
		super(RequestParams.class);
		this.shortlistId = shortlistId;
		this.requestBody = buildRequestBody(context, searchModel);
	}
	
	private ShortlistBodyRequest buildRequestBody(Context context, SearchModel searchModel) {
		// Login is checked against the application context, while the stored user below is read
		// with the context passed in.
		final boolean isLoggedIn = UserSessionManager.getInstance().hasStoredUser(HotelsAndroidApplication.getAppContext());

		ShortlistBodyRequest shortlistBodyRequest = new ShortlistBodyRequest();
		shortlistBodyRequest.setGuid(DeviceIdProvider.getInstance().getBaseDeviceId(context));
		if (isLoggedIn) {
			// The dossier ID is set only for a logged-in user; otherwise it is left unset on the
			// body.
			shortlistBodyRequest.setDossierId(UserSessionManager.getInstance().getStoredUser(context)
					.getAccountNumber());
		}
		// Both dates are formatted with a fresh ISO date format on each call.
		shortlistBodyRequest.setCheckInDate(DateFormats.formatDate(DateFormats.createIsoDateFormat(),
				searchModel.getCheckInDate()));
		shortlistBodyRequest.setCheckOutDate(DateFormats.formatDate(DateFormats.createIsoDateFormat(),
				searchModel.getCheckOutDate()));
		
		List<Room> rooms = new ArrayList<Room>();
		// Each SearchRoomModel becomes one Room with its adult count and children's ages, keeping
		// the same order. The rooms list must not be null.
		for (SearchRoomModel roomModel : searchModel.getRooms()) {
			Room room = new Room(roomModel.getNumberOfAdults(), roomModel.getChildrenAges());
			rooms.add(room);
		}
		
		// A destination with ID 1234 gives "1234". With no destination data the field is the empty
		// string, not null.
		shortlistBodyRequest.setDestinationId(searchModel.getDestinationData()!=null ? String.valueOf(searchModel.getDestinationData().getDestinationId()): "");
		shortlistBodyRequest.setRooms(rooms);
		return shortlistBodyRequest;
	}
	
	public Long getShortlistId() {
		return shortlistId;
	}
	
	public ShortlistBodyRequest getRequestBody() {
		return requestBody;
	}
}
