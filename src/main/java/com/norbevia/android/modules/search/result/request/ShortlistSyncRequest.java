/*
 * Sends a shortlist's ID and the request body built by ShortlistRequestBase to
 * ShortlistTripSaver.saveTrip, and returns the RequestParams it gives back.
 */
package com.norbevia.android.modules.search.result.request;

import android.content.Context;

import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.shortlist.savetrip.ShortlistTripSaver;

public class ShortlistSyncRequest extends ShortlistRequestBase {
	
	/**
	 * Each request instance creates its own trip saver.
	 */
	private ShortlistTripSaver shortlistService = new ShortlistTripSaver();
	
	public ShortlistSyncRequest(Long shortlistId, Context context, SearchModel searchModel) {
		super(shortlistId, context, searchModel);
	}
	
	@Override
	public RequestParams loadDataFromNetwork() throws Exception {
		return syncShortlist();
	}
	
	public RequestParams syncShortlist() throws Exception {
		return shortlistService.saveTrip(getShortlistId(), getRequestBody());
	}
	
}
