package com.ixnotec.dragon.toolkit.vocalizer;

/**
 * A voice model of a speech synthesis engine, filled in by the native engine.
 */
class VocalizerModelJni {
    String language;
    String gender;
    String voice;
}
