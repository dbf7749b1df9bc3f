/*
 * Turns a weather service result into the view model the destination card shows, dropping days
 * before the visit. The data age is computed here as the current time minus the result's
 * last-update time, in milliseconds.
 */
package com.norbevia.android.modules.trips.details.cards.destination.mapper;

import com.norbevia.android.modules.trips.details.cards.destination.model.WeatherForecastItemModel;
import com.norbevia.android.modules.trips.details.cards.destination.model.WeatherForecastViewModel;
import com.norbevia.android.modules.weather.model.common.WeatherForecastResult;
import com.norbevia.android.modules.weather.model.common.WeatherForecastResultItem;
import com.norbevia.android.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WeatherForecastMapper {
    public WeatherForecastViewModel toViewModel(WeatherForecastResult result, Long visitStartDateInMilliSeconds) {
        WeatherForecastViewModel viewModel = new WeatherForecastViewModel();
        // A non-positive last-update time leaves the age unset, so the forecast adds no age to the
        // card.
        if (result.getLastUpdate() > 0) {
            viewModel.setLastUpdated(Calendar.getInstance().getTimeInMillis() - result.getLastUpdate());
        }
        viewModel.setWeatherForecastItemModels(new ArrayList<WeatherForecastItemModel>());
        for (WeatherForecastResultItem item : result.getWeatherForecastResultItems()) {
            //Skip forecast items dated before the day the visit starts
            if (DateUtils.getStartOfDay(item.getDate()).getTime() >= DateUtils.getStartOfDay(new Date(visitStartDateInMilliSeconds)).getTime()) {
                WeatherForecastItemModel itemModel = new WeatherForecastItemModel(item);
                viewModel.getWeatherForecastItemModels().add(itemModel);
            }
        }
        return viewModel;
    }
}
