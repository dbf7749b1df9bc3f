package com.ixnotec.dragon.toolkit.core.data;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines a tree structure of arbitrary data elements. This is a superclass that defines many types of data,
 * for example, ints and strings. For more information, see the nested classes that extend this class.
 */
public abstract class Data implements JSONCompliant, Serializable {

    /**
     * Type indicating a {@link Bytes}.
     */
    public static final short TYPE_BYTES = 4;
    /**
     * Type indicating a {@link Double}.
     */
    public static final short TYPE_DOUBLE = 6;
    /**
     * Type indicating a {@link Boolean}.
     */
    public static final short TYPE_BOOLEAN = 7;
    /**
     * Type indicating a {@link Null}.
     */
    public static final short TYPE_NULL = 5;
    /**
     * Type indicating a UTF-8 {@link String}; same value as {@link #TYPE_STRING}.
     */
    public static final short TYPE_UTF8 = 193;
    /**
     * Type indicating an ASCII {@link String}.
     */
    public static final short TYPE_ASCII = 22;
    /**
     * Type indicating a {@link Sequence} (an array of data objects).
     */
    public static final short TYPE_SEQ = 16;
    /**
     * Type indicating a {@link Dictionary} (a <code>Map</code> of data objects).
     */
    public static final short TYPE_DICT = (short) (16 * 14);
    /**
     * Type indicating an (integer) {@linkplain Integer}. Specify the value to be returned in the
     * {@linkplain Integer} object with the {@code value} property.
     */
    public static final short TYPE_INT = 192;
    /**
     * Type indicating a {@link String}.
     */
    public static final short TYPE_STRING = 0x00c1;

    private static final long serialVersionUID = 1L;

    private static final java.lang.String KEY_TYPE = "type";
    private static final java.lang.String KEY_VALUE = "value";

    private short _type;

    /**
     * Package-private, so only the nested subclasses set the tag, and each fixes it at
     * construction.
     */
    Data(short type) {
        _type = type;
    }

    /**
     * Gets the type of the object.
     *
     * @return The type: {@link #TYPE_INT}, {@link #TYPE_DOUBLE}, {@link #TYPE_BOOLEAN}, {@link #TYPE_SEQ},
     * {@link #TYPE_DICT}, {@link #TYPE_STRING}, {@link #TYPE_BYTES} or {@link #TYPE_NULL}.
     */
    public final short getType() {
        return _type;
    }

    /**
     * Converts the tree of the object into a string representation.
     *
     * @return A string representation of the object.
     */
    public final java.lang.String toString() {
        // The root starts with an empty indent. Sequence and Dictionary add two spaces per nesting
        // level.
        return toString("");
    }

    /**
     * The base hash and equals cover only the class and the type tag. Each subclass combines these
     * with its own value.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + _type;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing classes keeps two different subclasses from ever being equal, even with the
        // same tag.
        if (getClass() != obj.getClass())
            return false;
        Data other = (Data) obj;
        if (_type != other._type)
            return false;
        return true;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            // The value is written first and the type tag last. If putInJSON throws, the error is
            // only logged and the object is returned without a type, which createFromJSON cannot
            // read. One such case is a Double holding NaN or infinity, because org.json rejects
            // non-finite numbers.
            putInJSON(object);
            object.put(KEY_TYPE, _type);
        } catch (JSONException jse) {
            LoggerOem.error(this, "Error adding to JSON", jse);
        }
        return object;
    }

    public static Data createFromJSON(JSONObject json) throws JSONException {
        Checker.checkJsonForNull("json", json);
        Data result = null;
        int type = json.getInt(KEY_TYPE);
        switch (type) {
            case TYPE_BYTES:
                result = Bytes.createFromJSON(json);
                break;
            case TYPE_ASCII:
            // TYPE_UTF8 has the same value as TYPE_STRING (0x00c1 is 193), so this one label
            // covers both, and naming both would be a duplicate case label. ASCII input is read
            // into a String, whose constructor always sets TYPE_STRING, so the ASCII tag does not
            // survive a round trip.
            case TYPE_STRING:
                result = String.createFromJSON(json);
                break;
            case TYPE_DICT:
                result = Dictionary.createFromJSON(json);
                break;
            case TYPE_INT:
                result = Integer.createFromJSON(json);
                break;
            case TYPE_SEQ:
                result = Sequence.createFromJSON(json);
                break;
            case TYPE_DOUBLE:
                result = Double.createFromJSON(json);
                break;
            case TYPE_BOOLEAN:
                result = Boolean.createFromJSON(json);
                break;
            // Any tag not listed here, including TYPE_NULL and unknown values, yields a Null, and
            // any value key on it is ignored.
            default:
                result = new Null();
                break;
        }
        return result;
    }

    protected abstract void putInJSON(JSONObject o) throws JSONException;

    protected abstract java.lang.String toString(java.lang.String prefix);

    /**
     * Defines a byte array.
     * Example: {@code new Data.Bytes(new byte[] { 0, 1 })}
     * Type: {@link Data#TYPE_BYTES}
     */
    public static final class Bytes extends Data {
        private static final long serialVersionUID = 1L;

