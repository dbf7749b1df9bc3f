/*
 * Embedded browser for the booking flow. The base class calls readIntentExtras at the end of its
 * intent read, so the hotel context, search model and history are set before createPageHandler
 * uses them to build property-details navigation. initWebView also exposes
 * BookingErrorFlowInterface to page scripts, which can send the user home with an error. Back and
 * toolbar home share one rule: the booking entry page closes the activity, and other pages go
 * through the base web-history handling.
 */
package com.norbevia.android.modules.web.presenter;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.http.phone.PhoneNumberProvider;
import com.norbevia.android.modules.common.http.phone.PhoneType;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.intents.PropertyDetailsNavigation;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.web.presenter.urlhandler.HotelDetailsViewUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.OpinionLabCloseUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.HotelDetailsUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.UrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.BookingSuccessUrlHandler;
import com.norbevia.android.util.ToolbarHelper;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public class BookingEmbeddedBrowserActivity extends EmbeddedBrowserActivity implements PhoneNumberProvider {
    private HotelDetailsContext hotelDetailsContext;
    private SearchModel searchModel;
    private SearchFormHistory searchFormHistory;

    @Override
    protected void readIntentExtras() {
        // HOTEL_DETAILS_CONTEXT is required, because createPropertyDetailsNavigation dereferences
        // it when handlers are registered during onCreate.
        hotelDetailsContext = (HotelDetailsContext) getIntent().getSerializableExtra(IntentExtraKey.HOTEL_DETAILS_CONTEXT.getQualifiedName());
        searchModel = getIntent().getParcelableExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName());
        searchFormHistory = getIntent().getParcelableExtra(IntentExtraKey.SEARCH_FORM_HISTORY_KEY.getQualifiedName());
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // This runs in onCreate before checkLoginAndPos starts the first load. Page scripts reach
        // the interface under the name BookingErrorFlow.
        getWebView().getWebView().addJavascriptInterface(new BookingErrorFlowInterface(this), "BookingErrorFlow");
        ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.tab_booking_title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the call-us action to the menu after the base menu setup.
        getMenuInflater().inflate(R.menu.common_p_call_us_ab_menu, menu);
        return true;
    }

    @Override
    protected HotelDetailsUrlHandler createPageHandler() {
        // Replaces the base HotelDetailsUrlHandler with a view handler that navigates with the
        // property-details navigation built from the intent extras.
        return new HotelDetailsViewUrlHandler(getWebView(), createPropertyDetailsNavigation());
    }

    @Override
    protected List<UrlHandler> createExtraHandlers() {
        // The base setupWebClient passes this list to the web client through setRewardsHandlers.
        // Only the booking success handler is supplied.
        List<UrlHandler> rewardsHandlers = new ArrayList<UrlHandler>();
        rewardsHandlers.add(new BookingSuccessUrlHandler(this, getWebView().getWebView()));
        return rewardsHandlers;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // Toolbar home behaves exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    @Override
    public void onBackPressed() {
        // When the current url matches the booking entry page pattern, the activity finishes. Any
        // other url, or a blank one, goes to the base handleBack, which moves back in web history
        // or finishes.
        if (ValueChecks.isNotBlankText(getUrl()) && getUrl().matches(".*booking.html\\?init=true*")) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isDefaultMenuEnabled() {
        return false;
    }

    @Override
    protected void addHandlers(List<UrlHandler> xHandlerList) {
        // Does not call super, so the list gets exactly one OpinionLabCloseUrlHandler.
        xHandlerList.add(new OpinionLabCloseUrlHandler(this));
    }

    @Override
    public PhoneType getPhoneType() {
        return PhoneType.BOOKING_PAGE;
    }

    private PropertyDetailsNavigation createPropertyDetailsNavigation() {
        final PropertyDetailsPageParams params = new PropertyDetailsPageParams.Builder()
                .setHotelId(hotelDetailsContext.getHotelDetails().getHotelId())
                .setSearchModel(searchModel)
                .setSearchFormHistory(searchFormHistory)
                .build();

        // The navigation carries a user-search entry point with a given location.
        SearchParamDTO p = new SearchParamDTO(params.getSearchFormHistory(), params.getSearchModel(), SearchEntryPoint.USER_SEARCH, LocationSource.GIVEN_LOCATION);

        return new NavigationFactory().createPropertyDetailsNavigation(this, params, p);
    }

    /**
     * Bridge object for page JavaScript. It holds the activity so that a script call can start
     * another screen and close this one.
     */
    public static class BookingErrorFlowInterface {
        private final BookingEmbeddedBrowserActivity activity;

        public BookingErrorFlowInterface(BookingEmbeddedBrowserActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void setErrorHomeIBPELV(String errorTitle, String errorMessage) {
            // The brand's home intent is started on every call. The error title and message are
            // attached only when both are non-blank, so one blank value drops both.
            final Intent intent = HotelsAndroidApplication.getInstance().getBrand().createIntent(activity);
            if (ValueChecks.isNotBlankText(errorTitle) && ValueChecks.isNotBlankText(errorMessage)) {
                intent.putExtra(IntentExtraKey.BOOKING_ERROR_TITLE.getQualifiedName(), errorTitle);
                intent.putExtra(IntentExtraKey.BOOKING_ERROR_MESSAGE.getQualifiedName(), errorMessage);
            }

            activity.startActivity(intent);
            activity.finish();
        }
    }
}
