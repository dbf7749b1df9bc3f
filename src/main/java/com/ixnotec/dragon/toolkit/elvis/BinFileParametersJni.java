package com.ixnotec.dragon.toolkit.elvis;

/**
 * Parameters of an Elvis model file, filled in by the native engine.
 */
class BinFileParametersJni {
    String _languageCode;
    int _sampleRate;
}
