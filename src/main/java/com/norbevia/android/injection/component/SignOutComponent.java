/*
 * Builds a component that injects one SignOutAsyncTask. SmartLockModule receives that task, while
 * NetworkModule takes no argument, and every create call builds fresh modules on top of the
 * app-level component from AppComponent2.AppComponentHolder.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.di.signin.NetworkModule;
import com.norbevia.android.di.signin.SmartLockModule;
import com.norbevia.android.modules.authentication.model.signout.presenter.asynctask.SignOutAsyncTask;

/**
 * Component supporting the signout related injections.
 *
 */
public interface SignOutComponent {

    void inject(SignOutAsyncTask signOutAsyncTask);

    /**
     * Constructs instances for the module dependency tree.
     */
    final class SignOutComponentFactory {

        public static SignOutComponent create(final SignOutAsyncTask signOutAsyncTask) {
            return SignOutComponentImpl.builder()
                    .setAppComponent(AppComponent2.AppComponentHolder.getInstance())
                    .setNetworkModule(new NetworkModule())
                    .setSmartLockModule(new SmartLockModule(signOutAsyncTask))
                    .build();
        }
    }
}
