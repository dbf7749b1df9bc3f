/*
 * Runs the first page of the tablet sign-up form. The fragment inflates the page-one layout and
 * prefills the email from the launching intent. Later, populateForm fills the country, title and
 * currency spinners from form data in a RegistrationContext supplied by the host activity. The
 * Next button lives in the options menu, so it is found only in onPrepareOptionsMenu. That step
 * attaches the button to the view holder and installs the country and submit listeners, which get
 * the context, the host's RegistrationProceedListener and the injected tracker.
 */
package com.norbevia.android.modules.tablet.authentication.signup.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.CreateAccountTracker;
import com.norbevia.android.injection.component.RegistrationComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.common.presenter.adapter.SpinnerAdapters;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.register.step1.view.RegistrationStep1View;
import com.norbevia.android.modules.register.step1.presenter.listener.CountrySelectionListener;
import com.norbevia.android.modules.register.step1.presenter.helper.SpinnerViews;
import com.norbevia.android.modules.registration.model.common.RegistrationContext;
import com.norbevia.android.modules.registration.model.formdata.FormData;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.callback.RegistrationProceedListener;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.listeners.RegistrationSubmitClickListener;
import com.norbevia.android.modules.tablet.authentication.signup.views.SignUpViewHolder;
import com.norbevia.android.util.ToolbarHelper;
import com.norbevia.android.util.ValueChecks;

import java.util.Locale;

import javax.inject.Inject;

public class SignUpPage1Fragment extends HcomBaseFragment {

    /**
     * Action-view button taken from the options menu; it stays null until onPrepareOptionsMenu
     * runs, so the refreshNextButton call from onCreateView can pass null to the view holder.
     */
    private Button nextButton;

    private TextView titleView;

    /**
     * Created in bindView during onCreateView; populateForm and the listeners read it, so they
     * depend on the view already existing.
     */
    private RegistrationStep1View viewHolder;

    /**
     * Supplied by the host activity; while it is null, setupPresenters installs no listeners.
     */
    private RegistrationContext registrationContext;

    /**
     * The host activity, captured in onAttach and handed to the submit click listener.
     */
    private RegistrationProceedListener listener;

    /**
     * Built in onCreate as " (" + resource text + ")" and appended to the hints of the optional
     * fields; populateForm checks for it so the hints are suffixed once.
     */
    private String optionalSuffix;

    @Inject
    CreateAccountTracker tracker;

