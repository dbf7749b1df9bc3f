/*
 * Runs the first registration form screen. It creates a fresh registration context with empty
 * parameters, binds the form widgets, prefills the email from the launching intent, and loads form
 * data in a parallel task whose result fills the country, title and currency spinners. The country
 * and submit listeners share the same context and views with this activity. Results from a
 * launched activity come back through onActivityResult, where only request code 0 is handled:
 * result code 10 opens the confirmation screen, and 11 shows join errors or a dialog.
 */
package com.norbevia.android.modules.register.step1.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.norbevia.android.R;
import com.norbevia.android.injection.component.RegistrationComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.common.presenter.adapter.SpinnerAdapters;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.register.confirmation.presenter.RegistrationConfirmationActivity;
import com.norbevia.android.modules.register.step1.presenter.helper.SpinnerViews;
import com.norbevia.android.modules.register.step1.presenter.task.FormDataPresenter;
import com.norbevia.android.modules.register.step1.presenter.listener.CountrySelectionListener;
import com.norbevia.android.modules.register.step1.presenter.listener.SubmitClickListener;
import com.norbevia.android.modules.register.step1.presenter.message.ValidationMessages;
import com.norbevia.android.modules.register.step1.view.RegistrationStep1Views;
import com.norbevia.android.modules.registration.model.common.RegistrationContext;
import com.norbevia.android.modules.registration.model.formdata.FormData;
import com.norbevia.android.modules.registration.model.formdata.FormDataResult;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationResult;
import com.norbevia.android.modules.registration.model.registration.remote.RegistrationRemoteResult;
import com.norbevia.android.analytics.CreateAccountTracker;
import com.norbevia.android.util.ToolbarHelper;
import com.norbevia.android.util.ValueChecks;

public class RegistrationStep1Activity extends HcomBaseActivity implements TaskObserver<FormDataResult> {

    /**
     * Country selected when the pending locale's country is blank.
     */
    private static final String DEFAULT_COUNTRY = "US";

    /**
     * Passed to SubmitClickListener in bindListeners, so it must be injected before that call.
     */
    CreateAccountTracker presenter;

    /**
     * Built fresh in each onCreate and not restored from savedInstanceState, so a recreated
     * activity starts with empty parameters.
     */
    private RegistrationContext registrationContext;

    private RegistrationStep1Views views;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContext and bindViews must come before bindListeners, because both listeners capture
        // the context and views at construction.
        initContext();
        bindViews();
        bindListeners();
        loadFormData();

        ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.create_account_page_title);
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        RegistrationComponent.RegistrationComponentFactory.create().inject(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.reg_st1_p_registrationstep1;
    }

    @Override
    public void onResult(FormDataResult result) {
        // The result is stored even when it carries no form data.
        registrationContext.setFormDataResult(result);
        if (!result.hasFormData()) {
            // Without form data the spinners stay empty and a dialog is shown instead.
            onRefreshStopped();
        } else {
            onSearchParamsUpdated();
        }
    }

    @Override
    public void onAborted() {
        // If the form-data load is aborted, the screen closes.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are ignored after super has handled them.
        if (requestCode != 0) {
            return;
        }

        switch (resultCode) {
            case 10:
                openConfirmation(data);
                break;
            case 11:
                handleRegistrationResult(data);
                break;
            // Result codes other than 10 and 11 leave the screen unchanged.
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Step tracking is sent on every resume, not only the first.
        presenter.trackStep1();
    }

    private void initContext() {
        registrationContext = new RegistrationContext();
        registrationContext.setRegistrationParameters(new RegistrationParameters());
    }

    private void bindListeners() {
        SpinnerViews.setCountryListener(views, new CountrySelectionListener(registrationContext, views));
        SpinnerViews.setSubmitListener(views, new SubmitClickListener(this, registrationContext, views, presenter));
    }

    private void bindViews() {
        views = new RegistrationStep1Views(getWindow());

        // If the extra is absent or empty, the field keeps its layout value.
        String emailAddress = getIntent().getStringExtra(IntentExtraKey.SIGN_IN_EMAIL_ADDRESS.getQualifiedName());
        if (ValueChecks.isNotEmpty(emailAddress)) {
            views.getEmailAddress().setText(emailAddress);
        }
    }

    private void loadFormData() {
        // The activity is passed in as the TaskObserver of FormDataResult, the type whose onResult
        // and onAborted it implements.
        TaskExecutor.executeParallel(new FormDataPresenter(this, this, true));
    }

    private void onSearchParamsUpdated() {
        FormDataResult formDataResult = registrationContext.getFormDataResult();
        FormData formData = formDataResult.getFormData();

        ArrayAdapter countryAdapter = SpinnerAdapters.createAdapter(this, formData.getCountries());
        // The country adapter is set before selectCountry runs, so there are items to select from.
        SpinnerViews.setCountryAdapter(views, countryAdapter);

        String currentCountry = PosManager.getInstance().getPendingPos().getHcomLocale().getCountry();

        // The Rest of Asia locale's country is replaced with Hong Kong's.
        POS restOfAsiaPOS = POS.findByName("REST_OF_ASIA_EN");
        // If either POS lookup returns null, currentCountry keeps the pending locale's value.
        if (restOfAsiaPOS != null && restOfAsiaPOS.getHcomLocale().getCountry().equals(currentCountry)) {
            POS hongKongPOS = POS.findByName("HONG_KONG_EN");
            if (hongKongPOS != null) {
                currentCountry = hongKongPOS.getHcomLocale().getCountry();
            }
        }

        // Example: if the pending locale's country is blank, "US" is selected.
        SpinnerViews.selectCountry(views, ValueChecks.isBlankText(currentCountry) ? DEFAULT_COUNTRY : currentCountry);

        ArrayAdapter titleAdapter = SpinnerAdapters.createAdapter(this, formData.getTitles());
        SpinnerViews.setTitleAdapter(views, titleAdapter);

        ArrayAdapter currencyAdapter = SpinnerAdapters.createAdapter(this, formData.getCurrencies());
        SpinnerViews.setCurrencyAdapter(views, currencyAdapter);
    }

    private void handleRegistrationResult(Intent data) {
        RegistrationResult result = (RegistrationResult) data.getSerializableExtra("result");
        // Stored in the context before it is inspected, so the listeners see the latest result.
        registrationContext.setRegistrationResult(result);
        RegistrationRemoteResult joinResult = result.getRegistrationRemoteResult();

        // A non-null remote result means join errors, which are shown as an alert; a null one
        // falls back to the same dialog as missing form data.
        if (joinResult != null) {
            SpinnerViews.showAlert(this, ValidationMessages.joinErrorMessages(joinResult.getErrors()));
        } else {
            onRefreshStopped();
        }
    }

    private void openConfirmation(Intent data) {
        // Forwarded under the same "model" key that RegistrationConfirmationActivity.loadContext
        // reads.
        RegistrationContext context = (RegistrationContext) data.getSerializableExtra("model");

        Intent confirmationIntent = new Intent();
        confirmationIntent.putExtra("model", context);
        confirmationIntent.setClass(getApplicationContext(), RegistrationConfirmationActivity.class);

        startActivity(confirmationIntent);
        // Finishing after the confirmation starts removes the form from the back stack.
        onRefreshTick();
    }

    private void onRefreshTick() {
        finish();
    }

    private void onRefreshStopped() {
        // Shared by the missing-form-data path and the registration-result path that has no remote
        // errors.
        new DialogFactory().createDialogWithFlag((Activity) this, true);
    }

}
