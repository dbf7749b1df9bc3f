/*
 * Wraps a native recognition library behind the NativeVocon interface, keeping one native instance
 * handle plus maps of handles for word classes, loaded resources, fuzzy-match tables and compiled
 * per-slot word contexts. Calls follow the instance's life cycle: createVocon first, then word
 * classes, resources and contexts, then startRecognizing or startEndpointing, and finally
 * destroyVocon, which frees the tracked handles before the instance itself. Native code reaches
 * Java through an InputDeviceListener handed over at creation, which relays each audio and result
 * event to the RecognitionListener stored by the latest start call. Grammar state is persisted as
 * a JSON status file plus one native word-class file per slot, and dynamic word lists are compiled
 * on the fly through temporary BNF files.
 */
package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.util.JSONUtils;
import com.ixnotec.dragon.toolkit.util.internal.NativeUtils;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

class NativeVoconImpl implements NativeVocon
{
    /**
     * Separator for the multi-value strings given to addStringToColumn and addSpeakableToColumn;
     * String.split reads it as a regular expression in which a semicolon has no special meaning,
     * so "a;b;c" gives three values while trailing empty values, as in "a;b;;", are dropped.
     */
    private static final String FUZZY_MATCH_SPLIT_REGEX = ";";

    /**
     * Set to false by the static initializer when the chosen library could not be linked; no
     * method in this class reads it, and any native method called after a failed load throws
     * UnsatisfiedLinkError.
     */
    static boolean LOAD_LIBRARY_SUCCESS = true;
    static
    {
        // The library variant is chosen once, when the class is first initialized: the NEON build
        // only when the CPU is ARMv7 and reports NEON support, the plain build in every other
        // case, x86 included, so the x86 flag only ends up in the log.
        boolean armV7 = NativeUtils.isArmV7();
        boolean isNeonSupported = NativeUtils.isNeonSupported();
        boolean isX86 = NativeUtils.isX86();

        LoggerOem.debug(NativeVoconImpl.class,
                     "armV7:" + armV7
                     + ", neonSupported:" + isNeonSupported
                     + ", x86:" + isX86);
        
        try
        {
            if (armV7 && isNeonSupported)
            {
                System.loadLibrary("dmt_vocon_neon");
            }
            else
            {
                System.loadLibrary("dmt_vocon");
            }
        }
        catch (UnsatisfiedLinkError e)
        {
            // Only a link failure is caught; it is logged and recorded in the flag instead of
            // failing class initialization, so the class can still be loaded and instantiated.
            LoggerOem.error(NativeVoconImpl.class, "Failed to load native library.", e);
            LOAD_LIBRARY_SUCCESS = false;
        }        
    }
    
    /**
     * Callback surface used for audio pulling and recognition events; createVocon supplies the
     * implementation, an anonymous class that forwards each call to the current
     * RecognitionListener.
     */
    public interface InputDeviceListener
    {
        /**
         * Callback used when pulling of audio starts.
         */
        void onStartAudio();

        /**
         * Callback used when pulling of audio stops.
         */
        void onStopAudio();

        /**
         * Callback used to obtain audio to process.
         * 
         * @param audio Array in which audio should be stored.
         * @return 0 if no audio is available, otherwise the number of valid
         *         samples stored in the audio array.
         */
        int onGetAudio(short[] audio);

        /**
         * Callback used to check if there is audio to process.
         * 
         * @return true if audio is available, false otherwise.
         */
        boolean onHasAudio();

        /**
         * Callback used to notify that the recording is aborted
         */
        void onCanceled();

        /**
         * Callback used to notify that start of speech has been detected.
         */
        void onStartOfSpeech();

        /**
         * Callback used to notify that end of speech has been detected.
         */
        void onEndOfSpeech();

        /**
         * Callback used to inform that a frame has been processed.
         * 
         * @param snr Signal-to-Noise ratio.
         * @param energy Energy.
         */
        void onProcessedAudio(int snr, int energy);
        
        /**
         * Callback used to notify that there is a warning regarding the
         * recording quality.
         * 
         * @param abnormalCode The warning code.
         */
        void onAbnormalAudio(int abnormalCode);
        
        /**
         * Callback used to notify that a recognition result is ready to be
         * delivered to the client.
         * 
         * @param json The recognition result in JSON format.
         */
        void onRecognitionResult(String json);
    }

    // Status codes returned by the native layer.
    public class Status
    {
        /**
         * Native return codes are compared against these values; several other native calls signal
         * success with a plain 0, which equals OK.
         */
        public static final int OK = 0;
        public static final int OOM = 1;
        public static final int STATE_ERROR = 2;
        public static final int ARGUMENT_ERROR = 3;
        public static final int INVALID_DATA = 4;
        public static final int VERSION_ERROR = 5;
        public static final int CALLBACK_ERROR = 6;
        public static final int UNSUPPORTED_OPERATION = 7;
        public static final int OTHER_ERROR = 8;
    }

    /**
     * Native recognizer handle, where 0 means no instance exists; most methods check it before
     * touching native code. Set only by a successful createVocon and reset to 0 by destroyVocon.
     */
    private long voconInstance;
    /**
     * Word-class handles keyed by slot id; filled by createWordClass and loadVocon, read when
     * attaching slots to contexts, and freed by destroyWordClass or destroyVocon.
     */
    private final HashMap<String, Long> _wordClasses;
    /**
     * Loaded resource handles keyed by the path given to loadResource; the key also serves as the
     * guard against loading one path twice.
     */
    private final HashMap<String, Long> _resources;
    /**
     * Fuzzy-match table handles keyed by the caller's table id; each column and row call looks its
     * handle up here.
     */
    private final HashMap<String, Long> _fuzzyMatchTables;
    /**
     * Contexts compiled from word lists, keyed by slot id; built by compileWordsToContext and
     * attached to the slot whenever createAsrContext runs for a grammar listing that slot.
     */
    private final HashMap<String, Long> _wordContexts;
    /**
     * Receiver of all forwarded native events; replaced by each start call and never cleared in
     * this class, so events after a session still reach the last listener.
     */
    private NativeVocon.RecognitionListener _listener;
    /**
     * Used for finding, reading, writing and deleting files, and also handed to the native create
     * call.
     */
    private FileManager _fileManager;

    public NativeVoconImpl(FileManager fileManager)
    {
        _fileManager = fileManager;
        _wordClasses = new HashMap<String, Long>();
        _resources = new HashMap<String, Long>();
        _fuzzyMatchTables = new HashMap<String, Long>();
        _wordContexts = new HashMap<String, Long>();
    }

