/*
 * Looks up the embedded browser's web view, progress bar and loader shadow by id once, at
 * construction, and keeps them for later access. The Window and View constructors use the same
 * three ids and must stay in step. findViewById returns null for an id that is not in the
 * hierarchy, and a view of another type makes the cast throw ClassCastException.
 */
package com.norbevia.android.modules.web.view;

import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norbevia.android.R;

public class EmbeddedBrowserViews {

    private final WebView webView;

    private final ProgressBar progressBar;

    private final ImageView loaderShadow;

    public EmbeddedBrowserViews(Window window) {
        this.webView = (WebView) window.findViewById(R.id.web_p_embeddedbrowser_webview);
        this.progressBar = (ProgressBar) window.findViewById(R.id.web_p_embeddedbrowser_title_progress);
        this.loaderShadow = (ImageView) window.findViewById(R.id.tab_inline_web_page_loader_shadow);
    }

    public EmbeddedBrowserViews(View view) {
        this.webView = (WebView) view.findViewById(R.id.web_p_embeddedbrowser_webview);
        this.progressBar = (ProgressBar) view.findViewById(R.id.web_p_embeddedbrowser_title_progress);
        this.loaderShadow = (ImageView) view.findViewById(R.id.tab_inline_web_page_loader_shadow);
    }

    public WebView getWebView() {
        return webView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public ImageView getLoaderShadow() {
        return loaderShadow;
    }

}
