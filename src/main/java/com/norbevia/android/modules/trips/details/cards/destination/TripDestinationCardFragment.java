/*
 * Fills the trip details destination card with a weather forecast strip and a currency panel.
 * showForecast and showCurrencyRate read their views through the DestinationCardViews holder, so
 * onCreateView must have built it first. Both paths pass a data age to showLastUpdated, which
 * keeps the largest age seen so far and shows it as the card subtitle. Each showForecast call
 * builds new WeatherForecastItemView rows and hands them to the horizontal scroll view, which
 * replaces its children with them.
 */
package com.norbevia.android.modules.trips.details.cards.destination;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.modules.currency.model.exchange.CurrencyExchangeResult;
import com.norbevia.android.modules.trips.details.cards.destination.model.WeatherForecastItemModel;
import com.norbevia.android.modules.trips.details.cards.destination.model.WeatherForecastViewModel;
import com.norbevia.android.modules.trips.details.cards.destination.view.DestinationCardViews;
import com.norbevia.android.modules.trips.details.cards.destination.view.WeatherForecastItemView;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsFragment;
import com.norbevia.android.util.LastUpdatedFormatter;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

public class TripDestinationCardFragment extends TripDetailsFragment {

    /**
     * Largest data age in milliseconds reported by either source. It only grows and is never
     * reset, so the subtitle reflects the stalest source.
     */
    private long lastUpdatedAge;
    private DestinationCardViews cardViews;
    private ArrayList<WeatherForecastItemView> forecastItemViews = new ArrayList<WeatherForecastItemView>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View forecastViewPanel = inflater.inflate(R.layout.trp_det_destination_card, container, false);
        cardViews = new DestinationCardViews(forecastViewPanel);
        // The forecast stays hidden until showForecast supplies data.
        cardViews.getForecastPanel().setVisibility(View.GONE);
        return forecastViewPanel;
    }

    public void showForecast(WeatherForecastViewModel viewModel) {
        cardViews.getForecastPanel().setVisibility(View.VISIBLE);
        cardViews.getCurrencyDivider().setVisibility(View.VISIBLE);
        showLastUpdated(viewModel.getLastUpdated());
        // The scroll view stores this same list by reference, so it is emptied and refilled rather
        // than replaced.
        clearForecastItems();
        for (WeatherForecastItemModel model : viewModel.getWeatherForecastItemModels()) {
            addForecastItem(model);
        }
        cardViews.getForecastScrollView().setForecastLayoutItems(forecastItemViews);
    }

    /**
     * A blank code hides the whole panel. A null exchangeResult still shows the currency name but
     * leaves the rate line as it was.
     */
    public void showCurrencyRate(final String countryCurrencyCode, final CurrencyExchangeResult exchangeResult) {
        if (ValueChecks.isNotBlankText(countryCurrencyCode)) {
            cardViews.getCurrencyPanel().setVisibility(View.VISIBLE);
            cardViews.getCurrencyNameTextView().setText(getCurrencyDisplayName(countryCurrencyCode));
            if (ValueChecks.isNotNull(exchangeResult)) {
                showExchangeRate(countryCurrencyCode, exchangeResult);
            }
        } else {
            cardViews.getCurrencyPanel().setVisibility(View.GONE);
        }
    }

    /**
     * Before KitKat the raw code is shown instead of a localized name. Currency.getInstance throws
     * IllegalArgumentException for a code it does not know.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String getCurrencyDisplayName(String countryCurrencyCode) {
        Currency currencyInstance = Currency.getInstance(countryCurrencyCode);
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ?
            currencyInstance.getDisplayName(Locale.getDefault()) :
            countryCurrencyCode;
    }

    private void showExchangeRate(final String countryCurrencyCode, final CurrencyExchangeResult exchangeResult) {
        //set last updated
        if (exchangeResult.isCached()) {
            // Age of the cached rate: for example, now at 10:00:00 and a cache stamp at 09:30:00
            // give 1,800,000 ms. It only changes the subtitle if it is older than any age already
            // shown.
            showLastUpdated(Calendar.getInstance().getTimeInMillis() - exchangeResult.getCacheTimestamp());
        }
        //check country currency and base currency are same
        if (!countryCurrencyCode.equals(exchangeResult.getBaseCurrency())) {
            // A rate line is shown only when the destination currency differs from the base. For
            // example, base USD, code EUR and bid 0.92 produce "1 USD = 0.92 EUR".
            cardViews.getExchangeRateTextView().setVisibility(View.VISIBLE);
            String exchangedString = String.format("1 %1$s = %2$s %3$s", exchangeResult.getBaseCurrency(), exchangeResult.getQuotes()
                //quotes are keyed by currency code
                .get(countryCurrencyCode).getBid(), countryCurrencyCode);
            cardViews.getExchangeRateTextView().setText(exchangedString);
        } else {
            cardViews.getExchangeRateTextView().setVisibility(View.GONE);
        }
    }

    private void clearForecastItems() {
        forecastItemViews.clear();
    }

    private void addForecastItem(WeatherForecastItemModel model) {
        WeatherForecastItemView forecastView = new WeatherForecastItemView(getActivity(), model);
        forecastItemViews.add(forecastView);
    }

    private void showLastUpdated(final long lastUpdated) {
        // Example: a forecast age of 5 minutes followed by a rate age of 2 hours shows 2 hours,
        // and a later 0 still leaves 2 hours.
        lastUpdatedAge = Math.max(lastUpdatedAge, lastUpdated);
        // The subtitle is hidden only while no positive age has ever been reported.
        if (lastUpdatedAge > 0) {
            String subtitleText = LastUpdatedFormatter.formatLastUpdated(getActivity(), lastUpdatedAge);
            cardViews.getSubtitleTextView().setVisibility(View.VISIBLE);
            cardViews.getSubtitleTextView().setText(subtitleText);
        } else {
            cardViews.getSubtitleTextView().setVisibility(View.GONE);
        }
    }

}