        /**
         * The sequence of bytes.
         */
        public byte[] value;

        /**
         * Constructor.
         *
         * @param bytes The byte array to be assigned to the {@code value} member of this object.
         */
        public Bytes(byte[] bytes) {
            super(TYPE_BYTES);
            Checker.checkArgForNull("bytes", bytes);
            // The array is copied, so later changes to the caller's array do not affect this
            // object. The public value field can still be replaced or changed directly.
            value = new byte[bytes.length];
            System.arraycopy(bytes, 0, value, 0, bytes.length);
        }

        public java.lang.String toString(java.lang.String prefix) {
            StringBuilder sb = new StringBuilder();
            sb.append("0x");
            for (byte b : value) {
                // The shift sign-extends negative bytes and the mask keeps only the low four bits,
                // so -1 prints as "ff" and 10 as "0a". The prefix is not used.
                sb.append(_hexMap[(byte) ((b >> 4) & 0x0f)]);
                sb.append(_hexMap[(byte) ((b) & 0x0f)]);
            }
            return sb.toString();
        }

        private static final char[] _hexMap = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};

        protected void putInJSON(JSONObject o) throws JSONException {
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (byte b : value) {
                if (!first) {
                    sb.append(',');
                }
                // Bytes are written as signed decimals separated by commas, so {0x01, 0xff}
                // becomes "1,-1". createFromJSON reads back exactly this form.
                sb.append(b);
                first = false;
            }
            o.put(KEY_VALUE, sb.toString());
        }

