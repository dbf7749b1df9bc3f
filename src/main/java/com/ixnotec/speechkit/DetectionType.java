package com.ixnotec.speechkit;

/**
 * How the end of speech is detected: not at all (the app stops recording), after a short or after a long pause.
 */
public enum DetectionType {
    None,
    Short,
    Long
}
