package com.norbevia.android.storage.resource.rule;

/**
 * Reads SQL statements, laid out like {@link XmlResourceRule} entries; a statement may span
 * several lines, and each run of whitespace becomes one space.
 */
public class SqlResourceRule extends XmlResourceRule {

    @Override
    protected String toValue(String text) {
        return text.trim().replaceAll("\\s+", " ");
    }
}
