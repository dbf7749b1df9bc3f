/*
 * Predicates and lookups over a SearchFormHistory's pages and Bundle flags; the page checks return
 * false for a null history.
 */
package com.norbevia.android.modules.search.form.common.history;

import com.norbevia.android.modules.common.model.checkin.LateNightCheckInMethod;
import com.norbevia.android.util.ValueChecks;

public final class SearchFormHistoryChecks {

    /**
     * Requires both a destination list page anywhere in the stack and the flag that
     * markRecentSearchSelected sets.
     */
    public static boolean hasCdsSearch(SearchFormHistory history) {
        return history != null
                && history.getPages().contains(SearchPage.DESTINATION_LIST)
                && history.getExtras().getBoolean(HistoryKey.CDS_SEARCH.getKey(), false);
    }

    public static boolean hasVoiceSearch(SearchFormHistory history) {
        return history != null && history.getPages().contains(SearchPage.VOICE_SEARCH);
    }

    public static boolean isGoogleIntent(SearchFormHistory history) {
        // getFirstPage throws when the history holds no pages.
        return history != null && history.getFirstPage() == SearchPage.GOOGLE_INTENT;
    }

    public static boolean isTrp(SearchFormHistory history) {
        return history != null && history.getFirstPage() == SearchPage.TRP;
    }

    public static LateNightCheckInMethod getCheckInMethod(SearchFormHistory history) {
        LateNightCheckInMethod checkInMethod = null;

        if (ValueChecks.hasValue(history) && ValueChecks.hasValue(history.getExtras())) {
            String checkInMethodExtra = history.getExtras().getString(HistoryKey.CHECK_IN_METHOD.getKey());
            if (ValueChecks.hasValue(checkInMethodExtra)) {
                // Enum valueOf throws IllegalArgumentException if the stored string matches no
                // constant.
                checkInMethod = LateNightCheckInMethod.valueOf(checkInMethodExtra);
            }
        }
        return checkInMethod;
    }

    public static boolean isCheckInMethodReported(SearchFormHistory history) {
        // Falls back to false when the history or its extras fail hasValue, or when the flag is
        // unset.
        return ValueChecks.hasValue(history) && ValueChecks.hasValue(history.getExtras()) ? history.getExtras().getBoolean(HistoryKey.CHECK_IN_METHOD_REPORTED.getKey(), false) : false;
    }
}
