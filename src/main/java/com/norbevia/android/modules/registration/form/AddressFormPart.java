/*
 * Appends the address and phone fields of a registration to a URL-encoded form body, continuing
 * whatever body the previous step produced. Free-text values pass through UrlEncoder. State and
 * country contribute their codes unencoded, or an empty value when they are absent.
 */
package com.norbevia.android.modules.registration.form;

import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.registration.model.common.Country;
import com.norbevia.android.modules.registration.model.common.StateOrProvince;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.ValueChecks;

public class AddressFormPart implements ValueResolver<RegistrationParameters> {

    @Override
    public String resolve(String formData, RegistrationParameters regParams) {

        // A blank incoming body starts fresh; otherwise an "&" is added so the first key joins it,
        // e.g. "a=1" becomes "a=1&profileInformation.customerContact.address1=...".
        StringBuilder sb = new StringBuilder(ValueChecks.isBlankText(formData) ? "" : formData + "&");

        sb.append("profileInformation.customerContact.address1=").append(UrlEncoder.urlEncode(regParams.getAddress1()));
        sb.append("&profileInformation.customerContact.address2=").append(UrlEncoder.urlEncode(regParams.getAddress2()));
        sb.append("&profileInformation.customerContact.city=").append(UrlEncoder.urlEncode(regParams.getCity()));
        final StateOrProvince stateOrProvince = regParams.getStateOrProvince();
        // A null state still emits the key with an empty value, so the field is always present in
        // the body; the same holds for country below.
        sb.append("&profileInformation.customerContact.stateOrProvince=").append(stateOrProvince == null ? "" : stateOrProvince.getStateOrProvinceCode());
        sb.append("&profileInformation.customerContact.zipOrPostalCode=").append(UrlEncoder.urlEncode(regParams.getPostCode()));
        final Country country = regParams.getCountry();
        sb.append("&profileInformation.customerContact.country=").append(country == null ? "" : country.getCountryCode());
        sb.append("&profileInformation.customerContact.primaryPhone=").append(UrlEncoder.urlEncode(regParams.getPhone()));

        return sb.toString();
    }

}
