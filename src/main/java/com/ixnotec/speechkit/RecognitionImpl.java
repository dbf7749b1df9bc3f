/*
 * Keeps recognized phrases in a mutable list that the package fills. The text is the first
 * phrase's, or null when the list is empty.
 */
package com.ixnotec.speechkit;

import java.util.ArrayList;
import java.util.List;

class RecognitionImpl implements Recognition {
    List<RecognizedPhrase> details = new ArrayList<RecognizedPhrase>();

    @Override
    public String getText() {
        return details.isEmpty() ? null : details.get(0).getText();
    }

    @Override
    public List<RecognizedPhrase> getDetails() {
        return details;
    }
}
