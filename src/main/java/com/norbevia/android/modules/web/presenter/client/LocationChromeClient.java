/*
 * Chrome client that turns JavaScript alerts into dialogs and answers page geolocation requests.
 * Location is granted at once when LocationUtils reports it allowed; otherwise a yes/no dialog is
 * built, and both buttons share one GeolocationClickListener that holds the origin and the WebView
 * callback.
 */
package com.norbevia.android.modules.web.presenter.client;

import android.app.Activity;
import android.content.Context;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.modules.web.presenter.browser.GeolocationClickListener;
import com.norbevia.android.util.LocationUtils;

public class LocationChromeClient extends WebChromeClient {

    private Activity activity;

    public LocationChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The alert dialog is built from the WebView's own context, which must be an Activity or
        // the cast below throws ClassCastException.
        Context context = view.getContext();
        DialogParams params = new DialogParams();

        params.setTitle(context.getString(R.string.common_alert_title));
        params.setMessage(message);
        params.setPositiveText(context.getString(R.string.btn_common_ok));

        DialogFactory dialogFactory = new DialogFactory();
        dialogFactory.createDialogFromConfig((Activity) context, params);

        // Confirming immediately lets the page script continue while the dialog is still open.
        result.confirm();
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
            final GeolocationPermissions.Callback callback) {

        if (!LocationUtils.isLocationUsageAllowed()) {
            DialogParams params = new DialogParams();
            params.setTitle(activity.getString(R.string.src_loc_p_use_my_location_dialog_title));
            params.setMessage(activity.getString(R.string.src_loc_p_use_my_location_dialog_message));
            // One listener instance is set on both buttons and is given the origin and callback of
            // this request.
            GeolocationClickListener clickListener = new GeolocationClickListener(origin, callback);
            params.setNegativeText(activity.getString(R.string.src_loc_p_use_my_location_dialog_no));
            params.setNegativeListener(clickListener);
            params.setPositiveText(activity.getString(R.string.src_loc_p_use_my_location_dialog_yes));
            params.setPositiveListener(clickListener);

            new DialogFactory().createDialogFromConfig(activity, params);
        } else {
            // always allow
            callback.invoke(origin, true, false);
        }
    }

}
