package com.norbevia.android.modules.mvt.service;

import com.fasterxml.jackson.core.type.TypeReference;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.util.UrlUtils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the MVT configuration of the current POS from the server (serverUrl +
 * MVT_CONFIGURATION_URL). The reply is a JSON object; its plain values are the configuration,
 * nested objects (such as the omniture block) are not part of it.
 */
public final class MVTConfService extends RedirectingRequest {

    private static final String TAG = "MVTConfService";

    private static MVTConfService instance;

    private MVTConfService() {
    }

    public static synchronized MVTConfService getInstance() {
        if (instance == null) {
            instance = new MVTConfService();
        }
        return instance;
    }

    /**
     * @return the fetched values; empty when the request or the parsing fails
     */
    public Map<String, String> fetchConfiguration() {
        Map<String, String> configuration = new HashMap<>();
        try {
            String response = request(UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MVT_CONFIGURATION_URL), null, HttpMethod.GET);
            Map<String, Object> values = getCookieStore().parseWithType(response, new TypeReference<Map<String, Object>>() {
            });
            if (values != null) {
                for (Map.Entry<String, Object> value : values.entrySet()) {
                    if (value.getValue() != null && !(value.getValue() instanceof Map)) {
                        configuration.put(value.getKey(), value.getValue().toString());
                    }
                }
            }
        } catch (IOException | URISyntaxException | CommandException e) {
            Logger.errorWithThrowable(TAG, "Cannot fetch the MVT configuration.", e);
        }
        return configuration;
    }
}
