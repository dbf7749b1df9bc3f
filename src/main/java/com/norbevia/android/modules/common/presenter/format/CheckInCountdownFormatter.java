package com.norbevia.android.modules.common.presenter.format;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.norbevia.android.R;

/**
 * Text of the days left until check-in: "Today" on the day itself, else e.g. "3 days to go".
 * There is nothing to count down once the check-in day has passed.
 */
public class CheckInCountdownFormatter {

    private final Context context;

    public CheckInCountdownFormatter(Context context) {
        this.context = context;
    }

    /**
     * @return true when the check-in day has passed
     */
    public boolean shouldHide(long daysLeft) {
        return daysLeft < 0;
    }

    public Spanned format(int daysLeft) {
        String text = daysLeft == 0 ? context.getString(R.string.trp_lis_p_card_no_days_left)
                : context.getResources().getQuantityString(R.plurals.check_in_countdown_days, daysLeft, daysLeft);
        return Html.fromHtml(text);
    }
}
