/*
 * Pairs each subscriber attribute constant with the exact key string that getValue returns.
 */
package com.norbevia.android.modules.common.exacttarget.general;

public enum SubscriberAttribute {
    OPEN_TIME_STAMP("OpenTimeStamp"),
    FIRST_OPEN_TIME_STAMP("FirstOpenTimeStamp"),
    SIGN_IN_TIME_STAMP("SignInTimeStamp"),
    FIRST_SIGN_IN_TIME_STAMP("FirstSignInTimeStamp"),
    SIGN_OUT_FLAG("SignOutFlag"),
    POS_LOCALE("Locale"),
    DOSSIER_ID("DossierID"),
    POS_LIST_ID("POSListID"),
    SUBSCRIBER_ATTRIBUTE("SubscriberKeyAttrib"),
    EMAIL_ADRESS("EmailAddress"),
    APP_VERSION("AppVersion"),
    POS_ID("POSID"),
    PUSH_OPT_IN("PushOptIn"),
    DEVICE_ID("hcom_device_id");


    /**
     * This key string does not always match the constant's name; POS_LOCALE, for example, gives
     * "Locale".
     */
    private String value;

    SubscriberAttribute(String value){

        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
