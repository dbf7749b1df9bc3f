package com.tune;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tune SDK (no registry serves it), under the obfuscated name its callers use:
 * the Tune instance. Attribution is not rebuilt: the identifiers and measured events are kept in
 * memory, and as there is no attribution server here a deferred deep link listener is told that
 * no deep link could be had.
 */
public class b_2 {

    private static b_2 instance;

    private final String advertiserId;
    private final String conversionKey;
    private final List<MeasuredEvent> events = new ArrayList<MeasuredEvent>();
    private String androidId;
    private String userId;
    private String userAgent;
    private String macAddress;
    private String facebookUserId;
    private DeferredDeeplinkListener deeplinkListener;

    private b_2(String advertiserId, String conversionKey) {
        this.advertiserId = advertiserId;
        this.conversionKey = conversionKey;
    }

    /** init */
    public static synchronized b_2 a(Context context, String advertiserId, String conversionKey) {
        instance = new b_2(advertiserId, conversionKey);
        return instance;
    }

    /** getInstance */
    public static synchronized b_2 a() {
        return instance;
    }

    /** Android id */
    public void a(String androidId) {
        this.androidId = androidId;
    }

    /** user id */
    public void f(String userId) {
        this.userId = userId;
    }

    /** user agent */
    public void e(String userAgent) {
        this.userAgent = userAgent;
    }

    /** MAC address */
    public void d(String macAddress) {
        this.macAddress = macAddress;
    }

    /** Facebook user id */
    public void b(String facebookUserId) {
        this.facebookUserId = facebookUserId;
    }

    /** referral sources of the opening activity */
    public void a(Activity activity) {
    }

    /** measure an event */
    public synchronized void a(MeasuredEvent event) {
        events.add(event);
    }

    /** sets (or with null clears) the deep link listener */
    public synchronized void a(DeferredDeeplinkListener listener) {
        deeplinkListener = listener;
    }

    /** registers the deferred deep link listener; there is no attribution server to ask */
    public void b(DeferredDeeplinkListener listener) {
        a(listener);
        if (listener != null) {
            listener.onDeeplinkFailed("No deferred deep link available");
        }
    }
}
