/*
 * Holds speech signal enhancement settings that cannot change after construction: the microphone
 * count and flags for echo cancellation, beam forming and the nr, pic and forVoconASR options,
 * each read back through its getter.
 */
package com.ixnotec.dragon.toolkit.audio.pipes;

/**
 * Settings of speech signal enhancement: microphone count and the enhancements to use.
 */
public class SseInitParam {
    /**
     * No range check is made on the microphone count.
     */
    private final int _micNum;
    private final boolean _echoCancel;
    private final boolean _nr;
    private final boolean _beamForming;
    private final boolean _pic;
    private final boolean _forVoconASR;

    public SseInitParam(int micNum, boolean echoCancel, boolean nr, boolean beamForming, boolean pic, boolean forVoconASR) {
        _micNum = micNum;
        _echoCancel = echoCancel;
        _nr = nr;
        _beamForming = beamForming;
        _pic = pic;
        _forVoconASR = forVoconASR;
    }

    public int getMicNum() {
        return _micNum;
    }

    public boolean isEchoCancelOn() {
        return _echoCancel;
    }

    public boolean isNrOn() {
        return _nr;
    }

    public boolean isBeamFormingOn() {
        return _beamForming;
    }

    public boolean isPicOn() {
        return _pic;
    }

    public boolean isForVoconASR() {
        return _forVoconASR;
    }
}
