package com.ixnotec.speechkit;

import java.util.List;

/**
 * The result of a recognition: the recognized phrases, best first.
 */
public interface Recognition {
    /**
     * @return the text of the best phrase, or null if nothing was recognized
     */
    String getText();

    List<RecognizedPhrase> getDetails();
}
