/*
 * Holds the signed-in user's context as plain mutable fields: greeting name, email, login token, a
 * wrEnabled flag, elite level, preferred currency, account number and profile id. Email is the
 * only field with extra handling. It is whitespace-stripped by StringUtils both when it is set and
 * again when it is read. The elite level is kept as the raw string and turned into a
 * CustomerEliteLevel only when getCustomerEliteLevelEnum is called.
 */
package com.norbevia.android.modules.common.model.user.dao;

import com.norbevia.android.modules.common.model.user.CustomerEliteLevel;
import com.norbevia.android.util.StringUtils;

public class UserContextBean {

    private String      informalSalutation;
    private String      email;
    private String      loginToken;
    private boolean     wrEnabled;
    private String      customerEliteLevel;
    private String      preferredCurrency;

    private String      accountNumber;
    private String      profileId;

    /**
     * Strips again on read, so a value that reached the field without going through setEmail still
     * comes back stripped.
     */
    public String getEmail() {
        return StringUtils.stripWhitespace(email);
    }

    public void setEmail(String email) {
        this.email = StringUtils.stripWhitespace(email);
    }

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

    /**
     * Parses the stored string on every call and caches nothing. A later setCustomerEliteLevel
     * therefore shows up in the very next call.
     */
    public CustomerEliteLevel getCustomerEliteLevelEnum() {
        return CustomerEliteLevel.fromString(this.customerEliteLevel);
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getProfileId() {
        return this.profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
