/*
 * Defines the calls through which a transaction drives its command on the speech service.
 * Transaction calls them in order: getSession first when newCop is true, then initializeCommand,
 * one send call per parameter, and endCommand once all parameters are sent; freeResource is called
 * when the transaction ends. A method that throws makes the transaction fail with a connection
 * error.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * Runs one command of a transaction on the speech service: creates it, sends its parameters, ends it.
 */
interface CommandContext {
    boolean newCop();

    /**
     * Answers later by calling the transaction's current state with the session result.
     */
    void getSession();

    void initializeCommand(String cmdName, Data.Dictionary cmdSettings, int timeout) throws Exception;

    void endCommand() throws Exception;

    /**
     * AudioSourceParam sends a null chunk with isFinal true to end the parameter's audio.
     */
    void sendAudioForParam(String audioParamName, AudioChunk audio, boolean isFinal) throws Exception;

    void sendAudioParam(String name) throws Exception;

    void sendDictParam(String name, Data.Dictionary dict) throws Exception;

    void sendTextParam(String name, String text) throws Exception;

    void sendChoiceParam(String name, String choicename) throws Exception;

    void sendDataParam(String name, byte[] data) throws Exception;

    void sendSeqStartParam(String name, Data.Dictionary dict) throws Exception;

    void sendSeqChunkParam(String name, Data.Dictionary dict) throws Exception;

    void sendSeqEndParam(String name, Data.Dictionary dict) throws Exception;

    void sendTTSParam(String name, Data.Dictionary dict, NMTAudioSink audioSink) throws Exception;

    /**
     * Called on every ending, success, error or cancel alike.
     */
    void freeResource();
}
