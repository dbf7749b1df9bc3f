/*
 * Builds a cloud result dictionary holding one XML interpretation and runs it through
 * NcsAsrCloudInterpreter. It checks three things: the words become a single choice's text, the
 * SLOT_TYPE element gives the choice's recognition type, and each child of the details element
 * becomes a phrase looked up by its tag name.
 */
package com.ixnotec.dragon.toolkit.recognition;

import static org.junit.Assert.assertEquals;

import com.ixnotec.dragon.toolkit.cloudservices.recognizer.CloudRecognitionResult;
import com.ixnotec.dragon.toolkit.core.data.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A cloud result carrying NLSML interpretations, interpreted into choices with their slots as phrases.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NcsAsrCloudInterpreterTest {

    @Test
    public void nlsmlInterpretationsBecomeChoices() throws InterpretException {
        Data.Dictionary result = new Data.Dictionary();
        // Both keys go into the dictionary the interpreter reads; the format value goes with the
        // XML text stored under xml_results.
        result.put("result_format", "interp_xml_results");
        // One interpretation of three words in its post-itn input, plus a details element whose
        // child tag, city, is the slot name looked up at the end.
        result.put("xml_results", "<?xml version=\"1.0\"?><result>"
                + "<interpretation confidence=\"0.9\"><SLOT_TYPE>hotel_search</SLOT_TYPE>"
                + "<alternatives><input type=\"post-itn\">"
                + "<word start=\"0\" end=\"400\" confidence=\"0.9\">hotels</word>"
                + "<word start=\"400\" end=\"600\" confidence=\"0.9\">in</word>"
                + "<word start=\"600\" end=\"1100\" confidence=\"0.8\">Paris</word>"
                + "</input></alternatives>"
                + "<details><city confidence=\"0.8\">Paris</city></details></interpretation></result>");

        InterpretedRecognition interpreted = new NcsAsrCloudInterpreter()
                .getInterpretedResult(new CloudRecognitionResult(result, true));

        // A result with one interpretation element must give exactly one choice.
        assertEquals(1, interpreted.getChoiceCount());
        InterpretedRecognition.Choice choice = interpreted.getChoice(0);
        // The choice's text is its three words joined by single spaces: hotels, in, Paris.
        assertEquals("hotels in Paris", choice.toString());
        assertEquals("hotel_search", choice.getRecognitionType());
        // The city phrase holds the word Paris, taken from the details element rather than from
        // the word list.
        assertEquals("Paris", choice.getPhrase("city").getWords().get(0).getText());
    }
}
