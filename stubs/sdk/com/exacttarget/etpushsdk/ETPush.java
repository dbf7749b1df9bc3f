package com.exacttarget.etpushsdk;

import com.exacttarget.etpushsdk.event.ReadyAimFireInitCompletedEvent;
import com.exacttarget.etpushsdk.util.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ExactTarget ETPush SDK (no registry serves it). Push is not rebuilt: after
 * readyAimFire it keeps the subscriber attributes, key and push flag in memory; there is no
 * registration token because there is no push service here.
 */
public class ETPush {

    private static ETPush instance;

    private final ETPushConfig config;
    private final Map<String, String> attributes = new HashMap<String, String>();
    private String subscriberKey;
    private boolean pushEnabled;

    private ETPush(ETPushConfig config) {
        this.config = config;
    }

    public static void readyAimFire(ETPushConfig config) throws ETException {
        synchronized (ETPush.class) {
            instance = new ETPush(config);
        }
        EventBus.getDefault().post(new ReadyAimFireInitCompletedEvent(true));
    }

    public static synchronized ETPush pushManager() throws ETException {
        if (instance == null) {
            throw new ETException("ETPush has not been initialised, call readyAimFire first");
        }
        return instance;
    }

    public String getSystemToken() throws ETException {
        return null;
    }

    public synchronized boolean isPushEnabled() {
        return pushEnabled;
    }

    public synchronized void enablePush() throws ETException {
        pushEnabled = true;
    }

    public synchronized void disablePush() throws ETException {
        pushEnabled = false;
    }

    public synchronized void addAttribute(String key, String value) throws ETException {
        if (key == null) {
            throw new ETException("attribute key is null");
        }
        attributes.put(key, value);
    }

    public synchronized void setSubscriberKey(String subscriberKey) throws ETException {
        this.subscriberKey = subscriberKey;
    }
}
