/*
 * Declares injection into the settings activity and the settings dialog fragment. The factory
 * builds SettingsComponentImpl from the app-level component in AppComponent2.AppComponentHolder.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.di.providers.SessionModule;
import com.norbevia.android.modules.settings.common.presenter.SettingsActivity;
import com.norbevia.android.modules.tablet.settings.presenter.SettingsDialogFragment;

/**
 * Component supporting the settings related injections.
 *
 */
public interface SettingsComponent {

    void inject(SettingsActivity settingsActivity);

    void inject(SettingsDialogFragment settingsDialogFragment);

    /**
     * Constructs instances for the module dependency tree.
     */
    final class SettingsComponentFactory {
        public static SettingsComponent create() {
            // A new SessionModule is created on each call, so no two components share module
            // state.
            return SettingsComponentImpl.builder()
                    .appComponent(AppComponent2.AppComponentHolder.getInstance())
                    .sessionModule(new SessionModule())
                    .build();
        }
    }
}
