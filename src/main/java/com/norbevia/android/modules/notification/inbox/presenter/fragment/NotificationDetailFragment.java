/*
 * Shows a remote inbox message in a WebView. newInstance stores the message URL in the arguments,
 * and onCreate injects dependencies and reads the URL back. onCreateView loads the URL only when
 * it is not blank, and a chrome client hides the progress bar once loading completes. A link
 * client keeps the message URL in the WebView, sends deeplink-prefixed URLs to a lazily built
 * router, and opens other URLs through external navigation.
 */
package com.norbevia.android.modules.notification.inbox.presenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.norbevia.android.R;
import com.norbevia.android.analytics.NotificationTracker;
import com.norbevia.android.injection.component.NotificationComponent.NotificationComponentFactory;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.initial.presenter.deeplink.DeeplinkRouter;
import com.norbevia.android.util.DeeplinkParser;
import com.norbevia.android.util.ValueChecks;

import dagger.Lazy;

public class NotificationDetailFragment extends HcomBaseFragment {

	/**
	 * Argument key for the message URL; newInstance writes it and onCreate reads it.
	 */
	private static final String MESSAGE_URL = ".messageUrl";

	NotificationTracker presenter;

	/**
	 * Wrapped with DoubleCheck.lazy by the injector, so the router is built on the first tap of a
	 * deeplink and reused after that.
	 */
	Lazy<DeeplinkRouter> urlHandlerProvider;

	private ProgressBar progressBar;
	private String messageUrl;

	public static NotificationDetailFragment newInstance(String messageUrl) {
		NotificationDetailFragment details = new NotificationDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString(MESSAGE_URL, messageUrl);
		details.setArguments(bundle);
		return details;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NotificationComponentFactory.create().inject(this);
		// Assumes the fragment was made through newInstance; without arguments, getArguments()
		// returns null here.
		if (getArguments().containsKey(MESSAGE_URL)) {
			messageUrl = getArguments().getString(MESSAGE_URL);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notification_detail, container, false);
		// With a blank URL the inflated layout is returned untouched: no progress bar change and
		// no page load.
		if (ValueChecks.isNotBlankText(messageUrl)) {
			progressBar = (ProgressBar) view.findViewById(R.id.notification_loading_progress);
			progressBar.setVisibility(View.VISIBLE);
			WebView wv = (WebView) view.findViewById(R.id.notification_detail);

			wv.setWebViewClient(new LinkWebViewClient());
			wv.setWebChromeClient(new ProgressChromeClient());

			wv.getSettings().setJavaScriptEnabled(true);
			wv.loadUrl(messageUrl);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.trackNotificationDetails();
	}

	private class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar hides only at full progress; intermediate values leave it showing.
			if (newProgress == 100)
				progressBar.setVisibility(View.GONE);
		}
	}

	private class LinkWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true for every URL means the WebView never follows a link itself. The
			// message URL is reloaded explicitly, and a blank URL is ignored.
			if (ValueChecks.isNotBlankText(url)) {
				if (url.equals(messageUrl)) {
					view.loadUrl(url);
				} else if (url.toLowerCase().startsWith(DeeplinkParser.DEEPLINK_URI_PREFIX)) {
					DeeplinkRouter urlHandler = urlHandlerProvider.get();
					urlHandler.setUrl(url);
					urlHandler.route();
				} else if (ValueChecks.isActivityAlive(getActivity())) {
					new NavigationFactory().createExternalUrlNavigation(getActivity(), url).start();
				}
			}
			return true;
		}
	}
}
