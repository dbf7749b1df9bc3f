package com.norbevia.android.injection.component;

import com.norbevia.android.modules.common.share.dialog.presenter.ShareDialogFragment;

/**
 * Component supporting the Sharing page related injections
 *
 *
 */
public interface ShareComponent {

    //injections go here

    void inject(ShareDialogFragment shareDialogFragment);

    /**
     * Constructs instances for the module dependency trees.
     */
    final class ShareComponentFactory {
        /**
         * @return the {@link ShareComponent} instance for share dialog.
         */
        public static ShareComponent create() {
            // Built from ShareDialogComponentImpl. Each call returns a new component and nothing
            // is cached.
            return ShareDialogComponentImpl.builder()
                    .appComponent(AppComponent2.AppComponentHolder.getInstance())
                    .build();
        }
    }

}