    /**
     * Lists acoustic models by matching the names findFiles returns against the acmod pattern; a
     * name such as acmod3_900_eng_gen_car_f16_x.dat matches, and LangSpecs reads the language and
     * size fields from the matched groups.
     */
    @Override
    public boolean listAvailableModels(List<NativeModelInfo> models)
    {
        // Acoustic model file names match the following pattern
        Pattern pattern = Pattern.compile("acmod(\\d+)_(\\d+)_([a-z]{3})_([a-z]+)_([a-z]+)_f(\\d+)(.*)\\.dat");
        // Iterate over the files that have been found
        String[] fileNames = _fileManager.findFiles(pattern);
        if (fileNames != null)
        {
            for (String filename : fileNames)
            {
                Matcher matcher = pattern.matcher(filename);
                // Each name is matched again because findFiles returns plain strings, and the
                // group readers need a Matcher in the matched state.
                if (!matcher.matches())
                {
                    continue;
                }
                String language = LangSpecs.getMatchedAcmodFileLanguage(matcher);
                String sizeString = LangSpecs.getMatchedAcmodFileSizeKb(matcher);
                // Entries for which LangSpecs returns null are skipped; the size text goes to
                // Integer.parseInt, so a non-numeric value would throw NumberFormatException.
                if (language != null && sizeString != null)
                {
                    models.add(new NativeModelInfo(language, Integer.parseInt(sizeString)));
                }
            }
        }
        // Returns true even when findFiles returned null or nothing matched; an unchanged list is
        // the only sign that no model was found.
        return true;
    }

    /**
     * Same scan for CLC files: clc_eng_auto_v2.dat matches with eng as the language group, auto as
     * the domain group, since that group stops at the underscore, and _v2 in the trailing group.
     */
    @Override
    public boolean listAvailableClcs(List<NativeClcInfo> clcs)
    {
        // The CLC file is named as follows: clc_<language>_<domain>[<options>].dat
        Pattern pattern = Pattern.compile("clc_([a-z]{3})_([a-z0-9]+)(.*)\\.dat");
        // Iterate over the files that have been found
        String[] fileNames = _fileManager.findFiles(pattern);
        if (fileNames != null)
        {
            for (String filename : fileNames)
            {
                Matcher matcher = pattern.matcher(filename);
                if (!matcher.matches())
                {
                    continue;
                }
                String language = LangSpecs.getMatchedClcFileLanguage(matcher);
                String domain = LangSpecs.getMatchedClcFileDomain(matcher);
                if (language != null && domain != null)
                {
                    clcs.add(new NativeClcInfo(language, domain));
                }
            }
        }
        return true;
    }

    /**
     * Any existing instance is torn down before the arguments are checked, so a call with a null
     * model or CLC returns false and leaves no instance at all.
     */
    @Override
    public boolean createVocon(String acMod, String clc)
    {
        // Free previous Vocon instance (if any)
        destroyVocon();
        if(acMod == null || clc == null)
        {
            return false;
        }

        // Create Vocon
        long[] results = new long[1];
        // The native call writes the new handle into results[0]. The listener built here holds no
        // state of its own: each callback reads _listener when it fires, so events are dropped
        // while no start call has set one.
        int status = voconCreate(results, _fileManager, acMod, clc, new InputDeviceListener()
        {
            @Override
            public void onStartAudio()
            {
                LoggerOem.debug(this, "In onStartAudio().");
                if (null != _listener)
                {
                    _listener.onStartAudioPull();
                }
            }

            @Override
            public void onStopAudio()
            {
                LoggerOem.debug(this, "In onStopAudio().");
                if (null != _listener)
                {
                    _listener.onStopAudioPull();
                }
            }

            @Override
            public void onProcessedAudio(int snr, int energy)
            {
                LoggerOem.debug(this, "In onProcessedAudio().");
                if (null != _listener)
                {
                    _listener.onSignalUpdate(snr, energy);
                }
            }

            @Override
            public void onAbnormalAudio(int abnormalCode)
            {
                LoggerOem.debug(this, "In onAbnormalAudio().");
                if (null != _listener)
                {
                    _listener.onSignalWarning(abnormalCode);
                }
            }

            @Override
            public boolean onHasAudio()
            {
                // With no listener set, native code is told that no audio is available.
                return (null != _listener) ? _listener.onHasAudioChunk() : false;
            }

            @Override
            public int onGetAudio(short[] audio)
            {
                if (null != _listener)
                {
                    // The chunk is requested with the native buffer length as its size; arraycopy
                    // needs the returned chunk to fit into audio, and the count of copied samples,
                    // or 0 when no chunk came back, is what native code receives.
                    AudioChunk ac = _listener.onGetAudioChunk(audio.length);
                    if (null != ac)
                    {
                        int len = ac.audioShorts.length;
                        System.arraycopy(ac.audioShorts, 0, audio, 0, len);
                        return len;
                    }
                }
                return 0;
            }

            @Override
            public void onCanceled()
            {
                LoggerOem.debug(this, "In onCanceled().");
                if (null != _listener)
                {
                    _listener.onCanceled();
                }
            }

            @Override
            public void onStartOfSpeech()
            {
                LoggerOem.debug(this, "In onStartOfSpeech().");
                if (null != _listener)
                {
                    _listener.onStartOfSpeech();
                }
            }

            @Override
            public void onEndOfSpeech()
            {
                LoggerOem.debug(this, "In onEndOfSpeech().");
                if (null != _listener)
                {
                    _listener.onEndOfSpeech();
                }
            }

            @Override
            public void onRecognitionResult(String json)
            {
                LoggerOem.debug(this, "In onRecognitionResult().");
                if (null != _listener)
                {
                    _listener.onRecognitionResult(json);
                }
            }
        });
        // A zero handle counts as failure even with status OK; in either case voconInstance stays
        // 0, as destroyVocon left it, so later calls see no instance.
        if (Status.OK != status || 0 == results[0])
        {
            LoggerOem.error(this, "Unable to create native Vocon (error status = " + status + ").");
            return false;
        }
        LoggerOem.debug(this, "Created native Vocon");
        voconInstance = results[0];
        return true;
    }

    /**
     * Release order matters: resources, compiled word contexts and word classes are freed while
     * the instance still exists, then the instance itself. Each map is cleared afterwards so stale
     * handles cannot be looked up again.
     */
    @Override
    public void destroyVocon()
    {
        // We make sure that we have a valid Vocon instance
        if(voconInstance == 0)
        {
            // Calling this with no instance only logs a warning, which also happens on every
            // createVocon issued while no instance exists.
            LoggerOem.warn(this, "Error destroy Vocon: native Vocon does not exist!");
            return;
        }

        // We release all the loaded resources (such as tables) before we
        // destroy the Vocon instance.
        Iterator<Entry<String, Long>> it = _resources.entrySet().iterator();
        // Resources are released through the instance, while the word classes below are destroyed
        // by handle alone.
        while(it.hasNext())
        {
            voconReleaseResource(voconInstance, it.next().getValue());
        }
        _resources.clear();

        // Dynamic word contexts and word classes also belong to the native instance.
        for (Long handle : _wordContexts.values())
        {
            voconDestroyContext(voconInstance, handle);
        }
        _wordContexts.clear();
        for (Long handle : _wordClasses.values())
        {
            voconDestroyWordClass(handle);
        }
        _wordClasses.clear();

        // Destroy Vocon
        voconDestroy(voconInstance);
        voconInstance = 0;
        LoggerOem.debug(this, "Destroyed native Vocon");
    }

