/*
 * Opens the booking flow in an embedded browser screen, sending the URL with a POST marker and the
 * hotel and search state. Callers chain the optional setters before launching. performNavigation
 * then writes the booking extras and defers to the parent flow, where UrlNavigation.prepareIntent
 * adds the URL and picks the activity from getActivityClass.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.web.presenter.BookingEmbeddedBrowserActivity;

/**
 * Navigation for embedded booking.
 */
public class BookingBrowserNavigation extends UrlNavigation {

    /**
     * These values are copied into the intent only at navigation time, so setter calls made before
     * launch still count. Any value left unset is sent as a null extra.
     */
    private HotelDetailsContext hotelDetailsContext;
    private SearchModel searchModel;
    private SearchFormHistory searchFormHistory;
    private String parameters;

    public BookingBrowserNavigation(FragmentActivity activity, String url, Intent intent, DialogFactory dialogPresenter) {
        super(activity, url, intent, dialogPresenter);
    }

    public BookingBrowserNavigation setHotelDetailsContext(HotelDetailsContext hotelDetailsContext) {
        this.hotelDetailsContext = hotelDetailsContext;
        return this;
    }

    public BookingBrowserNavigation setSearchModel(SearchModel searchModel) {
        this.searchModel = searchModel;
        return this;
    }

    public BookingBrowserNavigation setSearchFormHistory(SearchFormHistory searchFormHistory) {
        this.searchFormHistory = searchFormHistory;
        return this;
    }

    /**
     * The raw parameter string is sent as the PARAMETERS extra next to the POST method marker; it
     * is not parsed here.
     */
    public BookingBrowserNavigation setParameters(String parameters) {
        this.parameters = parameters;
        return this;
    }

    /**
     * The extras must be written before super.performNavigation, because that call runs
     * prepareIntent and starts the activity. None of these keys is overwritten later, since
     * prepareIntent only adds the URL extra.
     */
    @Override
    protected void performNavigation() {
        Intent intent = getIntent();

        intent.putExtra(IntentExtraKey.PARAMETERS.getQualifiedName(), parameters);
        intent.putExtra(IntentExtraKey.REQUEST_METHOD.getQualifiedName(), HttpMethod.POST);
        intent.putExtra(IntentExtraKey.HOTEL_DETAILS_CONTEXT.getQualifiedName(), hotelDetailsContext);
        intent.putExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName(), searchModel);
        intent.putExtra(IntentExtraKey.SEARCH_FORM_HISTORY_KEY.getQualifiedName(), searchFormHistory);

        super.performNavigation();
    }

    @Override
    protected Class<?> getActivityClass() {
        return BookingEmbeddedBrowserActivity.class;
    }
}
