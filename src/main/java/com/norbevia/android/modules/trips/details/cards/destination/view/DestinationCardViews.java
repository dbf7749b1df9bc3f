/*
 * Looks up the destination card's subviews once from the inflated layout and hands them out
 * through getters, so the fragment does not repeat findViewById calls. It holds no state beyond
 * these references, all fixed at construction.
 */
package com.norbevia.android.modules.trips.details.cards.destination.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbevia.android.R;

public class DestinationCardViews {
    private final TextView subtitleTextView;
    private final RelativeLayout currencyPanel;
    private final TextView currencyNameTextView;
    private final TextView exchangeRateTextView;
    private final View currencyDivider;
    /**
     * The custom scroll view that pages through forecast days.
     */
    private final WeatherHorizontalScrollView forecastScrollView;
    private final RelativeLayout forecastPanel;

    /**
     * The layout must contain each id used here with the expected widget type. A wrong type fails
     * at once with ClassCastException. A missing id makes findViewById return null, which only
     * fails later when a caller uses that getter's result.
     */
    public DestinationCardViews(final View layout) {
        this.subtitleTextView = (TextView) layout.findViewById(R.id.header_subtitle_text_view);
        this.currencyPanel = (RelativeLayout) layout.findViewById(R.id.currency_panel);
        this.currencyNameTextView = (TextView) layout.findViewById(R.id.currency_name);
        this.exchangeRateTextView = (TextView) layout.findViewById(R.id.currency_exchange_rate);
        this.currencyDivider = layout.findViewById(R.id.currency_divider);
        this.forecastScrollView = (WeatherHorizontalScrollView) layout.findViewById(R.id.weather_panel_horizontal_scroll_view);
        this.forecastPanel = (RelativeLayout) layout.findViewById(R.id.forecast_panel);
    }

    public TextView getSubtitleTextView() {
        return subtitleTextView;
    }

    public RelativeLayout getCurrencyPanel() {
        return currencyPanel;
    }

    public TextView getCurrencyNameTextView() {
        return currencyNameTextView;
    }

    public TextView getExchangeRateTextView() {
        return exchangeRateTextView;
    }

    public View getCurrencyDivider() {
        return currencyDivider;
    }

    public RelativeLayout getForecastPanel() {
        return forecastPanel;
    }

    public WeatherHorizontalScrollView getForecastScrollView() {
        return forecastScrollView;
    }
}
