/*
 * A RoboSpice request whose load step reads local HotelsSeenStorage rather than calling a service.
 * It returns the IDs of hotels recorded as seen for the search model's check-in date, check-out
 * date and rooms, as a Long array.
 */
package com.norbevia.android.modules.search.result.request;

import com.norbevia.android.modules.hoteldetails.cache.HotelsSeenStorage;
import com.norbevia.android.modules.hoteldetails.cache.SearchDates;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.request.SpiceRequest;

import java.util.Collections;
import java.util.List;

public class HotelIdsRequest extends SpiceRequest<Long[]> {
	
	private SearchModel searchModel;
	
	public HotelIdsRequest(SearchModel searchModel) {
		super(Long[].class);
		this.searchModel = searchModel;
	}
	
	@Override
	public Long[] loadDataFromNetwork() throws Exception {
		return fetchHotelIds();
	}
	
	public Long[] fetchHotelIds() throws Exception {
		HotelsSeenStorage storage = new HotelsSeenStorage();
		List<Long> hotelIds = Collections.emptyList();
		// The lookup happens only if all three values are non-empty. If any one is empty, hotelIds
		// stays the empty list and an empty array is returned.
		if (ValueChecks.isNotEmpty(searchModel.getCheckInDate()) &&
				ValueChecks.isNotEmpty(searchModel.getCheckOutDate()) &&
				ValueChecks.isNotEmpty(searchModel.getRooms())) {
			hotelIds = storage.loadHotelsSeen(new SearchDates(searchModel.getCheckInDate(),
					searchModel.getCheckOutDate(), searchModel.getRooms()));
		}
		// The target array is created at the list's size, so toArray fills it and returns it, with
		// no null padding.
		return hotelIds.toArray(new Long[hotelIds.size()]);
	}
	
}
