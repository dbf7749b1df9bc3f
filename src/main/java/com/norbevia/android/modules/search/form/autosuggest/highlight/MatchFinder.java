/*
 * Finds where the words of a search query occur in a suggestion label and returns spans for
 * highlighting. The query is lowercased, stripped of special characters, space-collapsed,
 * HTML-escaped and split into words. Each word is looked up by its first occurrence in the
 * normalized label. The hits are sorted by start, then merged: spans nested in the previous kept
 * span are dropped and strictly overlapping ones are joined.
 */
package com.norbevia.android.modules.search.form.autosuggest.highlight;

import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MatchFinder {

    public static List<Match> findMatches(String query, String text) {
        List<Match> result = new ArrayList<Match>();
        // A blank query or label gives an empty list, never null.
        if (ValueChecks.isNotBlankText(query) && ValueChecks.isNotBlankText(text)) {
            List<String> words = StringUtils.splitWhitespace(normalizeQuery(query.toLowerCase()));
            List<Match> matches = findMatchesIn(words, text);
            Collections.sort(matches);
            result = mergeOverlaps(matches);
        }
        return result;
    }

    private static List<Match> findMatchesIn(final List<String> words, final String text) {
        List<Match> matches = new ArrayList<Match>();
        for (String word : words) {
            Match match = findMatch(word, text);
            if (match != null) {
                matches.add(match);
            }
        }
        return matches;
    }

    private static Match findMatch(String word, String text) {
        // Only the first occurrence of each word is found, so a word repeated in the label is
        // highlighted once. A repeated query word gives an identical match, which mergeOverlaps
        // drops as contained.
        int index = normalize(text).indexOf(word);
        return index != -1 ? new Match(word, index, index + word.length()) : null;
    }

    private static String normalize(String text) {
        String result = text.toLowerCase();
        String escaped = StringUtils.escapeHtml(result);
        // If escaping changes the length, the plain lowercase text is searched instead, so match
        // indices still line up with the label being displayed.
        if (escaped.length() != text.length()) { // escaped text is different in size so skip escaping
            result = result.toLowerCase();
        } else {
            result = escaped;
        }
        return result;
    }

    private static List<Match> mergeOverlaps(final List<Match> sortedMatches) {
        List<Match> merged = new ArrayList<Match>();
        if (ValueChecks.isNotEmptyCollection(sortedMatches)) {
            Match previous = null;
            // For the sorted spans (0,4),(1,3),(3,7),(9,11): (1,3) lies inside (0,4) and is
            // skipped, and (3,7) overlaps (0,4), which it replaces as (0,7). (9,11) does not
            // overlap and is appended, giving (0,7),(9,11). Touching spans such as (0,4),(4,6) are
            // both kept.
            for (Match current : sortedMatches) {
                if (previous == null) {
                    previous = current;
                    merged.add(current);
                    continue;
                }
                // A skipped contained match leaves previous unchanged.
                if (!MatchMerger.isContained(current, previous)) {
                    if (MatchMerger.canMerge(previous, current)) {
                        current = mergeInto(merged, previous, current);
                    } else {
                        merged.add(current);
                    }
                    previous = current;
                }
            }
        }
        return merged;
    }

    private static Match mergeInto(List<Match> list, Match a, Match b) {
        Match result = MatchMerger.merge(a, b);
        // previous is always the last element of merged, so removing it and appending the joined
        // span keeps the list sorted.
        list.remove(a);
        list.add(result);
        return result;
    }

    private static String normalizeQuery(String query) {
        String result = StringUtils.removeSpecialChars(query, true);
        result = StringUtils.collapseSpaces(result);
        result = StringUtils.escapeHtml(result);
        return result;
    }

}
