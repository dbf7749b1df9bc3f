package com.ixnotec.dragon.toolkit.recognition.dictation;

import java.util.Hashtable;

/**
 * A recognized word with its timing (ms), confidence and spacing directives.
 */
public interface Token extends EditorItem {
    String getWrittenForm();

    long getStartTime();

    long getEndTime();

    double getConfidenceScore();

    boolean hasNoSpaceBeforeDirective();

    boolean hasNoSpaceAfterDirective();

    /**
     * @return the spoken forms by language
     */
    Hashtable<String, String> getSpokenForms();
}
