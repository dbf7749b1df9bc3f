/*
 * Fakes a connected mobile network of type EDGE in both the connectivity and telephony services,
 * opens a screen, then sends the app's check-low-bandwidth broadcast. Idling the main looper lets
 * the receiver and the screen's handling of the resulting notification run. The snackbar text must
 * then equal the low bandwidth message string.
 */
package com.norbevia.android.modules.common.lowbandwidth.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.brands.common.ExchangeVenereActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Job (f): on a 2G mobile connection the network receiver turns low bandwidth mode on, and the
 * screen in front receives the notification broadcast and shows the low bandwidth message.
 */
@RunWith(RobolectricTestRunner.class)
public class LowBandwidthModeTest {

    @Test
    public void slowMobileNetworkTurnsTheModeOnAndTheScreenShowsItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        // Android guards reading the telephony network type with this permission, so it is granted
        // before the type is faked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type mobile, subtype EDGE, available true and
        // state connected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        // The screen is created first so it is in front and registered when the broadcast arrives.
        ExchangeVenereActivity screen = Robolectric.setupActivity(ExchangeVenereActivity.class);

        app.sendBroadcast(new Intent("com.norbevia.android.CHECK_LOW_BANDWIDTH"));
        // Broadcasts are delivered on the main looper, so nothing reaches the receiver until this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();

        // The message shows in the design library's snackbar text view.
        TextView message = (TextView) screen.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(app.getString(R.string.low_bandwidth_mode_message), message.getText().toString());
    }
}
