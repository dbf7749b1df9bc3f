/*
 * Builds the two-size labels shown on the filter dialog's option buttons: a category title and,
 * below it, the chosen items joined by commas. Every public method passes its own title resource
 * to formatList, and formatLandmark first wraps its single item in a list. FilterModelBinder sets
 * the returned Spannable as the button text. With nothing chosen, the label is the bare title with
 * no size spans.
 */
package com.norbevia.android.modules.search.result.filter.helper;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;

import com.norbevia.android.R;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.search.model.SimpleFilterItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility class for formatting texts in the filter dialog.
 */
public final class FilterTextFormatter {
    public static Spannable formatNeighbourhoods(Activity activity, List<? extends SimpleFilterItem> neighbourhoods) {
        return formatList(activity, neighbourhoods, R.string.ser_f_searchfilter_neighbourhood_dialog_title);
    }

    public static Spannable formatThemes(Activity activity, List<? extends SimpleFilterItem> themes) {
        return formatList(activity, themes, R.string.ser_mor_p_morefilters_txt_themes);
    }

    public static Spannable formatLandmark(Activity activity, SimpleFilterItem landmark) {
        return formatItem(activity, landmark, R.string.ser_f_searchfilter_landmarks_dialog_title);
    }

    public static Spannable formatAccommodationTypes(Activity activity, List<? extends SimpleFilterItem> accommodationTypes) {
        return formatList(activity, accommodationTypes, R.string.ser_f_searchfilter_accommodotation_type_dialog_title);
    }

    public static Spannable formatAmenities(Activity activity, List<? extends SimpleFilterItem> amenities) {
        return formatList(activity, amenities, R.string.ser_f_searchfilter_facilities_dialog_title);
    }

    /**
     * Span bounds come from the plain title length: the title gets 16 scaled pixels, and
     * everything after it, including the line break, gets 12. With scaledDensity 2.0 and the title
     * "Themes" (6 chars), "Themes\nPool, Spa" gets a 32 px span over 0–6 and a 24 px span over
     * 6–16.
     */
    private static Spannable formatList(Activity activity, List<? extends SimpleFilterItem> items, int titleResId) {
        Spannable unformattedText = new SpannableString(activity.getString(titleResId));
        Spannable result = unformattedText;
        if (ValueChecks.isNotEmptyCollection(items)) {
            StringBuilder builder = new StringBuilder(unformattedText);
            // StringUtils.join writes each item through its string form, so whatever
            // SimpleFilterItem renders as text is what the user sees.
            builder.append("\n")
                    .append(StringUtils.join(items, ", "));

            String formattedText = builder.toString();
            DisplayMetrics metrics = new DisplayMetrics();
            // scaledDensity includes the user's font-size setting, so the 16 and 12 factors behave
            // like sp values, while AbsoluteSizeSpan's int constructor takes pixels.
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            result = new SpannableString(formattedText);
            result.setSpan(new AbsoluteSizeSpan((int) (16 * metrics.scaledDensity)), 0, unformattedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            result.setSpan(new AbsoluteSizeSpan((int) (12 * metrics.scaledDensity)), unformattedText.length(), formattedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return result;
    }

    /**
     * A null item yields an empty list, so formatList returns only the title.
     */
    private static Spannable formatItem(Activity activity, SimpleFilterItem item, int titleResId) {
        List<SimpleFilterItem> items = new ArrayList<SimpleFilterItem>();
        if (ValueChecks.isNotNull(item)) {
            items.add(item);
        }
        return formatList(activity, items, titleResId);
    }

}
