package com.norbevia.android.modules.weather.model.common;

import com.norbevia.android.modules.common.model.response.ViewType;

/**
 * Outcome of one weather call: the raw body, the parsed result or the errors.
 */
public abstract class WeatherServiceResponse<T extends WeatherBaseRemoteResponse> {

    private WeatherErrors errors;
    private String jsonResult;
    private ViewType viewType;
    private T[] result;

    /**
     * @return the array class the body is parsed into
     */
    public abstract Class<T[]> getResultClass();

    public WeatherErrors getErrors() {
        return errors;
    }

    public void setErrors(WeatherErrors errors) {
        this.errors = errors;
    }

    public boolean hasErrors() {
        return errors != null;
    }

    public String getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public T[] getResult() {
        return result;
    }

    public void setResult(T[] result) {
        this.result = result;
    }
}
