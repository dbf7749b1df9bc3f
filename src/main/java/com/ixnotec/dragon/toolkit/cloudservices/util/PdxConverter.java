/*
 * Copies a tree of Data values into a tree of network-client dictionaries and sequences, and back
 * again. The outward direction takes a resource whose create methods are passed as makers into one
 * generic recursive walk, which both client generations share. The inward direction needs no
 * resource and reads either generation through the older types. Each walk switches on the
 * element's type tag, recurses into nested dictionaries and sequences, and maps any unrecognised
 * tag to null, so every key and every sequence position survives the copy.
 */
package com.ixnotec.dragon.toolkit.cloudservices.util;

import com.ixnotec.dragon.toolkit.core.data.Data;

import java.util.Enumeration;
import java.util.Map;

/**
 * Converts between data trees and the dictionaries of the network client (both its generations). Type tags are the
 * same on both sides.
 */
public final class PdxConverter {
    private PdxConverter() {
    }

    /**
     * Converts a data dictionary into a dictionary of the old network client, made by the resource.
     */
    public static com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary dictionaryToPdx(Data.Dictionary dict, com.ixnotec.nmsp.client.sdk.components.resource.nmas.NMASResource resource) {
        // The method references serve as the makers, so every nested dictionary and sequence is
        // created by this same resource.
        return dictionaryToPdx(dict, resource::createPDXDictionary, resource::createPDXSequence);
    }

    /**
     * Converts a data dictionary into a dictionary of the new network client, made by the resource.
     */
    public static com.ixnotec.nmsp.client2.sdk.components.core.pdx.Dictionary dictionaryToPdx(Data.Dictionary dict, com.ixnotec.nmsp.client2.sdk.components.resource.nmas.NMASResource resource) {
        // Uses the same walk as the old-generation overload; the result type follows from the
        // generic parameter D.
        return dictionaryToPdx(dict, resource::createPDXDictionary, resource::createPDXSequence);
    }

    /** Makes an empty dictionary or sequence of one resource. */
    private interface Maker<T> {
        T make();
    }

    /** The dictionaries and sequences within are made by the same makers, so of the same generation. */
    private static <D extends com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary> D dictionaryToPdx(Data.Dictionary dict, Maker<D> dictionaries, Maker<? extends com.ixnotec.nmsp.client.sdk.components.core.pdx.Sequence> sequences) {
        // One generic method can serve both overloads only because the new client's dictionary and
        // sequence types extend the old ones, which the bounds on D and on the sequence maker
        // require.
        D pdx = dictionaries.make();
        // Entries are copied in the order getEntries yields them, and the recursion depth follows
        // the nesting of the input.
        for (Map.Entry<String, Data> entry : dict.getEntries()) {
            String key = entry.getKey();
            Data value = entry.getValue();
            switch (value.getType()) {
                case Data.TYPE_BYTES:
                    pdx.addByteString(key, ((Data.Bytes) value).value);
                    break;
                case Data.TYPE_DOUBLE:
                    pdx.addDouble(key, ((Data.Double) value).getValue());
                    break;
                case Data.TYPE_BOOLEAN:
                    pdx.addBoolean(key, ((Data.Boolean) value).getValue());
                    break;
                // Strings always go out as UTF-8 strings.
                case Data.TYPE_STRING:
                    pdx.addUTF8String(key, ((Data.String) value).value);
                    break;
                case Data.TYPE_INT:
                    pdx.addInteger(key, ((Data.Integer) value).getValue());
                    break;
                case Data.TYPE_SEQ:
                    // Nested sequences and dictionaries get the same two makers, so a tree never
                    // mixes generations. For example, {"a": 1, "b": ["x", {"c": true}]} gives an
                    // integer under a, and under b a sequence holding the UTF-8 string x and a
                    // dictionary made by the same dictionary maker.
                    pdx.addSequence(key, sequenceToPdx((Data.Sequence) value, dictionaries, sequences));
                    break;
                case Data.TYPE_DICT:
                    pdx.addDictionary(key, dictionaryToPdx((Data.Dictionary) value, dictionaries, sequences));
                    break;
                // Any other tag becomes a null entry under the same key, so no key is dropped.
                default:
                    pdx.addNull(key);
                    break;
            }
        }
        return pdx;
    }

