package com.norbevia.android.modules.common.location;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.location.provider.LocationProvider;
import com.norbevia.android.modules.common.location.provider.factory.LocationProviderFactory;

/**
 * Class that takes care of requesting a location from a location provider
 * and gives up after a timeout period.
 */
public class LocationTimeoutTimer implements LocationCallback {

    private final LocationCallback callback;
    private Handler handler;
    private boolean running;
    private LocationProvider finder;

    /**
     * Constructs the timer that performs location requests
     *
     * @param activity the activity used by the location provider
     * @param callback A callback that will receive the result of the location finding
     */
    public LocationTimeoutTimer(Activity activity, LocationCallback callback) {
        this.callback = callback;
        // Each timer owns one provider. The provider reports to this object, which forwards to
        // callback.
        this.finder = LocationProviderFactory.create(activity, this);
    }

    /**
     * Starts when the timer is not already running
     */
    public void start() {
        // Calling start while running does nothing, so the timeout window is not restarted.
        if (!running) {
            finder.start();
            startTimeout();
            running = true;
        }
    }

    /**
     * Stops waiting for location
     */
    public void cancel() {
        finder.stop();
        clearTimeout();
    }

    private void clearTimeout() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        running = false;
    }

    private void startTimeout() {
        // new Handler() binds to the calling thread's Looper, so start must run on a thread that
        // has one.
        handler = new Handler();
        // The delay is 30000 ms: if no result arrives within 30 s, the provider is stopped and
        // null is delivered.
        handler.postDelayed(new TimeoutRunnable(), 30000L);
    }

    @Override
    public void onLocationFound(Location location) {
        if (callback != null) {
            callback.onLocationFound(location);
        }
        // Clearing after forwarding stops the pending timeout from delivering a second, null
        // result.
        clearTimeout();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Runnable that takes care of canceling the timer when timeout
     */
    class TimeoutRunnable implements Runnable {
        @Override
        public void run() {
            // cancel stops the provider and marks the timer not running before the null result is
            // sent.
            cancel();
            callback.onLocationFound(null);
            Logger.debug("LocationTask", "--Location waiting terminated--");
        }

    }
}
