/*
 * Builds a component that injects one SignInFragment. The factory passes that fragment to both
 * SignInModule and SmartLockModule, so each component is tied to the fragment it was created for
 * and should not be reused for another.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.di.signin.SignInModule;
import com.norbevia.android.di.signin.SmartLockModule;
import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;

/**
 * Component supporting the signin related injections.
 *
 */
public interface SignInComponent {

    void inject(SignInFragment signInFragment);

    /**
     * Constructs instances for the module dependency tree.
     */
    final class SignInComponentFactory {

        public static SignInComponent create(final SignInFragment signInFragment) {
            return SignInComponentImpl.builder()
                    .setAppComponent(AppComponent2.AppComponentHolder.getInstance())
                    .setAccountModule(new SignInModule(signInFragment))
                    .setSmartLockModule(new SmartLockModule(signInFragment))
                    .build();
        }
    }
}
