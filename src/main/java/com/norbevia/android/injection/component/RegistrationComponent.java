/*
 * Declares the registration screens that this component injects: three activities and two sign-up
 * fragments. RegistrationComponentFactory.create builds a new RegistrationComponentImpl on each
 * call, on top of the app-level instance from AppComponent2.AppComponentHolder.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.modules.register.confirmation.presenter.RegistrationConfirmationActivity;
import com.norbevia.android.modules.register.step1.presenter.RegistrationStep1Activity;
import com.norbevia.android.modules.register.step2.presenter.RegistrationStep2Activity;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.SignUpPage1Fragment;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.SignUpPage2Fragment;

/**
 * Component supporting the registration related injections.
 *
 */
public interface RegistrationComponent {

    void inject(RegistrationStep1Activity registrationStep1Activity);

    void inject(RegistrationStep2Activity registrationStep2Activity);

    void inject(RegistrationConfirmationActivity registrationConfirmationActivity);

    void inject(SignUpPage1Fragment signUpPage1Fragment);

    void inject(SignUpPage2Fragment signUpPage2Fragment);

    /**
     * Constructs instances for the module dependency tree.
     */
    final class RegistrationComponentFactory {

        public static RegistrationComponent create() {
            // The app-level instance must already exist when this runs, since it is the parent of
            // every component built here.
            return RegistrationComponentImpl.builder()
                    .setAppComponent(AppComponent2.AppComponentHolder.getInstance())
                    .build();
        }
    }
}
