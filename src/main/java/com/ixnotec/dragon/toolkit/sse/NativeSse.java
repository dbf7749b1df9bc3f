/*
 * Declares the native calls of the speech signal enhancement engine: creating and destroying it,
 * initializing it with a sample rate, microphone count and feature switches, processing audio, and
 * reading its configuration and version.
 */
package com.ixnotec.dragon.toolkit.sse;

/**
 * The speech signal enhancement engine (native).
 */
interface NativeSse {
    boolean createSse();

    void destroySse();

    boolean initialize(int sampleRate, int micNum, boolean useEchoCancel, boolean useNoiseSuppression, boolean useBeamForming,
            boolean usePic, byte[] deviceConfigurationData);

    short[] processRef(short[] samples, short[] ref);

    short[] processPic(short[][] samples);

    byte[] getVoconConfiguration();

    String getVersion();
}
