/*
 * Serializable bag of four fields, each with a plain getter and setter and no checks, so one step
 * can set its part without touching the others. Every field is null until its setter runs, and
 * passing null to a setter clears it. Java serialization of the context succeeds only if the
 * FormDataResult, RegistrationParameters and RegistrationResult it holds are serializable too;
 * otherwise writing it throws NotSerializableException.
 */
package com.norbevia.android.modules.registration.model.common;

import com.norbevia.android.modules.registration.model.formdata.FormDataResult;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationResult;

import java.io.Serializable;

/**
 * State of one registration, handed from step to step: the form data, what the user entered, the
 * server's answer and the new account's number.
 */
public class RegistrationContext implements Serializable {

    private FormDataResult formDataResult;
    private RegistrationParameters registrationParameters;
    private RegistrationResult registrationResult;
    /**
     * Plain text, stored as given, with no format check.
     */
    private String accountNumber;

    public FormDataResult getFormDataResult() {
        return formDataResult;
    }

    public void setFormDataResult(FormDataResult formDataResult) {
        this.formDataResult = formDataResult;
    }

    public RegistrationParameters getRegistrationParameters() {
        return registrationParameters;
    }

    public void setRegistrationParameters(RegistrationParameters registrationParameters) {
        this.registrationParameters = registrationParameters;
    }

    public RegistrationResult getRegistrationResult() {
        return registrationResult;
    }

    public void setRegistrationResult(RegistrationResult registrationResult) {
        this.registrationResult = registrationResult;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
