package com.norbevia.android.modules.common.model.price;

import java.io.Serializable;

/**
 * Analytics value of a pay-now / pay-later rate.
 */
public class HybridPriceReportingDetails implements Serializable {

    private String prop71;

    public String getProp71() {
        return prop71;
    }
}
