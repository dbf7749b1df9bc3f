/*
 * Custom layout for a coupon that shows itself only when three conditions hold: a coupon code is
 * configured, the current time is before the configured expiration, and the time is outside any
 * configured blackout window. Dates are read from AppConfig as year/month/day strings and reloaded
 * on each visibility check. Because of this, config changes take effect when the window regains
 * focus. The clock comes from a replaceable CurrentTimeProvider so a fixed time can be supplied.
 * Touches are observed but never intercepted, so the tap-to-copy child still receives them.
 */
package com.norbevia.android.modules.common.views.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.common.views.taptocopy.TapToCopyLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Coupon extends LinearLayout {

    private final TextView discountText;
    private final TapToCopyLayout tapToCopy;

    /**
     * Null blackout fields mean no blackout window is configured.
     */
    private Calendar expirationDate;
    private Calendar blackoutStart;
    private Calendar blackoutEnd;

    private CurrentTimeProvider timeProvider;

    /**
     * Shared by all instances. It parses only slash-separated year, month and day.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    public Coupon(Context context) {
        this(context, null);
    }

    public Coupon(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skips reading config while the layout editor renders the view.
        if (!isInEditMode()) {
            loadExpirationDate();
        }

        LayoutInflater.from(context).inflate(R.layout.evergreen_coupon, this);

        discountText = (TextView) findViewById(R.id.coupon_discount_text);
        tapToCopy = (TapToCopyLayout) findViewById(R.id.tap_to_copy);

        // On tablet UI the discount text is aligned to the end edge and centered vertically.
        if (DeviceUtils.isTabletUi(context)) {
            discountText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        updateVisibility();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Rechecking on focus hides a coupon that expired or entered a blackout while the screen
        // was in the background.
        if (hasWindowFocus) {
            updateVisibility();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        onTouchEvent(ev);
        return false;
    }

    /**
     * Expiration is exclusive: a current time equal to the expiration instant counts as expired.
     */
    public boolean isValidAt(Calendar currentTime, Calendar expirationDate,
            Calendar blackoutStart, Calendar blackoutEnd) {
        return currentTime.before(expirationDate) && !isInBlackout(currentTime, blackoutStart, blackoutEnd);
    }

    private boolean isInBlackout(Calendar currentTime, Calendar blackoutStart, Calendar blackoutEnd) {

        // Both ends are required, and the bounds are exclusive, so a time exactly at blackoutStart
        // is not inside the blackout.
        return blackoutStart != null
                && blackoutEnd != null
                && currentTime.after(blackoutStart)
                && currentTime.before(blackoutEnd);

    }

    private void updateVisibility() {
        // The current time is taken before the dates are reloaded, and each load below reads the
        // provider again for its starting Calendar.
        Calendar currentTime = getTimeProvider().getCurrentTime();

        loadExpirationDate();
        loadBlackoutDates();

        if (isValidAt(currentTime, expirationDate, blackoutStart, blackoutEnd) &&
                ValueChecks.isNotBlankText(AppConfig.getString(ConfigKey.COUPON_CODE))) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private void loadExpirationDate() {
        // Starts at the provider's current time and is overwritten only when the config value
        // parses. A missing or unparsable value leaves the expiration at that moment.
        expirationDate = getTimeProvider().getCurrentTime();

        String configuredExpirationDate = AppConfig.getString(ConfigKey.COUPON_EXPIRATION_DATE);
        if (ValueChecks.isNotBlankText(configuredExpirationDate)) {

            try {
                // Only the date part is set from config, and DateUtils.setEndOfDay then adjusts
                // this Calendar before it is used.
                expirationDate.setTime(dateFormat.parse(configuredExpirationDate));
                DateUtils.setEndOfDay(expirationDate);
            } catch (ParseException pe) {
                Logger.error("Coupon", "Error at parsing the coupon expiration date");
            }
        }
    }

    private void loadBlackoutDates() {
        // Resetting to null on each call means removing the blackout config clears a window loaded
        // earlier.
        blackoutStart = null;
        blackoutEnd = null;

        String blackoutStartDate = AppConfig.getString(ConfigKey.COUPON_BLACKOUT_STARTDATE);
        String blackoutEndDate = AppConfig.getString(ConfigKey.COUPON_BLACKOUT_ENDDATE);

        // A start without an end, or an end without a start, gives no blackout.
        if (ValueChecks.isNotBlankText(blackoutStartDate) && ValueChecks.isNotBlankText(blackoutEndDate)) {

            // If parsing fails, the start stays at the provider's current time rather than null.
            blackoutStart = getTimeProvider().getCurrentTime();
            try {
                blackoutStart.setTime(dateFormat.parse(blackoutStartDate));
            } catch (ParseException pe) {
                Logger.error("Coupon", "Error at parsing the coupon blackout start date");
            }

            // The end is loaded even when the start failed to parse. A failed end stays at the
            // current time, without the end-of-day adjustment.
            blackoutEnd = getTimeProvider().getCurrentTime();
            try {
                blackoutEnd.setTime(dateFormat.parse(blackoutEndDate));
                DateUtils.setEndOfDay(blackoutEnd);
            } catch (ParseException pe) {
                Logger.error("Coupon", "Error at parsing the coupon blackout end date");
            }
        }
    }

    /**
     * The constructor already calls this, so the default provider exists before any setter can
     * run.
     */
    private CurrentTimeProvider getTimeProvider() {
        if (timeProvider == null) {
            timeProvider = new CurrentTimeProviderImpl();
        }

        return timeProvider;
    }

    /**
     * A provider set after construction affects only later visibility checks, such as the next
     * focus gain.
     */
    protected void setTimeProvider(CurrentTimeProvider timeProvider) {
        this.timeProvider = timeProvider;
    }

    public TextView getCouponDiscountText() {
        return discountText;
    }

    public TapToCopyLayout getTapToCopy() {
        return tapToCopy;
    }
}
