/*
 * Shows a tablet dialog that loads a caller-given URL into an OpinionLab web view, under a title
 * with an optional image. newInstance stores the URL, title and icon id in the arguments; onCreate
 * sets a frameless dialog style and reads them back. onCreateView inflates the layout and runs
 * setupViews, which looks up the views and gives the content view its handler list and activity.
 * It then builds a web client whose callbacks all go to one SessionExpiryBrowserClient, attaches
 * it together with an alert chrome client, and starts the load. Dismissing the dialog stops any
 * load still running.
 */
package com.norbevia.android.modules.tablet.common.web.opinionlab.presenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.norbevia.android.R;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.modules.tablet.common.fragments.TabletBaseDialogFragment;
import com.norbevia.android.modules.tablet.common.web.TabletInlineOpinionLabLoaderView;
import com.norbevia.android.modules.tablet.common.web.opinionlab.views.OpinionLabDialogViews;
import com.norbevia.android.modules.web.presenter.client.AlertChromeClient;
import com.norbevia.android.modules.web.presenter.client.DefaultWebViewClient;
import com.norbevia.android.modules.web.presenter.client.WebClientFactory;
import com.norbevia.android.modules.web.presenter.client.WebViewCallbacks;
import com.norbevia.android.modules.web.presenter.browser.SessionExpiryBrowserClient;
import com.norbevia.android.modules.web.presenter.helper.EmbeddedBrowserViewHelper;
import com.norbevia.android.modules.web.presenter.urlhandler.OpinionLabDialogUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.UrlHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that shows the OpinionLab page of a given url under a title.
 */
public class OpinionLabDialogFragment extends TabletBaseDialogFragment {

    private OpinionLabDialogViews views;
    private String url;
    private String title;
    private DefaultWebViewClient webPresenter;
    private WebChromeClient chromeClient;
    /**
     * -1 marks that there is no title image; the two-argument newInstance passes it.
     */
    private int titleImageRes = -1;

    public static OpinionLabDialogFragment newInstance(final String url, final String title) {
        return newInstance(url, title, -1);
    }

    public static OpinionLabDialogFragment newInstance(final String url, final String title,
            final int iconResId) {
        OpinionLabDialogFragment fragment = new OpinionLabDialogFragment();
        Bundle args = new Bundle();
        // These keys are literal strings and must match the ones read in onCreate, or those reads
        // return null and 0.
        args.putString("url", url);
        args.putString("title", title);
        args.putInt("titleImageResource", iconResId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies the style when it builds its dialog, so the style must be set
        // here in onCreate, before that happens.
        setStyle(STYLE_NO_FRAME, R.style.DefaultTabletTheme_Dialog_Opinionlab);
        url = getArguments().getString("url");
        title = getArguments().getString("title");
        titleImageRes = getArguments().getInt("titleImageResource");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.tab_com_opinion_lab_fragment, container);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The current load is stopped before the base dismissal so the page does not keep loading
        // after the dialog closes.
        views.getContent().stopLoading();
        super.onDismiss(dialog);
    }

    /**
     * Create the default handler list for the dialog.
     */
    private List<UrlHandler> createHandlerList() {
        final List<UrlHandler> handlerList = new ArrayList<UrlHandler>();

        // Each call returns a new list with a new handler. setupViews and createWebDelegate each
        // call this method, so the content view and the delegate hold separate handler instances.
        handlerList.add(new OpinionLabDialogUrlHandler(this));

        return handlerList;
    }

    private void setupViews(final View rootView) {
        views = new OpinionLabDialogViews(rootView);
        views.getContent().setHandlerList(createHandlerList());
        views.getContent().setActivity(getBaseActivity());
        // initPresenter must follow the views lookup, because createWebDelegate reads
        // views.getContent(). attachWebPresenter must follow initPresenter, because it uses the
        // webPresenter and chromeClient fields that initPresenter sets; the load starts only after
        // both clients are attached.
        initPresenter();
        attachWebPresenter();
        loadUrl(views.getContent(), url);

        views.getTitle().setText(title);
        if (titleImageRes != -1) {
            views.getTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(titleImageRes), null);
        }
    }

    private void loadUrl(final TabletInlineOpinionLabLoaderView content, final String url) {
        content.loadUrl(url);
    }

    private void initPresenter() {
        // Boolean.parseBoolean returns true only for "true" in any letter case. So a config value
        // of "true" passes false to the factory, and any other value, null included, passes true.
        webPresenter = WebClientFactory.createWebClient(!Boolean.parseBoolean(AppConfig.getString(ConfigKey.HANDLE_UNTRUSTED_CERTIFICATES)));

        // One delegate object is registered below for all six callback types, so page starts,
        // errors, form resubmits, resource loads and URL overrides all reach the same
        // SessionExpiryBrowserClient. Each cast throws ClassCastException if the delegate does not
        // implement that interface.
        final SessionExpiryBrowserClient delegate = createWebDelegate();
        delegate.setPendingUrl(UrlUtils.getUrlFragment(url));
        webPresenter.setCommitVisibleListener((WebViewCallbacks.CommitVisibleListener) delegate);
        webPresenter.setPageStartListener((WebViewCallbacks.PageStartListener) delegate);
        webPresenter.setReceivedErrorListener((WebViewCallbacks.ReceivedErrorListener) delegate);
        webPresenter.setFormResubmitListener((WebViewCallbacks.FormResubmitListener) delegate);
        webPresenter.setResourceLoadListener((WebViewCallbacks.ResourceLoadListener) delegate);
        webPresenter.setUrlOverrideListener((WebViewCallbacks.UrlOverrideListener) delegate);
        chromeClient = new AlertChromeClient(getActivity());
    }

    /**
     * This method is protected so a subclass can supply its own delegate. It reads views, so it
     * may run only after setupViews has assigned them.
     */
    protected SessionExpiryBrowserClient createWebDelegate() {
        return new SessionExpiryBrowserClient(views.getContent().getView(), getBaseActivity(), createHandlerList());
    }

    private void attachWebPresenter() {
        // Binds the web client and the chrome client, both set in initPresenter, to the content
        // view's underlying web view.
        EmbeddedBrowserViewHelper.configure(views.getContent().getView(), webPresenter, chromeClient);
    }
}
