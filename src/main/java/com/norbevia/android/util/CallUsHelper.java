package com.norbevia.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.presenter.dialog.callus.CallUsDialogFragment;

/**
 * Phone calls from the app: the "call us" dialog with the toll-free numbers, and the dialer for a
 * given number on devices that can place calls.
 */
public final class CallUsHelper {

    private CallUsHelper() {
    }

    public static void callUs(FragmentActivity activity) {
        CallUsDialogFragment.newInstance().show(activity.getSupportFragmentManager(), CallUsDialogFragment.class.getName());
    }

    public static boolean canDialPhone(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void dialPhone(Activity activity, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }
}
