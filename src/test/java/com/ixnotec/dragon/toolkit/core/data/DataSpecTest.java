/*
 * Each test builds a DataSpec, runs process on a small dictionary and checks what it keeps. With
 * the third constructor argument false, the test expects the single matching entry itself rather
 * than a dictionary. With an alias, the test expects the output wrapped under that name. Entries
 * of a different type are omitted. The last two tests compare a spec with its JSON round trip by
 * their outputs rather than by the specs themselves.
 */
package com.ixnotec.dragon.toolkit.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Filtering a data tree with a spec: kept entries under their aliases, discarded wrappers, type mismatches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataSpecTest {

    @Test
    public void discardedDictionaryYieldsItsMatchingEntryAlone() {
        // With the flag false the test expects the String alone, not a dictionary; "status" has no
        // spec entry and is dropped.
        DataSpec spec = new DataSpec(Data.TYPE_DICT, null, false);
        spec.addDictContent("prompt", Data.TYPE_STRING, null);
        Data.Dictionary in = new Data.Dictionary();
        in.put("prompt", "Say a city");
        in.put("status", "ok");

        Data out = spec.process(in);

        assertEquals(new Data.String("Say a city"), out);
    }

    @Test
    public void entriesOfAnotherTypeAreLeftOut() {
        // The outer alias "result" is the key the output is read from, and "count" would be
        // renamed to "n".
        DataSpec spec = new DataSpec(Data.TYPE_DICT, "result", true);
        spec.addDictContent("count", Data.TYPE_INT, "n");
        spec.addDictContent("name", Data.TYPE_STRING, null);
        Data.Dictionary in = new Data.Dictionary();
        // "three" is a string where the spec wants an int, so nothing appears under "n" or
        // "count".
        in.put("count", "three");
        in.put("name", "Rome");

        Data.Dictionary out = ((Data.Dictionary) spec.process(in)).getDictionary("result");

        assertNull(out.get("n"));
        assertEquals("Rome", out.getString("name").value);
    }

    @Test
    public void specReadBackFromJsonFiltersTheSame() throws Exception {
        DataSpec spec = new DataSpec(Data.TYPE_DICT, null, true);
        spec.addDictContent("name", Data.TYPE_STRING, null);
        Data.Dictionary in = new Data.Dictionary();
        in.put("name", "Rome");
        in.put("status", "ok");

        DataSpec back = DataSpec.createFromJSON(new JSONObject(spec.toJSON().toString()));

        // Equal outputs are what is checked, so the round trip must keep every rule that affects
        // process.
        assertEquals(spec.process(in), back.process(in));
    }

    @Test
    public void discardedEntryReadBackFromJsonStaysDiscarded() throws Exception {
        DataSpec spec = new DataSpec(Data.TYPE_DICT, null, true);
        spec.addDictContent("name", Data.TYPE_STRING, null);
        // "status" is marked for discarding, and the round trip must keep that mark.
        spec.addDictContentToDiscard("status", Data.TYPE_STRING);
        Data.Dictionary in = new Data.Dictionary();
        in.put("name", "Rome");
        in.put("status", "ok");

        DataSpec back = DataSpec.createFromJSON(new JSONObject(spec.toJSON().toString()));

        assertEquals(spec.process(in), back.process(in));
    }
}
