/*
 * Two-step navigation contract; BaseNavigation's start() checks the network before calling
 * launch().
 */
package com.norbevia.android.modules.common.navigation;

public interface NavigationStep {

    void start();

    void launch();
}
