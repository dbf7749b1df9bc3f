/*
 * Coordinates the search form activity with its view and its auto-suggest list through a
 * SearchFormHistory of pages. Listeners set up in setupSearchForm feed user actions in: tapping
 * the field pushes the destination list, a search or done key with text sets the destination and
 * pushes the query form, and the voice button goes to the activity. Page changes run through
 * showQueryForm or showPage, which ask the activity to redraw and then sync the cursor with the
 * current page. showPage's QUERY_FORM branch uses searchView directly, so a view must be attached
 * through setupSearchForm or attachFormViews first.
 */
package com.norbevia.android.modules.search.form.common.fragments;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.listeners.SearchModelHolder;
import com.norbevia.android.modules.search.form.autosuggest.presenter.fragment.AutoSuggestListFragment;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.listener.DestinationErrorListener;
import com.norbevia.android.modules.search.form.common.listener.FormCallback;
import com.norbevia.android.modules.search.form.common.listener.SearchFormQueryListener;
import com.norbevia.android.modules.search.form.common.model.SearchFormInputParams;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.common.view.SearchFormView;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.model.HotelSearchResponse;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.util.ValueChecks;

/**
 * Drives the search form's pages. The page history decides which input is shown (destination list,
 * voice search, query form, destination error or disambiguation); going back walks the history
 * and leaves the form when it is used up.
 */
public class SearchFormPresenter {

    /**
     * Supplies the search model, the intent and system services, and carries out each page action
     * the presenter decides on.
     */
    private final SearchFormActivity activity;
    /**
     * Replaced as a whole by setInputParams; the listeners read this field each time they run, so
     * they always see the newest history.
     */
    private SearchFormHistory history;
    /**
     * Null until setupSearchForm or attachFormViews; refreshSearchView and the end of showPage
     * skip the cursor update while it is null.
     */
    private SearchFormView searchView;
    /**
     * Null until attachAutoSuggest; showQueryForm checks for that before disabling it.
     */
    private AutoSuggestListFragment autoSuggestFragment;

    public SearchFormPresenter(SearchFormActivity activity) {
        this.activity = activity;
        // Without input params the form opens as from the home page: destination list first.
        this.history = new SearchFormHistory().applyParams(new SearchFormInputParams.Builder().build());
    }

    public SearchFormHistory getHistory() {
        return history;
    }

    public void setInputParams(SearchFormInputParams inputParams) {
        // The new history drops the pages walked so far; the view is not redrawn here.
        history = new SearchFormHistory().applyParams(inputParams);
    }

    /**
     * Shows the input of the current page.
     */
    public void setup(SearchFormActivity formActivity, SearchModel searchModel) {
        // Re-shows the current page without pushing one, so the history is unchanged; neither
        // argument is read.
        showPage(history.getCurrentPage());
    }

