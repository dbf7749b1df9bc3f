package com.norbevia.android.modules.locale.posparams;

import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.util.UrlEncoder;

/**
 * Gets POS string representation appending params to a given url.
 *
 */
public class HcomLocaleParamAppender implements ValueResolver<POS> {

    /**
     * Handles construction.
     */
    public HcomLocaleParamAppender() {
    }

    /**
     * Resolves POS and maps it to something that can be appended to a service client url. It will generate a string
     * representation of POS and appends it to service client base url.
     *
     * @param baseUrl Base url.
     * @param pos POS.
     * @return The url with the locale param appended, or the given url when pos is null.
     */
    @Override
    public String resolve(String baseUrl, POS pos) {
    	// Always prefixes "&", so it expects an earlier param in the url. Like
    	// PosNameParamAppender, a null POS returns the url unchanged.
    	if (pos != null) {
    	    baseUrl += "&locale=" + UrlEncoder.urlEncode(pos.getHcomLocale().toString());
    	}
        return baseUrl;
    }

}
