package com.norbevia.android.injection.component;

import com.norbevia.android.modules.planner.TripPlannerActivity;

/**
 * Component supporting the trip planner related injections.
 *
 *
 */
public interface TripPlannerComponent {

    void inject(TripPlannerActivity tripPlannerActivity);

    /**
     * Constructs instances for the module dependency tree.
     */
    final class TripPlannerComponentFactory {

        public static TripPlannerComponent create() {
            // No module beyond the app component. Each call builds a new component.
            return TripPlannerComponentImpl.builder()
                    .setAppComponent(AppComponent2.AppComponentHolder.getInstance())
                    .build();
        }
    }
}
