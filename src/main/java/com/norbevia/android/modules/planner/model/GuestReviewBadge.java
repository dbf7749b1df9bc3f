/*
 * Enumerates guest review badges, each tied to an Android string resource for its label. A badge
 * can be found by its localised label, which needs a Context to resolve, or by its constant name,
 * which is what HotelMapper stores. labelOf chains the name lookup with label resolution.
 */
package com.norbevia.android.modules.planner.model;

import android.content.Context;

import com.norbevia.android.R;

public enum GuestReviewBadge {

    POOR(R.string.trip_planner_guest_review_badge_poor),
    FAIR(R.string.trip_planner_guest_review_badge_fair),
    GOOD(R.string.trip_planner_guest_review_badge_good),
    EXCELLENT(R.string.trip_planner_guest_review_badge_excellent),
    OUTSTANDING(R.string.trip_planner_guest_review_badge_outstanding);

    private int labelRes;

    GuestReviewBadge(int labelRes) {
        this.labelRes = labelRes;
    }

    public String getLabel(Context context) {
        return context.getString(labelRes);
    }

    /**
     * Scans each constant, resolving its label and comparing; a null or unmatched label returns
     * null.
     */
    public static GuestReviewBadge fromLabel(Context context, String label) {
        for (GuestReviewBadge badge : values()) {
            if (badge.getLabel(context).equals(label)) {
                return badge;
            }

        }
        return null;
    }

    public static String labelOf(String rawBadgeText, Context context) {
        GuestReviewBadge badge = fromName(rawBadgeText);
        return badge != null ? badge.getLabel(context) : null;
    }

    /**
     * Exact, case-sensitive match against name(); null or unknown text returns null instead of
     * throwing as Enum.valueOf would.
     */
    private static GuestReviewBadge fromName(String badge) {
        if (badge != null) {
            for (GuestReviewBadge b : values()) {
                if (badge.equals(b.name())) {
                    return b;
                }
            }
        }

        return null;
    }
}