    /**
     * The instance and every context handle are checked before any parameter is sent, so a context
     * with no handle aborts the start without touching native state.
     */
    @Override
    public boolean startRecognizing(Map<VoconParam, Integer> fxParams, List<VoconContext> contexts,
            AudioType audioType, boolean resetChannel, RecognitionListener listener)
    {
        // We make sure that Vocon has already been created
        if(voconInstance == 0)
        {
            LoggerOem.error(this, "Error starting vocon recognition: native Vocon does not exist.");
            return false;
        }
        // We check if we have at least one recognition context.
        if(contexts == null || contexts.isEmpty())
        {
            LoggerOem.error(this, "Error starting vocon recognition: no recognition context available.");
            return false;
        }
        // We add the list of recognition context to Vocon
        long[] nativeContexts = new long[contexts.size()];
        // Handles are copied in list order, so contexts.get(0) becomes nativeContexts[0] in the
        // array passed to the native start.
        for(int n = 0; n < contexts.size(); n++)
        {
            VoconContext context = contexts.get(n);
            Long jniHandle = context.getJniHandle();
            if(jniHandle == null)
            {
                LoggerOem.error(this, "Error starting vocon recognition: context does not exist.");
                return false;
            }
            nativeContexts[n] = jniHandle;
        }

        // We apply the list of parameters
        if(fxParams != null && fxParams.size() > 0)
        {
            // The first parameter the native layer rejects makes the start return false, while
            // parameters set before it stay applied; context parameters (type 1) are skipped here
            // because createAsrContext applies them per context.
            Iterator<Entry<VoconParam, Integer>> it = fxParams.entrySet().iterator();
            while(it.hasNext())
            {
                VoconParam param = it.next().getKey();
                // The value is fetched again by key and equals the entry's value; a null value
                // would throw NullPointerException when unboxed for the native call.
                Integer value = fxParams.get(param);

                // In this function, we only support front-end (Fx) parameters
                if(param.type != 0)
                {
                    continue;
                }

                // If the current parameter could not be set properly, we report
                // an error.
                if(0 == voconSetFxParam(voconInstance, param.id, value, param.name))
                {
                    continue;
                }
                LoggerOem.error(this,
                        "Error starting vocon recognition: unable to set parameter ("
                        + Integer.toHexString(param.id) + ", " + value + ") ");
                return false;
            }
        }

        // The listener is stored before the native start, so callbacks fired during the start
        // already reach it; it stays stored even when the start then fails.
        _listener = listener;
        // The audio type supplies the sample rate and its sse bytes, and resetChannel goes into
        // the native parameter named isDictEnabled.
        int status = voconStartRecognizing(voconInstance, nativeContexts, audioType.frequency, audioType.sse, resetChannel);
        return status == Status.OK;
    }

    /**
     * Same instance check and front-end parameter pass as startRecognizing, but no contexts are
     * needed because the native endpointing call takes none; its log messages reuse the
     * recognition wording.
     */
    @Override
    public boolean startEndpointing(Map<VoconParam, Integer> fxParams, AudioType audioType,
                                    boolean resetChannel, NativeVocon.RecognitionListener listener)
    {
        // We make sure that Vocon has already been created
        if(voconInstance == 0)
        {
            LoggerOem.error(this, "Error starting vocon recognition: native Vocon does not exist.");
            return false;
        }

        // We apply the list of parameters
        if(fxParams != null && fxParams.size() > 0)
        {
            Iterator<Entry<VoconParam, Integer>> it = fxParams.entrySet().iterator();
            while(it.hasNext())
            {
                VoconParam param = it.next().getKey();
                Integer value = fxParams.get(param);

                // In this function, we only support front-end (Fx) parameters
                if(param.type != 0)
                {
                    continue;
                }

                // If the current parameter could not be set properly, we report
                // an error.
                if(0 == voconSetFxParam(voconInstance, param.id, value, param.name))
                {
                    continue;
                }
                LoggerOem.error(this,
                        "Error starting vocon recognition: unable to set parameter ("
                        + Integer.toHexString(param.id) + ", " + value + ") ");
                return false;
            }
        }

        _listener = listener;
        int status = voconStartEndpointing(voconInstance, audioType.frequency, audioType.sse, resetChannel);
        return status == Status.OK;
    }

    /**
     * Cancelling, like resetting the cancel state below, does nothing when no instance exists.
     */
    @Override
    public void cancelAsr()
    {
        if(voconInstance != 0)
        {
            voconCancelAsr(voconInstance);
        }
    }

    @Override
    public void resetCancelAsr()
    {
        if(voconInstance != 0)
        {
            voconResetCancelAsr(voconInstance);
        }
    }

    /**
     * Builds a native context in stages: create it, record its grammar name, attach slot word
     * classes and compiled word contexts, build and attach sub-contexts, set active rules, set
     * table queries, then set context parameters. A failure at any stage after creation calls
     * destroyContext, which detaches what was attached and destroys sub-contexts, and returns
     * FATAL; this method never returns WARNING.
     */
    @Override
    public ContextError createAsrContext(VoconContext context)
    {
        boolean error = false;

        // We perform a sanity check
        if(context == null || voconInstance == 0)
        {
            LoggerOem.error(this, "Create ASR context: Invalid state.");
            return ContextError.FATAL;
        }

        // We create a native context
        String grammarName = context.getId();
        long jniHandle = voconCreateAsrContext(voconInstance, grammarName);
        if(jniHandle == 0)
        {
            LoggerOem.error(this, "Create ASR context: Unable to create native context.");
            return ContextError.FATAL;
        }
        // The handle goes onto the context right away because destroyContext, the cleanup for
        // every later failure, reads it from there.
        context.setJniHandle(jniHandle);

        // We store the actual grammar name reported by the native context,
        // falling back to the requested one.
        String actualName = voconGetGrammarName(jniHandle);
        if(actualName == null)
        {
            actualName = grammarName;
        }
        // The reported name qualifies slot and rule names below and is kept for destroyContext, so
        // detaching uses the same names as attaching.
        context.setGrammarName(actualName);

        // We attach the word classes to the current context
        List<String> slots = context.getSlotIds();
        if(slots != null && slots.size() > 0)
        {
            for(String slotId : slots)
            {
                // With grammar name nav, slot city becomes nav#city, while a slot id that already
                // holds a #, such as other#city, is used unchanged.
                String fullName = getFullSlotName(actualName, slotId);
                // The word class is looked up by the bare slot id; a slot with no registered word
                // class fails the whole context just like a rejected attach.
                Long wordClassHandle = _wordClasses.get(slotId);
                if(wordClassHandle == null || 0 != voconAttachWordClass(jniHandle, fullName, wordClassHandle))
                {
                    LoggerOem.error(this, "Create ASR context: Unable to attach slot " + slotId);
                    error = true;
                    break;
                }

                // If we have some new word compiled, we also need to pair it
                // with the slot defined in the grammar
                Long wordContextJniHandle = _wordContexts.get(slotId);
                // A missing compiled word context is not an error; it is attached only when
                // compileWordsToContext has built one for this slot id.
                if (wordContextJniHandle != null && 0 != voconAttachSubContext(context.getJniHandle(), fullName,
                                                                               wordContextJniHandle))
                {
                    LoggerOem.error(this, "Create ASR context: Unable to attach word context to" + slotId);
                    error = true;
                    break;
                }
            }
        }

        // If we found an error, we must destroy the context and report the
        // error
        if(error)
        {
            destroyContext(context);
            return ContextError.FATAL;
        }

        // Add all the sub contexts if there's any
        if (!addSubContext(context))
        {
            // Sub-contexts go through createAsrContext recursively, so a nested tree is built
            // depth-first and a failure anywhere in it marks this context as failed.
            error = true;
        }

        // If we found an error, we must destroy the context and report the
        // error
        if (error)
        {
            destroyContext(context);
            return ContextError.FATAL;
        }

        // We process the list of rules that must be activated
        List<String> rules = context.getRules();
        // With a null or empty rule list nothing is deactivated, so the rule state stays as the
        // native context was created.
        if(rules != null && rules.size() > 0)
        {
            // We first deactivate all rules, then activate the requested ones.
            if(0 != voconDeactivateRules(jniHandle))
            {
                LoggerOem.error(this, "Create ASR context: Unable to deactivate rules");
                error = true;
            }
            else
            {
                // We activate the rule for this context
                for(String ruleName : rules)
                {
                    // Rule names are qualified like slots, so rule main under grammar nav is
                    // activated as nav#main; the first rejected rule stops the loop.
                    if(0 != voconActivateRule(jniHandle, getFullSlotName(actualName, ruleName)))
                    {
                        LoggerOem.error(this, "Create ASR context: Unable to activate rule " + ruleName);
                        error = true;
                        break;
                    }
                }
            }
        }

        // If we found an error, we must destroy the context and report the
        // error
        if(error)
        {
            destroyContext(context);
            return ContextError.FATAL;
        }

        // We process the list of query that we must set
        List<VoconTableQuery> tables = context.getTableQueries();
        if(tables != null && tables.size() > 0)
        {
            for(VoconTableQuery query : tables)
            {
                // Each query is sent with its activation value, and the first rejected query skips
                // the remaining ones.
                if(0 != voconSetTableQuery(jniHandle, query.query, query.activationValue))
                {
                    LoggerOem.error(this, "Create ASR context: Unable to set table query " + query);
                    error = true;
                    break;
                }
            }
        }

        // If we found an error, we must destroy the context and report the
        // error
        if(error)
        {
            destroyContext(context);
            return ContextError.FATAL;
        }

        // We process the list of parameters that must be set for the current
        // context
        Map<VoconParam, Integer> params = context.getParams();
        if(params != null && params.size() > 0)
        {
            Iterator<Entry<VoconParam, Integer>> it = params.entrySet().iterator();
            while(it.hasNext())
            {
                Entry<VoconParam, Integer> entry = it.next();
                VoconParam param = entry.getKey();
                // Front-end entries (type 0) are skipped here because the start methods send them
                // to the instance instead of a context.
                Integer value = params.get(param);

                // In this function, we only support context parameters
                if(param.type != 1)
                {
                    continue;
                }

                // We try to store the given parameter and value for the
                // current context
                if(0 != voconSetCtxParam(jniHandle, param.id, value, param.name))
                {
                    LoggerOem.error(this, "Create ASR context: Unable to set parameter " + entry);
                    error = true;
                    break;
                }
            }
        }

        // If we found an error, we must destroy the context and report the
        // error
        if(error)
        {
            destroyContext(context);
            return ContextError.FATAL;
        }
        return ContextError.OK;
    }

