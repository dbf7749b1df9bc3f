/*
 * Shows the tablet settings dialog, which is bound to a host activity that must implement
 * SettingsCallbacks. onCreate injects the trackers and onCreateView builds SettingsViews, then
 * wires the listeners. Both steps must finish before the listeners are created, because those
 * listeners receive the injected objects and the views. Each resume tracks the page and starts a
 * currency list load, which reports back through onCurrenciesLoaded to fill the currency list and
 * subtitle. On pause, a pending notification-state change is sent as an event and its flag is
 * cleared. Dismissing the dialog stops the three embedded web pages.
 */
package com.norbevia.android.modules.tablet.settings.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.SettingsTracker;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.injection.component.SettingsComponent;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.exacttarget.event.ExactTargetBaseEvent;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventSetFactory;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventWrapper;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.settings.common.presenter.display.SettingsDisplayHelper;
import com.norbevia.android.modules.settings.common.presenter.listeners.BooleanCheckListener;
import com.norbevia.android.modules.settings.common.presenter.listeners.CommonSettingCheckListener;
import com.norbevia.android.modules.settings.common.presenter.listeners.LowBandwidthSwitchListener;
import com.norbevia.android.modules.settings.common.presenter.listeners.NotificationsSwitchListener;
import com.norbevia.android.modules.settings.currency.callback.CurrencyListCallback;
import com.norbevia.android.modules.settings.currency.loader.CurrencyListLoader;
import com.norbevia.android.modules.settings.currency.model.CurrencyItem;
import com.norbevia.android.modules.settings.currency.model.CurrencyModelProvider;
import com.norbevia.android.modules.tablet.common.form.DialogDismissListener;
import com.norbevia.android.modules.tablet.common.fragments.TabletBaseDialogFragment;
import com.norbevia.android.modules.tablet.settings.views.SettingsViews;
import com.norbevia.android.modules.tablet.settings.presenter.adapter.CurrencyAdapter;
import com.norbevia.android.modules.tablet.settings.presenter.callback.SettingsCallbacks;
import com.norbevia.android.modules.tablet.settings.presenter.listener.BackKeyListener;
import com.norbevia.android.modules.tablet.settings.presenter.listener.ButtonClickListener;
import com.norbevia.android.modules.tablet.settings.presenter.listener.CurrencyItemClickListener;
import com.norbevia.android.modules.tablet.settings.presenter.listener.SettingsLoader;
import com.norbevia.android.modules.tablet.settings.presenter.populator.TabletSettingsPopulator;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.ValueChecks;

import java.util.List;
import java.util.Map;

public class SettingsDialogFragment extends TabletBaseDialogFragment implements CurrencyListCallback {

    /**
     * These three fields are package-private so SettingsDialogFragmentMembersInjector can assign
     * them; they stay null until onCreate runs the injection.
     */
    SettingsTracker navigator;

    ExperimentTracker tracker;

    LowBandwidthManager preferences;

    /**
     * Null until onCreateView calls setupViews. onDismiss, onCurrenciesLoaded, getViews and the
     * listeners all read this one instance.
     */
    private SettingsViews views;

    /**
     * Holds the host activity itself, cast in onAttach, and is passed on to the country and
     * currency list listeners.
     */
    private SettingsCallbacks callbacks;

