package com.norbevia.android.modules.weather.model.common;

import java.util.Date;
import java.util.List;

/**
 * A weather response that is kept in the forecast cache and turned into forecast items.
 */
public interface CacheableWeatherInfoResponse {

    List<WeatherForecastResultItem> getWeatherForecastResult();

    Date getDate();

    void setDate(Date date);

    long getLastUpdate();

    void setLastUpdate(long lastUpdate);
}
