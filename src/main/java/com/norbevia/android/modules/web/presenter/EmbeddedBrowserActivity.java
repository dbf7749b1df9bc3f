/*
 * Hosts a web page inside the app and routes page navigation to native screens. onCreate reads the
 * target url and request method from the intent, builds the web view, starts an auto sign-in or a
 * POS load task, registers url handlers, then wires the web and chrome clients into the view. Each
 * step uses fields set by earlier ones. Both tasks report back through onResult, which performs
 * the actual page load as a GET or a POST. Subclasses change layout, view, handlers, default url
 * and back behavior through the protected hooks.
 */
package com.norbevia.android.modules.web.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;

import com.norbevia.android.R;
import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.authentication.flow.AuthenticationManager;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signout.local.SignOutResult;
import com.norbevia.android.modules.authentication.model.signout.presenter.asynctask.SignOutAsyncTask;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.LocaleManager;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.intents.FaqNavigation;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivityWithProgressBar;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.locale.model.POSResult;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.trips.list.loading.callback.TripsReservationResultHandler;
import com.norbevia.android.modules.reservation.list.controller.ReservationPresenter;
import com.norbevia.android.modules.reservation.list.callback.ReservationListener;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.reservation.presenter.ReservationListPresenter;
import com.norbevia.android.modules.reservation.presenter.ReservationBasePresenter;
import com.norbevia.android.modules.tablet.reservation.form.handler.ReservationResultHandler;
import com.norbevia.android.modules.web.TrackingUrlBuilder;
import com.norbevia.android.modules.web.UrlParams;
import com.norbevia.android.modules.web.model.POSTRequestContext;
import com.norbevia.android.modules.web.model.POSTResponseContext;
import com.norbevia.android.modules.web.presenter.browser.EmbeddedBrowserClient;
import com.norbevia.android.modules.web.presenter.helper.EmbeddedBrowserViewHelper;
import com.norbevia.android.modules.web.presenter.urlhandler.SearchUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.RewardsActivitiesUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.OpinionLabCloseUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.EmbeddedBrowserUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.FaqUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.BookingFinishedUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.FindBookingsUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.HomeUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.HotelDetailsUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.SignUpUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.BookingDetailsUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.RewardsUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.SignInWebViewUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.ReservationsUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.SignOutTaskUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.UrlHandler;
import com.norbevia.android.modules.web.presenter.request.PostRequestAsyncTask;
import com.norbevia.android.modules.web.presenter.request.WebPageLoadRequest;
import com.norbevia.android.modules.web.presenter.client.ChromeClientFactory;
import com.norbevia.android.modules.web.presenter.client.DefaultWebViewClient;
import com.norbevia.android.modules.web.presenter.client.WebClientFactory;
import com.norbevia.android.modules.web.presenter.client.WebViewCallbacks;
import com.norbevia.android.modules.web.view.EmbeddedBrowserViews;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmbeddedBrowserActivity extends HcomBaseActivityWithProgressBar implements TaskObserver<Object> {

    private EmbeddedBrowserViews webView;
    private String url;
    /**
     * Request body from the PARAMETERS extra. For POST it is rewritten with tracking values and
     * carried in postRequest.
     */
    private String params;
    /**
     * GET unless the intent supplies REQUEST_METHOD. It decides whether handleLoadFailure posts
     * the body or loads the url.
     */
    private HttpMethod requestMethod;
    private DefaultWebViewClient webController;
    private WebChromeClient chromeClient;
    /**
     * Non-null only after a POST intent, and reset on every intent read. handleBack also passes it
     * on for resubmitting.
     */
    private POSTRequestContext postRequest;
    private ReservationFormModel reservationForm;
    /**
     * Fragment of the intent url, handed to the client as its pending url. It is not set when the
     * default url is used.
     */
    private String baseUrl;
    /**
     * Built once in registerHandlers and shared with the client that createWebHandler returns.
     */
    private List<UrlHandler> handlers;

    private final AuthenticationManager authManager = AuthenticationManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent must run first, because registerHandlers needs reservationForm and
        // setupWebClient needs baseUrl.
        readIntent();
        initWebView();
        // Runs after initWebView because the task results arrive in onResult, which loads into the
        // web view.
        checkLoginAndPos();
        registerHandlers();
        // Must follow registerHandlers, since createWebHandler reads the handler list. bindWebView
        // then needs both clients this step creates.
        setupWebClient();
        bindWebView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so readIntent sees the new extras. Only the intent fields and the
        // page load are refreshed; the handlers and clients built in onCreate stay in place.
        setIntent(intent);
        readIntent();
        checkLoginAndPos();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_p_embeddedbrowser;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeHook();
    }

    @Override
    public void finish() {
        // Stops any load in progress before the activity finishes.
        webView.getWebView().stopLoading();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = true;
        // The back key is consumed here (the method returns true) and goes to handleBack; other
        // keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }

        return returnValue;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof POSResult) {
            POSResult posResult = (POSResult) result;
            // A POS error shows a network error instead of loading the page; otherwise the page is
            // loaded.
            if (posResult.hasErrors()) {
                EmbeddedBrowserViewHelper.showNetworkError(this);
            } else {
                handleLoadFailure();
            }

        } else if (result instanceof SignInResult) {
            SignInResult signInResult = (SignInResult) result;
            if (signInResult.hasErrors()) {
                // A failed auto sign-in sends the user home with an error instead of loading the
                // page.
                new DialogFactory().startHomeWithAutoSignInError((Context) this, false);
            } else {
                handleLoadFailure();
            }

        } else if (result instanceof POSTResponseContext) {
            POSTResponseContext response = (POSTResponseContext) result;
            if (response.isSuccess()) {
                // relative links in the response resolve against the current url
                if (ValueChecks.isNotBlankText(response.getNewLocationUponRedirect())) {
                    // A redirect target replaces url, so later reloads and getUrl refer to the
                    // redirected page.
                    url = response.getNewLocationUponRedirect();
                }
                // The body is shown as UTF-8 html, with url used both as base and as history url.
                webView.getWebView().loadDataWithBaseURL(url, response.getResponse(), "text/html", "UTF-8", url);
            } else {
                EmbeddedBrowserViewHelper.showNetworkErrorPage(webView);
            }
        } else if (result instanceof SignOutResult) {
            SignOutResult signOutResult = (SignOutResult) result;
            // A sign-out with errors is ignored and the page stays open.
            if (!signOutResult.hasErrors()) {
                exitToHome();
            }
        }
    }

    @Override
    public void onAborted() {
        // An aborted task closes the browser.
        finish();
    }

    protected void initWebView() {
        webView = new EmbeddedBrowserViews(getWindow());
    }

    protected void checkLoginAndPos() {
        // Auto sign-in reports a SignInResult to onResult; otherwise the POS load task reports a
        // POSResult. Either path ends in the page load.
        if (AuthenticationManager.getInstance().canAutoSignIn(this)) {
            authManager.signInAsync(this, this);
        } else {
            // Runs serially, with the current POS as its only argument.
            TaskExecutor.executeSerial(new WebPageLoadRequest(this, this, true), new POS[]{LocaleManager.getInstance().getCurrentPos(this)});
        }
    }

    protected void addHandlers(List<UrlHandler> xHandlerList) {
        // Default extra handler, appended after the built-in ones. Overrides replace it unless
        // they call super.
        xHandlerList.add(new OpinionLabCloseUrlHandler(this));
    }

    protected HotelDetailsUrlHandler createPageHandler() {
        return new HotelDetailsUrlHandler(this);
    }

    protected EmbeddedBrowserViews getWebView() {
        return webView;
    }

    protected void setWebView(EmbeddedBrowserViews webView) {
        this.webView = webView;
    }

    /**
     * Called at the end of readIntent after the base fields are set, so subclasses can read their
     * own extras before handlers are built.
     */
    protected void readIntentExtras() {
        // nothing to do in EmbeddedBrowserActivity
    }

    /**
     * Called only when handleBack is about to finish the activity.
     */
    protected void onBeforeFinish() {
        // no-op
    }

    /**
     * Called on every onResume, after the base resume.
     */
    protected void onResumeHook() {
        // no-op
    }

    /**
     * Needs handlers, so it is only valid after registerHandlers. setupWebClient casts the result
     * to each WebViewCallbacks listener, so overrides must return a client that implements all of
     * them.
     */
    protected EmbeddedBrowserClient createWebHandler() {
        return new EmbeddedBrowserClient(this, webView, handlers);
    }

    protected List<UrlHandler> createExtraHandlers() {
        return Collections.emptyList();
    }

    /**
     * Called twice in registerHandlers, so the booking details and reservations handlers each get
     * their own presenter.
     */
    protected ReservationBasePresenter createReservationController() {
        return new ReservationListPresenter(this);
    }

    private FaqNavigation createNavigationDelegate() {
        // Uses the pending POS, not the current one.
        POS pos = PosManager.getInstance().getPendingPos();
        return new FaqNavigation(this, new Intent(), new DialogFactory(), pos);
    }

    private void handleLoadFailure() {
        // A POST intent with a prepared body is sent as a parallel task, whose POSTResponseContext
        // returns to onResult. Everything else loads url with an empty referer.
        if (HttpMethod.POST.equals(requestMethod) && postRequest != null) {
            TaskExecutor.executeParallel(new PostRequestAsyncTask(this, this, true), postRequest);
        } else {
            EmbeddedBrowserViewHelper.loadUrlWithReferer(webView, url, "");
        }
    }

    private void registerHandlers() {
        handlers = new ArrayList<UrlHandler>();
        handlers.add(new BookingFinishedUrlHandler(this));
        handlers.add(new SignInWebViewUrlHandler(this, getWebView().getWebView()));
        handlers.add(new SearchUrlHandler(this));
        handlers.add(new SignOutTaskUrlHandler(new SignOutAsyncTask(this, this, true)));
        handlers.add(new SignUpUrlHandler(this));
        handlers.add(new BookingDetailsUrlHandler(createReservationController()));
        handlers.add(createPageHandler());

        ReservationListener reservationListener;
        // Reservation results go to the tablet handler on tablet UI and to the trips handler
        // otherwise.
        if (DeviceUtils.isTabletUi(getApplicationContext())) {
            reservationListener = new ReservationResultHandler(this);
        } else {
            reservationListener = new TripsReservationResultHandler(this);
        }
        handlers.add(new ReservationsUrlHandler(this, reservationListener, reservationForm, createReservationController(), new ReservationPresenter(this)));
        handlers.add(new FaqUrlHandler(createNavigationDelegate()));
        handlers.add(new FindBookingsUrlHandler(this));
        handlers.add(new EmbeddedBrowserUrlHandler(this));
        handlers.add(new RewardsUrlHandler(this));
        handlers.add(new HomeUrlHandler(this));
        handlers.add(new RewardsActivitiesUrlHandler(this));
        // Subclass handlers are added after the fourteen built-in ones.
        addHandlers(handlers);
    }

    private void exitToHome() {
        // Stops the page load before launching home navigation.
        getWebView().getWebView().stopLoading();
        new NavigationFactory().createHomeNavigation(this).launch();
    }

    private void readIntent() {
        // Cleared first so that a new intent without POST does not keep the previous request.
        postRequest = null;
        url = getIntent().getStringExtra(IntentExtraKey.URL_PARAM.getQualifiedName());
        TrackingUrlBuilder trackingUrlBuilder = new TrackingUrlBuilder();
        UrlParams urlParams = new UrlParams();
        // The tracking parameters carry the OS version as page name and the device id as site
        // section, and ask for the page header to be hidden.
        urlParams.setPageName(AppInfoService.getInstance().getOsVersion());
        urlParams.setSiteSection(DeviceIdProvider.getInstance().getDeviceId(HotelsAndroidApplication.getInstance()));
        urlParams.setHideHeader(true);
        // Without a URL extra the default url is used and baseUrl keeps its previous value.
        if (url == null) {
            url = getDefaultUrl();
        } else {
            baseUrl = UrlUtils.getUrlFragment(url);
        }
        if (getIntent().hasExtra(IntentExtraKey.PARAMETERS.getQualifiedName())) {
            params = getIntent().getStringExtra(IntentExtraKey.PARAMETERS.getQualifiedName());
        }
        if (getIntent().hasExtra(IntentExtraKey.REQUEST_METHOD.getQualifiedName())) {
            requestMethod = (HttpMethod) getIntent().getSerializableExtra(IntentExtraKey.REQUEST_METHOD.getQualifiedName());
            // Only POST enables tracking and rewrites the body. A supplied method other than POST
            // leaves url and params unchanged.
            if (requestMethod == HttpMethod.POST) {
                urlParams.setEnabled(true);
                params = trackingUrlBuilder.resolve(params, urlParams);

                postRequest = new POSTRequestContext(url, params);
            }
        } else {
            // No method extra means GET. Tracking stays disabled, but the url is still passed
            // through the tracking builder.
            requestMethod = HttpMethod.GET;
            urlParams.setEnabled(false);
            url = trackingUrlBuilder.resolve(url, urlParams);
        }
        reservationForm = (ReservationFormModel) getIntent().getSerializableExtra(IntentExtraKey.RESERVATION_FORM_MODEL.getQualifiedName());

        readIntentExtras();
    }

    private void setupWebClient() {
        // The factory gets true unless the HANDLE_UNTRUSTED_CERTIFICATES config value parses as
        // true; a missing or any other value counts as false.
        webController = WebClientFactory.createWebClient(!Boolean.parseBoolean(AppConfig.getString(ConfigKey.HANDLE_UNTRUSTED_CERTIFICATES)));
        EmbeddedBrowserClient client = createWebHandler();
        client.setRewardsHandlers(createExtraHandlers());
        // May be null when the intent had no URL extra.
        client.setPendingUrl(baseUrl);
        // One client object receives every web view callback.
        webController.setCommitVisibleListener((WebViewCallbacks.CommitVisibleListener) client);
        webController.setPageStartListener((WebViewCallbacks.PageStartListener) client);
        webController.setReceivedErrorListener((WebViewCallbacks.ReceivedErrorListener) client);
        webController.setFormResubmitListener((WebViewCallbacks.FormResubmitListener) client);
        webController.setResourceLoadListener((WebViewCallbacks.ResourceLoadListener) client);
        webController.setUrlOverrideListener((WebViewCallbacks.UrlOverrideListener) client);
        chromeClient = ChromeClientFactory.createChromeClient(this);
    }

    private void bindWebView() {
        EmbeddedBrowserViewHelper.configure(webView, webController, chromeClient);
    }

    protected void handleBack() {
        // goBackOrResubmit may go back in history or resubmit the POST. When it reports nothing
        // done, onBeforeFinish runs and the activity finishes.
        boolean goBack = EmbeddedBrowserViewHelper.goBackOrResubmit(webView, this, postRequest, this);
        if (!goBack) {
            onBeforeFinish();
            finish();
        }
    }

    protected String getDefaultUrl() {
        // Server url plus the configured mobile site path, used only when the intent has no URL
        // extra.
        return UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MOBILE_SITE_URL);
    }

    public String getUrl() {
        // After a POST response this holds the latest redirect target; for GET it holds the
        // tracking-resolved url.
        return url;
    }
}
