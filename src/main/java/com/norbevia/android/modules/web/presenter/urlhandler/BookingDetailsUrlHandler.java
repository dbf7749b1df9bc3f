/*
 * Opens a reservation when a URL contains booking_details.html. It reads itineraryId,
 * confirmationId and surname from the query string and passes a form built from them to the
 * reservation presenter.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import com.norbevia.android.modules.reservation.presenter.ReservationBasePresenter;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.web.presenter.helper.EmbeddedBrowserViewHelper;
import com.norbevia.android.modules.web.presenter.params.QueryParams;

import java.util.Map;

public class BookingDetailsUrlHandler extends AbstractUrlHandler {

    private ReservationBasePresenter reservationHandler;

    public BookingDetailsUrlHandler(ReservationBasePresenter reservationHandler) {
        this.reservationHandler = reservationHandler;
    }

    @Override
    protected boolean matchesUrl(String url) {
        // String.matches needs the whole string to match, so the leading and trailing .* allow the
        // page name anywhere. The unescaped dot matches any character.
        return url.matches(".*(booking_details.html).*");
    }

    @Override
    protected void handleMatch(String url) {
        Map<String, String> queryParams = QueryParams.parseQuery(url);
        openReservation(queryParams);
    }

    /**
     * Also reused by ReservationsUrlHandler. fillMissingKeys makes sure none of the three lookups
     * returns null, passing "" for any key that is absent.
     */
    protected void openReservation(Map<String, String> queryParams) {
        Map<String, String> allParams = QueryParams.fillMissingKeys(queryParams);
        ReservationFormModel formModel = EmbeddedBrowserViewHelper.buildReservationForm(allParams.get("itineraryId"), allParams.get("confirmationId"),
                allParams.get("surname"));
        reservationHandler.load(formModel, true);
    }

}
