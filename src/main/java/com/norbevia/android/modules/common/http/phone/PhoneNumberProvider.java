/*
 * Implemented by contexts that choose which page-specific support number PhoneNumbers shows.
 */
package com.norbevia.android.modules.common.http.phone;

public interface PhoneNumberProvider {

    PhoneType getPhoneType();

}
