/*
 * Collects what CloudRecognizer needs to build a recognition transaction. Its getters are
 * package-private, so only code in this package reads them.
 */
package com.ixnotec.dragon.toolkit.cloudservices.recognizer;

import com.ixnotec.dragon.toolkit.cloudservices.Param;
import com.ixnotec.dragon.toolkit.core.data.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * What a cloud recognition sends: the command, its settings, the name of the audio parameter and further parameters.
 */
public class RecogSpec {
    private final String _command;
    private final Data.Dictionary _settings;
    private final String _audioParamName;
    private final int _timeoutMs;
    /**
     * Kept in insertion order. startRecognition adds them to the transaction in this order, before
     * the audio parameter.
     */
    private final List<Param> _params = new ArrayList<Param>();

    public RecogSpec(String command, Data.Dictionary settings, String audioParamName, int timeoutMs) {
        _command = command;
        _settings = settings;
        _audioParamName = audioParamName;
        _timeoutMs = timeoutMs;
    }

    public void addParam(Param param) {
        _params.add(param);
    }

    String getCommand() {
        return _command;
    }

    Data.Dictionary getSettings() {
        return _settings;
    }

    String getAudioParamName() {
        return _audioParamName;
    }

    int getTimeoutMs() {
        return _timeoutMs;
    }

    /**
     * Returns the live list, not a copy, so additions after a recognition has started change the
     * spec but not that transaction.
     */
    List<Param> getParams() {
        return _params;
    }
}
