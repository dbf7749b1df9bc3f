/*
 * Gathers device, advertising and push data and sends one device session through
 * DeviceSessionStorage. It resolves the advertising ID status and reads the push preference and
 * Play Services availability to pick a parameter collector. It then fetches the Facebook
 * attribution ID, the advertising ID and the push token, any of which may be null.
 */
package com.norbevia.android.tracking;

import android.content.Context;

import com.norbevia.android.modules.common.googleapi.PlayServicesChecker;
import com.norbevia.android.modules.common.session.adx.param.device.DeviceParamCollector;
import com.norbevia.android.modules.common.session.adx.storage.DeviceSessionStorage;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;
import com.norbevia.android.tracking.advertising.AdvertisingIdResolver;
import com.norbevia.android.tracking.advertising.AdvertisingIdStatus;
import com.norbevia.android.tracking.session.SessionTypeSelector;

public class AdxSessionStarter {

    private Context context;

    public AdxSessionStarter(Context context) {
        this.context = context;
    }

    public void start() {

        // Resolving the status calls Play Services, which blocks and throws IllegalStateException
        // on the main thread. The resolver catches that and reports NOT_AVAILABLE.
        AdvertisingIdStatus adStatus = new AdvertisingIdResolver(context).resolveStatus();

        boolean pnEnabled = AppPreferences.getInstance().getBoolean(PreferenceKey.PUSH_NOTIFICATION_ENABLED, context, false);
        boolean gpsAvailable = PlayServicesChecker.isPlayServicesAvailable(context);

        DeviceParamCollector sessionSelected = new SessionTypeSelector(adStatus, pnEnabled, gpsAvailable).selectSession();

        String fbId = new FacebookAttribution().fetchAttributionId(context.getContentResolver());
        String adId = adStatus.fetchId(context);
        String gcm = new PushTokenProvider().fetchPushToken(context);

        // send the session to ADX
        new DeviceSessionStorage(context, sessionSelected, fbId, adId, gcm).send();
    }

}
