package com.norbevia.android.modules.registration.model.formdata;

import java.io.Serializable;

/**
 * Outcome of loading the registration form data: the data, or the error that kept it from
 * arriving.
 */
public class FormDataResult implements Serializable {

    private FormData formData;
    private FormDataError formDataErrorCode;

    public FormData getFormData() {
        return formData;
    }

    public void setFormData(FormData formData) {
        this.formData = formData;
    }

    public FormDataError getFormDataErrorCode() {
        return formDataErrorCode;
    }

    public void setFormDataErrorCode(FormDataError formDataErrorCode) {
        this.formDataErrorCode = formDataErrorCode;
    }

    public boolean hasFormData() {
        return formDataErrorCode == null && formData != null;
    }

    public boolean isSuccessful() {
        return hasFormData();
    }
}
