/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * this stand-in's own wire format to the speech service. Each frame, in both directions, is a
 * 4-byte big-endian length and that many bytes of UTF-8 JSON (a "frame" key names its kind;
 * dictionaries are in Data's tagged JSON), then a 4-byte length and that many bytes of binary
 * payload (16-bit little-endian PCM for audio frames).
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class Frames {
    final JSONObject json;
    final byte[] payload;

    private Frames(JSONObject json, byte[] payload) {
        this.json = json;
        this.payload = payload;
    }

    static void write(DataOutputStream out, JSONObject json, byte[] payload) throws IOException {
        byte[] text = json.toString().getBytes("UTF-8");
        out.writeInt(text.length);
        out.write(text);
        int length = payload != null ? payload.length : 0;
        out.writeInt(length);
        if (length > 0) {
            out.write(payload);
        }
        out.flush();
    }

    static Frames read(DataInputStream in) throws IOException, JSONException {
        byte[] text = new byte[in.readInt()];
        in.readFully(text);
        byte[] payload = new byte[in.readInt()];
        in.readFully(payload);
        return new Frames(new JSONObject(new String(text, "UTF-8")), payload);
    }
}
