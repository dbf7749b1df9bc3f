/*
 * Tablet booking screen shown in an embedded browser, filling in the hooks of
 * TabletEmbeddedBrowserActivity. Intent extras supply the hotel context, search model and search
 * history, which feed the navigation delegate the page handler uses to open property details.
 * Extra URL handlers cover OpinionLab close links and booking success. A JavaScript bridge lets
 * the page leave for an intent built by the application's brand, carrying an error.
 */
package com.norbevia.android.modules.tablet.booking.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.http.phone.PhoneNumberProvider;
import com.norbevia.android.modules.common.http.phone.PhoneType;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.intents.PropertyDetailsNavigation;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.tablet.common.actionbar.ActionBarHelper;
import com.norbevia.android.modules.tablet.common.web.TabletEmbeddedBrowserActivity;
import com.norbevia.android.modules.web.presenter.urlhandler.OpinionLabCloseUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.HotelDetailsUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.UrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.HotelDetailsViewUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.BookingSuccessUrlHandler;
import com.norbevia.android.modules.web.view.EmbeddedBrowserViews;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.IntentExtraKey;

import java.util.ArrayList;
import java.util.List;

public class TabletBookingEmbeddedBrowserActivity extends TabletEmbeddedBrowserActivity implements PhoneNumberProvider {

    private HotelDetailsContext hotelDetailsContext;
    private SearchModel searchModel;
    private SearchFormHistory searchFormHistory;

    @Override
    protected void readIntentExtras() {
        // HOTEL_DETAILS_CONTEXT must be present by the time createPageHandler runs, because
        // createNavigationDelegate dereferences it. The other two extras are passed on without
        // checks.
        hotelDetailsContext = (HotelDetailsContext) getIntent().getSerializableExtra(IntentExtraKey.HOTEL_DETAILS_CONTEXT.getQualifiedName());
        searchModel = getIntent().getParcelableExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName());
        searchFormHistory = getIntent().getParcelableExtra(IntentExtraKey.SEARCH_FORM_HISTORY_KEY.getQualifiedName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper.setupSimpleActionBar(this, getString(R.string.tab_booking_title));
    }

    @Override
    protected HotelDetailsUrlHandler createPageHandler() {
        return new HotelDetailsViewUrlHandler(getWebView(), createNavigationDelegate());
    }


    @Override
    public void onBackPressed() {
        // matches() must cover the whole URL. A URL ending in booking.html?init=true finishes the
        // activity, while one with further query text after it falls through to the superclass
        // back handling. A blank URL also falls through.
        if (ValueChecks.isNotBlankText(getUrl()) && getUrl().matches(".*booking.html\\?init=true*")) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private PropertyDetailsNavigation createNavigationDelegate() {
        // The same search model and history go into both the page params and the SearchParamDTO,
        // which marks the search as a user search at a given location. The navigation is returned
        // with setUseTabletFlag(false) applied.
        PropertyDetailsPageParams navParams = new PropertyDetailsPageParams.Builder()
                .setHotelId(hotelDetailsContext.getHotelDetails().getHotelId())
                .setSearchModel(searchModel)
                .setSearchFormHistory(searchFormHistory)
                .build();
        SearchParamDTO searchParamDTO = new SearchParamDTO(navParams.getSearchFormHistory(), navParams.getSearchModel(),
                SearchEntryPoint.USER_SEARCH, LocationSource.GIVEN_LOCATION);
        return new NavigationFactory().createPropertyDetailsNavigation(this, navParams, searchParamDTO).setUseTabletFlag(false);
    }

    @Override
    protected void initWebView() {
        // The web view must be set before the bridge is added, because the next line reaches it
        // through getWebView().
        setWebView(new EmbeddedBrowserViews(getWindow()));
        // Page script reaches the bridge by this name, for example
        // BookingErrorFlow.setErrorHomeIBPELV(title, message).
        getWebView().getWebView().addJavascriptInterface(new ErrorFlowBridge(this), "BookingErrorFlow");
    }

    @Override
    public PhoneType getPhoneType() {
        return PhoneType.BOOKING_PAGE;
    }

    @Override
    protected boolean isNavigationVisible() {
        return false;
    }

    @Override
    protected void addHandlers(List<UrlHandler> urlHandlers) {
        // Appends to the list it is given, unlike createExtraHandlers, which builds and returns a
        // new list.
        urlHandlers.add(new OpinionLabCloseUrlHandler(this));
    }

    @Override
    protected List<UrlHandler> createExtraHandlers() {
        List<UrlHandler> extraHandlers = new ArrayList<UrlHandler>();
        extraHandlers.add(new BookingSuccessUrlHandler(this, getWebView().getWebView()));
        return extraHandlers;
    }

    public static class ErrorFlowBridge {

        private final TabletBookingEmbeddedBrowserActivity bookingActivity;

        public ErrorFlowBridge(TabletBookingEmbeddedBrowserActivity bookingActivity) {
            this.bookingActivity = bookingActivity;
        }

        @JavascriptInterface
        public void setErrorHomeIBPELV(String title, String message) {
            // The intent comes from the application's brand and is started whether or not the
            // error text is usable.
            Intent intent = HotelsAndroidApplication.getInstance().getBrand().createIntent(bookingActivity);
            // Both strings must be non-blank for either extra to be added. A title with an empty
            // message sends neither, and the target starts without error text.
            if(ValueChecks.isNotBlankText(title) && ValueChecks.isNotBlankText(message)) {
                intent.putExtra(IntentExtraKey.BOOKING_ERROR_TITLE.getQualifiedName(), title);
                intent.putExtra(IntentExtraKey.BOOKING_ERROR_MESSAGE.getQualifiedName(), message);
            }
            bookingActivity.startActivity(intent);
            // Finishing after startActivity removes the booking screen, so going back from the new
            // screen does not return to it.
            bookingActivity.finish();
        }

    }

}
