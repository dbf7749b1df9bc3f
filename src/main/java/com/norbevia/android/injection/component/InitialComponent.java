package com.norbevia.android.injection.component;

import com.norbevia.android.di.providers.StartupModule;
import com.norbevia.android.modules.initial.presenter.InitialActivity;

/**
 * Component supporting the initial injections.
 *
 */
public interface InitialComponent {

    /**
     * Injection target class.
     *
     * @param initialActivity the activity to inject.
     */
    void inject(InitialActivity initialActivity);

    /**
     * Constructs instances for the module dependency tree.
     */
    final class InitialComponentFactory {

        public static InitialComponent create() {
            // A new StartupModule is created on every call, so each component gets its own module
            // instance.
            return InitialComponentImpl.builder()
                    .setDependencies(AppComponent2.AppComponentHolder.getInstance())
                    .setUtilModule(new StartupModule())
                    .build();
        }
    }
}
