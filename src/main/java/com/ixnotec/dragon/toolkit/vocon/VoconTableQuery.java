/*
 * Pairs a table query text with an activation value. Two queries are equal only when both the text
 * and the value match.
 */
package com.ixnotec.dragon.toolkit.vocon;

/**
 * A fuzzy-match table query of a context, with its activation value.
 */
public class VoconTableQuery {
    public final String query;
    public final int activationValue;

    public VoconTableQuery(String query, int activationValue) {
        this.query = query;
        this.activationValue = activationValue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VoconTableQuery)) {
            return false;
        }
        VoconTableQuery other = (VoconTableQuery) o;
        return activationValue == other.activationValue && query.equals(other.query);
    }

    @Override
    public int hashCode() {
        // Adds the value to the text's hash, so equal queries get equal hashes. query must be
        // non-null for equals and hashCode.
        return query.hashCode() + activationValue;
    }
}
