/*
 * Holds an interpretation whose fields the package sets directly; each getter returns its field as
 * stored, which is null until set.
 */
package com.ixnotec.speechkit;

import org.json.JSONObject;

class InterpretationImpl implements Interpretation {
    JSONObject result;
    String version;
    String format;

    @Override
    public JSONObject getResult() {
        return result;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getFormat() {
        return format;
    }
}
