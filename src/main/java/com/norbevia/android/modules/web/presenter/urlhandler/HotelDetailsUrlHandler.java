/*
 * Opens native property details for a hotel id carried in the query string of a hotel details
 * page. The id is read by findHotelId, which is shared with HotelDetailsViewUrlHandler. A fresh
 * default search model is built, the details screen is started as a deep link, and then the
 * current activity finishes.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import android.net.Uri;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;

public class HotelDetailsUrlHandler extends AbstractUrlHandler {

	private HcomBaseActivity activity;

	/**
	 * Leaves activity null. This constructor is used by HotelDetailsViewUrlHandler, whose
	 * handleMatch never touches activity.
	 */
	public HotelDetailsUrlHandler() {
	}

	public HotelDetailsUrlHandler(HcomBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean matchesUrl(String url) {
		return url.matches(".*(hotelDetails.html|hotel/details.html).*");
	}

	@Override
	protected void handleMatch(String url) {
		Long hotelId = findHotelId(url);
		// A URL without a parseable id is still reported as handled, but nothing happens.
		if (hotelId != null) {
			PropertyDetailsPageParams params = new PropertyDetailsPageParams.Builder().setHotelId(hotelId)
					.setSearchModel(new SearchModelBuilder().build()).build();

			SearchParamDTO navigationParams = new SearchParamDTO(params.getSearchFormHistory(), params.getSearchModel(),
					SearchEntryPoint.USER_SEARCH, LocationSource.GIVEN_LOCATION);
			new NavigationFactory().createPropertyDetailsNavigation(activity, params, navigationParams)
					.setUseTabletFlag(true).setFromDeeplink(true).start();
			// Finishes the embedded browser after the new screen is started.
			activity.finish();
		}
	}

	/**
	 * Both "hotelId" and "hotel-id" are accepted. The last key iterated decides the result, so
	 * "?hotelId=5&hotel-id=x" yields null, while "?hotel-id=x&hotelId=5" yields 5.
	 */
	protected Long findHotelId(String url) {
		Long hotelId = null;
		Uri uri = Uri.parse(url);
		for (String key : uri.getQueryParameterNames()) {
			if ("hotelId".equals(key) || "hotel-id".equals(key)) {
				// an unparsable value leaves the result null
				hotelId = null;
				try {
					hotelId = Long.valueOf(uri.getQueryParameter(key));
				} catch (NumberFormatException nfe) {
				}
			}
		}
		return hotelId;
	}

}