    /**
     * Created in onCreateView and read later by onCurrenciesLoaded to turn the saved currency into
     * the selected item and the subtitle.
     */
    private CurrencyPreferences currencyManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here because onCreate runs before onCreateView, and
        // bindListeners passes navigator, preferences and tracker into listeners.
        SettingsComponent.SettingsComponentFactory.create().inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement SettingsCallbacks fails at attach time with a message
        // naming the activity, rather than failing later at the first callback.
        try {
            callbacks = (SettingsCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + SettingsCallbacks.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_set_p_settingsdialogfragment, container);

        currencyManager = new CurrencyPreferences(getActivity());

        // setupViews must come first because bindListeners reads every view from the SettingsViews
        // it creates.
        setupViews(view);
        bindListeners();

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the about, privacy and terms pages so their loads do not continue after the dialog
        // closes.
        views.getAboutUsContent().stopLoading();
        views.getPrivacyPolicyContent().stopLoading();
        views.getTermsContent().stopLoading();

        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        navigator.trackSettingsPage();

        // This dialog is the loader's CurrencyListCallback, so the result arrives in
        // onCurrenciesLoaded. The load is repeated on each resume.
        new CurrencyListLoader(getBaseActivity(), this).load();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The flag is read with a default of false, so a missing value sends nothing.
        boolean notificationChanged = AppPreferences
                .getInstance()
                .getBoolean(AppPreferences.PreferenceKey.NOTIFICATIONS_STATE_CHANGED, getActivity(), false);

        if (notificationChanged) {
            ExactTargetBaseEvent notificationStateSet = new ExactTargetEventWrapper(getActivity())
                    .wrapForSignedInUser(
                            new ExactTargetEventSetFactory(getActivity()).createEventSet().getGeneralEvent());
            notificationStateSet.updatePushState();
            notificationStateSet.sendEvent();
            // Clearing the flag after sending means later pauses do not resend the event until the
            // flag is set again.
            AppPreferences
                    .getInstance()
                    .putBoolean(AppPreferences.PreferenceKey.NOTIFICATIONS_STATE_CHANGED, false, getActivity());
        }
    }

    @Override
    public void onCurrenciesLoaded(Map<String, String> currencies) {
        // Items are built before the liveness check. The views are touched only while the activity
        // is alive, so a result arriving after the activity is gone changes nothing on screen.
        List<CurrencyItem> currencyItems = CurrencyModelProvider.createCurrencyItems(currencies, currencyManager);
        if (ValueChecks.isActivityAlive(getBaseActivity())) {
            views.getCurrencyList().setAdapter(new CurrencyAdapter(getBaseActivity(), currencyItems, R.layout.tab_set_cur_p_list_layout_item));
            // The subtitle text is the map's value for the saved currency key. If that key is
            // missing from the map, null is passed.
            SettingsDisplayHelper.setCurrencyTextWithSuffix(getActivity(), views.getCurrencySubtitle(), currencies.get(currencyManager.getCurrency()));
        }
    }

    private void setupViews(View view) {
        views = new SettingsViews(view);
        TabletSettingsPopulator.populate(getBaseActivity(), views);
        if (!AppConfig.getBoolean(ConfigKey.BRAND_SIGN_IN_ENABLED)) {
            // The auto sign-in row is hidden whenever the brand sign-in config flag is off.
            views.getAutoSignInRow().setVisibility(View.GONE);
        }
        // The location row is hidden on API 23 (M) and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            views.getLocationRow().setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        views.getCloseButton().setOnClickListener(new DialogDismissListener(this));
        views.getAutoSignInToggle().setOnCheckedChangeListener(new CommonSettingCheckListener());
        views.getLocationToggle().setOnCheckedChangeListener(new BooleanCheckListener());
        views.getNotificationsToggle().setOnCheckedChangeListener(new NotificationsSwitchListener(getActivity(), navigator));
        views.getLowBandwidthSwitch().setOnCheckedChangeListener(new LowBandwidthSwitchListener(
                getActivity(),
                preferences,
                tracker));

        // One listener instance serves all five rows so it can remember which row is highlighted
        // from one click to the next.
        final ButtonClickListener listener = new ButtonClickListener(views, navigator);
        views.getCountryRow().setOnClickListener(listener);
        views.getCurrencyRow().setOnClickListener(listener);
        views.getNotificationsRow().setOnClickListener(listener);
        views.getPrivacyPolicyRow().setOnClickListener(listener);
        views.getTermsRow().setOnClickListener(listener);

        // Country list item clicks go to SettingsLoader, which tells the host through
        // onRefreshRequested. Currency picks tell it through onCurrencySelected.
        views.getCountryList().setOnItemClickListener(new SettingsLoader(callbacks, getActivity()));
        views.getCurrencyList().setOnItemClickListener(new CurrencyItemClickListener(views, getActivity(), callbacks));

        // The back key is routed through BackKeyListener, which calls getViews on this fragment.
        getDialog().setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * Returns null if called before onCreateView.
     */
    public SettingsViews getViews() {
        return views;
    }
}