    /**
     * Creates a wake-up context from the context's mode, id and phrase; the native call writes a
     * quality value into quality[0], so the array needs at least one element. Quality 1 gives OK
     * and any other value gives WARNING, with the context still created and kept.
     */
    @Override
    public ContextError createWuwContext(VoconContext context, long[] quality)
    {
        // We perform a sanity check
        if(voconInstance == 0 || context == null)
        {
            // Unlike createAsrContext, these failure paths return FATAL without logging.
            return ContextError.FATAL;
        }

        // We create a native context
        long jniHandle = voconCreateWuwContext(voconInstance, context.getWakeupMode(), context.getId(),
                                               context.getWakeupPhrase(), quality);
        if(jniHandle == 0)
        {
            return ContextError.FATAL;
        }
        context.setJniHandle(jniHandle);

        // Now we apply the list of parameters
        Map<VoconParam, Integer> params = context.getParams();
        boolean error = false;
        if(params != null && params.size() > 0)
        {
            Iterator<Entry<VoconParam, Integer>> it = params.entrySet().iterator();
            while(it.hasNext())
            {
                Entry<VoconParam, Integer> entry = it.next();
                VoconParam param = entry.getKey();
                // Parameters are handled as in createAsrContext, log text included; slots, rules,
                // table queries and sub-contexts are not processed for this kind of context.
                Integer value = params.get(param);

                // In this function, we only support context parameters
                if(param.type != 1)
                {
                    continue;
                }

                // We try to store the given parameter and value for the
                // current context
                if(0 != voconSetCtxParam(jniHandle, param.id, value, param.name))
                {
                    LoggerOem.error(this, "Create ASR context: Unable to set parameter " + entry);
                    error = true;
                    break;
                }
            }
        }

        // If we found an error, we must destroy the context and report the
        // error
        if(error)
        {
            destroyContext(context);
            return ContextError.FATAL;
        }

        return (1 == quality[0]) ? ContextError.OK : ContextError.WARNING;
    }

    /**
     * Undoes createAsrContext: detaches slot word classes and compiled word contexts under the
     * stored grammar name, detaches and recursively destroys sub-contexts, then destroys the
     * native context. Detach failures are only logged, so teardown goes on to the destroy call.
     */
    @Override
    public void destroyContext(VoconContext context)
    {
        // We perform a sanity check
        if(voconInstance == 0 || context == null)
        {
            return;
        }

        // We detach the word classes from the current context
        List<String> slots = context.getSlotIds();
        if(slots != null && slots.size() > 0)
        {
            for(String slotId : slots)
            {
                Long wordClassHandle = _wordClasses.get(slotId);
                String fullName = getFullSlotName(context.getGrammarName(), slotId);
                if (wordClassHandle != null)
                {
                    voconDetachWordClass(context.getJniHandle(), fullName, wordClassHandle);
                }
                // We detach the current subcontext (if any) from the slot
                Long wordContextJniHandle = _wordContexts.get(slotId);
                if (wordContextJniHandle != null && 0 != voconDetachSubContext(context.getJniHandle(), fullName))
                {
                    LoggerOem.warn(this, "Destroy ASR context: Unable to detach word context from" + slotId);
                }
            }
        }
        removeSubContext(context);
        // We destroy the context
        voconDestroyContext(voconInstance, context.getJniHandle());
        // A handle of 0 marks the context as no longer backed by native state.
        context.setJniHandle(0L);
    }

    @Override
    public boolean createWordClass(String id)
    {
        if (voconInstance == 0)
        {
            return false;
        }

        long jniHandle = voconCreateWordClass(voconInstance);
        if (jniHandle == 0)
        {
            return false;
        }
        // HashMap.put replaces any earlier handle stored under the same id.
        _wordClasses.put(id, jniHandle);
        return true;
    }

    /**
     * The entry leaves the map before the native destroy; no instance check is made because the
     * native call takes only the class handle, and an unknown id is ignored.
     */
    @Override
    public void destroyWordClass(String id)
    {
        Long wordClassHandle = _wordClasses.get(id);
        if (wordClassHandle != null)
        {
            _wordClasses.remove(id);
            voconDestroyWordClass(wordClassHandle);
        }
    }

