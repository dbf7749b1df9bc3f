/*
 * Stand-in for the NMSP client library's newer-generation PDX sequence (com.ixnotec.nmsp.client2.sdk, not served by
 * any registry). An ordered list of typed values kept as the SDK's own Data.Sequence.
 */
package com.ixnotec.nmsp.client2.sdk.components.core.pdx;

import com.ixnotec.dragon.toolkit.core.data.Data;

public class Sequence {
    final Data.Sequence data;

    public Sequence() {
        this(new Data.Sequence());
    }

    Sequence(Data.Sequence data) {
        this.data = data;
    }

    public int size() {
        return data.size();
    }

    public short getType(int i) {
        return data.get(i).getType();
    }

    public void addUTF8String(String v) {
        data.add(new Data.String(v));
    }

    public void addAsciiString(String v) {
        data.add(new Data.String(v));
    }

    public void addInteger(int v) {
        data.add(new Data.Integer(v));
    }

    public void addDouble(double v) {
        data.add(new Data.Double(v));
    }

    public void addBoolean(boolean v) {
        data.add(new Data.Boolean(v));
    }

    public void addByteString(byte[] v) {
        data.add(new Data.Bytes(v));
    }

    public void addNull() {
        data.add(new Data.Null());
    }

    public void addDictionary(Dictionary v) {
        data.add(v.data);
    }

    public void addSequence(Sequence v) {
        data.add(v.data);
    }

    public String getUTF8String(int i) {
        Data.String s = data.getString(i);
        return s != null ? s.value : null;
    }

    public String getAsciiString(int i) {
        return getUTF8String(i);
    }

    public int getInteger(int i) {
        return data.getInt(i).value;
    }

    public double getDouble(int i) {
        return data.getDouble(i).value;
    }

    public boolean getBoolean(int i) {
        return data.getBoolean(i).value;
    }

    public byte[] getByteString(int i) {
        Data.Bytes b = data.getBytes(i);
        return b != null ? b.value : null;
    }

    public Dictionary getDictionary(int i) {
        Data.Dictionary d = data.getDictionary(i);
        return d != null ? new Dictionary(d) : null;
    }

    public Sequence getSequence(int i) {
        Data.Sequence s = data.getSequence(i);
        return s != null ? new Sequence(s) : null;
    }
}
