/*
 * An AsyncTask that resolves the secure server URL's host through DNS off the main thread and
 * passes the outcome, with a timestamp, to a listener. The background step counts success as a
 * non-blank resolved address. AsyncTask runs onPostExecute on the main thread, which forwards the
 * result.
 */
package com.norbevia.android.modules.common.http;

import android.os.AsyncTask;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class ReachabilityCheckTask extends AsyncTask<String, Void, Boolean> {
    private static final String TAG = ReachabilityCheckTask.class.getName();

    private ReachabilityListener listener;

    public ReachabilityCheckTask(ReachabilityListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... hosts) {
        return checkReachability(hosts);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }

    /**
     * Only name resolution is tried and no connection is opened. An unknown host or malformed URL
     * leaves address null, which gives false.
     */
    protected Boolean checkReachability(String... hosts) {
        final String domainName = UrlUtils.secureServerUrl();
        String address = null;
        try {
            final InetAddress inetAddress = InetAddress.getByName(new URL(domainName).getHost());
            address = inetAddress.getHostAddress();
        } catch (UnknownHostException | MalformedURLException e) {
            Logger.debugFormatted(TAG, " exception: ", e.getMessage());
        }
        return ValueChecks.isNotBlankText(address);
    }

    /**
     * The timestamp is taken when the result is delivered, not when the lookup ran.
     */
    protected void onResult(Boolean success) {
        if (listener != null) {
            listener.onResult(success, System.currentTimeMillis());
        }
    }

    public interface ReachabilityListener {
        void onResult(boolean success, long timestamp);
    }
}