    /**
     * After this, createAsrContext for the slot attaches only its word class, since no compiled
     * word context is found under the id.
     */
    @Override
    public void destroyDynamicWordContext(String id)
    {
        Long wordContextHandle = _wordContexts.get(id);
        if (wordContextHandle != null)
        {
            _wordContexts.remove(id);
            voconDestroyContext(voconInstance, wordContextHandle);
        }
    }

    @Override
    public boolean hasWordClass(String id)
    {
        // Reports false whenever no instance exists; loadVocon uses this answer to decide which
        // word classes still have to be loaded.
        return (voconInstance != 0) ? (_wordClasses.containsKey(id)) : false;
    }

    @Override
    public boolean addWordClassMember(String id, int wordId, String word, String speakable)
    {
        if (voconInstance == 0)
        {
            return false;
        }

        Long wordClassHandle = _wordClasses.get(id);
        if (wordClassHandle == null)
        {
            return false;
        }

        // A native result of 0 means the word was added; anything else becomes false.
        if (0 != voconAddWord(voconInstance, wordClassHandle, wordId, word, speakable))
        {
            return false;
        }
        return true;
    }

    /**
     * Unlike the add methods, no instance check is made; an unknown id or a non-zero native result
     * gives false.
     */
    @Override
    public boolean removeWordClassMember(String id, int wordId, String word, int matchFlags)
    {
        boolean ret = true;
        Long wordClassHandle = _wordClasses.get(id);
        if (wordClassHandle != null)
        {
            if (0 != voconRemoveWord(wordClassHandle, wordId, word, matchFlags))
            {
                LoggerOem.error(this, "removeWordClassMember: voconAttachWordClass error!");
                ret = false;
            }
        }
        else
        {
            ret = false;
        }
        return ret;
    }

