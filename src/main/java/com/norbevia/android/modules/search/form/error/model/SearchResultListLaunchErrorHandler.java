/*
 * Handles a failed hotel search started from the form by choosing one of three outcomes: a generic
 * dialog, a dialog with the server's message, or the destination error screen. A null response or
 * null errors gives the default dialog, and so does an internal server error or any search error.
 * Otherwise global errors win over date errors, and both win over destination errors. Destination
 * errors navigate to the destination error screen and finish the current activity. setSearchModel
 * should be called before handleResult so that this navigation receives the search that failed.
 */
package com.norbevia.android.modules.search.form.error.model;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.navigation.factory.BaseSearchNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.PresenterCallback;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.model.HotelSearchErrors;
import com.norbevia.android.modules.search.model.HotelSearchResponse;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.ValueChecks;

public class SearchResultListLaunchErrorHandler implements PresenterCallback<HotelSearchResponse> {

    private final HcomBaseActivity activity;
    private SearchFormHistory searchFormHistory;
    /**
     * Stays null unless setSearchModel is called; it is only read when navigating to the
     * destination error screen.
     */
    private SearchModel searchModel;

    public SearchResultListLaunchErrorHandler(HcomBaseActivity activity, SearchFormHistory searchFormHistory) {
        this.activity = activity;
        this.searchFormHistory = searchFormHistory;
    }

    @Override
    public void handleResult(HotelSearchResponse response) {
        if (response == null || response.getErrors() == null) {
            new DialogFactory().createDefaultDialog(activity);
        } else {
            HotelSearchErrors errors = response.getErrors();
            if (ValueChecks.isNotNull(errors.getInternalServerError()) || ValueChecks.isNotEmptyCollection(errors.getSearchError())) {
                new DialogFactory().createDefaultDialog(activity);
            } else {
                handleErrors(errors);
            }
        }
    }

    /**
     * The destination message is built even when the general message wins. If neither text is
     * non-blank, the default dialog is shown.
     */
    private void handleErrors(HotelSearchErrors errors) {
        String errorMessage = getErrorMessage(errors);
        String destinationErrorMessage = SearchFormErrorMessageBuilder.getDestinationErrorMessage(activity, errors);
        if (ValueChecks.isNotBlankText(errorMessage)) {
            showErrorDialog(errorMessage);
        } else if (ValueChecks.isNotBlankText(destinationErrorMessage)) {
            // Passes whatever searchModel setSearchModel last stored, and the history given to the
            // constructor.
            new BaseSearchNavigationFactory().navigateToDestinationError(activity, searchModel, searchFormHistory).launch();
            // Called after launching, so the new screen is already requested when this activity
            // closes.
            activity.finish();
        } else {
            new DialogFactory().createDefaultDialog(activity);
        }
    }

    /**
     * Date errors are read only when the global message is blank, so a response with both shows
     * only the global text.
     */
    private String getErrorMessage(HotelSearchErrors errors) {
        String message = SearchFormErrorMessageBuilder.getGlobalErrorMessage(errors);
        if (ValueChecks.isBlankText(message)) {
            message = SearchFormErrorMessageBuilder.getDateErrorMessage(errors);
        }
        return message;
    }

    private void showErrorDialog(String message) {
        DialogParams dialogParams = new DialogParams();
        dialogParams.setTitle(activity.getString(R.string.common_alert_title));
        dialogParams.setMessage(message);
        dialogParams.setPositiveText(activity.getString(R.string.btn_common_ok));

        new DialogFactory().buildDialog(activity, dialogParams, true);
    }

    public void setSearchModel(SearchModel searchModel) {
        this.searchModel = searchModel;
    }
}
