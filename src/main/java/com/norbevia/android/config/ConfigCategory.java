package com.norbevia.android.config;

/**
 * <code>ConfigCategory</code> enum that define the possible category of configuration
 * <p/>
 */
public enum ConfigCategory {

    /**
     * Categories that a configuration entry can belong to.
     */
    DYNAMIC_CONFIG, STATIC_CONFIG, SQL_STATEMENT, POS_RULE, BRAND_POS_RULE, MAX_PRICE, MVT_RULE;

}
