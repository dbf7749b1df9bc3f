/*
 * Collects app, device, network and user-session state into a new map of string parameters on each
 * call to buildGlobalParams, reading most values from shared singletons and the held Context.
 * Three private helpers turn stored-user and feature checks into fixed labels. If the server URL
 * cannot be parsed as a URI, the map is returned holding only the entries put before that point.
 */
package com.norbevia.android.omniture.report;

import android.content.Context;

import com.norbevia.android.BooleanConstants;
import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.persistence.signin.check.AuthPersistenceChecker;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.tracking.FacebookAttribution;
import com.norbevia.android.tracking.advertising.AdvertisingIdResolver;
import com.norbevia.android.tracking.advertising.AdvertisingIdStatus;
import com.norbevia.android.urls.MvtCookieManager;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class GlobalParamsProvider {

    private static final String tag = GlobalParamsProvider.class.getSimpleName();
    
	/**
	 * Passed to every helper and singleton lookup that needs it, and held for the lifetime of the
	 * provider.
	 */
	private Context context;
	
	/**
	 * Creates an instance of GlobalParamsProvider.
	 * 
	 * @param context the context.
	 */
	public GlobalParamsProvider(Context context) {
		this.context = context;
	}
	
	/**
	 * @return the global parameters.
	 */
	public Map<String, String> buildGlobalParams() {
		// A new map is made on each call, so a caller can change the result without affecting
		// later calls.
		Map<String, String> globalParams = new HashMap<String, String>();
		
		// Tablet UI selects the tablet country id key at the country_id step.
		final boolean isTablet = DeviceUtils.isTabletUi(context);

		try {
            // Null when the id is not available; the blank check keeps advertising_id out of the
            // map rather than storing null or empty text.
            String advertisingId = advertisingId();
            if (ValueChecks.isNotBlankText(advertisingId)) {
                globalParams.put("advertising_id", advertisingId);
            }
            globalParams.put("device_type", "aApp");
            // Only the host part of the secure server URL is kept. The URI constructor can throw
            // URISyntaxException, which skips every later put, so the map then holds
            // advertising_id and device_type at most.
            globalParams.put("server_base_url_host", new URI(UrlUtils.secureServerUrl()).getHost());
            globalParams.put("country_id", AppConfig.getString(isTablet ? ConfigKey.TABLET_COUNTRY_ID : ConfigKey.COUNTRY_ID));
            globalParams.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
            globalParams.put("app_version_code", AppInfoService.getInstance().getVersionCodeString(context));
            // Yields the text "Device online" or "Device offline".
            globalParams.put("device_network_status",
            		new StringBuilder().append("Device ").append(NetworkConnectionService.getInstance().isNetworkAvailable() ? "online" : "offline").toString());
            globalParams.put("sign_in_state", signInState());
            globalParams.put("visitor_state", AppInfoService.getInstance().isFirstLoad(context) ? "newVisitor" : "returnVisitor");
            globalParams.put("hcom_rewards_state", rewardsState());
            globalParams.put("facebook_state", facebookState());
            // profile_id is present only when a user is stored; otherwise the key is absent rather
            // than empty.
            if(UserSessionManager.getInstance().hasStoredUser(context)) {
                globalParams.put("profile_id", UserSessionManager.getInstance().getStoredUser(context).getProfileId());
            }
            globalParams.put("currency", new CurrencyPreferences(context).getCurrency());
            globalParams.put("pos_locale", PosManager.getInstance().getPendingPos().getHcomLocale().toString());
            globalParams.put("pos_name", PosManager.getInstance().getPendingPos().getPosName());
            globalParams.put("is_debug", BooleanConstants.FALSE_VALUE.toString());
            globalParams.put("server_side_mvt", MvtCookieManager.takePendingEvar34());
        } catch (URISyntaxException e) {
            // BooleanConstants.FALSE_VALUE decides the outcome: when it is true the failure is
            // rethrown unchecked, otherwise it is logged at debug level and the partial map is
            // returned.
            if (BooleanConstants.FALSE_VALUE) {
                throw new RuntimeException("Unable to resolve global omniture parameters.", e);
            } else {
                Logger.debugWithThrowable(tag, "Unable to resolve global omniture parameters.", e);
            }
        }

		return globalParams;
	}

    /**
     * Asks the resolver for a status and fetches the id only when the status is AVAILABLE; every
     * other status gives null.
     */
    private String advertisingId() {
        final AdvertisingIdResolver resolver = new AdvertisingIdResolver(context);
        final AdvertisingIdStatus advertisingIdStatus = resolver.resolveStatus();
        if (advertisingIdStatus == AdvertisingIdStatus.AVAILABLE) {
            return advertisingIdStatus.fetchId(context);
        } else {
            return null;
        }
    }

	/**
	 * A stored user gives authPersistent when auto sign-in is enabled and auth otherwise; no
	 * stored user gives anonymous.
	 */
	private String signInState() {
		String signInState;
		if (UserSessionManager.getInstance().hasStoredUser(context)) {
			if (AuthPersistenceChecker.isAutoSignInEnabled(context)){
				signInState = "authPersistent";
			}else{
				signInState = "auth";
			}
		} else {
			signInState = "anonymous";
		}
		return signInState;
	}
	
	
	/**
	 * Uses the current user, not the stored one: member or nonMember by isWrEnabled, and
	 * notApplicable when the BrandWrFeature flag is off or there is no current user.
	 */
	private String rewardsState() {
		String rewardsState;
		if (BrandWrFeature.isEnabled() && 
		    UserSessionManager.getInstance() != null && UserSessionManager.getInstance().getCurrentUser() != null) {
			rewardsState = UserSessionManager.getInstance().getCurrentUser().isWrEnabled() ? "member" : "nonMember";
		} else {
			rewardsState = "notApplicable";
		}
		return rewardsState;
	}
	
	/**
	 * Depends on the stored user: connected or notConnected by whether a Facebook id is recorded,
	 * and nonApplicable when no user is stored.
	 */
	private String facebookState() {
		String facebookState;
		if(UserSessionManager.getInstance().hasStoredUser(context)) {
			if(FacebookAttribution.hasFacebookId(context)) {
				facebookState = "connected";
			} else {
				facebookState = "notConnected";
			}
		}else{
			facebookState = "nonApplicable";
		}
		return facebookState;
	}
}
