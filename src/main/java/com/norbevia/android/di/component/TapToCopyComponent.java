package com.norbevia.android.di.component;

import com.norbevia.android.modules.common.views.taptocopy.TapToCopyLayout;

public interface TapToCopyComponent {
    /**
     * Injects the member variables.
     *
     * @param layout the {@link TapToCopyLayout} to inject.
     */
    void inject(TapToCopyLayout layout);

    /**
     * Creates instances of {@link TapToCopyComponent}.
     */
    final class Factory2 {
        /**
         * Create an instance of the {@link TapToCopyComponent}.
         *
         * @return the created component.
         */
        public static TapToCopyComponent create() {
            // Each call returns a new component wired to the AppComponent from
            // AppComponent.ComponentHolder.get(). This generated class's entry point is builder(), not
            // create().
            return DaggerTapToCopyComponent.builder().setAppComponent(AppComponent.ComponentHolder.get()).build();
        }
    }
}
