/*
 * nbestSpec describes the service's layout: a top dictionary whose "nbest" sequence holds
 * dictionaries with "text" and "conf", renamed to CloudInterpreter's keys. The first test
 * interprets such a result and checks the order and scores of the choices, and the second shows
 * that a result without "nbest" throws InterpretException. The third test builds choices by hand
 * and resolves the unrecognized phrases of the last choice from the others. It then checks the
 * joined text, the merged extra and that the first choice's extra is unchanged.
 */
package com.ixnotec.dragon.toolkit.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixnotec.dragon.toolkit.cloudservices.recognizer.CloudRecognitionResult;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.core.data.DataSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * A cloud result, in the service's own layout, interpreted into choices through a data spec.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudInterpreterTest {

    private static DataSpec nbestSpec() {
        DataSpec spec = new DataSpec(Data.TYPE_DICT, null, true);
        // setSequenceContent returns the spec for each element of the sequence, which the next two
        // statements fill.
        DataSpec choice = spec.addDictContent("nbest", Data.TYPE_SEQ, CloudInterpreter.KEY_CHOICES)
                .setSequenceContent(Data.TYPE_DICT, null);
        choice.addDictContent("text", Data.TYPE_STRING, CloudInterpreter.KEY_TRANSCRIPTION);
        choice.addDictContent("conf", Data.TYPE_INT, CloudInterpreter.KEY_SCORE);
        return spec;
    }

    private static Data.Dictionary nbestEntry(String text, int conf) {
        Data.Dictionary entry = new Data.Dictionary();
        entry.put("text", text);
        entry.put("conf", conf);
        // "debug" has no entry in the spec, so it is left out of the interpreted result.
        entry.put("debug", "dropped");
        return entry;
    }

    @Test
    public void choicesFollowTheServiceOrderWithTheirScores() throws InterpretException {
        Data.Sequence nbest = new Data.Sequence();
        nbest.add(nbestEntry("new york", 80));
        nbest.add(nbestEntry("newark", 35));
        Data.Dictionary result = new Data.Dictionary();
        result.put("result_format", "rec_text_results");
        result.put("nbest", nbest);

        InterpretedRecognition interpreted = new CloudInterpreter(nbestSpec())
                .getInterpretedResult(new CloudRecognitionResult(result, true));

        assertEquals(2, interpreted.getChoiceCount());
        // The choice's text is reached through its first phrase and that phrase's first word.
        assertEquals("new york", interpreted.getChoice(0).getPhrases().get(0).getWords().get(0).getText());
        assertEquals(80, interpreted.getChoice(0).getScore());
        assertEquals(35, interpreted.getChoice(1).getScore());
    }

    @Test(expected = InterpretException.class)
    public void resultWithoutTheSpecsLayoutIsRejected() throws InterpretException {
        Data.Dictionary result = new Data.Dictionary();
        // The result has no "nbest" key, so the spec finds nothing to interpret and the call
        // throws.
        result.put("transcriptions", "paris");

        new CloudInterpreter(nbestSpec()).getInterpretedResult(new CloudRecognitionResult(result, true));
    }

    @Test
    public void resolvingPhrasesFromTwoChoicesLeavesTheFirstChoicesExtraAsItWas() {
        InterpretedRecognition result = new InterpretedRecognition();
        Data.Dictionary cityExtra = new Data.Dictionary();
        cityExtra.put("city_id", "75");
        Data.Dictionary dateExtra = new Data.Dictionary();
        dateExtra.put("date_id", "7");
        result.addChoice("paris", "search", 80, Arrays.asList(new InterpretedRecognition.Phrase("city",
                "paris", Arrays.asList(new InterpretedRecognition.Word("paris", "paris", null, 0, 500)), null, true)), cityExtra);
        result.addChoice("monday", "search", 70, Arrays.asList(new InterpretedRecognition.Phrase("date",
                "monday", Arrays.asList(new InterpretedRecognition.Word("monday", "monday", null, 0, 500)), null, true)), dateExtra);
        // The third choice has a "city" and a "date" phrase, both created with false and with no
        // words, and a null extra.
        result.addChoice("...", "search", 10, Arrays.asList(new InterpretedRecognition.Phrase("city", "...", null, null, false),
                new InterpretedRecognition.Phrase("date", "...", null, null, false)), null);

        // Resolution takes "paris" from choice 0 and "monday" from choice 1 and merges their
        // extras into the resolved choice.
        InterpretedRecognition.Choice resolved = result.getChoice(2).resolveUnrecognizedPhrases(result, false);

        // The resolved phrases' texts are joined with a space.
        assertEquals("paris monday", resolved.toString());
        assertEquals("7", resolved.getExtra().getString("date_id").value);
        // Choice 0 must not gain "date_id", so the merge does not write into the extras of the
        // choices it reads from.
        assertNull(result.getChoice(0).getExtra().get("date_id"));
    }
}
