/*
 * Copies what the user entered on the step-one registration form into a RegistrationParameters
 * object and overwrites each field it covers. Text fields are read as strings. The title, country
 * and currency come from the spinners' selected items by cast, so those spinners must hold Title,
 * Country and String items. The state comes from a helper that yields null whenever the state
 * spinner is not visible.
 */
package com.norbevia.android.modules.register.step1.presenter.binder;

import android.view.View;
import android.widget.Spinner;

import com.norbevia.android.modules.register.step1.view.RegistrationStep1View;
import com.norbevia.android.modules.registration.model.common.Country;
import com.norbevia.android.modules.registration.model.common.StateOrProvince;
import com.norbevia.android.modules.registration.model.common.Title;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;

public final class RegistrationParamsBinder {

    /**
     * Changes the passed parameters in place and returns nothing, so it must run before anything
     * validates or sends that object.
     */
    public static void bindParameters(RegistrationStep1View views, RegistrationParameters registrationParameters) {
        registrationParameters.setAddress1(views.getAddress1().getText().toString());
        registrationParameters.setAddress2(views.getAddress2().getText().toString());
        registrationParameters.setCity(views.getCity().getText().toString());
        registrationParameters.setCompany(views.getCompanyName().getText().toString());
        registrationParameters.setStateOrProvince(selectedState(views.getStateSpinner()));
        registrationParameters.setCountry((Country) views.getCountrySpinner().getSelectedItem());
        registrationParameters.setEmailAddress(views.getEmailAddress().getText().toString());
        registrationParameters.setEmailAddressConfirm(views.getEmailConfirm().getText().toString());
        registrationParameters.setFirstName(views.getFirstName().getText().toString());
        registrationParameters.setLastName(views.getLastName().getText().toString());
        registrationParameters.setPhone(views.getPhoneNumber().getText().toString());
        registrationParameters.setPostCode(views.getPostCode().getText().toString());
        registrationParameters.setTitle((Title) views.getTitleSpinner().getSelectedItem());
        registrationParameters.setCurrency((String) views.getCurrencySpinner().getSelectedItem());
    }

    // A hidden state spinner means the country has no states.
    private static StateOrProvince selectedState(Spinner stateSpinner) {
        return stateSpinner.getVisibility() == View.VISIBLE ? ((StateOrProvince) stateSpinner.getSelectedItem()) : null;
    }
}
