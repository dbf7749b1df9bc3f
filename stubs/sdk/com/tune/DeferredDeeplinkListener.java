package com.tune;

/**
 * Stand-in for the Tune SDK (no registry serves it): the deferred deep link listener.
 * onDeeplinkFound = a deep link was found, onDeeplinkFailed = none could be had.
 */
public interface DeferredDeeplinkListener {

    void onDeeplinkFound(String deeplink);

    void onDeeplinkFailed(String error);
}
