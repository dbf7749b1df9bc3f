package com.norbevia.android.injection.component;

import com.norbevia.android.di.providers.SearchResultModule;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.common.fragment.BaseSearchResultFragment;
import com.norbevia.android.modules.search.result.presenter.list.fragment.SearchResultTabFragment;
import com.norbevia.android.modules.search.result.presenter.list.fragment.TripPlannerListFragment;
import com.norbevia.android.modules.search.result.presenter.map.common.fragment.BaseSearchResultMapFragment;

import java.lang.ref.WeakReference;

/**
 * This interface is the definition of the search result component.
 */
public interface SearchResultComponent {

    /**
     * This builder is used to create any of the search result component instances
     */
    final class SearchResultComponentFactory {

        /**
         * Held weakly, like the search form factory. getInstance() returns null once nothing else
         * keeps the component strongly.
         */
        private static WeakReference<SearchResultComponent> instance;

        /**
         * @param searchResultActivity the activity to inject
         * @return an instance of {@link SearchResultComponent}
         */
        public static SearchResultComponent create(SearchResultActivity searchResultActivity) {
            // The activity passed in goes into SearchResultModule, so each component is built for that
            // activity. A later create() with another activity replaces this reference.
            SearchResultComponent component = SearchResultComponentImpl.builder()
                    .appComponent(AppComponent2.AppComponentHolder.getInstance())
                    .searchModule(new SearchResultModule(searchResultActivity))
                    .build();
            instance = new WeakReference<>(component);
            return component;
        }

        public static SearchResultComponent getInstance(){
            // Throws NullPointerException before the first create(), because instance is still
            // null.
            return instance.get();
        }
    }

    /**
     * This method is used to inject into a {@link SearchResultTabFragment}.
     *
     * @param searchResultTab the {@link SearchResultTabFragment}
     */
    void inject(SearchResultTabFragment searchResultTab);

    /**
     * This method is used to inject into a {@link BaseSearchResultFragment}.
     *
     * @param searchResult the {@link BaseSearchResultFragment}
     */
    void inject(BaseSearchResultFragment searchResult);

    void inject(BaseSearchResultMapFragment searchResultMap);

    void inject(SearchResultActivity searchResultActivity);

    void inject(TripPlannerListFragment searchResultTab);
}
