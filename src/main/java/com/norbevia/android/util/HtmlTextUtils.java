package com.norbevia.android.util;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

/**
 * HTML texts of the cards: guest ratings as a bold value (optionally over the maximum of 5),
 * texts shown as HTML or hidden when blank, and the fade-in of card texts.
 */
public final class HtmlTextUtils {

    private static final int MAX_GUEST_RATING = 5;

    private HtmlTextUtils() {
    }

    /**
     * Example: 4.2 gives "&lt;b&gt;4.2&lt;/b&gt;", with the maximum "&lt;b&gt;4.2&lt;/b&gt;&lt;small&gt; / 5&lt;/small&gt;".
     */
    public static String formatRating(double rating, boolean withMaximum) {
        StringBuilder text = new StringBuilder("<b>").append(NumberFormatter.formatDouble(rating)).append("</b>");
        if (withMaximum) {
            text.append("<small> / ").append(MAX_GUEST_RATING).append("</small>");
        }
        return text.toString();
    }

    /**
     * As formatRating; a missing score gives an empty text.
     */
    public static String formatRatingScore(Double score, boolean withMaximum) {
        return score == null ? "" : formatRating(score, withMaximum);
    }

    /**
     * Shows the text as HTML; blank text hides the view with the given visibility (GONE or
     * INVISIBLE).
     */
    public static void setHtmlOrHide(TextView view, int hiddenVisibility, String html) {
        if (ValueChecks.isBlankText(html)) {
            view.setText("");
            view.setVisibility(hiddenVisibility);
        } else {
            view.setText(Html.fromHtml(html));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades the view in when animate is set; otherwise it is shown at once.
     */
    public static void animateFadeIn(View view, boolean animate) {
        view.animate().cancel();
        if (animate) {
            view.setAlpha(0f);
            view.animate().alpha(1f)
                    .setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime));
        } else {
            view.setAlpha(1f);
        }
    }
}
