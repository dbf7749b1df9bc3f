package com.norbevia.android.storage.resource.rule;

/**
 * Reads the max price per currency, laid out like {@link XmlResourceRule} entries: the key is
 * the currency code, the text the price.
 */
public class MaxPriceResourceRule extends XmlResourceRule {
}
