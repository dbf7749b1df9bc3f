package com.norbevia.android.modules.locale.posparams;

import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets POS string representation appending params to a given url.
 *
 */
public class PosUrlChain implements ValueResolver<POS> {

    private List<ValueResolver<POS>> appenders;

    /**
     * Handles construction.
     */
    public PosUrlChain() {
        // Order matters. The name appender adds "pos=" with no separator, and the locale appender
        // always prefixes "&", so pos must come first.
        appenders = new ArrayList<ValueResolver<POS>>();
        appenders.add(new PosNameParamAppender());
        appenders.add(new HcomLocaleParamAppender());
    }

    /**
     * Resolves POS and maps it to something that can be appended to a service client url. It will generate a string
     * representation of POS and appends it to service client base url.
     *
     * @param baseUrl Base url.
     * @param pos POS.
     * @return The url with the POS params appended.
     */
    @Override
    public String resolve(String baseUrl, POS pos) {
        // A null base becomes empty so the appenders can concatenate onto it.
        baseUrl = baseUrl != null ? baseUrl : "";

        if (ValueChecks.isNotEmptyCollection(appenders)) {
            for (ValueResolver<POS> posToParamAppender : appenders) {
                baseUrl = posToParamAppender.resolve(baseUrl, pos);
            }
        }

        return baseUrl;
    }

}
