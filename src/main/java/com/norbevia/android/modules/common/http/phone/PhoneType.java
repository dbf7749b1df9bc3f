/*
 * Page types, each bound to the config key that holds that page's support number. PhoneNumbers
 * tries this key after any elite-tier keys and before the general number.
 */
package com.norbevia.android.modules.common.http.phone;

import com.norbevia.android.config.ConfigKey;

public enum PhoneType {

    HOMEPAGE(ConfigKey.PHONE_NUMBER_HOMEPAGE),
    SRP(ConfigKey.PHONE_NUMBER_SRP),
    PDP(ConfigKey.PHONE_NUMBER_PDP),
    BOOKING_PAGE(ConfigKey.PHONE_NUMBER_BOOKING_PAGE),
    BOOKING_ERROR(ConfigKey.PHONE_NUMBER_BOOKING_ERROR);

    private ConfigKey phoneNumber;

    PhoneType(final ConfigKey number) {
        this.phoneNumber = number;
    }

    public ConfigKey getPhoneNumber() {
        return phoneNumber;
    }

}
