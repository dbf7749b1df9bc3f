/*
 * Sends a shortlist's ID and the request body built by ShortlistRequestBase to
 * ShortlistHotelRemover.remove, and returns the RequestParams it gives back.
 */
package com.norbevia.android.modules.search.result.request;

import android.content.Context;

import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.shortlist.remove.ShortlistHotelRemover;

public class ShortlistFetchRequest extends ShortlistRequestBase {
	
	/**
	 * Each request instance creates its own remover.
	 */
	private ShortlistHotelRemover shortlistService = new ShortlistHotelRemover();
	
	public ShortlistFetchRequest(Long shortlistId, Context context, SearchModel searchModel) {
		super(shortlistId, context, searchModel);
	}
	
	@Override
	public RequestParams loadDataFromNetwork() throws Exception {
		return fetchShortlist();
	}
	
	public RequestParams fetchShortlist() throws Exception {
		return shortlistService.remove(getShortlistId(), getRequestBody());
	}
}
