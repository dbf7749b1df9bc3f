/*
 * Lists registration input problems, each tied to a message key string.
 */
package com.norbevia.android.modules.registration.model.registration.local;

public enum RegistrationValidationError {

    MISSING_EMAIL("profiles.required.email"),
    MISSING_EMAIL_CONFIRM("profiles.required.confirmEmail"),
    EMAIL_MISMATCH("profiles.required.mismatchEmail"),

    MISSING_FIRSTNAME("profiles.required.firstName"),
    MISSING_LASTNAME("profiles.required.lastName"),

    MISSING_ADDRESS("profiles.required.address1"),
    MISSING_CITY("profiles.required.city"),

    MISSING_PASSWORD("profiles.required.password"),
    MISSING_CONFIRM_PASSWORD("profiles.required.confirmPassword"),
    PASSWORD_MISMATCH("profiles.required.mismatchPassword");

    private String reportName;

    private RegistrationValidationError(final String reportName) {
        this.reportName = reportName;
    }

    /**
     * Returns the key string rather than the constant name, so MISSING_EMAIL prints as
     * "profiles.required.email" wherever a constant is turned into text.
     */
    @Override
    public String toString() {
        return reportName;
    }
}
