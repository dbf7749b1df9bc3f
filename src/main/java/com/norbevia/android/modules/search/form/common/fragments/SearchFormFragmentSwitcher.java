/*
 * Swaps the fragment in the search form's single list container between auto-suggest, query, voice
 * search, disambiguation and destination-error screens. Every show method returns early when no
 * form views were given. When it goes on, it replaces the container's fragment with a fade
 * animation and commits at once, allowing state loss, so the swap is done before the method
 * returns. The auto-suggest, query and voice fragments are created once and reused, while
 * disambiguation and error fragments are built fresh on each call. The activity must implement the
 * listener interfaces cast to in showAutoSuggest, and its presenter is handed the auto-suggest
 * wiring and the form views.
 */
package com.norbevia.android.modules.search.form.common.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norbevia.android.R;
import com.norbevia.android.modules.search.form.autosuggest.presenter.fragment.AutoSuggestListFragment;
import com.norbevia.android.modules.search.form.common.listener.AutoSuggestListener;
import com.norbevia.android.modules.search.form.common.listener.FormCallback;
import com.norbevia.android.modules.search.form.common.listener.AutoSuggestTextWatcher;
import com.norbevia.android.modules.search.form.common.view.SearchFormView;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.error.presenter.fragment.DestinationErrorFragment;
import com.norbevia.android.modules.search.form.error.presenter.fragment.DisambiguationFragment;
import com.norbevia.android.modules.search.form.query.presenter.fragment.SearchQueryFragment;
import com.norbevia.android.modules.search.form.voicesearch.presenter.fragment.VoiceSearchFragment;
import com.norbevia.android.modules.search.model.DisambiguationLocation;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

import java.util.List;

public class SearchFormFragmentSwitcher {

    private final SearchFormActivity activity;
    private final FragmentManager fragmentManager;
    private SearchFormView formViews;
    private VoiceSearchFragment voiceSearchFragment;
    private SearchQueryFragment queryFragment;
    private AutoSuggestListFragment autoSuggestFragment;
    /**
     * Created around the first auto-suggest fragment and kept, so the same instance can be
     * detached and re-added on the input.
     */
    private AutoSuggestTextWatcher autoSuggestTextWatcher;
    /**
     * Presenter read from the activity once at construction; it receives the auto-suggest input
     * and list, and the form views on error.
     */
    private SearchFormPresenter tracker;

