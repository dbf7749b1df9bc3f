/*
 * Builds dictation results from n-best XML and checks four things: the sentences come out best
 * first, each token keeps its word text and start time, escaped entities survive whole, and
 * pre-itn input is read like post-itn. Edit-buffer tests take the alternatives for a character
 * range of the buffer's text and check what the text becomes after a choice.
 */
package com.ixnotec.dragon.toolkit.recognition.dictation;

import static org.junit.Assert.assertEquals;

import com.ixnotec.dragon.toolkit.recognition.dictation.internal.DictationEditBufferImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Dictation results from the service's XML, and editing them with the recognizer's alternatives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DictationResultManagerTest {

    /**
     * Two words with fixed timings, the first from 0 to 400 and the second from 400 to 900; the
     * given confidence goes on both the interpretation and its input.
     */
    private static String interpretation(double confidence, String first, String second) {
        return "<interpretation confidence=\"" + confidence + "\"><alternatives>"
                + "<input type=\"post-itn\" confidence=\"" + confidence + "\">"
                + "<word start=\"0\" end=\"400\" confidence=\"0.9\">" + first + "</word>"
                + "<word start=\"400\" end=\"900\" confidence=\"0.8\">" + second + "</word>"
                + "</input></alternatives></interpretation>";
    }

    /**
     * Two interpretations in best-first order: 0.8 for book hotel and 0.5 for look hotel, so only
     * the first word differs between them.
     */
    private static byte[] nbest() throws Exception {
        return ("<?xml version=\"1.0\"?><result>" + interpretation(0.8, "book", "hotel") + interpretation(0.5, "look", "hotel")
                + "</result>").getBytes("UTF-8");
    }

    @Test
    public void xmlResultsGiveSentencesBestFirstWithTimings() throws Exception {
        DictationResult result = DictationResultManager.createDictationResult(nbest());

        // One sentence per interpretation element.
        assertEquals(2, result.size());
        assertEquals("book hotel", result.sentenceAt(0).toString());
        assertEquals("look", result.sentenceAt(1).tokenAt(0).getWrittenForm());
        // The second token's start time is its word's start attribute, 400.
        assertEquals(400, result.sentenceAt(0).tokenAt(1).getStartTime());
        // The sentence score is the 0.8 given on its interpretation.
        assertEquals(0.8, result.sentenceAt(0).getConfidenceScore(), 0);
    }

    @Test
    public void choosingAnAlternativeReplacesTheWordInTheText() throws Exception {
        DictationEditBufferImpl buffer = (DictationEditBufferImpl) DictationResultManager.createDictationEditBuffer(nbest(), 1000);

        // Characters 0 to 4 cover exactly the word book in the text book hotel.
        AlterChoices choices = buffer.getChoices(0, 4);
        String[] texts = choices.toStringArray();
        // The index of look is looked up, so the test does not depend on the order of the
        // alternatives.
        int look = Arrays.asList(texts).indexOf("look");
        choices.choose(look);

        // Only the chosen word changes; hotel and the space are kept.
        assertEquals("look hotel", buffer.toString());
    }

    @Test
    public void wordWithAnEntityKeepsAllItsText() throws Exception {
        // The ampersand arrives escaped as &amp;, and the word must come out as the whole text
        // B&B, not cut at the entity.
        DictationResult result = DictationResultManager.createDictationResult(("<?xml version=\"1.0\"?><result>"
                + interpretation(0.8, "B&amp;B", "hotel") + "</result>").getBytes("UTF-8"));

        assertEquals("B&B hotel", result.sentenceAt(0).toString());
    }

    @Test
    public void choosingWithinAWordKeepsTheText() throws Exception {
        DictationEditBufferImpl buffer = (DictationEditBufferImpl) DictationResultManager.createDictationEditBuffer(nbest(), 1000);

        // Range 1 to 3 lies inside book, and choosing the first alternative there must leave the
        // text unchanged.
        buffer.getChoices(1, 3).choose(0);

        assertEquals("book hotel", buffer.toString());
    }

    @Test
    public void preItnInputGivesTheSentence() throws Exception {
        // The same words labelled pre-itn instead of post-itn must still give the sentence.
        DictationResult result = DictationResultManager.createDictationResult(("<?xml version=\"1.0\"?><result>"
                + interpretation(0.8, "book", "hotel").replace("post-itn", "pre-itn") + "</result>").getBytes("UTF-8"));

        assertEquals("book hotel", result.sentenceAt(0).toString());
    }
}
