/*
 * Binds the check-in and check-out cards from the holder's search model and forwards card taps to
 * a StringCallback as ".CHECK_IN" or ".CHECK_OUT". The constructor sets click listeners and binds
 * both cards at once. After that, refresh must be called whenever the model changes. Each card
 * shows a header chosen from the date's day offset: a relative label, "today", "tomorrow" or a
 * formatted date. The check-out card also shows the night count.
 */
package com.norbevia.android.modules.search.form.query.presenter.fragment.dates;

import android.content.Context;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.listeners.SearchModelHolder;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.common.model.time.SpecialMoments;
import com.norbevia.android.modules.search.form.query.listener.StringCallback;
import com.norbevia.android.modules.search.form.query.card.DateCardHolder;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.DateFormats;
import com.norbevia.android.util.DateUtils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatesViewController {

    /**
     * Re-read from the holder on every refresh, so it never lags behind the model the holder
     * returns.
     */
    private SearchModel searchModel;
    private final SearchModelHolder searchModelHolder;
    private final DateCardHolder checkInView;
    private final DateCardHolder checkOutView;
    private final StringCallback listener;
    private final Context context;

    /**
     * parentView must contain both date card views. Binding happens inside this constructor, so
     * the holder needs a model already.
     */
    public DatesViewController(SearchModelHolder searchModelHolder, StringCallback listener, View parentView) {
        this.searchModelHolder = searchModelHolder;
        this.listener = listener;
        this.context = parentView.getContext();
        checkInView = new DateCardHolder(parentView.findViewById(R.id.ser_for_p_date_check_in));
        checkOutView = new DateCardHolder(parentView.findViewById(R.id.ser_for_p_date_check_out));
        init();
    }

    /**
     * ".CHECK_IN" rebinds both cards, and any other value rebinds only the check-out card. The
     * check-in card passes 0 nights, which hides its nights view.
     */
    public void refresh(String whichDate) {
        searchModel = searchModelHolder.getSearchModel();
        if (".CHECK_IN".equals(whichDate)) {
            bindDate(checkInView, searchModel.getCheckInDate(), 0);
        }
        bindDate(checkOutView, searchModel.getCheckOutDate(), searchModel.getNights());
    }

    private void init() {
        setClickListeners();
        refresh(".CHECK_IN");
    }

    private void setClickListeners() {
        checkInView.getCardView().setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View view) {
                if (listener != null) {
                    listener.onResult(".CHECK_IN");
                }
            }
        });

        checkOutView.getCardView().setOnClickListener(new ClickListener() {

            @Override
            public void onViewClicked(View view) {
                if (listener != null) {
                    listener.onResult(".CHECK_OUT");
                }
            }
        });
    }

    /**
     * The title string is picked by comparing the holder against checkInView. The day offset picks
     * the body: below 0 uses the relative branch, 0 shows today, 1 shows tomorrow, and for example
     * 3 shows the formatted date with the year.
     */
    private void bindDate(DateCardHolder dateCardHolder, Date date, int nights) {
        dateCardHolder.getCardView().setUpHeaderTitleView(context.getResources().getString(dateCardHolder.equals(checkInView)
                ? R.string.ser_for_p_searchform_check_in_text
                : R.string.ser_for_p_searchform_check_out_text));

        setDateTag(dateCardHolder, date);

        Calendar calDate = Calendar.getInstance();
        calDate.setTime(date);
        long epochDiff = DateUtils.daysSinceEpochNow(calDate.getTimeInMillis());
        if (epochDiff < 0) {
            bindRelativeDate(dateCardHolder, date, calDate);
        } else if (epochDiff <= 1) {
            dateCardHolder.getHeader().setText(epochDiff == 0
                    ? R.string.calendar_dialog_today
                    : R.string.calendar_dialog_tomorrow);
            dateCardHolder.getDescription().setText(formatWeekday(date));
        } else {
            bindFormattedDate(dateCardHolder, date, calDate);
        }

        bindNights(dateCardHolder, nights);
    }

    private void setDateTag(DateCardHolder dateCardHolder, Date date) {
        dateCardHolder.getHeader().setTag(date);
    }

    /**
     * Calendar.compareTo returns -1 only when now is strictly before today's 5 AM. So the "now"
     * label covers midnight up to, but not including, 5 AM, and other past dates fall back to the
     * formatted date.
     */
    private void bindRelativeDate(DateCardHolder dateCardHolder, Date date, Calendar calDate) {
        Calendar now = Calendar.getInstance();
        SpecialMoments specialMoments = new SpecialMoments(new CurrentTimeProviderImpl());
        // A past date is shown as "now" while the current time lies between midnight and 5 AM
        boolean isInCalendarDate = (now.compareTo(specialMoments.getTodayMidnight()) >= 0) && (now.compareTo(specialMoments.getToday5AM()) == -1);

        if (isInCalendarDate) {
            dateCardHolder.getHeader().setText(R.string.calendar_dialog_now);
            dateCardHolder.getDescription().setText(R.string.calendar_dialog_until_5am);
        } else {
            bindFormattedDate(dateCardHolder, date, calDate);
        }
    }

    private void bindFormattedDate(DateCardHolder dateCardHolder, Date date, Calendar calDate) {
        dateCardHolder.getHeader().setText(formatDate(date));
        dateCardHolder.getDescription().setText(String.valueOf(calDate.get(Calendar.YEAR)));
    }

    /**
     * A count of 0 hides the view. For example, 3 nights shows the plural resource for quantity 3,
     * with "3" as its argument.
     */
    private void bindNights(DateCardHolder dateCardHolder, int nights) {
        if (nights == 0) {
            dateCardHolder.getNights().setVisibility(View.GONE);
        } else {
            dateCardHolder.getNights().setVisibility(View.VISIBLE);
            dateCardHolder.getNights().setText(context.getResources().getQuantityString(R.plurals.pdp_p_etp_nights, nights,
                    Integer.toString(nights)));
        }
    }

    /**
     * Despite the method name, this uses the medium date format from DateFormats, not a
     * weekday-only pattern.
     */
    private String formatWeekday(Date date) {
        return DateFormats.getMediumDateFormat(context).format(date);
    }

    /**
     * The localized pattern resource is used only when DateFormats accepts it, and "EEE d MMM" is
     * the fallback. The number format taken from the default locale controls how the day digits
     * are rendered.
     */
    private String formatDate(Date date) {
        String essentialDateFormatPattern = context.getString(R.string.ser_res_p_searchcriteria_indicator_date_format);
        SimpleDateFormat monthDayMonthSdf;
        if (!DateFormats.isValidPattern(essentialDateFormatPattern)) {
            monthDayMonthSdf = new SimpleDateFormat("EEE d MMM");
        } else {
            monthDayMonthSdf = new SimpleDateFormat(essentialDateFormatPattern);
        }

        NumberFormat numberFormat = DateFormats.getLocalizedNumberFormat(Locale.getDefault());
        monthDayMonthSdf.setNumberFormat(numberFormat);

        return monthDayMonthSdf.format(date);
    }
}
