package com.norbevia.android.injection.component;

import com.norbevia.android.modules.info.menu.presenter.InformationMenuActivity;

/**
 * Component supporting the Menu Information page related injections
 *
 */
public interface InformationMenuComponent {

    //injections go here

    void inject(InformationMenuActivity activity);

    /**
     * Constructs instances for the module dependency trees.
     */
    final class InformationMenuComponentFactory {
        /**
         * @return the {@link InformationMenuComponent} instance for main menu.
         */
        public static InformationMenuComponent create() {
            // Each call builds a new component and nothing is cached. Callers that need one
            // instance must keep the returned component.
            return InformationMenuComponentImpl.builder()
                    .setDependencies(AppComponent2.AppComponentHolder.getInstance())
                    .build();
        }
    }

}
