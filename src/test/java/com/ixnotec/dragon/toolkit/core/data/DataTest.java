/*
 * tree() builds a dictionary holding every kind of value: a sequence mixing a string and an int,
 * bytes, a double, a boolean and a null. The tagged form from toJSON reads back through
 * createFromJSON into an equal tree, while putInJSON with false writes plain values, leaving out
 * the bytes and the null entry. A Java null stored in a dictionary reads back as a Data.Null.
 */
package com.ixnotec.dragon.toolkit.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The two JSON forms of a data tree: tagged (lossless, read back) and plain (values for the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataTest {

    /**
     * Builds a new tree on each call, so no test sees another test's changes.
     */
    private static Data.Dictionary tree() {
        Data.Sequence words = new Data.Sequence();
        words.add("hotels");
        words.add(3);
        Data.Dictionary d = new Data.Dictionary();
        d.put("words", words);
        d.put("audio", new byte[] {1, -1});
        d.put("score", new Data.Double(0.5));
        d.put("final", new Data.Boolean(true));
        d.put("none", new Data.Null());
        return d;
    }

    @Test
    public void taggedJsonReadsBackTheSameTree() throws Exception {
        Data.Dictionary d = tree();

        // Serialising to text and parsing again makes sure the JSON string alone carries all the
        // types.
        Data back = Data.createFromJSON(new JSONObject(d.toJSON().toString()));

        assertEquals(d, back);
    }

    @Test
    public void plainJsonKeepsValuesAndDropsBytesAndNulls() throws Exception {
        JSONObject plain = new JSONObject();
        // The false argument selects the plain form that the assertions below check.
        tree().putInJSON(plain, false);

        assertEquals("hotels", plain.getJSONArray("words").getString(0));
        assertEquals(3, plain.getJSONArray("words").getInt(1));
        assertEquals(0.5, plain.getDouble("score"), 0);
        assertFalse(plain.has("audio"));
        // JSONObject.opt returns null only for a missing key, since a JSON null would come back as
        // JSONObject.NULL, so the null entry is left out entirely.
        assertNull(plain.opt("none"));
    }

    @Test
    public void nullValueReadsBackAsNull() throws Exception {
        Data.Dictionary d = new Data.Dictionary();
        // The cast chooses the put overload taking Data and stores a Java null.
        d.put("none", (Data) null);

        Data.Dictionary back = (Data.Dictionary) Data.createFromJSON(new JSONObject(d.toJSON().toString()));

        // The Java null comes back as a Data.Null object, not as null.
        assertEquals(new Data.Null(), back.get("none"));
    }
}
