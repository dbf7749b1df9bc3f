package com.norbevia.android.modules.common.navigation.intents;

import com.norbevia.android.modules.common.navigation.NavigationStep;

/**
 * Navigation step that launches the wrapped navigation and then finishes its activity.
 */
public class NavigationWrapper implements NavigationStep {

    private final IntentNavigation navigation;

    public NavigationWrapper(IntentNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void launch() {
        // Launch first, then finish the calling activity so it leaves the back stack. start()
        // leaves it open.
        navigation.launch();
        navigation.getActivity().finish();
    }

    @Override
    public void start() {
        navigation.start();
    }
}
