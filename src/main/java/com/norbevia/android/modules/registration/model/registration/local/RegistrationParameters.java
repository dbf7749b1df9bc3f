/*
 * Gathers everything the user entered across the registration steps into one Serializable object.
 * Most fields are plain strings, while title, state or province and country keep the chosen
 * objects. Three booleans each back more than one getter. The field wr answers both
 * isLoyaltyAccountDesired and isWelcomeRewardsOptIn. The field emailCoupons answers the
 * newsletter, email and coupons getters. The field agreedTcPrivacy answers
 * isTermsConditionsConfirmed.
 */
package com.norbevia.android.modules.registration.model.registration.local;

import com.norbevia.android.modules.registration.model.common.Country;
import com.norbevia.android.modules.registration.model.common.StateOrProvince;
import com.norbevia.android.modules.registration.model.common.Title;

import java.io.Serializable;

/**
 * What the user entered on the registration steps.
 */
public class RegistrationParameters implements Serializable {

    private String emailAddress;
    /**
     * Stored as entered next to emailAddress; nothing in this class compares the two.
     */
    private String emailAddressConfirm;
    private String password;
    /**
     * Stored as entered; nothing in this class ties it to password.
     */
    private String passwordConf;
    /**
     * The title's value is what gets posted and its label is what the user sees.
     */
    private Title title;
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String city;
    /**
     * Object fields such as this one stay null until their setter is called.
     */
    private StateOrProvince stateOrProvince;
    private String postCode;
    private Country country;
    private String phone;
    private String company;
    private String currency;
    /**
     * One flag behind two getters, so setting it changes what isLoyaltyAccountDesired and
     * isWelcomeRewardsOptIn both return.
     */
    private boolean wr;
    /**
     * Backs three getters, so those three always return the same value.
     */
    private boolean emailCoupons;
    private boolean agreedTcPrivacy;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getEmailAddressConfirm() {
        return emailAddressConfirm;
    }

    public void setEmailAddressConfirm(String emailAddressConfirm) {
        this.emailAddressConfirm = emailAddressConfirm;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordConf() {
        return passwordConf;
    }

    public void setPasswordConf(String passwordConf) {
        this.passwordConf = passwordConf;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public StateOrProvince getStateOrProvince() {
        return stateOrProvince;
    }

    public void setStateOrProvince(StateOrProvince stateOrProvince) {
        this.stateOrProvince = stateOrProvince;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * There is no getWr; read this flag through either of the two getters below.
     */
    public void setWr(boolean wr) {
        this.wr = wr;
    }

    public boolean isLoyaltyAccountDesired() {
        return wr;
    }

    /**
     * Always equal to isLoyaltyAccountDesired, because both read wr.
     */
    public boolean isWelcomeRewardsOptIn() {
        return wr;
    }

    public void setEmailCoupons(boolean emailCoupons) {
        this.emailCoupons = emailCoupons;
    }

    /**
     * isNewsletterSubscribed, isEmailOptIn and isEmailCouponsOptIn all return emailCoupons.
     */
    public boolean isNewsletterSubscribed() {
        return emailCoupons;
    }

    public boolean isEmailOptIn() {
        return emailCoupons;
    }

    public boolean isEmailCouponsOptIn() {
        return emailCoupons;
    }

    public void setAgreedTcPrivacy(boolean agreedTcPrivacy) {
        this.agreedTcPrivacy = agreedTcPrivacy;
    }

    /**
     * Returns what setAgreedTcPrivacy stored, and false until it is called.
     */
    public boolean isTermsConditionsConfirmed() {
        return agreedTcPrivacy;
    }
}
