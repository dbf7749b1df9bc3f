/*
 * Turns candidate values into a request parameter map in two phases: addKeys, called once from the
 * constructor, registers which parameter names may be sent, and fillValues, called on every
 * collect, stores candidate values through put. collect() starts from three fixed defaults and
 * then copies only registered names that have a stored value, so filled values without a
 * registered name are dropped.
 */
package com.norbevia.android.modules.common.session.adx.param;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ParamCollector {

    private Map<String, String> params = new HashMap<>();
    private List<String> paramNames = new ArrayList<>();

    public ParamCollector() {
        // Runs before subclass field initializers and constructor bodies, so addKeys overrides can
        // rely only on this class's fields being set.
        addKeys();
    }

    public Map<String, String> collect() {
        Map<String, String> result = new HashMap<>();
        putDefaults(result);
        fillValues();
        for (String paramName : getParamNames()) {
            putIfValid(result, paramName, getParams().get(paramName));
        }
        return result;
    }

    protected abstract void addKeys();

    protected abstract void fillValues();

    protected void put(String key, String value) {
        putIfValid(params, key, value);
    }

    private void putDefaults(Map<String, String> result) {
        result.put(ParamKey.PLATFORM.getParamName(), "AND");
        result.put(ParamKey.BUNDLE_ID.getParamName(), AppContextHolder.getAppVersion());
        result.put(ParamKey.CLIENT_ID.getParamName(), AppContextHolder.getDeviceId());
    }

    private void putIfValid(Map<String, String> result, String key, String value) {
        if (result != null && ValueChecks.isNotBlankText(value)) {
            result.put(key, value);
        }
    }

    protected Map<String, String> getParams() {
        return params;
    }

    protected List<String> getParamNames() {
        return paramNames;
    }
}