    /**
     * Each spinner is filled only while it has no adapter, so repeated calls keep the user's
     * selections. The activity calls this after form data loads and again on returning from page
     * two. The context must already hold a form-data result.
     */
    public void populateForm(RegistrationContext context) {
        FormData formData = context.getFormDataResult().getFormData();

        if (ValueChecks.isNull(viewHolder.getCountrySpinner().getAdapter())) {
            ArrayAdapter adapter = SpinnerAdapters.createAdapter(getActivity(), formData.getCountries());
            SpinnerViews.setCountryAdapter(getViewHolder(), adapter);

            // The preselected country comes from the locale of the pending point of sale.
            Locale hcomLocale = PosManager.getInstance().getPendingPos().getHcomLocale();
            // The Rest of Asia point of sale preselects the Hong Kong country
            POS pos = POS.findByName("REST_OF_ASIA_EN");
            // Compares country codes only; if either point of sale is not found by name, the
            // pending locale is used unchanged.
            if (pos != null && pos.getHcomLocale().getCountry().equals(hcomLocale.getCountry())) {
                POS pos1 = POS.findByName("HONG_KONG_EN");
                if (pos1 != null) {
                    hcomLocale = pos1.getHcomLocale();
                }
            }
            SpinnerViews.selectCountry(getViewHolder(), hcomLocale.getCountry());
        }

        if (ValueChecks.isNull(viewHolder.getTitleSpinner().getAdapter())) {
            ArrayAdapter adapter = SpinnerAdapters.createAdapter(getActivity(), formData.getTitles());
            SpinnerViews.setTitleAdapter(getViewHolder(), adapter);
        }

        if (ValueChecks.isNull(viewHolder.getCurrencySpinner().getAdapter())) {
            ArrayAdapter adapter = SpinnerAdapters.createAdapter(getActivity(), formData.getCurrencies());
            SpinnerViews.setCurrencyAdapter(getViewHolder(), adapter);
        }

        // The address-2 hint stands in for all three fields, because the three are always suffixed
        // together; on a second call the suffix is already present and nothing changes.
        if (!viewHolder.getAddress2().getHint().toString().contains(optionalSuffix)) {
            viewHolder.getAddress2().setHint(viewHolder.getAddress2().getHint() + optionalSuffix);
            viewHolder.getCompanyName().setHint(viewHolder.getCompanyName().getHint() + optionalSuffix);
            viewHolder.getPhoneNumber().setHint(viewHolder.getPhoneNumber().getHint() + optionalSuffix);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu selections go to the shared toolbar helper, whose handled flag is returned.
        return ToolbarHelper.onOptionsItemSelected(getBaseActivity(), item);
    }

    /**
     * Needs both the view holder and the context; called from setupActionBar, so listeners are
     * rebuilt each time the menu is prepared.
     */
    private void setupPresenters() {
        if (registrationContext != null) {
            SpinnerViews.setCountryListener(getViewHolder(), new CountrySelectionListener(registrationContext, getViewHolder()));
            SpinnerViews.setSubmitListener(getViewHolder(), new RegistrationSubmitClickListener(getActivity(), listener,
                    registrationContext, getViewHolder(), tracker));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before onResume, which calls the tracker.
        RegistrationComponent.RegistrationComponentFactory.create().inject(this);
        // Built here because getString needs the fragment attached to its host.
        optionalSuffix = " (" + getString(R.string.tab_reg_st1_p_optional) + ")";
        // Without this, onPrepareOptionsMenu is never called, and the Next button is never found
        // or attached.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_aut_sig_p_signup_page1, container, false);
        bindView(view);
        // nextButton may still be null at this point; the call from setupActionBar attaches the
        // real button.
        refreshNextButton();
        return view;
    }

    private void bindView(View view) {

        viewHolder = new SignUpViewHolder(view);

        // A blank or missing extra leaves the email field as inflated.
        String emailAddress = getActivity().getIntent().getStringExtra(IntentExtraKey.SIGN_IN_EMAIL_ADDRESS.getQualifiedName());

        if (ValueChecks.isNotBlankText(emailAddress)) {
            viewHolder.getEmailAddress().setText(emailAddress);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement the callback; otherwise attaching fails at once with a
        // RuntimeException.
        if (activity instanceof RegistrationProceedListener) {
            listener = ((RegistrationProceedListener) activity);
        } else {
            throw new RuntimeException("Parent activity should implement " + RegistrationProceedListener.class.getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a step-one view on every resume, including returns from page two.
        tracker.trackStep1();
    }

    public RegistrationStep1View getViewHolder() {
        return viewHolder;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        this.setupActionBar(menu);
    }

    /**
     * Runs on every menu preparation, for example after the activity calls invalidateOptionsMenu.
     * It re-reads the button from the fresh menu, enables it, sets the page title, then attaches
     * the button and rebuilds the listeners.
     */
    private void setupActionBar(Menu menu) {
        nextButton = (Button) menu.findItem(R.id.tab_sig_p_act_next_button).getActionView().findViewById(R.id.tab_aut_sig_p_next_button);
        View actionBarView = getBaseActivity().getSupportActionBar().getCustomView();
        nextButton.setEnabled(true);
        titleView = (TextView) actionBarView.findViewById(R.id.tab_aut_sig_p_actionbar_title);
        titleView.setText(R.string.tab_reg_st1_p_actionbar_title);

        refreshNextButton();
        setupPresenters();

    }

    private void refreshNextButton() {
        // Skips the call until bindView has created the view holder.
        if (viewHolder != null) {
            viewHolder.attachSubmitButton(nextButton);
        }
    }

    /**
     * Takes effect at the next menu preparation, when setupPresenters reads it.
     */
    public void setRegistrationContext(RegistrationContext registrationContext) {
        this.registrationContext = registrationContext;
    }
}
