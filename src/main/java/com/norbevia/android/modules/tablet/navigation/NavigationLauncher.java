/*
 * Starts the sign-in navigation from the given activity, using a new SignInNavigationFactory on
 * each call; the class keeps no state.
 */
package com.norbevia.android.modules.tablet.navigation;

import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.navigation.factory.SignInNavigationFactory;

public final class NavigationLauncher {

    public static void open(FragmentActivity currentActivity) {
        new SignInNavigationFactory()
                .createRoutedNavigation(currentActivity)
                .start();
    }

}
