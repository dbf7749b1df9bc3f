/*
 * Classifies the device's advertising ID as available, opted out or not available by asking Play
 * Services' AdvertisingIdClient.
 */
package com.norbevia.android.tracking.advertising;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.googleapi.PlayServicesChecker;

import java.io.IOException;

public class AdvertisingIdResolver {

    private Context context;

    public AdvertisingIdResolver(Context c) {
        context = c;
    }

    /**
     * Starts from NOT_AVAILABLE and keeps that value when Play Services is absent or any exception
     * is thrown. The listed exceptions are logged with their class name and all others as Other
     * Exception. A limit-ad-tracking value of true maps to OPTED_OUT and false to AVAILABLE.
     */
    public AdvertisingIdStatus resolveStatus() {
        AdvertisingIdStatus out = AdvertisingIdStatus.NOT_AVAILABLE;

        if (PlayServicesChecker.isPlayServicesAvailable(context)) {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

                boolean optedOut = adInfo.isLimitAdTrackingEnabled();
                out = (optedOut ? AdvertisingIdStatus.OPTED_OUT : AdvertisingIdStatus.AVAILABLE);

            } catch (IllegalStateException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | IOException e) {
                Logger.errorWithThrowable("AdvertisingIdUtil", e.getClass().getSimpleName() + ": ", e, "");
            } catch (Exception e) {
                Logger.errorWithThrowable("AdvertisingIdUtil", "Other Exception: ", e, "");
            }
        }
        return out;

    }
}
