/*
 * Represents one climate-normals answer from the weather API, together with the date it applies to
 * and the time it was last stored. It plugs into the shared weather response and cache contracts:
 * callers set the date and last-update time through the overridden accessors.
 * getWeatherForecastResult turns the normal high and low into a forecast item tagged as
 * climatological.
 */
package com.norbevia.android.modules.weather.model.climo;

import com.norbevia.android.modules.weather.model.common.CacheableWeatherInfoResponse;
import com.norbevia.android.modules.weather.model.common.WeatherBaseRemoteResponse;
import com.norbevia.android.modules.weather.model.common.WeatherForecastResultItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public class ClimoDataRemoteResponse extends WeatherBaseRemoteResponse implements CacheableWeatherInfoResponse {

    private Date date;
    private long lastUpdate;
    private Normals normals;

    public Normals getNormals() {
        return normals;
    }

    public void setNormals(Normals normals) {
        this.normals = normals;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ClimoDataRemoteResponse) {
            ClimoDataRemoteResponse other = (ClimoDataRemoteResponse) o;
            // Only date and normals take part in equality, and lastUpdate is left out, so a
            // re-stored copy of the same data still compares equal.
            return ObjectUtils.equals(date, other.date)
                    && ObjectUtils.equals(normals, other.normals);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = ObjectUtils.hashCode(date);
        result = 31 * result + ObjectUtils.hashCode(normals);
        return result;
    }

    @Override
    public List<WeatherForecastResultItem> getWeatherForecastResult() {
        List<WeatherForecastResultItem> result = new ArrayList<>();
        // hasTemperatures confirms that the maximum and minimum imperial values exist, so the
        // chained getters below are not reached with a null link. When normals are missing or
        // incomplete, the list comes back empty rather than holding a partial item.
        if (normals != null && normals.hasTemperatures()) {
            WeatherForecastResultItem item = new WeatherForecastResultItem();
            item.setDate(date);
            item.setForecastType(WeatherForecastResultItem.WeatherForecastType.CLIMO);
            item.setMaximumTemperature(normals.getTemperatures().getMaximum().getImperial());
            item.setMinimumTemperature(normals.getTemperatures().getMinimum().getImperial());
            result.add(item);
        }
        return result;
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public long getLastUpdate() {
        return this.lastUpdate;
    }

    @Override
    public void setDate(Date date) {
        this.date = date;
    }

}
