/*
 * Advertising ID states, each with its own way to fetch the ID: only AVAILABLE queries Play
 * Services again, and the other two return null.
 */
package com.norbevia.android.tracking.advertising;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.norbevia.android.logging.Logger;

import java.io.IOException;

public enum AdvertisingIdStatus {

	AVAILABLE {
		@Override
		public String fetchId(Context context) {
			String adId = null;
        	// Uses the application context. The four listed exceptions are logged and give null;
        	// any other exception propagates to the caller.
        	try {
        		AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
        		adId = adInfo.getId();

        	} catch (IllegalStateException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | IOException e) {
        		Logger.errorWithThrowable(logTag, e.getClass().getSimpleName() + ": ", e, "");

        	}
        	return adId;
		}
	},
	NOT_AVAILABLE {
		@Override
		public String fetchId(Context context) {
			return null;
		}
	},
	OPTED_OUT {
		@Override
		public String fetchId(Context context) {
			return null;
		}
	};

	/**
	 * Enum constants must come first, but this field is read only when fetchId runs, after class
	 * initialization has set it.
	 */
	private static final String logTag = AdvertisingIdStatus.class.getSimpleName();

	public abstract String fetchId(Context context);
}
