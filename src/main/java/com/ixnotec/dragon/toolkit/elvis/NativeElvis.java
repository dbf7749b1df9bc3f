/*
 * Declares the calls the Java side makes into the native recognition engine. These calls create,
 * recreate and destroy the engine, build a grammar from constraints, word classes, members and
 * transitions, and run recognition, wake-up, endpointing and adaptation, each fed audio as arrays
 * of 16-bit samples. Results come back as booleans, int codes, or the Java objects Grammar,
 * ElvisResult and ElvisAdaptationResult.
 */
package com.ixnotec.dragon.toolkit.elvis;

import com.ixnotec.dragon.toolkit.core.Word;

import java.util.List;

/**
 * The Elvis recognition engine (native).
 */
interface NativeElvis {
    /**
     * Found models are added to the list the caller passes in; the return value reports success.
     */
    boolean listAvailableModels(List<NativeModelInfo> retModels);
    boolean createElvis(String language, int samplingRate, String binFile);
    boolean recreateElvis(boolean force);
    void destroyElvis();
    Grammar loadGrammar(String dataPath);
    boolean saveGrammar(String dataPath, Grammar grm);
    int addConstraint(String id, int activation, int boost, boolean finalRecursion, boolean isTopLevel);
    boolean deleteConstraint(String id);
    boolean constraintExists(String id);
    boolean clearGrammar();
    int addWordClass(WordSlot wordClass);
    int addWordClassMember(String className, Word w, boolean addVariants);
    boolean removeWordClassMember(String className, Word w);
    int addExternalPronunciation(Word w);
    int addTransition(String constraintID, String from, String to, int val);
    /**
     * Recognition, wake-up and endpointing each have a start call here, their own audio call
     * (processAudio, processWakeupAudio, processEndpointingAudio) and a finish call.
     */
    boolean recognize(List<String> constraints, boolean includeBGM);
    boolean wakeupMode(List<String> phrases, int garbagePenalty, int startMode, int commandStartBailout, int commandEndBailout, int commandMinSpeech, boolean verification);
    boolean finishRecognizing(boolean returnMisc);
    boolean finishWakeupMode(String sessionFileFolder);
    boolean endpointingMode(int leadingEdge, int sensitivity, boolean logEndpointingData, String loggingPrefix);
    int processEndpointingAudio(short[] data);
    boolean finishEndpointing();
    boolean adapt(String phrase);
    ElvisAdaptationResult processAdaptation();
    boolean loadAdaptation(String dataPath, String tag, boolean vocabulariesChanged);
    boolean finishAdapting(String dataPath, boolean optimize);
    boolean checkAdaptationStatus(String dataPath);
    boolean clearAdaptation(String dataPath, String tag, boolean all);
    int processAudio(short[] data);
    /**
     * Unlike processAudio, wake-up audio comes with a timestamp for its samples.
     */
    int processWakeupAudio(short[] data, long timestamp);
    int getSoundLevel();
    /**
     * The grammar is passed along with the request for the result.
     */
    ElvisResult getResult(Grammar grm);
    ElvisResult getWakeupResult(boolean verificationNeeded);
    boolean checkWakeupPhrase(String phrase);
    void releaseUnusedMemory();
    void enableElvisVerboseLogging(boolean verbose);
    boolean enableElvisRecognitionLogging(String path, int size, String header);
    int getElvisRecognitionLoggingStatus();
    boolean copyElvisRecognitionLogs(String logFolder, String prefix);
    boolean logMiscInfo(String tag, String logdata);
    int[] createBlob(List<String> wakeupPhrases, int blobSize, int decoyWeight, boolean fastWakeup, int fastWakeupThreshold);
    int setTargetCPU(String cpu);
    int forgetBlob();
    int evaluateWakeupPhrase(String blob);
}
