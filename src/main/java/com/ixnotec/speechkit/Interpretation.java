package com.ixnotec.speechkit;

import org.json.JSONObject;

/**
 * The meaning the service found in a request.
 */
public interface Interpretation {
    JSONObject getResult();

    String getVersion();

    String getFormat();
}
