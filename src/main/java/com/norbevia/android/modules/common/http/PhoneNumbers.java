/*
 * Chooses the support phone number to show. It builds an ordered list of config keys: elite-tier
 * numbers for the stored user, then the page's number, then the general number. It returns the
 * first of these whose configured value is not blank. getTollFreePhoneNumber adds a toll-free
 * label to that result.
 */
package com.norbevia.android.modules.common.http;

import android.content.Context;

import com.norbevia.android.R;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.http.phone.PhoneNumberProvider;
import com.norbevia.android.modules.common.http.phone.PhoneType;
import com.norbevia.android.modules.common.model.user.CustomerEliteLevel;
import com.norbevia.android.modules.common.model.user.dao.UserContextBean;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public final class PhoneNumbers {

    public static String getPhoneNumber(final Context ctx) {

        // Only contexts that implement PhoneNumberProvider contribute a page type; any other
        // context gets only the tier and general numbers.
        final PhoneType phoneType = (ctx instanceof PhoneNumberProvider) ? ((PhoneNumberProvider) ctx).getPhoneType() : null;
        return getPhoneNumberFor(ctx, phoneType);
    }

    public static String getPhoneNumberFor(final Context ctx, final PhoneType phoneType) {

        CustomerEliteLevel level = null;
        final UserContextBean userContext = UserSessionManager.getInstance().getStoredUser(ctx);

        if (userContext != null) {
            level = userContext.getCustomerEliteLevelEnum();
        }

        final List<ConfigKey> numbers = new ArrayList<ConfigKey>();

        // With no stored user or no tier, the list holds only the page and general keys. Example:
        // a FiveStarPlus user on PDP tries FIVESTAR_PLUS, FIVESTAR, PDP, then GENERAL.
        if (level != null) {

            switch (level) {
                case FiveStarPremium:
                case FiveStarPlus:
                    numbers.add(ConfigKey.PHONE_NUMBER_FIVESTAR_PLUS);
                    numbers.add(ConfigKey.PHONE_NUMBER_FIVESTAR);
                    break;
                case FiveStar:
                    numbers.add(ConfigKey.PHONE_NUMBER_FIVESTAR);
                    break;
                default:
                    break;
            }
        }

        if (phoneType != null) {
            numbers.add(phoneType.getPhoneNumber());
        }

        // Always appended last, as the final fallback.
        numbers.add(ConfigKey.PHONE_NUMBER_GENERAL);

        return firstValidNumber(numbers);
    }

    public static String getTollFreePhoneNumber(final Context ctx, final PhoneType phoneType) {
        final String phoneNumber = getPhoneNumberFor(ctx, phoneType);
        final String text = ctx.getResources().getString(R.string.apac_loc_p_toll_free);
        boolean isPhoneNotTollFree = AppConfig.getBoolean(ConfigKey.PHONE_NOT_TOLL_FREE);
        String formattedPhoneNumber = phoneNumber;
        // With number N and label L the result is "N (L)". It stays plain N when config marks the
        // number as not toll-free or when the localized label is blank.
        if (!isPhoneNotTollFree && ValueChecks.isNotBlankText(text)) {
            formattedPhoneNumber = formattedPhoneNumber + " (" + text + ")";
        }
        return formattedPhoneNumber;
    }

    private static String firstValidNumber(final List<ConfigKey> numbers) {

        String first = null;

        if (ValueChecks.isEmptyCollection(numbers)) {
            first = AppConfig.getString(ConfigKey.PHONE_NUMBER_GENERAL);
        } else {
            // Stops at the first non-blank value. If every value is blank, the last one read, from
            // the general key, is returned unchanged.
            for (final ConfigKey number : numbers) {
                first = AppConfig.getString(number);
                if (ValueChecks.isNotBlankText(first)) {
                    break;
                }
            }
        }

        return first;
    }

}
