/*
 * Starts the Tune SDK with the advertiser id and conversion key from AppConfig, then reports a
 * "session" event that describes the device and the user. sendSessionData sets the Android id,
 * base device id, user agent, MAC address and, if present, the Facebook id on the stored instance.
 * It then sets referral sources from the activity and measures the event. setCallback registers a
 * deferred deep link listener on that same instance. The event carries three attributes: the
 * brand;POS;locale string, the saved currency and the OS name.
 */
package com.norbevia.android.modules.initial.presenter.startup;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.norbevia.android.R;
import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.cookies.CookieSync;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.app.bundle.BundleIdResolver;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.util.ValueChecks;
import com.tune.DeferredDeeplinkListener;
import com.tune.MeasuredEvent;
import com.tune.Tune;

import java.util.Locale;

/**
 * initTune must run before sendSessionData or setCallback, because both use the instance it
 * stores.
 */
public class TuneSessionTracker {

    private static final String TAG = TuneSessionTracker.class.getSimpleName();

    /**
     * Stays null until initTune runs; both users dereference it without a check, so calling either
     * one first throws NullPointerException.
     */
    private Tune tuneSdk;

    public void initTune() {
        String advertiserId = AppConfig.getString(ConfigKey.TUNE_ADVERTISER_ID);
        String conversionKey = AppConfig.getString(ConfigKey.TUNE_CONVERSION_KEY);
        // Each call replaces the stored instance; resumeTracking calls this again.
        tuneSdk = Tune.init(HotelsAndroidApplication.getAppContext(), advertiserId, conversionKey);
    }


    public void sendSessionData(Activity activity, String fbUserId) {
        // The system service is fetched from the activity and cast to WifiManager; the null check
        // below covers a missing service.
        WifiManager wm = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        String macAddress = null;
        // The MAC address stays null when the Wi-Fi service or its connection info is unavailable.
        if (wm != null && wm.getConnectionInfo() != null) {
            macAddress = wm.getConnectionInfo().getMacAddress();
        }
        // The Android id is read through the activity's content resolver and is passed on even
        // when it is null.
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        tuneSdk.setAndroidId(androidId);
        tuneSdk.setUserId(DeviceIdProvider.getInstance().getBaseDeviceId(activity));
        // The user agent given to Tune is the Tune bundle id from BundleIdResolver, not a browser
        // user agent string.
        tuneSdk.setUserAgent(getUserAgent());
        tuneSdk.setMacAddress(macAddress);

        // The Facebook user id is passed on only when it is not blank.
        if (ValueChecks.isNotBlankText(fbUserId)) {
            tuneSdk.setFacebookUserId(fbUserId);
            Logger.debugFormatted(TAG, "Send FB user ID: %s to Tune", fbUserId);
        }

        tuneSdk.setReferralSources(activity);
        // measureEvent is the last call, after every setter above, so the session event goes out
        // with those identifiers already set.
        tuneSdk.measureEvent(buildSessionHeader(activity));
    }


    public void setCallback(DeferredDeeplinkListener listener) {
        tuneSdk.registerDeferredDeeplinkListener(listener);
    }


    private String getUserAgent() {
        // A new resolver is built on each call from the application instance.
        BundleIdResolver bundleIdResolver = new BundleIdResolver(HotelsAndroidApplication.getInstance());
        return bundleIdResolver.getTuneBundleId();
    }


    private MeasuredEvent buildSessionHeader(Context context) {
        // attribute1 is the brand;POS;locale string, attribute2 the currency stored in
        // CurrencyPreferences, and attribute3 whatever getAppVersion returns.
        return new MeasuredEvent("session").withAttribute1(buildSessionMetadata(context)).withAttribute2(getCurrency(context)).withAttribute3(getAppVersion());
    }

    /**
     * Fields are joined with semicolons: lowercased brand name, pending POS name and default
     * locale, e.g. "brand;pos;en_US".
     */
    private String buildSessionMetadata(Context context) {
        String brandName = context.getString(R.string.brand_name).toLowerCase();
        // Reads the pending POS; getPendingPos must not return null, or the chained getPosName
        // throws.
        String posName = PosManager.getInstance().getPendingPos().getPosName();
        String locale = Locale.getDefault().toString();

        return brandName + ";" + posName + ";" + locale;
    }

    private String getCurrency(Context context) {
        return new CurrencyPreferences(context).getCurrency();
    }

    /**
     * Returns the OS name from CookieSync by way of getVersionSuffix, with nothing added to it.
     */
    private String getAppVersion() {
        String versionSuffix = getVersionSuffix();
        return versionSuffix;
    }

    private String getVersionSuffix() {
        return CookieSync.getOsName();
    }


}
