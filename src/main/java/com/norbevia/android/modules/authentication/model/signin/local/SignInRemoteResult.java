/*
 * Plain bean that the sign-in call fills from the server's JSON reply. Every String field stays
 * null when the reply does not set it.
 */
package com.norbevia.android.modules.authentication.model.signin.local;

import com.norbevia.android.modules.common.model.response.RemoteResult;

/**
 * The server's sign-in reply: the signed-in user's account values, or the error text.
 */
public class SignInRemoteResult extends RemoteResult {

    private String informalSalutation;
    private String loginToken;
    /**
     * A primitive, so it reads false when the reply does not set it.
     */
    private boolean wrEnabled;
    private String customerEliteLevel;
    private String preferredCurrency;
    private String accountNumber;
    private String profileId;
    /**
     * This field alone decides whether a reply counts as a success: SignInResult.isSuccessful
     * treats blank text as success. SignInErrorHandler.getErrorMessage shows this text to the user
     * whenever it is not blank, and falls back to the network error message otherwise.
     */
    private String globalErrorsText;

    public String getInformalSalutation() {
        return informalSalutation;
    }

    public void setInformalSalutation(String informalSalutation) {
        this.informalSalutation = informalSalutation;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public boolean isWrEnabled() {
        return wrEnabled;
    }

    public void setWrEnabled(boolean wrEnabled) {
        this.wrEnabled = wrEnabled;
    }

    public String getCustomerEliteLevel() {
        return customerEliteLevel;
    }

    public void setCustomerEliteLevel(String customerEliteLevel) {
        this.customerEliteLevel = customerEliteLevel;
    }

    public String getPreferredCurrency() {
        return preferredCurrency;
    }

    public void setPreferredCurrency(String preferredCurrency) {
        this.preferredCurrency = preferredCurrency;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getGlobalErrorsText() {
        return globalErrorsText;
    }

    public void setGlobalErrorsText(String globalErrorsText) {
        this.globalErrorsText = globalErrorsText;
    }
}
