/*
 * Static helpers that test whether two matches nest or overlap and join overlapping ones into a
 * single span. merge and canMerge first order their arguments by Match ordering, so either order
 * works. merge throws IllegalArgumentException unless canMerge holds.
 */
package com.norbevia.android.modules.search.form.autosuggest.highlight;

import org.apache.commons.lang3.StringUtils;

public final class MatchMerger {

    public static Match merge(Match a, Match b) throws IllegalArgumentException {
        return a.compareWith(b) < 0 ? mergeOverlapping(a, b) : mergeOverlapping(b, a);
    }

    public static boolean canMerge(Match a, Match b) {
        return a.compareWith(b) < 0 ? overlapsStrictly(a, b) : overlapsStrictly(b, a);
    }

    public static boolean isContained(Match a, Match b) {
        return b.getStart() <= a.getStart() && a.getEnd() <= b.getEnd();
    }

    private static Match mergeOverlapping(final Match a, final Match b) throws IllegalArgumentException {
        if (!overlapsStrictly(a, b)) {
            throw new IllegalArgumentException("The two parameters should overlap!");
        }
        // append the part of b's text that reaches past the end of a
        final String text = a.getText() + StringUtils.right(b.getText(), b.getEnd() - a.getEnd());
        return new Match(text, a.getStart(), b.getEnd());
    }

    private static boolean overlapsStrictly(final Match a, final Match b) {
        // Strict overlap: spans that only touch, or where a reaches b's end or beyond, do not
        // count.
        return a.getEnd() > b.getStart() && a.getEnd() < b.getEnd();
    }

}