    @Override
    public boolean addWordClassBatchMembers(String id, int[] wordIds, String[] words, 
            String speakable, String delimiters)
    {
        if (voconInstance == 0)
        {
            return false;
        }
        Long wordClassHandle = _wordClasses.get(id);
        if (wordClassHandle == null)
        {
            return false;
        }

        // Each word is encoded to UTF-8 so wordIds[i] and utf8[i] travel side by side in one
        // native call; a null entry in words throws NullPointerException.
        byte[][] utf8 = new byte[words.length][];
        for (int i = 0; i < words.length; i++)
        {
            try
            {
                // Every Java platform must support UTF-8, so the catch below is needed only to
                // satisfy getBytes(String).
                utf8[i] = words[i].getBytes("UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                LoggerOem.error(this, "addWordClassBatchMembers: ", e);
                return false;
            }
        }
        
        if (0 != voconAddWords(voconInstance, wordClassHandle, wordIds, utf8, speakable, delimiters))
        {
            return false;
        }
        return true;
    }
    
    /**
     * UTF-8 variant of removeWordClassMember that also passes delimiters and, unlike it, requires
     * an instance.
     */
    @Override
    public boolean removeWordClassMemeberInUTF8(String id, int wordId, String word, int matchFlags, String delimiters)
    {
        if (voconInstance == 0)
        {
            return false;
        }
        Long wordClassHandle = _wordClasses.get(id);
        if (wordClassHandle == null)
        {
            return false;
        }

        byte[] utf8 = null;
        try
        {
            utf8 = word.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            LoggerOem.error(this, "removeWordClassMemeberInUTF8: ", e);
            return false;
        }
        
        if (0 != voconRemoveWordInUTF8(wordClassHandle, wordId, utf8, matchFlags, delimiters))
        {
            LoggerOem.error(this, "removeWordClassMemeberInUTF8: voconAttachWordClass error!");
            return false;
        }
        return true;
    }
    
    @Override
    public boolean commitWordClass(String id)
    {
        // Commits by handle alone; an unknown id or a non-zero native result gives false.
        Long wordClassHandle = _wordClasses.get(id);
        if (wordClassHandle == null)
        {
            return false;
        }

        if (0 != voconCommitWordClass(wordClassHandle))
        {
            return false;
        }
        return true;
    }

    /**
     * Turns a word list into a context for one slot: writes slotId_timestamp.bnf, compiles it to
     * .xlf and then to a context file, creates a context from the .fcf name, stores it under the
     * slot, and deletes the three files whatever the outcome.
     */
    @Override
    public boolean compileWordsToContext(List<String> words, String slotId)
    {
        // We make sure that Vocon has already been created
        if(voconInstance == 0)
        {
            LoggerOem.error(this, "Error online compiling dyanmic words: native Vocon does not exist.");
            return false;
        }

        // Starts as failure, so a null slot id, which makes the grammar name null and skips the
        // block below, returns false.
        boolean error = true;

        // We create a new word grammar to attach to the slot
        String grammarName = getWordGrammarFileName(slotId);
        if (grammarName != null)
        {
            // We compile the words tied to the current slot
            error = false;

            // If we already have a compiled word grammar for that slot, we
            // need to destroy it and create the new one.
            Long wordContextJniHandle = _wordContexts.get(slotId);
            // The old context is destroyed before the new one is built, so if writing or compiling
            // fails the slot is left with no word context at all.
            if (wordContextJniHandle != null)
            {
                _wordContexts.remove(slotId);
                voconDestroyContext(voconInstance, wordContextJniHandle);
            }

            // We write the corresponding word grammar file
            LoggerOem.debug(this, "Writing to file " + grammarName + ".bnf");
            FileWriter file = _fileManager.openFileForWritingChar(grammarName + ".bnf");

            if (file != null)
            {
                // We now create the word grammar file
                BufferedWriter writer = new BufferedWriter(file);
                if (writer != null)
                {
                    // For slot dest and words home and work, the file holds #BNF+EMV2.1;, the
                    // !grammar line with the timestamped name, !start <dest>;, a blank line,
                    // <dest>:, then home| and work; on separate lines, the last word ending the
                    // rule with a semicolon.
                    try
                    {
                        // Write header
                        writer.write("#BNF+EMV2.1;");
                        writer.newLine();
                        writer.write("!grammar " + grammarName + ";");
                        writer.newLine();
                        writer.write("!start <" + slotId + ">;");
                        writer.newLine();
                        writer.newLine();
                        writer.write("<" + slotId + ">:");
                        writer.newLine();

                        // Write entries for words
                        Iterator<String> iterator = words.iterator();
                        int count = 0;
                        while (iterator.hasNext())
                        {
                            String word = iterator.next();
                            count++;
                            // The running count is compared with words.size() to choose the
                            // terminator, so words must not change while this loop runs.
                            writer.write(word + (count == words.size() ? ";" : "|"));
                            writer.newLine();
                        }

                        writer.newLine();
                        //all write operation succeeded
                        error = false;
                    }
                    catch (IOException e)
                    {
                        LoggerOem.error(this, "Error writing to file " + grammarName + ".bnf", e);
                        error = true;
                    }
                    finally
                    {
                        try
                        {
                            // Closing the BufferedWriter flushes it and closes the FileWriter
                            // beneath, so the later file.close() has no further effect on the
                            // data.
                            writer.close();
                        }
                        catch (IOException e)
                        {
                            error = true;
                        }
                    }
                }

                try
                {
                    file.close();
                }
                catch (IOException e)
                {
                    error = true;
                }
            }
            else
            {
                error = true;
            }
            
            // We compile the word grammar
            int status = error ? Status.OTHER_ERROR:(voconGram2CompileToXlf(voconInstance, grammarName));
            // A write failure turns into OTHER_ERROR before any compile stage runs; otherwise each
            // stage runs only after the previous one returned OK.
            if (Status.OK == status)
            {
                status = voconGram2CompileXlfToCtx(voconInstance, grammarName);
            }
            if (Status.OK == status)
            {
                // We create and attach the new created word grammar context to
                // the defined slot in the grammar.
                wordContextJniHandle = voconCreateAsrContext(voconInstance, grammarName + ".fcf");
                // The handle is only stored here; attaching it to the slot happens in later
                // createAsrContext calls.
                if (wordContextJniHandle != 0)
                {
                    _wordContexts.put(slotId, wordContextJniHandle);
                }
                else
                {
                    status = Status.OTHER_ERROR;
                }
            }
            
            // We remove the compilation files
            _fileManager.delete(grammarName + ".bnf");
            // Cleanup runs after success and failure alike, including for files that were never
            // produced.
            _fileManager.delete(grammarName + ".xlf");
            _fileManager.delete(grammarName + ".fcf");
            // Success needs both a clean write and OK from every compile stage and from context
            // creation.
            if (Status.OK == status && !error)
            {
                error = false;
            }
            else
            {
                error = true;
            }
        }
        return !error;
    }
    
    /**
     * Runs the same two compile stages on a caller-given path, without writing a grammar, creating
     * a context or deleting any file.
     */
    @Override
    public boolean compileFileToContext(String filePath)
    {
        // We make sure that Vocon has already been created
        if(voconInstance == 0)
        {
            LoggerOem.error(this, "Error online compiling file: native Vocon does not exist.");
            return false;
        }

        boolean error = false;
        // We compile the word grammar
        int status = voconGram2CompileToXlf(voconInstance, filePath);
        if (Status.OK == status)
        {
            status = voconGram2CompileXlfToCtx(voconInstance, filePath);
        }

        if (Status.OK != status)
        {
            error = true;
        }
        return !error;
    }

    @Override
    public boolean createFuzzyMatchTable(String grammarPath, String tableId)
    {
        if(voconInstance == 0)
        {
            return false;
        }

        // We try to create a table
        long jniHandle = voconCreateFuzzyMatchTable(voconInstance, grammarPath);
        if(jniHandle == 0)
        {
            return false;
        }
        // HashMap.put replaces any earlier handle stored under the same table id.
        _fuzzyMatchTables.put(tableId, jniHandle);
        return true;
    }

    /**
     * Returns the native column id, or -1 for an unknown table; the add methods below reject a
     * column id of -1.
     */
    @Override
    public int createFuzzyMatchColumn(String tableId, String columnLabel, int columnDataType)
    {
        Long tableHandle = _fuzzyMatchTables.get(tableId);
        return (tableHandle != null) ? voconCreateFuzzyMatchColumn(tableHandle, columnLabel, columnDataType) : -1;
    }

    @Override
    public boolean addIntegerToColumn(String tableId, int columnId, int value)
    {
        Long tableHandle = _fuzzyMatchTables.get(tableId);
        return (tableHandle != null && columnId != -1) ? (0 == voconAddIntegerToColumn(tableHandle, columnId, value)) : false;
    }

    @Override
    public boolean addStringToColumn(String tableId, int columnId, String value)
    {
        Long tableHandle = _fuzzyMatchTables.get(tableId);
        // One value string can carry several entries: "red;rouge" gives two, while "" gives a
        // single empty string.
        return (tableHandle != null && columnId != -1) ? (0 == voconAddStringsToColumn(tableHandle, columnId, value.split(FUZZY_MATCH_SPLIT_REGEX))) : false;
    }

    @Override
    public boolean addSpeakableToColumn(String tableId, int columnId, String value)
    {
        Long tableHandle = _fuzzyMatchTables.get(tableId);
        // Speakables need the instance as well as the table, and are split the same way as
        // addStringToColumn.
        return (voconInstance != 0 && tableHandle != null && columnId != -1) ? (0 == voconAddSpeakablesToColumn(voconInstance, tableHandle, columnId, value.split(FUZZY_MATCH_SPLIT_REGEX))) : false;
    }

    @Override
    public boolean commitFuzzyMatchRow(String tableId)
    {
        Long tableHandle = _fuzzyMatchTables.get(tableId);
        return (tableHandle != null) ? (0 == voconCommitFuzzyMatchRow(tableHandle)) : false;
    }

    @Override
    public boolean destroyFuzzyMatchTable(String tableId)
    {
        Long tableHandle = _fuzzyMatchTables.get(tableId);
        boolean result = (tableHandle != null) ? (0 == voconDestroyFuzzyMatchTable(tableHandle)) : false;
        // The entry is removed whether or not the native destroy succeeded, so a failed destroy
        // cannot be retried by id.
        _fuzzyMatchTables.remove(tableId);
        return result;
    }

    /**
     * A null name is ignored; any other name is deleted through the file manager.
     */
    @Override
    public void deleteCompiledContext(String name)
    {
        if(name != null)
        {
            _fileManager.delete(name);
        }
    }

    /**
     * The argument is compiled as a regular expression, so invalid syntax throws
     * PatternSyntaxException; with several matches, the order findFiles returns decides which name
     * comes back.
     */
    @Override
    public String getMatchedFileName(String pattern)
    {
        Pattern p = Pattern.compile(pattern);
        String[] file = _fileManager.findFiles(p);
        if(file != null && 0 < file.length)
        {
            return file[0];
        }
        return null;
    }

    /**
     * Restores what saveVocon wrote: reads grammarPath_status.grm as JSON, then loads a word-class
     * file for each slot not yet known. Returns null with no instance, when the status file cannot
     * be opened, on a read or parse failure, or when any word class fails to load.
     */
    @Override
    public Grammar loadVocon(String grammarPath)
    {
        Grammar grammar = null;
        String grammarFileName = grammarPath + "_status.grm";

        if(voconInstance == 0)
        {
            return null;
        }

        // We try to read the grammar from the file system
        FileInputStream fileInput = _fileManager.openFileForReading(grammarFileName);
        JSONObject root = null;
        if(fileInput != null)
        {
            try
            {
                // The stream is closed on both paths; an exception from Grammar.createFromJSON
                // comes after the first close, and the catch closes it again.
                root = JSONUtils.readFromStream(fileInput);
                fileInput.close();
                grammar = Grammar.createFromJSON(root);
            }
            catch(Exception e)
            {
                LoggerOem.error(this, "loadVocon: reading Vocon from file error", e);
                try
                {
                    fileInput.close();
                }
                catch(IOException ignored)
                {
                }
                return null;
            }
        }

        // In case of success, we must make sure that all word classes are
        // loaded in Vocon.
        if(grammar != null)
        {
            List<VoconContext> contexts = grammar.getContexts();
            Iterator<VoconContext> it = contexts.iterator();

            // We parse each context from the grammar
            while(it.hasNext())
            {
                VoconContext context = it.next();
                List<String> slots = context.getSlotIds();
                for(String slotId : slots)
                {
                    // With grammarPath nav and slot city the file is navcity, the same name
                    // saveVocon writes; a slot shared by several contexts is loaded once, because
                    // hasWordClass then finds the stored handle.
                    if(!hasWordClass(slotId))
                    {
                        // We create the word class file name
                        String wordClassFileName = getWordClassFileName(grammarPath, slotId);

                        // We load the word class from the file system
                        long jniHandle = voconLoadWordClass(voconInstance, wordClassFileName);
                        if(jniHandle != 0)
                        {
                            _wordClasses.put(slotId, jniHandle);
                        }
                        else
                        {
                            LoggerOem.error(this, "loadVocon (" + wordClassFileName
                                    + ") native loading vocon error");
                            return null;
                        }
                    }
                }
            }
        }
        return grammar;
    }

    /**
     * Writes the grammar as JSON to grammarName_status.grm, then saves every registered word class
     * to a per-slot file, including classes no context of this grammar uses. If the status file
     * cannot be opened the JSON is skipped without failing; the first word class that fails to
     * save returns false, leaving earlier files in place.
     */
    @Override
    public boolean saveVocon(String grammarName, Grammar grammar)
    {
        // We perform a sanity check
        if(grammarName == null || grammar == null) return false;
        String grammarFileName = grammarName + "_status.grm";
        if(voconInstance == 0)
        {
            return false;
        }

        // We write Vocon grammar to the file system
        FileOutputStream fileOutput = _fileManager.openFileForWriting(grammarFileName);
        if(fileOutput != null)
        {
            try
            {
                JSONUtils.saveToStream(grammar.toJSON(), fileOutput);
                fileOutput.close();
            }
            catch(Exception e)
            {
                LoggerOem.error(this, "Error saving Vocon grammar", e);
                try
                {
                    fileOutput.close();
                }
                catch(IOException ignored)
                {
                }
                return false;
            }
        }

        // We write the dynamic word content to the file system
        Iterator<Entry<String, Long>> it = _wordClasses.entrySet().iterator();
        while(it.hasNext())
        {
            Entry<String, Long> entry = it.next();
            String slotId = entry.getKey();
            Long jniHandle = entry.getValue();
            if(jniHandle != null)
            {
                // Names come from getWordClassFileName, so loadVocon called with the same grammar
                // name finds these files.
                String fileName = getWordClassFileName(grammarName, slotId);
                int status = voconSaveWordClass(voconInstance, jniHandle, fileName);
                if(status != 0)
                {
                    LoggerOem.error(this, "saveVocon (" + fileName
                            + ") native saving vocon error:" + status 
                            + "with word slot: " + slotId);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Loads each path once: a path already in the map returns false with a warning, and with no
     * instance it returns false silently. Success needs status OK and a non-zero handle in
     * jniHandle[0], which is then tracked for releaseResource or destroyVocon.
     */
    @Override
    public boolean loadResource(String resourcePath)
    {
        boolean success = false;
        if(_resources.containsKey(resourcePath) == false)
        {
            if(voconInstance != 0)
            {
                long[] jniHandle = new long[1];
                int status = voconLoadResource(voconInstance, resourcePath, jniHandle);
                if(Status.OK == status && 0 != jniHandle[0])
                {
                    _resources.put(resourcePath, jniHandle[0]);
                    success = true;
                }
                else
                {
                    LoggerOem.warn(this, "Unable to load resource (error status = " + status + ").");
                }
            }
        }
        else
        {
            LoggerOem.warn(this, "This resource is already loaded.");
        }
        return success;
    }

    @Override
    public void releaseResource(String resourcePath)
    {
        // Nothing can be released without a Vocon instance
        if(voconInstance == 0)
        {
            return;
        }

        // We search for the requested resource handle
        Long jniHandle = _resources.remove(resourcePath);
        // The path leaves the map before the release, so releasing it a second time only logs a
        // warning.
        if(jniHandle != null)
        {
            voconReleaseResource(voconInstance, jniHandle);
        }
        else
        {
            LoggerOem.warn(this, "The vocon resource was never loaded or has already been released: "
                    + resourcePath);
        }
    }

    /**
     * Forwarded without an instance check, since the native call takes no instance.
     */
    @Override
    public void enableVoconVerboseLogging(boolean enable)
    {
        voconEnableVerboseLogging(enable);
    }

    /**
     * Passes the context's stored handle straight through, with no instance check.
     */
    @Override
    public boolean updateComputedParam(VoconContext context, long id)
    {
        return voconUpdateComputedParam(context.getJniHandle(), id) == Status.OK;
    }

    /**
     * This and the adaptation and profile calls below pass voconInstance without checking it and
     * map a native OK to true.
     */
    @Override
    public boolean stopRecognitionResults()
    {
        return voconStopRecognitionResults(voconInstance) == Status.OK;
    }

    /**
     * Acoustic-model adaptation data and front-end adaptation data each have their own load and
     * save call by file name.
     */
    @Override
    public boolean loadAcModAdaptData(String fileName)
    {
        return voconLoadAcModAdaptData(voconInstance, fileName) == Status.OK;
    }

    @Override
    public boolean saveAcModAdaptData(String fileName)
    {
        return voconSaveAcModAdaptData(voconInstance, fileName) == Status.OK;
    }

    @Override
    public boolean loadFxAdaptData(String fileName)
    {
        return voconLoadFxAdaptData(voconInstance, fileName) == Status.OK;
    }

    @Override
    public boolean saveFxAdaptData(String fileName)
    {
        return voconSaveFxAdaptData(voconInstance, fileName) == Status.OK;
    }
    
    /**
     * Speaker profiles follow the same load and save pattern by file name.
     */
    @Override
    public boolean loadSpeakerProfile(String fileName)
    {
        return voconLoadSpeakerProfile(voconInstance, fileName) == Status.OK;
    }

    @Override
    public boolean saveSpeakerProfile(String fileName)
    {
        return voconSaveSpeakerProfile(voconInstance, fileName) == Status.OK;
    }
    
    /**
     * Add a vocon context to a slot. If source context has sub-contexts, add them too.
     * 
     * @param context - Vocon context interface from which we get sub contexts
     * @return Return true if there's no error, false if there are errors
     */
    private boolean addSubContext(VoconContext context)
    {
        boolean ret = true;
        Map<String, VoconContext> subContexts = context.getSubContexts();
        if(subContexts != null && subContexts.size() > 0) 
        {
            Iterator<Entry<String, VoconContext>> iter = subContexts.entrySet().iterator();
            while (iter.hasNext())
            {
                Entry<String, VoconContext> entry = iter.next();
                // Each child goes through createAsrContext, which runs its own addSubContext, so
                // the whole tree below the child exists before it is attached here.
                if (NativeVocon.ContextError.OK != createAsrContext(entry.getValue()))
                {
                    LoggerOem.error(this, "Failure while creating subcontext");
                    ret = false;
                    break;
                }
                // A key with a colon is used as is; any other key is qualified with the parent's
                // grammar name, so key dest under grammar nav attaches at nav#dest.
                String assignment = entry.getKey();
                if (! isSlotAssignments(assignment))
                {
                    assignment = getFullSlotName(context.getGrammarName(), entry.getKey());
                }
                if (0 != voconAttachSubContext(context.getJniHandle(), assignment, entry.getValue().getJniHandle()))
                {
                    LoggerOem.error(this, "Create ASR context: Unable to attach context to" + entry.getKey());
                    ret = false;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Detach all sub contexts associated with given context
     * 
     * @param context - Vocon context interface from which we get sub contexts
     */
    private void removeSubContext(VoconContext context)
    {
        Map<String, VoconContext> subContexts = context.getSubContexts();
        if(subContexts != null && subContexts.size() > 0)
        {
            Iterator<Entry<String, VoconContext>> iter = subContexts.entrySet().iterator();
            while (iter.hasNext())
            {
                Entry<String, VoconContext> entry = iter.next();
                String assignment = entry.getKey();
                // Colon keys are detached under an empty name, while plain keys are qualified
                // exactly as addSubContext qualified them.
                if (isSlotAssignments(assignment))
                {
                    assignment = "";
                }
                else
                {
                    assignment = getFullSlotName(context.getGrammarName(), entry.getKey());
                }
                if (0 != voconDetachSubContext(context.getJniHandle(), assignment))
                {
                    LoggerOem.warn(this, "Destroy ASR context: Unable to detach context from" + entry.getKey());
                }
                // Each child is destroyed after being detached, recursing through destroyContext
                // into its own sub-contexts.
                destroyContext(entry.getValue());
            }
        }
    }
    
   
    /**
     * Builds slotId_yyyyMMddHHmmss from the local clock, so slot city gives city_ followed by 14
     * digits; two compilations for one slot within the same second get the same name.
     */
    private static String getWordGrammarFileName(String slotId)
    {
        if (slotId == null)
        {
            return null;
        }
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String dateNow = formatter.format(currentDate.getTime());
        return new String(slotId + "_" + dateNow);
    }
    
    /**
     * The prefix is the grammar name up to its first dot, or slot when there is none, and the slot
     * part is the text after the first #; so nav.grm with nav#city gives navcity, and a null
     * grammar name with city gives slotcity.
     */
    private static String getWordClassFileName(String grammarName, String slotId)
    {
        if (slotId == null)
        {
            return null;
        }

        String prefix = (grammarName == null) ? "slot" : grammarName;
        int dotIndex = prefix.indexOf('.');
        if (-1 != dotIndex)
        {
            prefix = prefix.substring(0, dotIndex);
        }
        String name = prefix;
        int hashTagIndex = slotId.indexOf('#');
        if (-1 == hashTagIndex)
        {
            name += slotId;
        }
        else
        {
            name += slotId.substring(hashTagIndex + 1);
        }
        return name;
    }
    
    /**
     * Any colon makes the string count as a slot:context pair, as in dest:home; the argument must
     * not be null.
     */
    private static boolean isSlotAssignments(String assignment)
    {
        if (-1 == assignment.indexOf(':'))
        {
            // is not a slot:context pair
            return false;
        }
        return true;
    }

    /**
     * A slot id already containing # counts as fully qualified; otherwise qualifier#slotId is
     * built, so nav with city gives nav#city.
     */
    private static String getFullSlotName(String qualifier, String slotId)
    {
        if (slotId.contains("#"))
        {
            return slotId;
        }
        return qualifier + "#" + slotId;
    }

    // Native methods used for word grammars compilation
    private native int voconGram2CompileToXlf(long instance, String bnf);

    /**
     * compileWordsToContext passes the same base name to both stages and then opens the base name
     * with .fcf appended.
     */
    private native int voconGram2CompileXlfToCtx(long instance, String bnf);

    private native long voconCreateFuzzyMatchTable(long instance, String grammarPath);

    private native int voconCreateFuzzyMatchColumn(long tableHandle, String columnLabel, int columnDataType);

    private native int voconAddIntegerToColumn(long tableId, int columnId, int value);

    private native int voconAddStringsToColumn(long tableId, int columnId, String[] value);

    private native int voconAddSpeakablesToColumn(long instance, long tableId, int columnId, String[] value);

    private native int voconCommitFuzzyMatchRow(long tableId);

    private native int voconDestroyFuzzyMatchTable(long tableId);

    /**
     * Both start methods pass their resetChannel flag in the last argument.
     */
    private native int voconStartRecognizing(long voconInstance, long[] contexts,
            int frequency, byte[] sse, boolean isDictEnabled);

    private native int voconStartEndpointing(long voconInstance, int frequency,
            byte[] sse, boolean isDictEnabled);

    private native void voconCancelAsr(long voconInstance);

    private native void voconResetCancelAsr(long voconInstance);

    private native int voconStopRecognitionResults(long voconInstance);

    private native int voconSetFxParam(long voconInstance, int id, int value, String name);
    
    private native void voconEnableVerboseLogging(boolean enable);
    
    private native int voconUpdateComputedParam(long contextHandle, long id);

    private native int voconSetCtxParam(long contextHandle, int id, int value, String name);

    private native int voconActivateRule(long contextHandle, String name);

    private native int voconDeactivateRules(long contextHandle);

    private native int voconSetTableQuery(long contextHandle, String query, int activate);

    private native int voconAttachWordClass(long contextHandle, String name, long wordClassHandle);

    private native int voconDetachWordClass(long contextHandle, String name, long wordClassHandle);

    private native int voconAttachSubContext(long contextHandle, String name, long subContextHandle);

    private native int voconDetachSubContext(long contextHandle, String name);

    /**
     * Uses the same status plus handle out-parameter convention as voconLoadResource.
     */
    private native int voconCreate(long[] result, FileManager fileManager, String acMod, String clc,
            InputDeviceListener inputDeviceListener);

    private native void voconDestroy(long instance);

    private native long voconCreateAsrContext(long voconInstance, String name);

    /**
     * quality is an out-parameter; createWuwContext reads its element 0.
     */
    private native long voconCreateWuwContext(long voconInstance, int mode, String name, String phrase,
            long[] quality);

    /**
     * Used for grammar contexts and for compiled word contexts alike, each time together with the
     * instance handle.
     */
    private native int voconDestroyContext(long instance, long contextHandle);

    private native String voconGetGrammarName(long contextHandle);
    
    private native long voconCreateWordClass(long instance);

    private native int voconDestroyWordClass(long wordClassHandle);
    
    private native int voconAddWord(long instance, long wordClassHandle, int wordId, String word, String speakable);
    
    private native int voconAddWords(long instance, long wordClassHandle, int[] wordIds, byte[][] word,
                                     String speakable, String delimiters);
    
    private native int voconRemoveWordInUTF8(long wordClassHandle, int wordId, byte[] word,
            int matchFlags, String delimiters);
    
    private native int voconRemoveWord(long wordClassHandle, int wordId, String word, int matchFlags);

    private native int voconCommitWordClass(long wordClassHandle);

    private native long voconLoadWordClass(long instance, String filePath);

    private native int voconSaveWordClass(long voconInstance, long jniHandle, String fileName);

    private native int voconLoadAcModAdaptData(long voconInstance, String fileName);

    private native int voconSaveAcModAdaptData(long voconInstance, String fileName);

    private native int voconLoadFxAdaptData(long voconInstance, String fileName);

    private native int voconSaveFxAdaptData(long voconInstance, String fileName);
    
    private native int voconLoadSpeakerProfile(long voconInstance, String fileName);

    private native int voconSaveSpeakerProfile(long voconInstance, String fileName);
    
    private native int voconLoadResource(long voconInstance, String resourceFileName, long[] jniHandle);

    private native void voconReleaseResource(long voconInstance, long jniHandle);

}
