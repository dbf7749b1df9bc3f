/*
 * An authenticated request that checks hotel search parameters and runs the search only if they
 * pass. setRequestParams must be called before the request executes, because load goes through
 * doSearch, which needs them. Validation errors stop the search, and a response carrying those
 * errors is returned in its place. The errors, service, response and validator are each built on
 * first use and cached, so one request instance reuses them across calls.
 */
package com.norbevia.android.modules.search.result.request;

import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.robospice.authenticated.AuthenticatedRequest;
import com.norbevia.android.modules.search.model.HotelSearchErrors;
import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.modules.search.model.HotelSearchResponse;
import com.norbevia.android.modules.search.query.CompositeQuery;
import com.norbevia.android.modules.search.query.QueryFactory;
import com.norbevia.android.modules.search.service.HotelSearchParser;
import com.norbevia.android.modules.search.service.HotelSearchService;
import com.norbevia.android.modules.search.validation.SearchFormValidator;

import java.util.ArrayList;
import java.util.Collection;

public class HotelSearchRequest extends AuthenticatedRequest {
	
	private HotelSearchErrors errors;
	private HotelSearchService searchService;
	private HotelSearchResponse response;
	private HotelSearchRequestParams requestParams;
	private SearchFormValidator paramsValidator;
	
	@Override
	protected Object load() throws IllegalStateException, CommandException {
		return doSearch();
	}
	
	public HotelSearchRequest() {
		super(HotelSearchResponse.class);
	}
	
	protected HotelSearchResponse doSearch() throws IllegalStateException, CommandException {
		// Without parameters there is nothing to validate or send, so this is a hard failure, not
		// an error response.
		if (requestParams == null) {
			throw new IllegalStateException("Please setup the search parameters before calling the remote service!");
		}

		HotelSearchResponse resp = null;
		
		Collection validationErrors = null;
		// If the destination params ask to skip validation, validationErrors stays null and
		// control goes straight to the service call.
		if (!requestParams.getDestinationParams().isValidationSkipped()) {
			validationErrors = getParamsValidator().validate(requestParams);
		}		
		if (validationErrors != null && !validationErrors.isEmpty()) {
			// This local shadows the field, but getErrors returns the cached field instance, so it
			// is the same object.
			HotelSearchErrors errors = getErrors();
			
			errors.setSearchFormError(new ArrayList<>(validationErrors));
			
			// The response with errors is the cached field instance. Repeated failing runs on the
			// same request return that same object.
			resp = getResponse();
			resp.setErrors(errors);
		} else {
			resp = getSearchService().search(requestParams);
			// The request params are set on the result only for a successful response. Error
			// responses are returned unchanged.
			if (!resp.isError()) {
				resp.getResult().setHotelSearchRequestParams(requestParams);
			}
		}
		
		return resp;
		
	}
	
	public HotelSearchErrors getErrors() {
		if (errors == null) {
			errors = new HotelSearchErrors();
		}
		return errors;
	}
	
	public HotelSearchService getSearchService() {
		if (searchService == null) {
			QueryFactory qFactory = new QueryFactory();
			searchService = new HotelSearchService(new CompositeQuery(qFactory.createDefaultQueries()),
					new HotelSearchParser());
		}
		return searchService;
	}
	
	public HotelSearchResponse getResponse() {
		if (response == null) {
			response = new HotelSearchResponse();
		}
		return response;
	}
	
	public SearchFormValidator getParamsValidator() {
		if (paramsValidator == null) {
			paramsValidator = new SearchFormValidator();
		}
		return paramsValidator;
	}
	
	public void setRequestParams(HotelSearchRequestParams requestParams) {
		this.requestParams = requestParams;
	}
}
