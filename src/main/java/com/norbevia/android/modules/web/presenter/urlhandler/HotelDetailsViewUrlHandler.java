package com.norbevia.android.modules.web.presenter.urlhandler;

import com.norbevia.android.modules.common.navigation.intents.PropertyDetailsNavigation;
import com.norbevia.android.modules.web.presenter.helper.EmbeddedBrowserViewHelper;
import com.norbevia.android.modules.web.view.EmbeddedBrowserViews;

/**
 * Variant that only checks for a hotel id, then clears the embedded page and starts a details
 * navigation built by the caller.
 */
public class HotelDetailsViewUrlHandler extends HotelDetailsUrlHandler {

    private EmbeddedBrowserViews webModule;
    private PropertyDetailsNavigation navigator;

    /**
     * Uses the inherited no-argument constructor, so the parent's activity stays null.
     */
    public HotelDetailsViewUrlHandler(EmbeddedBrowserViews webModule, PropertyDetailsNavigation navigator) {
        this.webModule = webModule;
        this.navigator = navigator;
    }

    @Override
    public void handleMatch(String url) {
        // The id is only a gate. It is not passed on, because the navigator was configured before
        // this handler existed.
        Long hotelId = findHotelId(url);
        if (hotelId != null) {
            EmbeddedBrowserViewHelper.clearPage(webModule);
            navigator.start();
        }
    }
}
