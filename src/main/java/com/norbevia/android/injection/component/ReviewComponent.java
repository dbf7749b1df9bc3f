package com.norbevia.android.injection.component;

import com.norbevia.android.di.providers.CacheModule;
import com.norbevia.android.modules.hotel.reviewsubmit.presenter.ReviewSubmitActivity;
import com.norbevia.android.modules.tablet.common.fragments.GuestReviewTabletDialogFragment;

/**
 * Component supporting reviews related injections.
 *
 */
public interface ReviewComponent {


    /**
     * Creates component instance(s) for user reviews.
     */
    final class ReviewComponentFactory {

        /**
         * @return an instance of {@link ReviewComponent}
         */
        public static ReviewComponent create() {
            // The implementation comes from ReviewSubmitComponentImpl with a new CacheModule per
            // call. The submit activity and the tablet guest review fragment share it only when
            // the caller reuses the returned instance.
            return ReviewSubmitComponentImpl.builder()
                    .setDependencies(AppComponent2.AppComponentHolder.getInstance())
                    .setReviewModule(new CacheModule())
                    .build();
        }
    }

    /**
     * Injection target class.
     *
     * @param reviewSubmitActivity the activity to inject.
     */
    void inject(ReviewSubmitActivity reviewSubmitActivity);

    /**
     * Injection target class.
     *
     */
    void inject(GuestReviewTabletDialogFragment guestReviewFragment);
}
