package com.ixnotec.speechkit;

/**
 * A recognized word with its timing (ms), spacing directives and confidence.
 */
class RecognizedWordImpl {
    String text;
    long start;
    long end;
    boolean noSpaceBefore;
    boolean noSpaceAfter;
    double confidence;

    @Override
    public String toString() {
        return text;
    }
}
