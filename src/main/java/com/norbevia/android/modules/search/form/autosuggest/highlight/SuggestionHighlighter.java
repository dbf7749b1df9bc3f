/*
 * Shows a suggestion label in a TextView, with the parts matching the current query given a
 * background colour and bold style. setQuery sets the query, which is kept across bind calls. A
 * blank or unset query shows the plain label.
 */
package com.norbevia.android.modules.search.form.autosuggest.highlight;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.search.form.autosuggest.model.UriSuggestion;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public class SuggestionHighlighter {

    private int highlightColor;
    private String query;

    public SuggestionHighlighter(Context context) {
        // The colour is resolved from resources once, at construction, and reused for every bind.
        this.highlightColor = ContextCompat.getColor(context, R.color.ser_p_auto_suggest_highlight);
    }

    public void bind(TextView textView, UriSuggestion uriSuggestion) {
        if (ValueChecks.isNotBlankText(query)) {
            List<Match> matches = MatchFinder.findMatches(query, uriSuggestion.getLabel());
            // Match offsets are positions in the label, so they are applied straight to a
            // Spannable of that same label.
            textView.setText(buildSpannable(uriSuggestion.getLabel(), matches, highlightColor));
        } else {
            textView.setText(uriSuggestion.getLabel());
        }
    }

    private Spannable buildSpannable(String text, List<Match> matches, int highlightColor) {
        Spannable spannableText = Spannable.Factory.getInstance().newSpannable(text);
        for (Match match : matches) {
            // Each match gets new span objects. EXCLUSIVE_EXCLUSIVE keeps text inserted at a
            // span's edges outside the highlight.
            spannableText.setSpan(new BackgroundColorSpan(highlightColor), match.getStart(), match.getEnd(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new StyleSpan(Typeface.BOLD), match.getStart(), match.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableText;
    }

    public void setQuery(String query) {
        this.query = query;
    }

}
