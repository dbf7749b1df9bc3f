package com.norbevia.android.modules.web;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.norbevia.android.AndroidHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * What the web view would do for the browser tests: fetch a page over https from the local
 * server, and report the page's start and commit to the app's own web view client.
 */
public final class WebPages {

    private WebPages() {
    }

    /** The page body of a GET, or of a POST when body is given; redirects are not followed. */
    public static HttpURLConnection open(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        return connection;
    }

    public static String fetch(String url) throws IOException {
        return read(open(url, null));
    }

    public static String read(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** The web view starts loading a URL (a followed link): the app's client sees the start. */
    public static void startPage(WebView webView, String url) {
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The web view shows the page it loaded: its start and its visible commit. */
    public static void showPage(WebView webView, String url) {
        startPage(webView, url);
        shadowOf(webView).getWebViewClient().onPageCommitVisible(webView, url);
        shadowOf(webView).pushEntryToHistory(url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work until the condition holds (background requests), 20 s at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        AndroidHost.await(condition);
    }
}
