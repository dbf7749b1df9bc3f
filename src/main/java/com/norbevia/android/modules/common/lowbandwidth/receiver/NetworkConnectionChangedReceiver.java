package com.norbevia.android.modules.common.lowbandwidth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.injection.component.NetworkReceiverComponent;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

/**
 * Switches low bandwidth mode on or off when connectivity changes, based on the active network
 * type.
 */
public class NetworkConnectionChangedReceiver extends BroadcastReceiver {

    private static final String TAG = NetworkConnectionChangedReceiver.class.getSimpleName();

    /**
     * Package-private so the generated members injector can assign it.
     */
    LowBandwidthManager lowBandwidthMode;

    ExperimentTracker lowBandwidthNotifier;

    public NetworkConnectionChangedReceiver() {
        // Injection happens in the constructor, so both fields are set before any onReceive.
        NetworkReceiverComponent.NetworkReceiverComponentFactory.create().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Tablet UI is skipped entirely, so the mode is never changed there.
        if (!DeviceUtils.isTabletUi(context)) {
            boolean wasLowBandwidth = lowBandwidthMode.isLowBandwidthEnabled();
            // Stays false when there is no active network or it is not metered, which leaves low
            // bandwidth mode off.
            boolean nowLowBandwidth = false;

            ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();

            if (ValueChecks.isNotNull(networkInfo) && isMeteredNetworkType(networkInfo.getType())) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A missing telephony service is treated as a fast network.
                if (telephonyManager != null) {
                    nowLowBandwidth = isSlowNetworkType(telephonyManager.getNetworkType());
                }
            }
            // State is written only when it changes, so repeated broadcasts with the same result
            // do nothing.
            if (wasLowBandwidth != nowLowBandwidth) {
                Logger.debug(TAG, "Entering " + (nowLowBandwidth ? "low bandwidth" : "normal") + " mode");
                lowBandwidthMode.setEnabled(nowLowBandwidth);

                // Only entering low bandwidth mode is tracked, not leaving it.
                if (nowLowBandwidth) {
                    lowBandwidthNotifier.trackLowBandwidth();
                }
            }
        }
    }

    /**
     * Counts only these 2G-class radio types as slow. Any other type, including unknown, counts as
     * normal.
     */
    private boolean isSlowNetworkType(int networkType) {
        return networkType == TelephonyManager.NETWORK_TYPE_GPRS
                || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                || networkType == TelephonyManager.NETWORK_TYPE_CDMA
                || networkType == TelephonyManager.NETWORK_TYPE_1xRTT
                || networkType == TelephonyManager.NETWORK_TYPE_IDEN;
    }

    /**
     * Any type not excluded here, such as mobile, is treated as metered.
     */
    private boolean isMeteredNetworkType(int type) {
        return type != ConnectivityManager.TYPE_BLUETOOTH
                && type != ConnectivityManager.TYPE_DUMMY
                && type != ConnectivityManager.TYPE_ETHERNET
                && type != ConnectivityManager.TYPE_VPN
                && type != ConnectivityManager.TYPE_WIFI;
    }

}
