/*
 * Shows a tablet dialog whose body is an inline web page and whose header is a text title, with an
 * optional image at the title's right. Callers build it through newInstance or createArguments,
 * which put the config key's alias, the title and an image resource id into the argument bundle.
 * onCreate reads these back into fields, and onCreateView inflates the layout, wraps it in
 * InfoDialogViews and starts the page load. The page address is the server URL followed by the
 * configured value for the key, and the page's links are handed to a fixed list of URL handlers.
 * Dismissing the dialog stops any load still running.
 */
package com.norbevia.android.modules.tablet.common.web.infodialog.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.common.navigation.intents.FaqNavigation;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.tablet.common.fragments.TabletBaseDialogFragment;
import com.norbevia.android.modules.tablet.common.web.TabletInlineWebPageLoaderView;
import com.norbevia.android.modules.tablet.common.web.infodialog.views.InfoDialogViews;
import com.norbevia.android.modules.web.presenter.urlhandler.SignUpDialogUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.SignOutDialogUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.SignInDialogUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.HomeUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.SettingsUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.FaqUrlHandler;
import com.norbevia.android.modules.web.presenter.urlhandler.UrlHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that shows a configured web page under a title.
 */
public class InfoDialogFragment extends TabletBaseDialogFragment {

    /**
     * These bundle keys are shared by createArguments and onCreate. A key missing from the bundle
     * makes getString return null and getInt return 0.
     */
    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String TITLE_IMAGE_RESOURCE = "titleImageResource";

    private ConfigKey page;
    private String title;
    /**
     * -1 means no title image. After onCreate it is -1 only when the arguments carried -1, as the
     * two-argument factories supply.
     */
    private int titleImageRes = -1;

    private InfoDialogViews views;

    /**
     * The two-argument form passes -1 as the icon, so setupViews adds no drawable to the title.
     */
    public static Bundle createArguments(final ConfigKey page, final String title) {
        return createArguments(page, title, -1);
    }

    public static Bundle createArguments(final ConfigKey page, final String title,
            final int iconResId) {
        Bundle arguments = new Bundle();
        // Only the key's alias is stored, as a string. onCreate turns it back into a key with
        // ConfigKey.valueOf.
        arguments.putString(URL, page.getAlias());
        arguments.putString(TITLE, title);
        arguments.putInt(TITLE_IMAGE_RESOURCE, iconResId);

        return arguments;
    }

    public static InfoDialogFragment newInstance(final ConfigKey page, final String title) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        fragment.setArguments(createArguments(page, title));
        return fragment;
    }

    public static InfoDialogFragment newInstance(final ConfigKey page, final String title,
            final int iconResId) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        fragment.setArguments(createArguments(page, title, iconResId));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The rebuilt key is read later in setupViews to choose the configured page path.
        page = ConfigKey.valueOf(getArguments().getString(URL));
        title = getArguments().getString(TITLE);
        titleImageRes = getArguments().getInt(TITLE_IMAGE_RESOURCE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.tab_com_info_dialog_fragment, container);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The web view's current load is stopped before the base class dismisses, so a page still
        // loading does not keep running after the dialog closes.
        views.getContent().stopLoading();
        super.onDismiss(dialog);
    }

    private void setupViews(final View rootView) {
        views = new InfoDialogViews(rootView);
        // The activity and handler list are given to the content view before loadUrl, so both are
        // in place when the page starts loading.
        views.getContent().setActivity(getBaseActivity());
        views.getContent().setHandlerList(createHandlerList());
        // The two parts are joined with plain string concatenation. If serverUrl returns A and the
        // config value is /b, the page loaded is A/b; nothing inserts a separator between them.
        loadUrl(views.getContent(), UrlUtils.serverUrl() + AppConfig.getString(page));

        views.getTitle().setText(title);
        // Places the drawable after the title text at its intrinsic size. It is skipped for the -1
        // sentinel.
        if (titleImageRes != -1) {
            views.getTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(titleImageRes), null);
        }
    }

    /**
     * Create the default handler list for the dialog.
     */
    private List<UrlHandler> createHandlerList() {
        // Handlers are added in a fixed order and passed to the content view as one list. Four of
        // them also receive this fragment; the FAQ and home handlers do not.
        final List<UrlHandler> handlerList = new ArrayList<UrlHandler>();

        handlerList.add(new SignInDialogUrlHandler(this, getActivity()));
        handlerList.add(new SignUpDialogUrlHandler(this, getActivity()));
        handlerList.add(new SettingsUrlHandler(this, getActivity()));
        // The FAQ handler is built from the navigation object made by createUrlHandler, not from
        // this fragment.
        handlerList.add(new FaqUrlHandler(createUrlHandler()));
        handlerList.add(new SignOutDialogUrlHandler(this, getActivity()));
        handlerList.add(new HomeUrlHandler(getActivity()));
        return handlerList;
    }

    private void loadUrl(final TabletInlineWebPageLoaderView content, final String url) {
        content.loadUrl(url);
    }

    private FaqNavigation createUrlHandler() {
        // The pending point of sale is read from the PosManager singleton at the moment the
        // handler list is built, and that value is passed into the navigation.
        final POS pos = PosManager.getInstance().getPendingPos();
        return new FaqNavigation(getActivity(), new Intent(), new DialogFactory(), pos);
    }

}
