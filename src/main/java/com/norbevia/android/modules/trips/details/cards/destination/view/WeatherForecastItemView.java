/*
 * Renders one day of the forecast strip: a date, an optional weather icon with its phrase, and
 * maximum and minimum temperatures in both Fahrenheit and Celsius. Every constructor inflates the
 * row layout and caches its subviews, but only the model constructor also binds data, so rows
 * created from XML stay empty. Real forecast days and historical averages are bound differently.
 */
package com.norbevia.android.modules.trips.details.cards.destination.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.trips.details.cards.destination.model.WeatherForecastItemModel;
import com.norbevia.android.util.DateUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class WeatherForecastItemView extends LinearLayout {

    /**
     * Keeps at most one decimal and drops trailing zeros, so 72.46 becomes 72.5 and 20.0 becomes
     * 20.
     */
    private static final DecimalFormat TEMPERATURE_FORMAT = new DecimalFormat("#.#");

    private DateFormat dateFormat;
    /**
     * Six pattern letters give the full month name, used for history rows that stand for a whole
     * month.
     */
    private final DateFormat monthFormat = new SimpleDateFormat("MMMMMM");
    
    private TextView dateTextView;
    private ForecastIcon weatherIcon;
    private TextView iconPhraseTextView;
    private TextView maxTemperatureTextView;
    private TextView minTemperatureTextView;

    public WeatherForecastItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WeatherForecastItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Used by the fragment to build rows in code. Binding follows inflation, so the subviews exist
     * when data is set.
     */
    public WeatherForecastItemView(Context context, WeatherForecastItemModel model) {
        super(context);
        initViews();
        bindModel(model);
    }

    private void initViews() {
        inflate(getContext(), R.layout.trp_det_daily_forecast_item, this);
        // The date pattern comes from a string resource so it can differ by locale, with "EEE d
        // MMM" passed to DateUtils as a second pattern.
        dateFormat = DateUtils.createDateFormat(getContext().getResources().getString(R.string.trp_det_weather_forecast_date), "EEE d MMM");
        dateTextView = (TextView)findViewById(R.id.date_text_view);
        weatherIcon = (ForecastIcon) findViewById(R.id.weather_icon);
        iconPhraseTextView = (TextView)findViewById(R.id.icon_phrase_text_view);
        maxTemperatureTextView = (TextView)findViewById(R.id.max_temperature_text_view);
        minTemperatureTextView = (TextView)findViewById(R.id.min_temperature_text_view);
    }

    private void bindModel(WeatherForecastItemModel model) {

        // Forecast rows show the day, icon and phrase. Other rows are historical averages that
        // show only the month and a fixed label, with the icon removed from the layout.
        if (model.isForecast()) {
            dateTextView.setText(dateFormat.format(model.getDate()));
            weatherIcon.setVisibility(VISIBLE);
            weatherIcon.setStateSet(model.getIconState().getStateSet());
            // Redraws the icon so the new state set selects the matching drawable.
            weatherIcon.refreshDrawableState();
            iconPhraseTextView.setText(model.getIconPhrase());
        } else {
            dateTextView.setText(monthFormat.format(model.getDate()));
            weatherIcon.setVisibility(GONE);
            iconPhraseTextView.setText(R.string.trp_det_destination_card_weather_history_avg);
        }

        maxTemperatureTextView.setText(formatTemperatures(model.getMaxTemperatureInFahrenheit(), model.getMaxTemperatureInCelsius()));
        minTemperatureTextView.setText(formatTemperatures(model.getMinTemperatureInFahrenheit(), model.getMinTemperatureInCelsius()));
    }

    /**
     * Both values fill one pattern from resources, Fahrenheit as the first argument and Celsius as
     * the second, for example 72.5 and 22.5.
     */
    private String formatTemperatures(final float temperatureInFahrenheit, final float temperatureInCelsius) {
        final String formatPattern = getContext().getString(R.string.trips_det_weather_forecast_temperature_formatter_string);
        final String fahrenheit = TEMPERATURE_FORMAT.format(temperatureInFahrenheit);
        final String celsius = TEMPERATURE_FORMAT.format(temperatureInCelsius);
        return String.format(formatPattern, fahrenheit, celsius);
    }
}