    public void setupSearchForm(final SearchFormActivity formActivity, final SearchFormQueryListener queryListener,
            final DestinationErrorListener errorListener, final SearchFormView view, boolean keyboardVisible, final FormCallback formCallback) {
        this.searchView = view;
        final EditText input = view.getEditText();
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping from any other page pushes the destination list and clears the input;
                // tapping while already on it does nothing, so repeated taps add no duplicate
                // pages.
                if (history.getCurrentPage() != SearchPage.DESTINATION_LIST) {
                    history.pushDestinationList();
                    formActivity.resetInput();
                }
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only search and done count as handled; any other action returns false and is
                // left to the default handling, e.g. IME_ACTION_NEXT returns false and sets
                // nothing.
                boolean handled = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE;
                // Blank text is still reported as handled but changes neither the model nor the
                // history.
                if (handled && ValueChecks.isNotBlankText(input.getText())) {
                    setupQueryInput(formActivity, queryListener, input);
                }
                return handled;
            }
        });
        view.getVoiceButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formActivity.prepareVoiceInput();
            }
        });
        if (keyboardVisible) {
            input.requestFocus();
        }
        // Runs last so the cursor matches the page that is current when setup ends.
        updateSearchView(view);
    }

    /**
     * The typed or spoken text becomes the destination (no suggestion used) and the query form is
     * shown.
     */
    public void setupQueryInput(SearchModelHolder holder, SearchFormQueryListener queryListener, EditText input) {
        // The text is trimmed first, so "  Rome " becomes "Rome", and input of only spaces returns
        // before the model or the history is touched.
        final String text = input.getText().toString().trim();
        if (ValueChecks.isBlankText(text)) {
            return;
        }
        // The new model gets this fresh DestinationParams, which carries only the text.
        final DestinationParams destination = new DestinationParams();
        destination.setDestination(text);
        holder.setSearchModel(new SearchModelBuilder(holder.getSearchModel()).setDestinationData(destination).build());
        showQueryForm();
    }

    public void showLocationHint(EditText input, String hint) {
        // A null field or a blank hint leaves the current hint in place.
        if (input != null && ValueChecks.isNotBlankText(hint)) {
            input.setHint(hint);
        }
    }

    /**
     * A search for one hotel shows the hotel's name as the destination text.
     */
    public void applyHotelSearch(SearchFormView view, SearchModel searchModel, AutoSuggestListFragment fragment) {
        final DestinationParams destination = searchModel.getDestinationData();
        // Needs both a hotel id and a non-blank name; otherwise the field is left unchanged. The
        // fragment may be null, in which case only the text is set.
        if (destination.getHotelId() != null && ValueChecks.isNotBlankText(destination.getDestination())) {
            if (fragment != null) {
                fragment.setSearchEnabled(false);
            }
            view.getEditText().setText(destination.getDestination());
        }
    }

    public void prepareVoiceSearch() {
        // The guard keeps repeated calls from stacking VOICE_SEARCH pages; the activity's sign-in
        // page opens on every call.
        if (history.getCurrentPage() != SearchPage.VOICE_SEARCH) {
            history.pushVoiceSearch();
        }
        activity.openSignInPage();
    }

    public void resetFragments() {
        // Same guard as in the tap listener; the input is still reset and the view refreshed when
        // the list is already current.
        if (history.getCurrentPage() != SearchPage.DESTINATION_LIST) {
            history.pushDestinationList();
        }
        activity.resetInput();
        refreshSearchView();
    }

    /**
     * Called when a destination has been submitted: once the destination list has a destination,
     * the form goes on to the query page.
     */
    public void refreshSearchView() {
        // Only the destination list page with a valid destination moves on to the query form;
        // every other case just syncs the cursor.
        if (history.getCurrentPage() == SearchPage.DESTINATION_LIST && activity.getSearchModel().getDestinationData().isValid()) {
            showQueryForm();
        } else if (searchView != null) {
            updateSearchView(searchView);
        }
    }

    public void updateSearchView(SearchFormView view) {
        final boolean onDestinationList = history.getCurrentPage() == SearchPage.DESTINATION_LIST;
        view.getEditText().setCursorVisible(onDestinationList);
    }

    public void hideKeyboard(EditText input) {
        if (input != null) {
            // getSystemService may return null, and then the keyboard is left as it is.
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }
    }

    /**
     * Goes one page back; from the first page the form is left.
     */
    public void goBack() {
        // With one page or none there is nothing to go back to, so the form is left at once; with
        // two or more, navigateBack runs and the page it returns decides what happens.
        if (history.getPages().size() <= 1) {
            leaveForm();
            return;
        }
        SearchPage page = history.navigateBack();
        // A primary page other than CHP, INITIAL, GOOGLE_INTENT and PDP_ERROR is shown again; any
        // of those four, or a page that is not primary, leaves the form.
        if (page.isPrimary() && page != SearchPage.CHP && page != SearchPage.INITIAL && page != SearchPage.GOOGLE_INTENT
                && page != SearchPage.PDP_ERROR) {
            showPage(page);
        } else {
            leaveForm();
        }
    }

    /**
     * A search model chosen as a whole (a recent search) goes straight to the query form.
     */
    public void applySearchModel(SearchModel searchModel) {
        // The activity gets the model first, so it is already in place when showQueryForm calls
        // onRefreshTick.
        activity.setSearchModel(searchModel);
        history.markRecentSearchSelected();
        showQueryForm();
    }

    public void attachAutoSuggest(EditText input, AutoSuggestListFragment fragment) {
        this.autoSuggestFragment = fragment;
        // Search and the list are turned on together; text already in the field is filtered at
        // once, while an empty field skips filtering.
        fragment.setSearchEnabled(true);
        fragment.setListVisible(true);
        if (input.length() > 0) {
            fragment.filterSuggestions(input.getText().toString());
        }
    }

    public void attachFormViews(SearchFormView view) {
        this.searchView = view;
        updateSearchView(view);
    }

    private void showQueryForm() {
        // Whenever the query form is shown, an attached suggestion list is turned off.
        if (ValueChecks.isNotNull(autoSuggestFragment)) {
            autoSuggestFragment.setSearchEnabled(false);
        }
        // Pushes only when not already on the query form, so repeated submits add no duplicate
        // pages; the refresh still runs every time.
        if (history.getCurrentPage() != SearchPage.QUERY_FORM) {
            history.pushQueryForm();
        }
        activity.onRefreshTick();
    }

    private void showPage(SearchPage page) {
        // Redraws the given page without changing the history, which is why goBack and setup can
        // both use it.
        switch (page) {
            case VOICE_SEARCH:
                activity.openSignInPage();
                break;
            case QUERY_FORM:
                // Refills the field from the model's destination text; searchView must already be
                // attached.
                searchView.getEditText().setText(activity.getSearchModel().getDestinationData().getDestination());
                activity.onRefreshTick();
                break;
            case DESTINATION_ERROR:
                activity.recreateActivity();
                break;
            case DISAMBIGUATION:
                // Reads the hotel search response from the activity's intent; with no response or
                // no disambiguation locations the activity is recreated instead.
                final HotelSearchResponse response = (HotelSearchResponse) activity.getIntent().getSerializableExtra(
                        IntentExtraKey.SEARCH_RESULT_RESPONSE.getQualifiedName());
                if (response != null && ValueChecks.isNotEmptyCollection(response.getDisambiguationLocations())) {
                    activity.showDisambiguation(response.getDisambiguationLocations());
                } else {
                    activity.recreateActivity();
                }
                break;
            // Any other page, the destination list included, only resets the input.
            default:
                activity.resetInput();
                break;
        }
        if (searchView != null) {
            updateSearchView(searchView);
        }
    }

    private void leaveForm() {
        // The next activity is launched only when the history began at INITIAL; the activity is
        // finished in every case.
        if (history.getFirstPage() == SearchPage.INITIAL) {
            activity.launchNextActivity(false);
        }
        activity.finish();
    }
}
