/*
 * Hosts both sign-up pages in one container. Page one is added at start, and page two is added
 * over it with a back-stack entry when page one proceeds. The activity owns the
 * RegistrationContext. It creates the context on start, fills it with form data fetched in the
 * background, hands it to the page in view and takes it back through the proceed and onSuccess
 * callbacks. Returning to page one repopulates its form and rebuilds the menu so its Next button
 * and listeners are reattached. A form-data failure shows a dialog, and refresh and abort both
 * finish the activity.
 */
package com.norbevia.android.modules.tablet.authentication.signup.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.common.presenter.callback.Refreshable;
import com.norbevia.android.modules.register.step1.presenter.task.FormDataPresenter;
import com.norbevia.android.modules.register.step1.presenter.message.ValidationMessages;
import com.norbevia.android.modules.register.step1.presenter.helper.SpinnerViews;
import com.norbevia.android.modules.registration.model.common.RegistrationContext;
import com.norbevia.android.modules.registration.model.formdata.FormDataResult;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationResult;
import com.norbevia.android.modules.registration.model.registration.remote.RegistrationRemoteResult;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.callback.RegistrationProceedListener;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.callback.RegistrationSuccessListener;
import com.norbevia.android.util.ToolbarHelper;

public class TabletSignUpActivity extends HcomBaseActivity implements TaskObserver<FormDataResult>, Refreshable,
                RegistrationSuccessListener, RegistrationProceedListener {

    /**
     * Restored by tag after recreation, otherwise created new; both pages are held even while not
     * shown.
     */
    private SignUpPage1Fragment page1Fragment;

    private SignUpPage2Fragment page2Fragment;

    /**
     * Replaced by a fresh context on every onCreate; each page's callback passes its context back
     * here.
     */
    private RegistrationContext registrationContext;

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // Lookup by tag lets a recreated activity reuse restored fragments instead of adding
        // duplicates.
        page1Fragment = (SignUpPage1Fragment) fragmentManager.findFragmentByTag(SignUpPage1Fragment.class.getSimpleName());
        page2Fragment = (SignUpPage2Fragment) fragmentManager.findFragmentByTag(SignUpPage2Fragment.class.getSimpleName());
        if (page1Fragment == null) {
            page1Fragment = new SignUpPage1Fragment();
        }
        if (page2Fragment == null) {
            page2Fragment = new SignUpPage2Fragment();
        }
        // Adds page 1 unless it was restored, creates the registration context and starts the form-data fetch.
        onSearchParamsUpdated();
        ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.create_account_page_title);
        // Each page shows its own title in the custom view; the toolbar's title would stand beside it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.tab_aut_sig_p_signup;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tab_sig_p_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, so the visibility check sees the state after page two
        // has been popped.
        super.onBackPressed();

        if (!page2Fragment.isVisible()) {
            // The form is repopulated from the current context, and the menu is rebuilt so page
            // one's setupActionBar reattaches Next and its listeners.
            page1Fragment.populateForm(registrationContext);
            page1Fragment.setRegistrationContext(registrationContext);
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onSuccess(RegistrationContext registrationContext) {
        // Page two reports errors that belong to page one: adopt its context, return to page one,
        // then show the messages.
        this.registrationContext = registrationContext;
        onBackPressed();
        showRegistrationErrors(registrationContext.getRegistrationResult());
    }

    @Override
    public void proceed(RegistrationContext context) {
        // Page two is added rather than replacing page one, so page one stays underneath; the
        // back-stack entry lets Back remove page two.
        registrationContext = context;

        page2Fragment.setRegistrationContext(registrationContext);
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.add(R.id.tab_acc_p_signupdialogfragmentcontainer, page2Fragment, SignUpPage2Fragment.class.getSimpleName());
        trans.addToBackStack(SignUpPage1Fragment.class.getSimpleName());
        trans.commit();
        // Rebuilding the menu lets page two's onPrepareOptionsMenu find the Next button.
        invalidateOptionsMenu();
    }

    @Override
    public void onResult(FormDataResult formDataResult) {

        // Stored even on failure; page one is populated only when loading succeeded.
        registrationContext.setFormDataResult(formDataResult);

        if (!formDataResult.isSuccessful()) {
            onRefreshTick();
        } else {
            page1Fragment.populateForm(registrationContext);
            page1Fragment.setRegistrationContext(registrationContext);
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onAborted() {
        // Aborting the form-data load closes the whole sign-up screen.
        this.finish();
    }

    public void finishWithResult() {
        // Result code reported to the calling activity once sign-up has completed
        setResult(53482);
        finish();
    }

    private void fetchFormData() {
        // This activity serves as both context and observer, so the result arrives in onResult.
        TaskExecutor.executeParallel(new FormDataPresenter(this, this, true));
    }

    private void createRegistrationContext() {
        // Starts with empty registration parameters, which the pages fill in.
        registrationContext = new RegistrationContext();
        registrationContext.setRegistrationParameters(new RegistrationParameters());
    }

    private void setupActionBarView() {
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; each page looks up its title view in this custom view.
        View actionBarView = inflater.inflate(R.layout.tab_aut_sig_p_signup_actionbar_layout, null, false);
        getSupportActionBar().setCustomView(actionBarView);
    }

    /**
     * Creates the context, starts the fetch and installs the action bar view before committing, so
     * the committed page one finds the custom title view.
     */
    private FragmentTransaction onSearchParamsUpdated() {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        // Skips the add when page one was already restored, avoiding a second copy in the
        // container.
        if (fragmentManager.findFragmentByTag(SignUpPage1Fragment.class.getSimpleName()) == null) {
            trans.add(R.id.tab_acc_p_signupdialogfragmentcontainer, page1Fragment, SignUpPage1Fragment.class.getSimpleName());
        }
        createRegistrationContext();
        fetchFormData();
        setupActionBarView();
        trans.commit();
        return trans;
    }

    private void showRegistrationErrors(RegistrationResult registrationResult) {
        RegistrationRemoteResult regsiterRemoteResult = registrationResult.getRegistrationRemoteResult();
        // A null remote result gets the generic dialog instead of the joined error alert.
        if (regsiterRemoteResult != null) {
            SpinnerViews.showAlert(this, ValidationMessages.joinErrorMessages(regsiterRemoteResult.getErrors()));
        } else {
            onRefreshTick();
        }
    }

    private void onRefreshTick() {
        new DialogFactory().createDialogWithFlag(this, true);
    }

    @Override
    public void refresh() {
        // After the base refresh, the activity finishes.
        super.refresh();
        this.finish();
    }
}
