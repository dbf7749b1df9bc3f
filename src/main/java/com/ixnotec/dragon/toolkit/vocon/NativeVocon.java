/*
 * Declares the native side of the Vocon recognizer: finding model and clc files, creating the
 * engine for an acoustic model and a clc, and building contexts, word classes and fuzzy-match
 * tables. It also runs recognition or endpointing. During a run, the engine asks the
 * RecognitionListener for audio and reports signal levels, speech boundaries, cancellation and the
 * result as a JSON string. Context creation reports its outcome as a ContextError.
 */
package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;

import java.util.List;
import java.util.Map;

/**
 * The Vocon recognition engine (native).
 */
interface NativeVocon {

    /**
     * The three outcomes returned by createAsrContext and createWuwContext.
     */
    enum ContextError {
        OK,
        WARNING,
        FATAL
    }

    /**
     * Told of the engine's progress during recognition or endpointing; also asked for audio.
     */
    interface RecognitionListener {
        void onStartAudioPull();

        void onStopAudioPull();

        void onSignalUpdate(int snr, int energy);

        void onSignalWarning(int abnormalCode);

        /**
         * Pairs with onGetAudioChunk, which asks for a given number of samples.
         */
        boolean onHasAudioChunk();

        AudioChunk onGetAudioChunk(int sampleCount);

        void onCanceled();

        void onStartOfSpeech();

        void onEndOfSpeech();

        /**
         * @param json the result as a JSON string
         */
        void onRecognitionResult(String json);
    }

    /**
     * Both list calls fill the caller's lists in place rather than returning new ones.
     */
    boolean listAvailableModels(List<NativeModelInfo> models);
    boolean listAvailableClcs(List<NativeClcInfo> clcs);
    boolean createVocon(String acMod, String clc);
    void destroyVocon();
    /**
     * Both start calls take front-end parameters, the audio type, a channel reset flag and the
     * listener that supplies audio and receives events. Only recognition also takes the contexts
     * to use.
     */
    boolean startRecognizing(Map<VoconParam, Integer> fxParams, List<VoconContext> contexts, AudioType audioType, boolean resetChannel, RecognitionListener listener);
    boolean startEndpointing(Map<VoconParam, Integer> fxParams, AudioType audioType, boolean resetChannel, RecognitionListener listener);
    void cancelAsr();
    void resetCancelAsr();
    ContextError createAsrContext(VoconContext context);
    ContextError createWuwContext(VoconContext context, long[] quality);
    void destroyContext(VoconContext context);
    boolean createWordClass(String id);
    void destroyWordClass(String id);
    void destroyDynamicWordContext(String id);
    boolean hasWordClass(String id);
    boolean addWordClassMember(String id, int wordId, String word, String speakable);
    boolean removeWordClassMember(String id, int wordId, String word, int matchFlags);
    boolean addWordClassBatchMembers(String id, int[] wordIds, String[] words, String speakable, String delimiters);
    boolean removeWordClassMemeberInUTF8(String id, int wordId, String word, int matchFlags, String delimiters);
    boolean commitWordClass(String id);
    boolean compileWordsToContext(List<String> words, String slotId);
    boolean compileFileToContext(String filePath);
    boolean createFuzzyMatchTable(String grammarPath, String tableId);
    /**
     * The returned int column id is the columnId that addIntegerToColumn, addStringToColumn and
     * addSpeakableToColumn take for the same table.
     */
    int createFuzzyMatchColumn(String tableId, String columnLabel, int columnDataType);
    boolean addIntegerToColumn(String tableId, int columnId, int value);
    boolean addStringToColumn(String tableId, int columnId, String value);
    boolean addSpeakableToColumn(String tableId, int columnId, String value);
    boolean commitFuzzyMatchRow(String tableId);
    boolean destroyFuzzyMatchTable(String tableId);
    void deleteCompiledContext(String name);
    String getMatchedFileName(String pattern);
    /**
     * loadVocon returns a Grammar that saveVocon can write under a grammar name.
     */
    Grammar loadVocon(String grammarPath);
    boolean saveVocon(String grammarName, Grammar grammar);
    boolean loadResource(String resourcePath);
    void releaseResource(String resourcePath);
    void enableVoconVerboseLogging(boolean enable);
    boolean updateComputedParam(VoconContext context, long id);
    boolean stopRecognitionResults();
    boolean loadAcModAdaptData(String fileName);
    boolean saveAcModAdaptData(String fileName);
    boolean loadFxAdaptData(String fileName);
    boolean saveFxAdaptData(String fileName);
    boolean loadSpeakerProfile(String fileName);
    boolean saveSpeakerProfile(String fileName);
}
