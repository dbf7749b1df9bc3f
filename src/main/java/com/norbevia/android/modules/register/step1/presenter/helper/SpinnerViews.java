/*
 * Static helpers that set up and read the spinners, labels and submit button of the step-one
 * registration view, plus an alert that is guarded against blank text. The selection helpers scan
 * a spinner's items in order and select the first match, so an adapter must be set before they are
 * called. The country listener uses these helpers to reload states and reselect a currency after
 * each country change.
 */
package com.norbevia.android.modules.register.step1.presenter.helper;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.modules.registration.model.common.Country;
import com.norbevia.android.modules.register.step1.view.RegistrationStep1View;
import com.norbevia.android.util.ValueChecks;

public final class SpinnerViews {

    /**
     * Builds a titled dialog with an OK button only when the message has non-blank text; for a
     * blank message nothing is created.
     */
    public static void showAlert(Activity activity, String message) {
        if (ValueChecks.isNotBlankText(message)) {
            DialogParams params = new DialogParams();
            params.setTitle(activity.getString(R.string.common_alert_title));
            params.setMessage(message);
            params.setPositiveText(activity.getString(R.string.btn_common_ok));
            new DialogFactory().createDialogFromConfig(activity, params);
        }
    }

    /**
     * Compares each item's country code with the given code and selects the first equal one; if
     * none matches, the current selection stays as it was. Every item must be a Country.
     */
    public static void selectCountry(RegistrationStep1View views, String selectedCountryCode) {
        Spinner countryList = views.getCountrySpinner();
        int itemCount = countryList.getCount();
        for (int i = 0; i < itemCount; i++) {
            Country item = (Country) countryList.getItemAtPosition(i);
            if (item.getCountryCode().equals(selectedCountryCode)) {
                countryList.setSelection(i);
                break;
            }
        }
    }

    public static Country getSelectedCountry(RegistrationStep1View views) {
        return (Country) views.getCountrySpinner().getSelectedItem();
    }

    /**
     * Matches items by equals against the code, so items must be strings spelled exactly the same;
     * it returns true only if a position was selected, which lets a caller try the next candidate.
     */
    public static boolean selectCurrencyCode(RegistrationStep1View views, String selectedCurrencyCode) {
        Spinner currencyCode = views.getCurrencySpinner();
        boolean selected = false;
        int itemCount = currencyCode.getCount();
        for (int i = 0; i < itemCount; i++) {
            if (currencyCode.getItemAtPosition(i).equals(selectedCurrencyCode)) {
                currencyCode.setSelection(i);
                selected = true;
                break;
            }
        }
        return selected;
    }

    public static void setStateVisible(RegistrationStep1View views, boolean visible) {
        Spinner stateSpinner = views.getStateSpinner();
        TextView stateLabel = views.getStateLabel();
        if (visible) {
            stateLabel.setVisibility(View.VISIBLE);
            stateSpinner.setVisibility(View.VISIBLE);
            stateSpinner.requestFocus();
        } else {
            // GONE takes both views out of the layout, and the binder then reads no state because
            // the spinner is not VISIBLE.
            stateLabel.setVisibility(View.GONE);
            stateSpinner.setVisibility(View.GONE);
        }
    }

    public static void setTitleAdapter(RegistrationStep1View views, SpinnerAdapter adapter) {
        views.getTitleSpinner().setAdapter(adapter);
        // An empty title list hides the spinner and its label; a later non-empty adapter does not
        // show them again, since nothing here sets them back to VISIBLE.
        if (adapter.getCount() == 0) {
            views.getTitleSpinner().setVisibility(View.GONE);
            views.getTitleLabel().setVisibility(View.GONE);
        }
    }

    public static void setCountryAdapter(RegistrationStep1View views, SpinnerAdapter adapter) {
        views.getCountrySpinner().setAdapter(adapter);
    }

    public static void setStateAdapter(RegistrationStep1View views, SpinnerAdapter adapter) {
        views.getStateSpinner().setAdapter(adapter);
    }

    public static void setCurrencyAdapter(RegistrationStep1View views, SpinnerAdapter adapter) {
        views.getCurrencySpinner().setAdapter(adapter);
    }

    public static void setCountryListener(RegistrationStep1View views, AdapterView.OnItemSelectedListener listener) {
        views.getCountrySpinner().setOnItemSelectedListener(listener);
    }

    public static void setSubmitListener(RegistrationStep1View views, View.OnClickListener onSubmitListener) {
        views.getSubmitButton().setOnClickListener(onSubmitListener);
    }
}
