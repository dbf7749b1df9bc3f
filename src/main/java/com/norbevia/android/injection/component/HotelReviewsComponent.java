package com.norbevia.android.injection.component;

import com.norbevia.android.modules.hotel.details.card.guestreview.tabs.internalreviews.InternalReviewsListFragment;
import com.norbevia.android.modules.hotel.details.card.guestreview.tabs.tripadvisorreviews.TripAdvisorReviewsListFragment;

/**
 * Component supporting reviews related injections.
 *
 */
public interface HotelReviewsComponent {


    /**
     * Creates component instance(s) for user reviews.
     */
    final class HotelReviewsComponentFactory {

        /**
         * @return an instance of {@link HotelReviewsComponent}
         */
        public static HotelReviewsComponent create() {
            // Built from ReviewsComponentImpl with no extra module. Each call returns a new
            // component, so the internal and TripAdvisor list fragments share one only when the
            // caller reuses it.
            return ReviewsComponentImpl.builder()
                    .appComponent(AppComponent2.AppComponentHolder.getInstance())
                    .build();
        }
    }

    /**
     * Injection target class.
     *
     * @param internalReviewsListFragment the fragment to inject.
     */
    void inject(InternalReviewsListFragment internalReviewsListFragment);

    /**
     * Injection target class.
     *
     */
    void inject(TripAdvisorReviewsListFragment tripAdvisorReviewsListFragment);

}
