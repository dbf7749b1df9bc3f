/*
 * Hides the web view when the URL signals a successful booking on the mobile index page. Before
 * hiding it, the view loads a script URL kept in a string resource.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.norbevia.android.R;

public class BookingSuccessUrlHandler extends AbstractUrlHandler {

    private FragmentActivity activity;
    private WebView webView;

    public BookingSuccessUrlHandler(FragmentActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    protected boolean matchesUrl(String url) {
        // Matches, for example, ".../mobile/index.html?IS_BOOKING_SUCCESSFUL=true" and
        // ".../mobile?IS_BOOKING_SUCCESSFUL".
        return url.matches(".*/mobile/?((mobile_)?index.html)?(\\?IS_BOOKING_SUCCESSFUL.*)+");
    }

    @Override
    protected void handleMatch(String url) {
        // The script is loaded first, then loading stops and the view is removed from layout with
        // GONE.
        webView.loadUrl(activity.getString(R.string.booking_ibp_error_script));
        webView.stopLoading();
        webView.setVisibility(View.GONE);
    }

}
