package com.ixnotec.dragon.toolkit.oem.api;

import org.json.JSONObject;

/**
 * An object that can be written as JSON.
 */
public interface JSONCompliant {
    JSONObject toJSON();
}
