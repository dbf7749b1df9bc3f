package com.norbevia.android.injection.component;

import com.norbevia.android.modules.search.form.autosuggest.presenter.fragment.AutoSuggestListFragment;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.error.presenter.fragment.DestinationErrorFragment;
import com.norbevia.android.modules.search.form.error.presenter.fragment.DisambiguationFragment;
import com.norbevia.android.modules.search.form.query.presenter.fragment.SearchQueryFragment;
import com.norbevia.android.modules.search.form.query.presenter.fragment.SearchQueryRoomFragment;

import java.lang.ref.WeakReference;

/**
 * This interface is the definition of the search form component.
 */
public interface SearchFormComponent {


    /**
     * This builder is used to create any of the search form component instances
     */
    final class SearchFormComponentFactory {

        /**
         * Held weakly. Once no caller keeps the component from create() in a strong reference, it
         * may be collected and getInstance() then returns null.
         */
        private static WeakReference<SearchFormComponent> instance;

        public static SearchFormComponent create() {
            // Each create() replaces the previous reference, so getInstance() returns the most
            // recently built component.
            SearchFormComponent component = SearchFormComponentImpl.builder()
                    .appComponent(AppComponent2.AppComponentHolder.getInstance())
                    .build();
            instance = new WeakReference<>(component);
            return component;
        }

        public static SearchFormComponent getInstance(){
            // Throws NullPointerException if create() has never been called, because instance is
            // still null. May return null after the component is collected.
            return instance.get();
        }
    }
    /**
     * This method is used to inject into a {@link SearchQueryRoomFragment}.
     *
     * @param fragment the {@link SearchQueryRoomFragment}
     */
    void inject(SearchQueryRoomFragment fragment);

    /**
     * This method is used to inject into a {@link SearchQueryFragment}.
     *
     * @param fragment the {@link SearchQueryFragment}
     */
    void inject(SearchQueryFragment fragment);

    /**
     * This method is used to inject into a {@link DestinationErrorFragment}.
     *
     * @param fragment the {@link DestinationErrorFragment}
     */
    void inject(DestinationErrorFragment fragment);

    /**
     * This method is used to inject into a {@link AutoSuggestListFragment}.
     *
     * @param fragment the {@link AutoSuggestListFragment}
     */
    void inject(AutoSuggestListFragment fragment);

    /**
     * This method is used to inject into a {@link DisambiguationFragment}.
     *
     * @param fragment the {@link DisambiguationFragment}
     */
    void inject(DisambiguationFragment fragment);

    /**
     * This method is used to inject into a {@link SearchFormActivity}.
     *
     * @param activity the {@link SearchFormActivity}
     */
    void inject(SearchFormActivity activity);

}
