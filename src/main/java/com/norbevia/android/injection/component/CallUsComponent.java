package com.norbevia.android.injection.component;

import com.norbevia.android.modules.common.presenter.dialog.callus.CallUsDialogFragment;

/**
 * Component supporting the Call Us page related injections
 *
 */
public interface CallUsComponent {

    //injections go here

    void inject(CallUsDialogFragment callUsDialogFragment);

    /**
     * Constructs instances for the module dependency trees.
     */
    final class CallUsComponentFactory {
        /**
         * @return the {@link CallUsComponent} instance for call us dialog.
         */
        public static CallUsComponent create() {
            // Built from CallUsDialogComponent. Each call returns a new component and nothing is
            // cached.
            return CallUsDialogComponent.builder()
                    .activityComponent(AppComponent2.AppComponentHolder.getInstance())
                    .build();
        }
    }

}