    public SearchFormFragmentSwitcher(final SearchFormActivity activity, final SearchFormView formViews) {
        this.activity = activity;
        this.formViews = formViews;
        this.tracker = activity.getPresenter();
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public void showAutoSuggest() {
        // A visible auto-suggest fragment means it is already shown, so nothing is redone.
        if (formViews == null || !isReplaceable(autoSuggestFragment)) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ensureAutoSuggestFragment();
        // These casts throw ClassCastException unless the activity implements both
        // AutoSuggestListener and FormCallback.
        autoSuggestFragment.setSearchListener((AutoSuggestListener) activity);
        autoSuggestFragment.setLocationProvider((FormCallback) activity);
        if (autoSuggestTextWatcher == null) {
            autoSuggestTextWatcher = new AutoSuggestTextWatcher(autoSuggestFragment);
        }
        // Removing before adding keeps exactly one copy of the watcher on the input, even when
        // this method runs many times.
        formViews.getDestinationInput().removeTextChangedListener(autoSuggestTextWatcher);
        formViews.getDestinationInput().addTextChangedListener(autoSuggestTextWatcher);

        fragmentTransaction.setCustomAnimations(R.anim.fragment_content_fade_in, R.anim.fragment_content_fade_out);
        fragmentTransaction.replace(R.id.ser_for_p_list_container, autoSuggestFragment);
        // The synchronous commit means the fragment is already attached when the presenter
        // receives it below.
        fragmentTransaction.commitNowAllowingStateLoss();

        tracker.attachAutoSuggest(formViews.getDestinationInput(), autoSuggestFragment);
    }

    public void showQuery() {
        if (formViews == null || !isReplaceable(queryFragment)) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ensureQueryFragment();

        fragmentTransaction.setCustomAnimations(R.anim.fragment_content_fade_in, R.anim.fragment_content_fade_out);
        fragmentTransaction.replace(R.id.ser_for_p_list_container, queryFragment);
        fragmentTransaction.commitNowAllowingStateLoss();
        // The query screen is shown with the keyboard up.
        activity.setKeyboardVisible(true);
    }

    public void showVoiceSearch() {
        if (formViews == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (voiceSearchFragment == null) {
            voiceSearchFragment = VoiceSearchFragment.newInstance();
        }
        // If the voice fragment is already visible, nothing happens, and the typed text is kept.
        if (!voiceSearchFragment.isVisible()) {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_content_fade_in, R.anim.fragment_content_fade_out);
            fragmentTransaction.replace(R.id.ser_for_p_list_container, voiceSearchFragment);
            fragmentTransaction.commitNowAllowingStateLoss();
            // Clears any typed destination so the voice screen starts from empty input.
            formViews.getDestinationInput().setText("");
            activity.setKeyboardVisible(true);

        }
    }

    public void showDisambiguation(List<DisambiguationLocation> disambiguationLocations, SearchModel searchModel) {

        if (formViews == null) {
            return;
        }

        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A new fragment is built for each list of candidate locations, with the activity passed
        // in.
        DisambiguationFragment dialogFragment = DisambiguationFragment.newInstance(disambiguationLocations, activity);

        // Puts the searched destination text back into the input; searchModel and its destination
        // data must not be null.
        formViews.getDestinationInput().setText(searchModel.getDestinationData().getDestination());

        fragmentTransaction.setCustomAnimations(R.anim.fragment_content_fade_in, R.anim.fragment_content_fade_out);
        fragmentTransaction.replace(R.id.ser_for_p_list_container, dialogFragment);
        fragmentTransaction.commitNowAllowingStateLoss();
        activity.setKeyboardVisible(true);
    }

    public void showDestinationError(SearchModel searchModel, final InputMode inputMode) {
        if (formViews == null) {
            return;
        }

        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The input mode goes to the error fragment, so it can tell whether the failed destination
        // was typed or spoken.
        final DestinationErrorFragment fragment = DestinationErrorFragment.newInstance(inputMode);
        fragment.setListener(activity);
        formViews.getDestinationInput().setText(searchModel.getDestinationData().getDestination());
        // Form views are handed to the presenter again before the error screen replaces the list.
        tracker.attachFormViews(formViews);

        fragmentTransaction.setCustomAnimations(R.anim.fragment_content_fade_in, R.anim.fragment_content_fade_out);
        fragmentTransaction.replace(R.id.ser_for_p_list_container, fragment);
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    public void ensureAutoSuggestFragment() {
        if (autoSuggestFragment == null) {
            autoSuggestFragment = AutoSuggestListFragment.newInstance();
        }
    }

    /**
     * The activity builds the query fragment, unless one was already set through setQueryFragment.
     */
    public void ensureQueryFragment() {
        if (queryFragment == null) {
            queryFragment = activity.createQueryFragment();
        }
    }

    /**
     * Has no effect until the auto-suggest fragment has been created.
     */
    public void resetAutoSuggest() {
        if (autoSuggestFragment != null) {
            autoSuggestFragment.completeInitialLoad();
        }
    }

    /**
     * Null counts as replaceable: a fragment not yet created can always be shown, but a visible
     * one is never re-added.
     */
    private boolean isReplaceable(Fragment fragment) {
        return fragment == null || !fragment.isVisible();
    }

    public AutoSuggestListFragment getAutoSuggestFragment() {
        return autoSuggestFragment;
    }

    public SearchQueryFragment getQueryFragment() {
        return queryFragment;
    }

    /**
     * A fragment set here is kept by ensureQueryFragment instead of a new one from the activity.
     */
    public void setQueryFragment(SearchQueryFragment queryFragment) {
        this.queryFragment = queryFragment;
    }
}
