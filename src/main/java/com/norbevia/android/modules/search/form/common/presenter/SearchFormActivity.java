/*
 * Hosts the search form screen. It reads the launch Intent into input parameters and a
 * SearchModel, rebuilds the toolbar search view and fragment switcher on every post-resume, and
 * forwards user actions to SearchFormPresenter and SearchFormFragmentSwitcher. onCreate creates
 * the presenter before reading the intent, because reading it hands parameters to the presenter
 * and the extractor asks the presenter for the history. The current SearchModel lives here and is
 * shared through getSearchModel and setSearchModel. Activity results are stored in fields and
 * acted on in onPostResume.
 */
package com.norbevia.android.modules.search.form.common.presenter;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.analytics.SearchFormTracker;
import com.norbevia.android.injection.component.SearchFormComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.listeners.SearchModelHolder;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.intents.IntentNavigation;
import com.norbevia.android.modules.common.navigation.intents.NavigationWrapper;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.speech.SpeechRecognizer;
import com.norbevia.android.modules.search.form.common.listener.AutoSuggestListener;
import com.norbevia.android.modules.search.form.common.listener.DestinationErrorListener;
import com.norbevia.android.modules.search.form.common.listener.FormCallback;
import com.norbevia.android.modules.search.form.common.listener.SearchFormQueryListener;
import com.norbevia.android.modules.search.form.common.view.SearchFormView;
import com.norbevia.android.modules.search.form.common.fragments.InputMode;
import com.norbevia.android.modules.search.form.common.fragments.SearchFormFragmentSwitcher;
import com.norbevia.android.modules.search.form.common.fragments.SearchFormPresenter;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.model.SearchFormInputParams;
import com.norbevia.android.modules.search.form.common.model.SearchModelExtractor;
import com.norbevia.android.modules.search.form.query.presenter.fragment.SearchQueryFragment;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.model.DisambiguationLocation;
import com.norbevia.android.modules.search.searchmodel.editor.SearchModelEditor;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.util.ToolbarHelper;
import com.norbevia.android.util.ValueChecks;
import thirdparty.permissions.PermissionUtils;

import java.util.List;

import javax.inject.Inject;

