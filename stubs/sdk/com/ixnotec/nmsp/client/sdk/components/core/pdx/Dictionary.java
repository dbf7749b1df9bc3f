/*
 * Stand-in for the NMSP client library's PDX dictionary (com.ixnotec.nmsp.client.sdk, not served
 * by any registry). A typed key/value tree kept as the SDK's own Data.Dictionary, so that it goes
 * over the wire as Data's tagged JSON (Data.toJSON()/Data.createFromJSON()).
 */
package com.ixnotec.nmsp.client.sdk.components.core.pdx;

import com.ixnotec.dragon.toolkit.core.data.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public class Dictionary {
    public static final short BYTES = Data.TYPE_BYTES;
    public static final short NULL = Data.TYPE_NULL;
    public static final short DOUBLE = Data.TYPE_DOUBLE;
    public static final short BOOLEAN = Data.TYPE_BOOLEAN;
    public static final short SEQUENCE = Data.TYPE_SEQ;
    public static final short ASCII = Data.TYPE_ASCII;
    public static final short INTEGER = Data.TYPE_INT;
    public static final short UTF8 = Data.TYPE_UTF8;
    public static final short DICTIONARY = Data.TYPE_DICT;

    final Data.Dictionary data;

    public Dictionary() {
        this(new Data.Dictionary());
    }

    Dictionary(Data.Dictionary data) {
        this.data = data;
    }

    /** The tagged JSON form that goes over the wire. */
    public org.json.JSONObject toJSON() {
        return data.toJSON();
    }

    /** Reads the tagged JSON form back. */
    public static Dictionary createFromJSON(org.json.JSONObject json) throws org.json.JSONException {
        return new Dictionary(Data.Dictionary.createFromJSON(json));
    }

    public boolean containsKey(String key) {
        return data.get(key) != null;
    }

    public Enumeration<String> keys() {
        List<String> keys = new ArrayList<String>();
        for (Map.Entry<String, Data> entry : data.getEntries()) {
            keys.add(entry.getKey());
        }
        return Collections.enumeration(keys);
    }

    public short getType(String key) {
        return data.get(key).getType();
    }

    public void addUTF8String(String key, String v) {
        data.put(key, new Data.String(v));
    }

    public void addAsciiString(String key, String v) {
        data.put(key, new Data.String(v));
    }

    public void addInteger(String key, int v) {
        data.put(key, new Data.Integer(v));
    }

    public void addDouble(String key, double v) {
        data.put(key, new Data.Double(v));
    }

    public void addBoolean(String key, boolean v) {
        data.put(key, new Data.Boolean(v));
    }

    public void addByteString(String key, byte[] v) {
        data.put(key, new Data.Bytes(v));
    }

    public void addNull(String key) {
        data.put(key, new Data.Null());
    }

    public void addDictionary(String key, Dictionary v) {
        data.put(key, v.data);
    }

    public void addSequence(String key, Sequence v) {
        data.put(key, v.data);
    }

    public String getUTF8String(String key) {
        Data.String s = data.getString(key);
        return s != null ? s.value : null;
    }

    public String getAsciiString(String key) {
        return getUTF8String(key);
    }

    public int getInteger(String key) {
        return data.getInt(key).value;
    }

    public double getDouble(String key) {
        return data.getDouble(key).value;
    }

    public boolean getBoolean(String key) {
        return data.getBoolean(key).value;
    }

    public byte[] getByteString(String key) {
        Data.Bytes b = data.getBytes(key);
        return b != null ? b.value : null;
    }

    public Dictionary getDictionary(String key) {
        Data.Dictionary d = data.getDictionary(key);
        return d != null ? new Dictionary(d) : null;
    }

    public Sequence getSequence(String key) {
        Data.Sequence s = data.getSequence(key);
        return s != null ? new Sequence(s) : null;
    }
}