        public static Bytes createFromJSON(JSONObject o) throws JSONException {
            Checker.checkJsonForNull("o", o);
            java.lang.String val = o.getString(KEY_VALUE);
            // An empty array is written as "", and "".split(",") gives one empty element that
            // parseByte would reject, so this case has to be handled before splitting.
            if (val.length() == 0) {
                return new Bytes(new byte[]{});
            } else {
                java.lang.String[] byteval = val.split(",");
                byte[] bytes = new byte[byteval.length];
                for (int i = 0; i < bytes.length; i++) {
                    // parseByte accepts only -128 to 127, so unsigned text such as "255" throws
                    // NumberFormatException instead of wrapping to -1.
                    bytes[i] = java.lang.Byte.parseByte(byteval[i]);
                }
                return new Bytes(bytes);
            }
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = super.hashCode();
            result = prime * result + Arrays.hashCode(value);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!super.equals(obj))
                return false;
            if (getClass() != obj.getClass())
                return false;
            Bytes other = (Bytes) obj;
            if (!Arrays.equals(value, other.value))
                return false;
            return true;
        }
    }

    /**
     * Defines a UTF-8 string.
     * Example: {@code new Data.String("abc")}
     * Type: {@link #TYPE_STRING}
     *
     */
    public static final class String extends Data {
        private static final long serialVersionUID = 1L;

        /**
         * The string.
         */
        public java.lang.String value;

        /**
         * Constructor.
         *
         * @param value The string to be assigned to the {@code value} member of this object.
         */
        public String(java.lang.String value) {
            super(TYPE_STRING);
            Checker.checkArgForNull("value", value);
            this.value = value;
        }

        public java.lang.String toString(java.lang.String prefix) {
            return value;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = super.hashCode();
            result = prime * result + ((value == null) ? 0 : value.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!super.equals(obj))
                return false;
            if (getClass() != obj.getClass())
                return false;
            String other = (String) obj;
            if (value == null) {
                if (other.value != null)
                    return false;
            } else if (!value.equals(other.value))
                return false;
            return true;
        }

        protected void putInJSON(JSONObject o) throws JSONException {
            o.put(KEY_VALUE, value);
        }

        /**
         * TYPE_ASCII input also arrives here and comes out tagged TYPE_STRING.
         */
        public static String createFromJSON(JSONObject o) throws JSONException {
            Checker.checkJsonForNull("o", o);
            return new String(o.getString(KEY_VALUE));
        }
    }

    /**
     * Defines a 32-bit signed integer.
     * Example: {@code new Data.Integer(3)}
     * Type: {@link #TYPE_INT}
     *
     */
    public static final class Integer extends Data {
        private static final long serialVersionUID = 1L;

        /**
         * The value of the signed integer.
         */
        public final int value;

        /**
         * Constructor.
         *
         * @param value A signed integer to be assigned to the {@code value} member of this object.
         */
        public Integer(int value) {
            super(TYPE_INT);
            this.value = value;
        }

        /**
         * Gets the integer value.
         *
         * @return The integer value.
         */
        public int getValue() {
            return value;
        }

        public java.lang.String toString(java.lang.String prefix) {
            return java.lang.String.valueOf(value);
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = super.hashCode();
            result = prime * result + value;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!super.equals(obj))
                return false;
            if (getClass() != obj.getClass())
                return false;
            Integer other = (Integer) obj;
            if (value != other.value)
                return false;
            return true;
        }

        protected void putInJSON(JSONObject o) throws JSONException {
            o.put(KEY_VALUE, value);
        }

        public static Integer createFromJSON(JSONObject o) throws JSONException {
            Checker.checkJsonForNull("o", o);
            return new Integer(o.getInt(KEY_VALUE));
        }
    }

    /**
     * Object representing a <code>Double</code>.
     * Example: {@code new Data.Double(3.123d)}
     * Type: {@link #TYPE_DOUBLE}
     *
     */
    public static final class Double extends Data {
        private static final long serialVersionUID = 1L;

        /**
         * The value of the double-precision floating point number.
         */
        public final double value;

        /**
         * Constructor.
         *
         * @param value A double to be assigned to the {@code value} member of this object.
         */
        public Double(double value) {
            super(TYPE_DOUBLE);
            this.value = value;
        }

        /**
         * Gets the double-precision floating point number value.
         *
         * @return The floating point number value.
         */
        public double getValue() {
            return value;
        }

        public java.lang.String toString(java.lang.String prefix) {
            return java.lang.String.valueOf(value);
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = super.hashCode();
            long temp;
            // This hashes the raw bit pattern, in the same way as java.lang.Double.hashCode.
            temp = java.lang.Double.doubleToLongBits(value);
            result = prime * result + (int) (temp ^ (temp >>> 32));
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!super.equals(obj))
                return false;
            if (getClass() != obj.getClass())
                return false;
            Double other = (Double) obj;
            if (java.lang.Double.doubleToLongBits(value) != java.lang.Double.doubleToLongBits(other.value))
                return false;
            return true;
        }

        protected void putInJSON(JSONObject o) throws JSONException {
            o.put(KEY_VALUE, value);
        }

        public static Double createFromJSON(JSONObject o) throws JSONException {
            Checker.checkJsonForNull("o", o);
            return new Double(o.getDouble(KEY_VALUE));
        }
    }

    /**
     * Defines a boolean value.
     * Example: {@code new Data.Boolean(true)}
     * Type: {@link #TYPE_BOOLEAN}
     *
     */
    public static final class Boolean extends Data {
        private static final long serialVersionUID = 1L;

        /**
         * The value of the boolean type.
         */
        public final boolean value;

        /**
         * Constructor.
         *
         * @param value A boolean value to be assigned to the {@code value} member of this object.
         */
        public Boolean(boolean value) {
            super(TYPE_BOOLEAN);
            this.value = value;
        }

        /**
         * Gets the boolean value.
         *
         * @return The boolean value.
         */
        public boolean getValue() {
            return value;
        }

        public java.lang.String toString(java.lang.String prefix) {
            return java.lang.String.valueOf(value);
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = super.hashCode();
            // 1231 and 1237 are the same constants java.lang.Boolean.hashCode uses.
            result = prime * result + (value ? 1231 : 1237);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!super.equals(obj))
                return false;
            if (getClass() != obj.getClass())
                return false;
            Boolean other = (Boolean) obj;
            if (value != other.value)
                return false;
            return true;
        }

        protected void putInJSON(JSONObject o) throws JSONException {
            o.put(KEY_VALUE, value);
        }

        public static Boolean createFromJSON(JSONObject o) throws JSONException {
            Checker.checkJsonForNull("o", o);
            return new Boolean(o.getBoolean(KEY_VALUE));
        }
    }

    /**
     * Object representing a null object.
     * Type: {@link #TYPE_NULL}
     *
     */
    public static final class Null extends Data {
        private static final long serialVersionUID = 1L;

        /**
         * Constructor.
         */
        public Null() {
            super(TYPE_NULL);
        }

        public java.lang.String toString(java.lang.String prefix) {
            return "[null]";
        }

        /**
         * No value key is written, so toJSON emits only the type tag.
         */
        protected void putInJSON(JSONObject o) throws JSONException {
        }
    }

    /**
     * Object representing a sequence of objects of any type.
     * Example: {@code new Data.Sequence()}
     * Type: {@link #TYPE_SEQ}
     *
     */
    public static final class Sequence extends Data {
        private static final long serialVersionUID = 1L;

        private final List<Data> _values = new ArrayList<Data>();

        /**
         * Constructor.
         */
        public Sequence() {
            this(null);
        }

        /**
         * Constructor.
         *
         * @param data Adds the specified collection of data objects to the new object.
         */
        public Sequence(List<Data> data) {
            super(TYPE_SEQ);
            if (data != null) {
                // The copy is shallow: later changes to the caller's list do not affect this
                // sequence, but the elements are shared. A null list gives an empty sequence.
                _values.addAll(data);
            }
        }

        /**
         * Adds a data object to the list.
         *
         * @param value A data object to add.
         */
        public void add(Data value) {
            _values.add(value);
        }

        /**
         * Adds a string to the list.
         *
         * @param value A string to add.
         */
        public void add(java.lang.String value) {
            // A null string goes through the String constructor's null check rather than being
            // stored.
            _values.add(new String(value));
        }

        /**
         * Adds an integer to the list.
         *
         * @param value The integer to add.
         */
        public void add(int value) {
            _values.add(new Integer(value));
        }

        /**
         * Adds a byte array to the array.
         *
         * @param value The byte array to add.
         */
        public void add(byte[] value) {
            // The array is copied by the Bytes constructor, so later changes to value do not reach
            // the stored element.
            _values.add(new Bytes(value));
        }

        /**
         * Returns the data objects.
         *
         * @return A list of the data objects.
         */
        public List<Data> getValues() {
            // This returns the live list, not a copy, so changes made through it change this
            // sequence.
            return _values;
        }

        /**
         * Gets a value with a specified index.
         *
         * @param index The index in a sequence.
         * @return A data object
         */
        public Data get(int index) {
            return _values.get(index);
        }

        /**
         * Gets a byte value.
         *
         * @param index The index of the byte in a sequence.
         * @return byte array value.
         */
        public Bytes getBytes(int index) {
            // An index outside 0 to size() - 1 throws IndexOutOfBoundsException. A type mismatch
            // returns null instead of throwing. The same rules hold for the other typed getters.
            Data d = _values.get(index);
            return d._type == TYPE_BYTES ? (Bytes) d : null;
        }

        /**
         * Gets an integer value.
         *
         * @param index The index of the integer in a sequence.
         * @return The integer value.
         */
        public Integer getInt(int index) {
            Data d = _values.get(index);
            return d._type == TYPE_INT ? (Integer) d : null;
        }

        /**
         * Gets a boolean value.
         *
         * @param index The index of the boolean in a sequence.
         * @return The boolean value.
         */
        public Boolean getBoolean(int index) {
            Data d = _values.get(index);
            return d._type == TYPE_BOOLEAN ? (Boolean) d : null;
        }

        /**
         * Gets a double value.
         *
         * @param index The index of the double in a sequence.
         * @return The double value.
         */
        public Double getDouble(int index) {
            Data d = _values.get(index);
            return d._type == TYPE_DOUBLE ? (Double) d : null;
        }

        /**
         * Gets a string value.
         *
         * @param index The index of the string in a sequence.
         * @return The string value.
         */
        public String getString(int index) {
            Data d = _values.get(index);
            // This matches TYPE_STRING only, which also covers TYPE_UTF8 because the two share a
            // value.
            return d._type == TYPE_STRING ? (String) d : null;
        }

        /**
         * Gets all of the data in an array.
         *
         * @param index The index of the array in a sequence.
         * @return The entire array data.
         */
        public Sequence getSequence(int index) {
            Data d = _values.get(index);
            return d._type == TYPE_SEQ ? (Sequence) d : null;
        }

        /**
         * Gets all of the data in a <code>Map</code> structure.
         *
         * @param index The index of the structure in a sequence.
         * @return The entire <code>Map</code> data.
         */
        public Dictionary getDictionary(int index) {
            Data d = _values.get(index);
            return d._type == TYPE_DICT ? (Dictionary) d : null;
        }

        /**
         * Gets the size of the sequence.
         *
         * @return The number of elements in the sequence.
         */
        public int size() {
            return _values.size();
        }

        public java.lang.String toString(java.lang.String baseIndent) {
            StringBuilder sb = new StringBuilder();
            sb.append("[\n");
            java.lang.String indent = baseIndent + "  ";
            for (Data value : _values) {
                // Every element ends with ",\n", including the last. Nested containers get the
                // deeper indent so their closing bracket lines up with the element.
                sb.append(indent).append(value.toString(indent)).append(",\n");
            }
            sb.append(baseIndent).append("]");
            return sb.toString();
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = super.hashCode();
            result = prime * result + ((_values == null) ? 0 : _values.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!super.equals(obj))
                return false;
            if (getClass() != obj.getClass())
                return false;
            Sequence other = (Sequence) obj;
            if (_values == null) {
                if (other._values != null)
                    return false;
            } else if (!_values.equals(other._values))
                return false;
            return true;
        }

        /**
         * This writes elements as plain JSON values without type tags, so the result cannot be
         * read back by createFromJSON. Bytes elements and any type not listed are left out, so the
         * output array can be shorter than the sequence.
         */
        public void putInJSONArray(JSONArray o) throws JSONException {
            for (Data d : _values) {
                switch (d.getType()) {
                    case Data.TYPE_INT:
                        o.put(((Data.Integer) d).getValue());
                        break;
                    case Data.TYPE_DICT:
                        JSONObject jsonObj = new JSONObject();
                        ((Dictionary) d).putInJSON(jsonObj, false);
                        o.put(jsonObj);
                        break;
                    case Data.TYPE_SEQ:
                        JSONArray jsonArr = new JSONArray();
                        ((Sequence) d).putInJSONArray(jsonArr);
                        o.put(jsonArr);
                        break;
                    case Data.TYPE_DOUBLE:
                        o.put(((Data.Double) d).getValue());
                        break;
                    case Data.TYPE_BOOLEAN:
                        o.put(((Data.Boolean) d).getValue());
                        break;
                    case Data.TYPE_STRING:
                    case Data.TYPE_ASCII:
                        o.put(d.toString());
                        break;
                    // A Null element becomes a JSON null, so later elements keep their positions.
                    case Data.TYPE_NULL:
                        o.put((Object) null);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Each element carries its own type tag, so createFromJSON can rebuild sequences of mixed
         * types.
         */
        protected void putInJSON(JSONObject o) throws JSONException {
            JSONArray a = new JSONArray();
            for (Data d : _values) {
                a.put(d.toJSON());
            }
            o.put(KEY_VALUE, a);
        }

        public static Sequence createFromJSON(JSONObject o) throws JSONException {
            Checker.checkJsonForNull("o", o);
            JSONArray a = o.getJSONArray(KEY_VALUE);
            List<Data> values = new ArrayList<Data>(a.length());
            for (int i = 0; i < a.length(); i++) {
                // Each element must be a tagged object as written by putInJSON. Plain values from
                // putInJSONArray make getJSONObject throw.
                JSONObject data = a.getJSONObject(i);
                values.add(Data.createFromJSON(data));
            }
            return new Sequence(values);
        }
    }

    /**
     * Object representing a dictionary containing a map of objects of any type.
     * Example: {@code Data.Dictionary dictionary = new Data.Dictionary();}
     *
     * @see #TYPE_DICT
     */
    public static final class Dictionary extends Data {
        private static final long serialVersionUID = 1L;

        /**
         * LinkedHashMap keeps insertion order, so toString and JSON output list entries in the
         * order their keys were first put. Putting an existing key again replaces the value but
         * keeps its position.
         */
        private final Map<java.lang.String, Data> _values = new LinkedHashMap<java.lang.String, Data>();

        /**
         * Constructor.
         */
        public Dictionary() {
            this(null);
        }

        /**
         * Constructor.
         *
         * @param values A map to be assigned to the {@code value} member of this object.
         */
        public Dictionary(Map<java.lang.String, Data> values) {
            super(TYPE_DICT);
            if (values != null) {
                // The copy is shallow: later changes to the caller's map do not affect this
                // dictionary, but the Data values are shared. A null map gives an empty
                // dictionary.
                _values.putAll(values);
            }
        }

        /**
         * Puts a data value into the map.
         *
         * @param key The key of the string on the map. This value can be retrieved and used with the get methods.
         * @param value A data value.
         */
        public void put(java.lang.String key, Data value) {
            Checker.checkArgForNull("key", key);
            // Keys must be non-null. A null value is stored as is, and the typed getters return
            // null for it.
            _values.put(key, value);
        }

        /**
         * Puts a string value into the map.
         *
         * @param key The key of the string on the map. This value can be retrieved and used with the get methods.
         * @param value A string value.
         */
        public void put(java.lang.String key, java.lang.String value) {
            Checker.checkArgForNull("key", key);
            _values.put(key, new String(value));
        }

        /**
         * Puts an integer value into the map.
         *
         * @param key The key of the integer on the map. This value can be retrieved and used with the get methods.
         * @param value An integer value.
         */
        public void put(java.lang.String key, int value) {
            Checker.checkArgForNull("key", key);
            _values.put(key, new Integer(value));
        }

        /**
         * Puts a byte array into a map.
         *
         * @param key The key of the byte array on the map. This value can be retrieved and used with the get methods.
         * @param value A byte array.
         */
        public void put(java.lang.String key, byte[] value) {
            Checker.checkArgForNull("key", key);
            _values.put(key, new Bytes(value));
        }

        /**
         * Puts all of the key-value pairs from the specified <code>Dictionary</code> into the map.
         *
         * @param d The <code>Dictionary</code> object to insert into the map.
         */
        public void putAll(Dictionary d) {
            // Entries are copied by reference, so nested Data objects are shared with d rather
            // than copied. d must not be null.
            _values.putAll(d._values);
        }

        /**
         * Gets a <code>Set</code> view of entries in the object. The returned {@code Set}
         * is a reference to the set of map entries backed by the object. If the map is modified
         * while an iteration over the set is in progress, the results of the iteration are undefined.
         * The set obtained from this method should be used only for reading map entries. If
         * set operations such as {@code remove} are needed, run them on the object associated
         * with the entry set.
         *
         * @return A {@code Set} view.
         */
        public Set<Map.Entry<java.lang.String, Data>> getEntries() {
            return _values.entrySet();
        }

        /**
         * Gets data from the map, using the specified key.
         *
         * @param key The key of the data value in the map.
         * @return A data value.
         */
        public Data get(java.lang.String key) {
            return _values.get(key);
        }

        /**
         * Gets a byte array from the map, using the specified key.
         *
         * @param key The key of the byte array in the map.
         * @return A byte array.
         */
        public Bytes getBytes(java.lang.String key) {
            Data d = get(key);
            return (d != null) && (d._type == TYPE_BYTES) ? (Bytes) d : null;
        }

        /**
         * Gets an integer value from the map, using the specified key.
         *
         * @param key The key of the integer value in the map.
         * @return The integer value.
         */
        public Integer getInt(java.lang.String key) {
            Data d = get(key);
            return (d != null) && (d._type == TYPE_INT) ? (Integer) d : null;
        }

        /**
         * Gets a boolean value from the map, using the specified key.
         *
         * @param key The key of the boolean value in the map.
         * @return The boolean value.
         */
        public Boolean getBoolean(java.lang.String key) {
            Data d = get(key);
            return (d != null) && (d._type == TYPE_BOOLEAN) ? (Boolean) d : null;
        }

        /**
         * Gets a double value from the map, using the specified key.
         *
         * @param key The key of the double value in the map.
         * @return The double value.
         */
        public Double getDouble(java.lang.String key) {
            Data d = get(key);
            return (d != null) && (d._type == TYPE_DOUBLE) ? (Double) d : null;
        }

        /**
         * Gets a string value from the map, using the specified key.
         *
         * @param key The key of the string value in the map.
         * @return The string value.
         */
        public String getString(java.lang.String key) {
            Data d = get(key);
            return (d != null) && (d._type == TYPE_STRING) ? (String) d : null;
        }

        /**
         * Gets an array of data, using the specified key.
         *
         * @param key The key of the data in the map.
         * @return The array data.
         */
        public Sequence getSequence(java.lang.String key) {
            Data d = get(key);
            return d != null && d._type == TYPE_SEQ ? (Sequence) d : null;
        }

        /**
         * Gets a <code>Dictionary</code> value from a map, using the specified key.
         *
         * @param key The key of the <code>Dictionary</code> value in the map.
         * @return The <code>Dictionary</code> value.
         */
        public Dictionary getDictionary(java.lang.String key) {
            Data d = get(key);
            return d != null && d._type == TYPE_DICT ? (Dictionary) d : null;
        }

        protected java.lang.String toString(java.lang.String baseIndent) {
            StringBuilder sb = new StringBuilder();
            sb.append("{\n");
            java.lang.String indent = baseIndent + "  ";
            for (Map.Entry<java.lang.String, Data> entry : _values.entrySet()) {
                // Values are indented two spaces past their key. For example, at the root a key
                // sits at 2 spaces, a nested sequence's items at 6, and its closing bracket at 4.
                sb.append(indent).append(entry.getKey()).append(" : ").append(entry.getValue() == null
                        ? "[null]" : entry.getValue().toString(indent + "  ")).append(",\n");
            }
            sb.append(baseIndent).append("}");
            return sb.toString();
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = super.hashCode();
            result = prime * result + ((_values == null) ? 0 : _values.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!super.equals(obj))
                return false;
            if (getClass() != obj.getClass())
                return false;
            Dictionary other = (Dictionary) obj;
            if (_values == null) {
                if (other._values != null)
                    return false;
            } else if (!_values.equals(other._values))
                return false;
            return true;
        }

        /**
         * With firstLevel true, this writes the tagged form under the "value" key, each entry
         * through toJSON, which createFromJSON reads back. With firstLevel false, it writes plain
         * key/value pairs straight into o, which is how nested dictionaries appear in the plain
         * form. Bytes entries and unlisted types are left out of the plain form.
         */
        public void putInJSON(JSONObject o, boolean firstLevel) throws JSONException {
            JSONObject d = new JSONObject();
            if (firstLevel) {
                // A JSONException ends the loop and does not reach the caller. In this branch o
                // gets nothing, because the map is put into o only after every entry succeeds.
                try {
                    for (Map.Entry<java.lang.String, Data> entry : _values.entrySet()) {
                        d.put(entry.getKey(), entry.getValue() == null ? new Null().toJSON() : entry.getValue().toJSON());
                    }
                    o.put(KEY_VALUE, d);
                } catch (JSONException e) {

                }
            } else {
                // In this branch, entries already put into o stay there when a later entry fails.
                try {
                    for (Map.Entry<java.lang.String, Data> entry : _values.entrySet()) {
                        switch (entry.getValue() == null ? Data.TYPE_NULL : entry.getValue().getType()) {
                            case Data.TYPE_INT:
                                o.put(entry.getKey(), ((Data.Integer) entry.getValue()).getValue());
                                break;
                            case Data.TYPE_DICT:
                                JSONObject jsonObj = new JSONObject();
                                ((Dictionary) entry.getValue()).putInJSON(jsonObj, false);
                                o.put(entry.getKey(), jsonObj);
                                break;
                            case Data.TYPE_SEQ:
                                JSONArray jsonArr = new JSONArray();
                                ((Sequence) entry.getValue()).putInJSONArray(jsonArr);
                                o.put(entry.getKey(), jsonArr);
                                break;
                            case Data.TYPE_DOUBLE:
                                o.put(entry.getKey(), ((Data.Double) entry.getValue()).getValue());
                                break;
                            case Data.TYPE_BOOLEAN:
                                o.put(entry.getKey(), ((Data.Boolean) entry.getValue()).getValue());
                                break;
                            case Data.TYPE_STRING:
                            case Data.TYPE_ASCII:
                                o.put(entry.getKey(), entry.getValue().toString());
                                break;
                            // org.json removes the key when put is given a null value, so a Null
                            // entry does not appear in the plain output at all.
                            case Data.TYPE_NULL:
                                o.put(entry.getKey(), (Object) null);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (JSONException e) {

                }
            }
        }

        /**
         * This is the tagged form used by toJSON and read back by createFromJSON.
         */
        protected void putInJSON(JSONObject o) throws JSONException {
            putInJSON(o, true);
        }

        public static Dictionary createFromJSON(JSONObject o) throws JSONException {
            Checker.checkJsonForNull("o", o);
            JSONObject v = o.getJSONObject(KEY_VALUE);
            // names() returns null for an empty object, so an empty dictionary reads back as
            // empty. Each value must itself be a tagged object, so plain output from putInJSON(o,
            // false) cannot be read here.
            JSONArray names = v.names();
            Dictionary d = new Dictionary();
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    java.lang.String key = names.getString(i);
                    d.put(key, Data.createFromJSON(v.getJSONObject(key)));
                }
            }
            return d;
        }
    }
}
