package com.tune;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tune SDK (no registry serves it): the Tune instance. Attribution is not rebuilt:
 * the identifiers and measured events are kept in memory, and as there is no attribution server
 * here a deferred deep link listener is told that no deep link could be had.
 */
public class Tune {

    private static Tune instance;

    private final String advertiserId;
    private final String conversionKey;
    private final List<MeasuredEvent> events = new ArrayList<MeasuredEvent>();
    private String androidId;
    private String userId;
    private String userAgent;
    private String macAddress;
    private String facebookUserId;
    private DeferredDeeplinkListener deeplinkListener;

    private Tune(String advertiserId, String conversionKey) {
        this.advertiserId = advertiserId;
        this.conversionKey = conversionKey;
    }

    /** init */
    public static synchronized Tune init(Context context, String advertiserId, String conversionKey) {
        instance = new Tune(advertiserId, conversionKey);
        return instance;
    }

    /** getInstance */
    public static synchronized Tune getInstance() {
        return instance;
    }

    /** Android id */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /** user id */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** user agent */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /** MAC address */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /** Facebook user id */
    public void setFacebookUserId(String facebookUserId) {
        this.facebookUserId = facebookUserId;
    }

    /** referral sources of the opening activity */
    public void setReferralSources(Activity activity) {
    }

    /** measure an event */
    public synchronized void measureEvent(MeasuredEvent event) {
        events.add(event);
    }

    /** sets (or with null clears) the deep link listener */
    public synchronized void setDeeplinkListener(DeferredDeeplinkListener listener) {
        deeplinkListener = listener;
    }

    /** registers the deferred deep link listener; there is no attribution server to ask */
    public void registerDeferredDeeplinkListener(DeferredDeeplinkListener listener) {
        setDeeplinkListener(listener);
        if (listener != null) {
            listener.onDeeplinkFailed("No deferred deep link available");
        }
    }
}
