/*
 * Handles JavaScript alert() calls from a WebView by building alert dialog parameters from the
 * page message and string resources, then passing them to DialogFactory with the held activity.
 */
package com.norbevia.android.modules.web.presenter.client;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;

public class AlertChromeClient extends WebChromeClient {

    private Activity activity;

    public AlertChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        DialogParams params = new DialogParams();

        params.setTitle(activity.getString(R.string.common_alert_title));
        params.setMessage(message);
        params.setPositiveText(activity.getString(R.string.btn_common_ok));

        DialogFactory dialogFactory = new DialogFactory();
        dialogFactory.createDialogFromConfig(activity, params);

        // The result is confirmed right after the dialog is requested, so the page script resumes
        // without waiting for the user to tap OK.
        result.confirm();
        return true;
    }

}
