/*
 * Handles clicks on the five settings rows of the tablet dialog, one shared instance for all of
 * them. Each click first resets the row highlighted last, then highlights the clicked row and
 * switches the content panel to that row's child. The list and notification rows also log a page
 * view. The terms and privacy rows load a page into their inline web views instead.
 */
package com.norbevia.android.modules.tablet.settings.presenter.listener;

import android.view.View;

import com.norbevia.android.analytics.SettingsTracker;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.tablet.common.web.TabletInlineWebPageLoaderView;
import com.norbevia.android.modules.tablet.settings.views.SettingsViews;
import com.norbevia.android.modules.tablet.settings.presenter.populator.TabletSettingsPopulator;
import com.norbevia.android.util.UrlUtils;

public class ButtonClickListener implements View.OnClickListener {

    private final SettingsViews views;

    private View currentView;

    private final SettingsTracker navigator;

    public ButtonClickListener(SettingsViews views, SettingsTracker navigator) {
        this.views = views;
        this.navigator = navigator;

        // The country row starts as the current row, so the first click un-highlights it even
        // though this listener never selected it.
        currentView = views.getCountryRow();
    }

    @Override
    public void onClick(View view) {
        // The reset runs before the row is matched, so clicking a view that matches no branch
        // still un-highlights the current row without highlighting another.
        resetCurrentView();

        if (view == views.getCountryRow()) {
            selectView(view, false);
            showView(views.getCountryList());
            navigator.trackSettingsPage();
        } else if (view == views.getCurrencyRow()) {
            selectView(view, false);
            showView(views.getCurrencyList());
            navigator.trackSettingsPage();
        } else if (view == views.getNotificationsRow()) {
            selectView(view, false);
            showView(views.getNotificationsPanel());
            navigator.trackNotificationsSettingsPage();
        } else if (view == views.getTermsRow()) {
            // The web page rows are highlighted with bold set to true, while the list and
            // notification rows pass false.
            selectView(view, true);
            // The page URL is the server base URL joined directly with the configured path, with
            // no separator added here.
            showWebPage(views.getTermsContent(), UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.INFO_TERMS_AND_CONDITIONS_URL));
        } else if (view == views.getPrivacyPolicyRow()) {
            selectView(view, true);
            showWebPage(views.getPrivacyPolicyContent(), UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.INFO_PRIVACY_POLICY_URL));
        }
    }

    private void showView(View view) {
        // The displayed child is chosen by its position within the content panel, so the view
        // passed in must be a direct child of that panel.
        views.getContentPanel().setDisplayedChild(views.getContentPanel().indexOfChild(view));
    }

    private void showWebPage(TabletInlineWebPageLoaderView webPageView, String url) {
        showView(webPageView);
        webPageView.loadUrl(url);
    }

    private void resetCurrentView() {
        if (currentView != null) {
            // Every row is reset with the same arguments, whatever bold value it was selected
            // with.
            TabletSettingsPopulator.applyViewState(currentView, false, true);
        }
    }

    private void selectView(View view, boolean bold) {
        TabletSettingsPopulator.applyViewState(view, true, bold);
        currentView = view;
    }
}
