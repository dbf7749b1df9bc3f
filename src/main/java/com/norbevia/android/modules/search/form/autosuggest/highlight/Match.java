/*
 * Immutable span [start, end) of matched text within a label. Matches sort by start ascending, and
 * for equal starts by end descending, so the longer one comes first.
 */
package com.norbevia.android.modules.search.form.autosuggest.highlight;

public final class Match implements Comparable<Match> {

    private final int start;
    private final int end;
    private final String text;

    public Match(final String text, final int start, final int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    public int compareWith(Match match) {
        int diffStart = getStart() - match.getStart();
        // For example, (2,5) against (2,8) gives 8 - 5 = 3 > 0, so (2,8) sorts before (2,5).
        return diffStart == 0 ? match.getEnd() - getEnd() : diffStart;
    }

    @Override
    public int compareTo(Match another) {
        return compareWith(another);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }

}
