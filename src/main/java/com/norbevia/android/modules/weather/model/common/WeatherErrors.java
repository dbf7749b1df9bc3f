/*
 * Holds a weather error's code, message and details, either filled from the service's error body
 * or built by the app; WeatherErrorException takes its message from here.
 */
package com.norbevia.android.modules.weather.model.common;

import java.io.Serializable;

/**
 * Error payload of the weather service, or an access error of the app.
 */
public class WeatherErrors implements Serializable {

    /**
     * Shared app-side error for an unreachable service, coded 503 like the HTTP status for an
     * unavailable service; its details are null.
     */
    public static final WeatherErrors REMOTE_SERVICE_ACCESS_ERROR = new WeatherErrors("503", "The weather service could not be reached.", null);

    private String code;
    private String message;
    private String details;

    public WeatherErrors() {
    }

    public WeatherErrors(String code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
