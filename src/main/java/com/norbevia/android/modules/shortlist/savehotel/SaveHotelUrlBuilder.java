/*
 * Appends the configured save-hotel template, formatted with the hotel id as its one argument, to
 * the given base URL.
 */
package com.norbevia.android.modules.shortlist.savehotel;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.resolver.ValueResolver;

public class SaveHotelUrlBuilder implements ValueResolver<Long>{

    @Override
    public String resolve(final String baseUrl, final Long hotelId) {
         return baseUrl + String.format(AppConfig.getString(ConfigKey.SAVE_HOTEL_API_BASE_URL),hotelId);
    }
    
}
