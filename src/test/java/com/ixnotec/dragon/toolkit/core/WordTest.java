package com.ixnotec.dragon.toolkit.core;

import static org.junit.Assert.assertEquals;

import com.ixnotec.dragon.toolkit.core.data.Data;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A word with a custom form (e.g. a contact's name parts) reads back from its JSON form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WordTest {

    @Test
    public void customFormWordReadsBackFromJson() throws Exception {
        Data.Dictionary name = new Data.Dictionary();
        name.put("fn", "Ada");
        name.put("ln", "Lovelace");
        Word word = new Word(7, name);

        Word back = Word.createFromJSON(new JSONObject(word.toJSON().toString()));

        assertEquals(word, back);
    }
}
