/*
 * Drives the loading of one property details page. The constructor reads the page params, search
 * params and optional Hotel from the fragment arguments and resolves hotelId. loadHotelIfAvailable
 * starts HotelDataLoader, which calls back onDetailsLoaded and onImageLoaded. On success the
 * details go to the fragment, and two background jobs are started: a seen-hotel record, whose
 * result comes back through the RequestListener methods, and a LastViewedHotelTask, whose onResult
 * saves the last-viewed session. On failure the presenter refreshes the view, retries once without
 * the search, or hands the error to a handler. A retry that then succeeds redirects to search
 * results with this hotel marked unavailable.
 */
package com.norbevia.android.modules.hotel.details.presenter;

import android.os.Bundle;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.common.result.OperationResult;
import com.norbevia.android.modules.hotel.common.persist.LastViewedHotelTask;
import com.norbevia.android.modules.hotel.details.common.error.PDPErrorHandler;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.hotel.details.HotelDataCallback;
import com.norbevia.android.modules.hotel.details.HotelDataLoader;
import com.norbevia.android.modules.hotel.tabs.presenter.launcher.HotelDetailsLaunchSimpleErrorHandler;
import com.norbevia.android.modules.hoteldetails.cache.LastViewedHotelsSession;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.model.SearchFormInputParams;
import com.norbevia.android.modules.search.model.AutoSuggestUsages;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.editor.SearchModelEditor;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class PropertyDetailsPresenter implements TaskObserver<OperationResult>, HotelDataCallback, RequestListener {

    private static final String TAG = PropertyDetailsPresenter.class.getSimpleName();

    private final PropertyDetailsPageParams params;
    private final HcomBaseActivity activity;
    private final int position;
    private final HotelDataLoader hotelLoader;
    private final boolean allowRetry;
    private final PropertyDetailsPageFragment fragment;
    private final SearchParamDTO searchParams;
    /**
     * Set from the arguments and cleared to null after a load that returns room details.
     */
    private Long hotelId;
    /**
     * True while a fallback loadDetails call is outstanding; it limits the fallback to one attempt
     * until redirectToSearch resets it.
     */
    private boolean retried;

    /**
     * Comes from the PDP_HOTEL argument; while it is non-null, errors can count as retryable. It
     * is cleared after a successful load.
     */
    private Hotel hotel;
    private final HotelDetailsContext detailsContext;

    public PropertyDetailsPresenter(PropertyDetailsPageFragment fragment, boolean allowRetry) {
        Bundle args = fragment.getArguments();
        this.fragment = fragment;
        this.allowRetry = allowRetry;

        activity = fragment.getPdpActivity();
        params = args.getParcelable(IntentExtraKey.PDP_INPUT_PARAMS.getQualifiedName());
        detailsContext = new HotelDetailsContext();
        position = fragment.getPosition();

        hotelLoader = new HotelDataLoader(activity, this);

        searchParams = args.getParcelable(IntentExtraKey.SEARCH_PARAMS.getQualifiedName());

        // Must run last: extractArguments reads params, position, detailsContext and fragment,
        // which are assigned above.
        extractArguments(args);
    }

    public boolean loadHotelIfAvailable() {
        // Returns false and starts nothing when neither the Hotel argument nor the params supplied
        // an id.
        boolean passing = ValueChecks.isNotNull(hotelId);

        if (passing) {
            hotelLoader.loadDetailsWithSearch(hotelId, params.getSearchModel());
        }

        return passing;
    }

    public void cancelRequests() {
        hotelLoader.cancelRequests();
    }

    @Override
    public void onDetailsLoaded(HotelDetailsResult result) {
        // Treated as a failure when the result is null, has no result body, or has no room rates.
        if (!ValueChecks.isNotNull(result) || result.getResult() == null || result.getResult().getRoomRates() == null) {
            // A retryable error only triggers refreshView here; no new request is made by this
            // method.
            if (allowRetry && isRetryableError(result)) {
                fragment.refreshView();
            } else {
                PDPErrorHandler handler = params.getErrorHandler();

                // Without a handler from the params, a simple launch handler is built from the
                // current hotelId and search params.
                if (handler == null) {
                    handler = new HotelDetailsLaunchSimpleErrorHandler(hotelId, searchParams);
                }

                // The first time the handler reports the error as handled, the hotel is reloaded
                // once without the search model. A second failure, or an unhandled error, goes to
                // handleError.
                if (handler.isErrorHandled() && !retried) {
                    retried = true;
                    hotelLoader.loadDetails(hotelId);
                } else {
                    handler.handleError(result, activity);
                }
            }
        } else {
            // The success branch only updates the page when room details exist; otherwise only the
            // retried check below applies.
            if (ValueChecks.isNotNull(result.getResult().getRoomRates().getRoomDetails())) {
                // Clearing these makes later errors non-retryable and makes loadHotelIfAvailable
                // return false.
                hotel = null;
                hotelId = null;

                detailsContext.setHotelDetails(result.getResult());
                // The loaded destination id is copied into the shared search model before the
                // fragment receives it.
                params.getSearchModel().getDestinationData().setDestinationId(detailsContext.getHotelDetails().getDestinationId());

                fragment.onDetailsLoaded(detailsContext, params.getSearchModel(), params.getSearchFormHistory());

                // Both background jobs read the hotel details from detailsContext, so they must
                // run after setHotelDetails above.
                loadHotelDetails();
                runAsyncHotelTask();
            }

            // retried is true only when this result came from the fallback loadDetails call, which
            // triggers the redirect.
            if (retried) {
                redirectToSearch(result);
            }
        }
    }

    /**
     * Opens the search results for the hotel's destination, marking this hotel as unavailable.
     */
    private void redirectToSearch(HotelDetailsResult result) {
        SearchModelEditor searchEditor = new SearchModelEditor();

        detailsContext.setHotelDetails(result.getResult());
        final SearchModel practicalSearchModel = params.getSearchModel();
        // This changes the search model held in params itself, not a copy.
        practicalSearchModel.getDestinationData().setDestinationId(detailsContext.getHotelDetails().getDestinationId());
        SearchFormInputParams searchFormInputParams = new SearchFormInputParams.Builder().setEntrancePage(SearchPage.INITIAL).build();
        SearchFormHistory unavailableSearchFormHistory = new SearchFormHistory()
                .applyParams(searchFormInputParams);

        // The DTO starts with the practical model, which is replaced below by the reset model
        // marked with the unavailable hotel.
        SearchParamDTO searchParamDTO = new SearchParamDTO(
                unavailableSearchFormHistory, practicalSearchModel, SearchEntryPoint.USER_SEARCH,
                LocationSource.GIVEN_LOCATION);

        SearchModel resetSearch = searchEditor
                .resetSearch(practicalSearchModel, false);

        SearchModel unavailableSearchModel = new SearchModelBuilder(resetSearch)
                .setFromHotelDetails(true)
                .setUnavailableHotelId(detailsContext.getHotelDetails().getHotelId())
                .build();
        searchParamDTO.setSearchModel(unavailableSearchModel);
        searchParamDTO.setFormHistory(unavailableSearchFormHistory);

        // Reset before navigating so that a later result does not redirect again.
        retried = false;

        new NavigationFactory().createSearchResultsNavigation(activity, searchParamDTO).start();
        // The search results are started first and then this activity is closed.
        activity.finish();
    }

    @Override
    public void onImageLoaded(HotelImageResult result) {
        // Images reach the fragment only when there are no errors and the whole chain down to the
        // image list is non-null; anything else is silently ignored.
        if (!result.hasErrors() && result.getHotelImagesRemoteResult() != null
                && ValueChecks.isNotNull(result.getHotelImagesRemoteResult().getHotel())
                && result.getHotelImagesRemoteResult().getHotel().getHotelImages() != null) {
            fragment.onHotelImagesLoaded(result);
        }
    }

    @Override
    public void onError(Throwable throwable, String message) {
    }

    @Override
    public void onResult(OperationResult operationResult) {
        // Called when the LastViewedHotelTask started in runAsyncHotelTask completes, since this
        // presenter is passed to it as observer.
        LastViewedHotelsSession.saveSession(activity);
    }

    @Override
    public void onAborted() {
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // A failure of the seen-hotel request is only logged at debug level; the page is not
        // affected.
        Logger.debug(TAG, "Exception while update: " + spiceException);
    }

    @Override
    public void onRequestSuccess(Object o) {
        // HotelDetailsRequest yields null, so the cast is of null, and onVoidResult does nothing
        // with it.
        this.onVoidResult((Void)o);
    }

    public void onVoidResult(Void result) {
    }

    private void runAsyncHotelTask() {
        TaskExecutor.executeParallel(new LastViewedHotelTask(detailsContext.getHotelDetails(), activity, this), new Void[0]);
    }

    private boolean isRetryableError(HotelDetailsResult result) {
        // Needs hotel to be non-null, so errors are only retryable when the page was opened with a
        // Hotel argument and before its first successful load.
        return result != null && hotel != null && ValueChecks.isNotNull(result.getErrors()) && result.getErrors().isRetryable();
    }

    private void extractArguments(Bundle args) {
        // The id of a Hotel argument takes precedence; params.getHotelId is used only when that id
        // is absent.
        hotel = (Hotel) args.getSerializable(IntentExtraKey.PDP_HOTEL.getQualifiedName());

        if (ValueChecks.isNotNull(hotel)) {
            hotelId = hotel.getHotelId();
        }

        // Without params, the position, the autosuggest flag and the fallback id are all skipped,
        // so hotelId may stay null.
        if (params != null) {
            detailsContext.setPosition(position);
            detailsContext.setChosenInAutosuggestList(AutoSuggestUsages.AUTOSUGGEST_HOTEL == params.getSearchModel().getDestinationData().getAutoSuggestUsage());

            if (ValueChecks.isNull(hotelId)) {
                hotelId = params.getHotelId();
            }

            // The fragment receives a copy with fromHotelDetails false and no unavailable hotel
            // id; the params model itself is left unchanged.
            final SearchModel practicalSearchModel = new SearchModelBuilder(params.getSearchModel()).setFromHotelDetails(false).setUnavailableHotelId(null).build();

            fragment.saveSearchModelResult(practicalSearchModel);
        }
    }

    /**
     * Queues a background request that records the hotel as seen for the current search dates.
     */
    private void loadHotelDetails() {
        final SearchModel practicalSearchModel =  params.getSearchModel();

        // This presenter is the listener, so the outcome arrives in onRequestSuccess or
        // onRequestFailure. The id comes from the loaded details because the hotelId field was
        // cleared just before.
        activity.getOfflineSpiceManager().execute(
                new HotelDetailsRequest(practicalSearchModel,detailsContext.getHotelDetails().getHotelId() )
                , this);
    }

    /**
     * Unboxes hotelId, so it requires a non-null id: it is set in extractArguments and cleared
     * after a load that returns room details.
     */
    public long getHotelId() {
        return hotelId;
    }
}