public class SearchFormActivity extends HcomBaseActivity implements SearchModelHolder, SearchFormQueryListener, DestinationErrorListener,
        AutoSuggestListener, FormCallback {

    /**
     * Static, so the last chosen mode is shared by every instance in the process and survives the
     * activity being recreated; readInputParams, resetToKeyboard and prepareVoiceInput overwrite
     * it.
     */
    private static InputMode inputMode = InputMode.KEYBOARD;

    private SearchFormPresenter presenter;

    private SearchFormView searchView;

    private Toolbar toolbar;

    private SearchModel searchModel;

    /**
     * Copied from the model's destination in onResume and read in onResumeFragments to decide
     * whether the location hint is shown; enableCurrentLocation also sets it.
     */
    private boolean useCurrentLocation;

    /**
     * Holds the last activity result that was not a permission result, with Integer.MIN_VALUE used
     * as the marker for no pending result.
     */
    private int activityResultCode;

    private SearchFormFragmentSwitcher inputController;

    @Inject
    SearchFormTracker voiceInput;

    private boolean visibleSearchForm;

    /**
     * Set in onActivityResult once record-audio permission is held, and used up once in
     * onPostResume.
     */
    private boolean voicePermissionGranted;

    private boolean pendingShowKeyboard;

    private long hotelId;

    private long destinationId;

    private boolean openFromLocalDeals;

    private boolean changeSearch;

    SearchFormComponent activityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_animation_modal_style_in, 0);

        presenter = new SearchFormPresenter(this);
        // Needs the presenter created above: readInputParams passes the params to it and the
        // extractor reads its history.
        readIntentExtras();
        // Set after the intent is read so a new activity starts with no pending result.
        activityResultCode = Integer.MIN_VALUE;

        toolbar = (Toolbar) findViewById(R.id.ser_for_p_toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // The component is built here and injects this activity, which fills voiceInput.
        activityComponent = SearchFormComponent.SearchFormComponentFactory.create();
        activityComponent.inject(SearchFormActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The switcher exists only after the first onPostResume, so an intent that arrives earlier
        // is not read again here.
        if (ValueChecks.isNotNull(inputController)) {
            inputController.setQueryFragment(null);
            readIntentExtras();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ser_for_p_base_activity_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // searchModel is set by readIntentExtras in onCreate, so it is already present when the
        // lifecycle reaches this point.
        useCurrentLocation = searchModel.getDestinationData().isUseCurrentLocation();

        // Clears the unavailable-hotel-reported flag by building a fresh copy of the model with it
        // set to false.
        if (searchModel.isUnavailableHotelReported()) {
            searchModel = new SearchModelBuilder(searchModel).setUnavailableHotelReported(false).build();
        }
    }

    @Override
    public void onPostResume() {
        // Rebuilds the search view and fragment switcher on every resume, so any reference to an
        // older switcher goes stale.
        initControllers();
        // The flag is cleared after use so voice search is prepared only once for each grant.
        if (voicePermissionGranted) {
            presenter.prepareVoiceSearch();
            voicePermissionGranted = false;
        }
        if (pendingShowKeyboard) {
            setKeyboardVisible(true);
            pendingShowKeyboard = false;
        }
        super.onPostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolbarHelper.setBackArrow(getSupportActionBar(), getResources().getColor(R.color.default_back_arrow_color));
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        if (useCurrentLocation) {
            presenter.showLocationHint(searchView.getEditText(), getString(R.string.ser_for_p_location_use));
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code of the record-audio permission request
        if (requestCode == PermissionUtils.PERMISSION_REQUEST_CODE) {
            // The permission is checked again here instead of relying on the result code; the flag
            // is acted on in onPostResume.
            if (PermissionUtils.hasSelfPermissions(getContext(), new String[]{Manifest.permission.RECORD_AUDIO})) {
                voicePermissionGranted = true;
            }
        } else {
            // Kept for initControllers, which reacts to RESULT_CANCELED.
            activityResultCode = resultCode;
        }
    }

    @Override
    public void onBackPressed() {
        presenter.goBack();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean index = false;
        // The home arrow hides the keyboard and navigates back through the presenter, and false is
        // returned for it.
        if (item.getItemId() == android.R.id.home) {
            setKeyboardVisible(false);
            presenter.goBack();
        } else {
            index = super.onOptionsItemSelected(item);
        }

        return index;
    }

    @Override
    public void submitQuery(String queryString) {
        // Does nothing without a search view or edit text, or for a null or blank query.
        if (searchView != null && searchView.getEditText() != null && ValueChecks.isNotBlankText(queryString)) {

            SearchPage topPage = presenter.getHistory().getCurrentPage();
            final Runnable setQueryText = () -> setQueryText(queryString);

            // On these two pages the text is set at once. On other pages the view is enabled first
            // and the text is posted after twice the animation duration, so a 300 ms duration
            // gives 600 ms.
            if (topPage == SearchPage.DISAMBIGUATION || topPage == SearchPage.DESTINATION_ERROR) {
                setQueryText.run();
            } else {
                if (topPage == SearchPage.DESTINATION_LIST) {
                    // Creates the auto-suggest fragment if needed, so the next line's getter
                    // returns a fragment whose list can be hidden.
                    inputController.ensureAutoSuggestFragment();
                    inputController.getAutoSuggestFragment().setListVisible(false);
                }

                setSearchViewEnabled(true);
                searchView.getEditText().postDelayed(setQueryText, getResources().getInteger(R.integer.animation_duration) * 2);
            }
        }
    }

    private void setQueryText(String queryString) {
        searchView.getEditText().setText(queryString);
    }

    @Override
    public void startInput() {
        // Reads the static mode, so the mode left by an earlier instance or by readInputParams
        // decides which path runs.
        switch (inputMode) {
            case KEYBOARD:
                resetToKeyboard(true);
                openKeyboard();
                break;
            case VOICE:
                prepareVoiceInput();
                break;
            default:
                break;
        }
    }

    @Override
    public void enableCurrentLocation() {
        useCurrentLocation = true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Another activity starting from here plays the modal slide-out animation instead of the
        // default transition; finish does the same.
        overridePendingTransition(0, R.anim.activity_animation_modal_style_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_animation_modal_style_out);
    }

    /**
     * With refresh true, the model is reset through SearchModelEditor and given an empty
     * DestinationParams, which drops the previous destination. The fragments are reset in either
     * case.
     */
    public void resetToKeyboard(boolean refresh) {
        inputMode = InputMode.KEYBOARD;
        if (refresh) {
            final SearchModelEditor editor = new SearchModelEditor();
            searchModel = new SearchModelBuilder(editor.resetSearch(searchModel, true)).setDestinationData(new DestinationParams()).build();
        }
        presenter.resetFragments();
    }

    public void resetInput() {
        inputController.showAutoSuggest();
    }

    private void openKeyboard() {
        inputController.resetAutoSuggest();
    }

    public void onSearchParamsUpdated() {
        // Resets auto-suggest when that fragment exists; otherwise the presenter rebuilds the
        // fragments.
        if (inputController.getAutoSuggestFragment() != null) {
            inputController.resetAutoSuggest();
        } else {
            presenter.resetFragments();
        }
    }

    public void setSearchViewEnabled(boolean enabled) {
        if (searchView != null) {
            searchView.getEditText().setEnabled(enabled);
            // When disabled, the edit text also becomes invisible but keeps its space in the
            // layout.
            searchView.getEditText().setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
        presenter.refreshSearchView();
    }

    public void onRefreshTick() {
        inputController.showQuery();
    }

    public void prepareVoiceInput() {
        inputMode = InputMode.VOICE;
        presenter.prepareVoiceSearch();
    }

    public void openSignInPage() {
        // With record-audio permission, the click is tracked and voice search is shown. Otherwise
        // permissions are requested, and onActivityResult rechecks record-audio when
        // PermissionUtils.PERMISSION_REQUEST_CODE arrives.
        if (PermissionUtils.hasSelfPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
            voiceInput.trackVoiceSearchClicked();
            inputController.showVoiceSearch();
        } else {
            PermissionUtils.requestPermissions(this);
        }
    }

    public void showDisambiguation(List<DisambiguationLocation> disambiguationLocations) {
        inputController.showDisambiguation(disambiguationLocations, searchModel);
    }

    public void recreateActivity() {
        inputController.showDestinationError(searchModel, inputMode);
    }

    @Override
    public SearchModel getSearchModel() {
        return searchModel;
    }

    @Override
    public void setSearchModel(SearchModel searchModel) {
        this.searchModel = searchModel;
    }

    @Override
    protected boolean shouldShowLowBandwidthPopup() {
        return false;
    }

    /**
     * Called from initControllers with an empty string when the intent carries no hotel name.
     */
    public void applyHotelName(String text) {
        presenter.showLocationHint(searchView.getEditText(), text);
        presenter.applyHotelSearch(searchView, searchModel, inputController.getAutoSuggestFragment());
    }

    public void setDestinationText(String text) {
        searchView.getEditText().setText(text);
        presenter.setupQueryInput(this, this, searchView.getEditText());
    }

    @Override
    public void handleDisambiguationDismiss() {
        // The form is reset to keyboard input with a cleared destination only when the query
        // fragment exists and is visible.
        if (inputController.getQueryFragment() != null && inputController.getQueryFragment().isVisible()) {
            resetToKeyboard(true);
            onSearchParamsUpdated();
        }
    }

    public SearchQueryFragment createQueryFragment() {
        // hotelId and destinationId are 0 when they were not provided.
        return SearchQueryFragment.newInstance(hotelId, destinationId, openFromLocalDeals, changeSearch);
    }

    private void readIntentExtras() {
        // Runs before extraction so the presenter holds the input params when the extractor
        // queries its history.
        readInputParams();
        searchModel = new SearchModelExtractor().extract(this, getIntent());
        this.openFromLocalDeals = getIntent().getBooleanExtra(IntentExtraKey.OPEN_FROM_LOCAL_DEALS.getQualifiedName(), false);
        this.changeSearch = getIntent().getBooleanExtra(IntentExtraKey.SEARCH_FORM_CHANGE_SEARCH.getQualifiedName(), false);
        // Defaults to 0 when the extra is absent.
        this.hotelId = getIntent().getLongExtra(IntentExtraKey.SEARCH_RESULT_HOTEL_ID.getQualifiedName(), 0);
        // A null destination id in the model becomes 0.
        this.destinationId = searchModel.getDestinationData().getDestinationId() != null ? searchModel.getDestinationData().getDestinationId() : 0;
    }

    private void readInputParams() {
        final SearchFormInputParams inputParams =
                (SearchFormInputParams) getIntent().getParcelableExtra(IntentExtraKey.SEARCH_FORM_INPUT_PARAMS_KEY.getQualifiedName());
        // Without params, the static inputMode keeps its previous value and the presenter receives
        // none.
        if (inputParams == null) {
            Logger.debug(SearchFormPresenter.class.getCanonicalName(), "SearchFormParams are not set!");
        } else {
            presenter.setInputParams(inputParams);
            inputMode = inputParams.getInputMode();
        }
    }

    private void initControllers() {
        // The search view must exist before the switcher, which takes it. The keyboard flag is
        // true only when the current page is DESTINATION_LIST.
        initSearchView(presenter.getHistory().getCurrentPage() == SearchPage.DESTINATION_LIST);
        inputController = new SearchFormFragmentSwitcher(this, searchView);
        applyHotelName(getIntent().hasExtra(IntentExtraKey.SEARCH_HOTEL_NAME.getQualifiedName()) ? getIntent().getStringExtra(
                IntentExtraKey.SEARCH_HOTEL_NAME.getQualifiedName()) : "");
        presenter.setup(this, searchModel);
        // A cancelled child activity triggers resetInputMode, posted to this thread's queue so it
        // runs after this setup and the rest of onPostResume.
        if (activityResultCode == RESULT_CANCELED) {
            new Handler().post(() -> resetInputMode());
        }
    }

    final void resetInputMode() {
        // Restores the no-result marker so later resumes do not repeat the reset.
        activityResultCode = Integer.MIN_VALUE;
        // The sections are rebuilt only on the destination list page, and only when an
        // auto-suggest fragment exists.
        if (presenter.getHistory().getCurrentPage() == SearchPage.DESTINATION_LIST && inputController.getAutoSuggestFragment() != null) {
            inputController.getAutoSuggestFragment().rebuildSections();
        }
    }

    private void initSearchView(boolean isKeyboardVisible) {
        ToolbarHelper.setBackArrow(getSupportActionBar(), getResources().getColor(R.color.default_back_arrow_color));
        searchView = new SearchFormView(toolbar);

        if (!SpeechRecognizer.isAvailable()) {
            searchView.getVoiceButton().setVisibility(View.GONE);
        }
        presenter.setupSearchForm(this, this, this, searchView, isKeyboardVisible, this);
    }

    public void setKeyboardVisible(final boolean visible) {
        if (visible) {
            new Handler().postDelayed(() -> hideKeyboard(), 100);
        } else {
            presenter.hideKeyboard(searchView.getEditText());
        }
        // The presenter refreshes the search view in both cases, straight after the keyboard call
        // or the post.
        presenter.updateSearchView(searchView);
    }

    final void hideKeyboard() {
        presenter.hideKeyboard(searchView.getEditText());
    }

    public void launchNextActivity(final boolean forResult) {
        // FLAG_ACTIVITY_SINGLE_TOP reuses the home activity if it is already on top of the task
        // instead of stacking another copy; forResult wraps the navigation in NavigationWrapper
        // before launching.
        final IntentNavigation navigation = new NavigationFactory().createHomeNavigation(this).addIntentFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (forResult) {
            new NavigationWrapper(navigation).launch();
        } else {
            navigation.launch();
        }
    }

    public boolean isVisibleSearchForm() {
        return visibleSearchForm;
    }

    public void setVisibleSearchForm(boolean visibleSearchForm) {
        this.visibleSearchForm = visibleSearchForm;
    }

    public SearchFormPresenter getPresenter() {
        return presenter;
    }
}