    private static com.ixnotec.nmsp.client.sdk.components.core.pdx.Sequence sequenceToPdx(Data.Sequence seq, Maker<? extends com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary> dictionaries, Maker<? extends com.ixnotec.nmsp.client.sdk.components.core.pdx.Sequence> sequences) {
        // Elements are appended in input order, so their positions match the Data sequence.
        com.ixnotec.nmsp.client.sdk.components.core.pdx.Sequence pdx = sequences.make();
        for (Data value : seq.getValues()) {
            switch (value.getType()) {
                case Data.TYPE_BYTES:
                    pdx.addByteString(((Data.Bytes) value).value);
                    break;
                case Data.TYPE_DOUBLE:
                    pdx.addDouble(((Data.Double) value).getValue());
                    break;
                case Data.TYPE_BOOLEAN:
                    pdx.addBoolean(((Data.Boolean) value).getValue());
                    break;
                case Data.TYPE_STRING:
                    pdx.addUTF8String(((Data.String) value).value);
                    break;
                case Data.TYPE_INT:
                    pdx.addInteger(((Data.Integer) value).getValue());
                    break;
                case Data.TYPE_SEQ:
                    pdx.addSequence(sequenceToPdx((Data.Sequence) value, dictionaries, sequences));
                    break;
                case Data.TYPE_DICT:
                    pdx.addDictionary(dictionaryToPdx((Data.Dictionary) value, dictionaries, sequences));
                    break;
                // Unlisted tags become null elements, which keeps every later element at its
                // index.
                default:
                    pdx.addNull();
                    break;
            }
        }
        return pdx;
    }

    /**
     * Converts a dictionary of the network client (either generation) into a data dictionary; ASCII strings become strings.
     */
    public static Data.Dictionary pdxToDictionary(com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary pdx) {
        Data.Dictionary dict = new Data.Dictionary();
        Enumeration<String> keys = pdx.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            switch (pdx.getType(key)) {
                case Data.TYPE_BYTES:
                    dict.put(key, new Data.Bytes(pdx.getByteString(key)));
                    break;
                case Data.TYPE_DOUBLE:
                    dict.put(key, new Data.Double(pdx.getDouble(key)));
                    break;
                case Data.TYPE_BOOLEAN:
                    dict.put(key, new Data.Boolean(pdx.getBoolean(key)));
                    break;
                case Data.TYPE_STRING:
                    dict.put(key, new Data.String(pdx.getUTF8String(key)));
                    break;
                // ASCII and UTF-8 strings both become Data.String, so converting back turns an
                // ASCII entry into a UTF-8 one.
                case Data.TYPE_ASCII:
                    dict.put(key, new Data.String(pdx.getAsciiString(key)));
                    break;
                case Data.TYPE_INT:
                    dict.put(key, new Data.Integer(pdx.getInteger(key)));
                    break;
                case Data.TYPE_SEQ:
                    dict.put(key, pdxToSequence(pdx.getSequence(key)));
                    break;
                case Data.TYPE_DICT:
                    // Nested dictionaries are read by this same method, whichever generation they
                    // came from.
                    dict.put(key, pdxToDictionary(pdx.getDictionary(key)));
                    break;
                // An unknown tag keeps its key and gets a Data.Null value.
                default:
                    dict.put(key, new Data.Null());
                    break;
            }
        }
        return dict;
    }

    private static Data.Sequence pdxToSequence(com.ixnotec.nmsp.client.sdk.components.core.pdx.Sequence pdx) {
        Data.Sequence seq = new Data.Sequence();
        // Walks the indices from 0 to size minus 1; an empty sequence yields an empty
        // Data.Sequence.
        for (int i = 0; i < pdx.size(); i++) {
            switch (pdx.getType(i)) {
                case Data.TYPE_BYTES:
                    seq.add(new Data.Bytes(pdx.getByteString(i)));
                    break;
                case Data.TYPE_DOUBLE:
                    seq.add(new Data.Double(pdx.getDouble(i)));
                    break;
                case Data.TYPE_BOOLEAN:
                    seq.add(new Data.Boolean(pdx.getBoolean(i)));
                    break;
                case Data.TYPE_STRING:
                    seq.add(new Data.String(pdx.getUTF8String(i)));
                    break;
                case Data.TYPE_ASCII:
                    seq.add(new Data.String(pdx.getAsciiString(i)));
                    break;
                case Data.TYPE_INT:
                    seq.add(new Data.Integer(pdx.getInteger(i)));
                    break;
                case Data.TYPE_SEQ:
                    seq.add(pdxToSequence(pdx.getSequence(i)));
                    break;
                case Data.TYPE_DICT:
                    seq.add(pdxToDictionary(pdx.getDictionary(i)));
                    break;
                default:
                    seq.add(new Data.Null());
                    break;
            }
        }
        return seq;
    }
}
