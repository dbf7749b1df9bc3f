/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * a named param of a command, sent to the speech service as one frame.
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary;

public class Parameter {
    final String _name;
    private final String _kind;
    private final Dictionary _dict;
    private final String _text;
    private final byte[] _data;

    Parameter(String name, String kind, Dictionary dict, String text, byte[] data) {
        _name = name;
        _kind = kind;
        _dict = dict;
        _text = text;
        _data = data;
    }

    JSONObject toFrame() throws JSONException {
        JSONObject frame = new JSONObject();
        frame.put("frame", "param");
        frame.put("name", _name);
        frame.put("kind", _kind);
        if (_dict != null) {
            frame.put("value", _dict.toJSON());
        }
        if (_text != null) {
            frame.put("text", _text);
        }
        return frame;
    }

    byte[] payload() {
        return _data;
    }
}
