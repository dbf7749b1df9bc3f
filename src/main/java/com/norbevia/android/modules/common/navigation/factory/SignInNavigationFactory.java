package com.norbevia.android.modules.common.navigation.factory;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.navigation.NavigationStep;
import com.norbevia.android.modules.common.navigation.intents.HomeNavigation;
import com.norbevia.android.modules.common.navigation.intents.NavigationWrapper;
import com.norbevia.android.modules.common.navigation.intents.SignInNavigation;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.util.DeviceUtils;

/**
 * A factory providing access to {@link NavigationStep}s
 */
public final class SignInNavigationFactory {

    /**
     * Create an activity context launching navigation step
     *
     * @param activity       the activity initiating the launch
     * @param expectedResult true to wrap the step, false to start it for a result
     * @return an initialized navigation step.
     */
    public NavigationStep createActivityNavigation(FragmentActivity activity, boolean expectedResult) {
        NavigationStep navigationStep;
        if (DeviceUtils.isTabletUi(activity)) {
            // On tablet UIs expectedResult is ignored, and the step is routed by the launching
            // activity instead.
            navigationStep = createRoutedNavigation(activity);
        } else {
            SignInNavigation next = new SignInNavigation(activity, new Intent(), new DialogFactory());
            // On phones, true wraps the step and false asks for a result with request code 63. The
            // fragment variant uses the same code.
            navigationStep = expectedResult ? new NavigationWrapper(next) : next.enableResult().setRequestCode(63);
        }
        return navigationStep;
    }

    /**
     * Create a fragment context launching navigation step
     *
     * @param fragment       the fragment initiating the launch
     * @param expectedResult true to wrap the step, false to start it for a result
     * @return an initialized navigation step.
     */
    public NavigationStep createFragmentNavigation(Fragment fragment, boolean expectedResult) {
        NavigationStep navigationStep;
        // The activity is taken from the fragment. Outside InitialActivity the routed path then
        // reads its fragment manager, so the fragment must be attached.
        if (DeviceUtils.isTabletUi(fragment.getActivity())) {
            navigationStep = createRoutedNavigation(fragment.getActivity());
        } else {
            // Built from the fragment itself rather than from its activity.
            SignInNavigation next = new SignInNavigation(fragment, new Intent(), new DialogFactory());
            navigationStep = expectedResult ? new NavigationWrapper(next) : next.enableResult().setRequestCode(63);
        }
        return navigationStep;
    }

    /**
     * @param activity the activity initiating the launch.
     * @return an initialized navigation step.
     */
    public NavigationStep createNavigation(FragmentActivity activity) {
        // Unlike the methods above, this neither wraps the step nor requests a result.
        return DeviceUtils.isTabletUi(activity) ? createRoutedNavigation(activity) : new SignInNavigation(activity, new Intent(), new DialogFactory());
    }

    /**
     * @param activity the activity initiating the launch.
     * @return an initialized navigation step if it has been launched from the initial page,
     *         a {@link com.norbevia.android.modules.common.navigation.dialog.SignInNavigation} otherwise.
     */
    public NavigationStep createRoutedNavigation(FragmentActivity activity) {

        // From InitialActivity the user is sent to the home page, wrapped. Everywhere else a
        // sign-in dialog is shown over the current activity.
        if (isInitialActivity(activity)) {
            NavigationWrapper navigationWrapper = new NavigationWrapper(new HomeNavigation(activity, new Intent(), new DialogFactory()));
            return navigationWrapper;
        } else {
            FragmentManager savedFragmentManager = activity.getSupportFragmentManager();
            return new com.norbevia.android.modules.common.navigation.dialog.SignInNavigation(activity, savedFragmentManager, new DialogFactory());
        }
    }

    private boolean isInitialActivity(FragmentActivity activity) {
        // instanceof also matches subclasses of InitialActivity.
        return activity instanceof InitialActivity;
    }
}
