/*
 * Bridges Java callers to a native speech engine loaded from the dmt_elvis library, holding one
 * native handle per instance and translating Java lists, files and results into and out of JNI
 * calls. The handle in _elvis is created by createElvis, reused by the other operations, and
 * released by destroyElvis, clearAdaptation or recreateElvis; most methods first check that it is
 * non-zero and log an error otherwise. Grammar and vocabulary edits set a dirty flag, so
 * recreateElvis can rebuild the engine from the cached language, sampling rate and bin file.
 * Wake-up processing keeps the last audio status, timestamp and result between calls, which lets
 * getWakeupResult build results in stages. Files are found through the injected FileManager, with
 * names built from a folder, the cached language and sampling rate, and a suffix.
 */
package com.ixnotec.dragon.toolkit.elvis;

import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.util.JSONUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Concrete implementation of NativeElvis that wraps the JNI calls.  (See NativeElvis for documentation for each
 * method.)
 */
class NativeElvisImpl implements NativeElvis {

    /**
     * Static flag that is cleared when the native library fails to load. Class initialization
     * still completes, so code in the package can read this flag before making a native call,
     * which would otherwise throw UnsatisfiedLinkError.
     */
    static boolean LOAD_LIBRARY_SUCCESS = true;

    static {
        // The load runs once, when the class is initialized. Catching UnsatisfiedLinkError records
        // the failure in LOAD_LIBRARY_SUCCESS instead of making class initialization fail.
        try {
            System.loadLibrary("dmt_elvis");
        } catch (final UnsatisfiedLinkError e) {
            LoggerOem.error(NativeElvisImpl.class, "Failed to load native library.", e);
            NativeElvisImpl.LOAD_LIBRARY_SUCCESS = false;
        }
    }

    /**
     * Return codes compared against native results. ELVIS_OK through ELVIS_OTHER_ERROR are the
     * values 0 to 8, and several methods hand these codes back to their callers, either unchanged
     * or remapped.
     */
    private static final int ELVIS_OK = 0;

    private static final int ELVIS_OOM = 1;

    private static final int ELVIS_DONE = 2;

    private static final int ELVIS_FILE_ERROR = 3;

    private static final int ELVIS_ARGUMENT_ERROR = 4;

    private static final int ELVIS_UNSUPPORTED_OPERATION = 5;

    private static final int ELVIS_NO_PRONUNCIATION = 6;

    private static final int ELVIS_VOCABULARY_FULL = 7;

    private static final int ELVIS_OTHER_ERROR = 8;

    /**
     * A second group of codes, for audio-processing statuses, reuses the values 0 to 3. The same
     * int therefore reads differently depending on which call produced it; for example, 3 is
     * ELVIS_SPEECH_ERROR here and ELVIS_FILE_ERROR in the group above.
     */
    private static final int ELVIS_NOSPEECH = 0;

    private static final int ELVIS_SPEECH = 1;

    private static final int ELVIS_INVALID_LANGUAGE = 2;

    private static final int ELVIS_SPEECH_ERROR = 3;

    /**
     * Supplies file lookup, opening, existence checks and deletion for the model, grammar and
     * adaptation files this class uses. It is also passed into the native create and bin-file
     * calls.
     */
    private final FileManager _fileManager;

    /**
     * Native engine handle returned by elvisCreate; 0 means no engine exists. It is passed as the
     * first argument of the native calls and is reset to 0 right after elvisDestroy, so no later
     * call reuses a freed handle.
     */
    private long _elvis;

    /**
     * Language, sampling rate and bin file are cached on each successful createElvis.
     * recreateElvis and clearAdaptation rebuild the engine from them, and the file-name builders
     * join language and rate; for example, language "xx" with rate 16000 gives the stem "xx16000".
     */
    private String _language;

    private int _samplingRate;

    private String _binFile;

    /**
     * Set when grammar or vocabulary content changes (loadGrammar, addConstraint, addWordClass,
     * addExternalPronunciation) and cleared on creation. Without force, recreateElvis rebuilds
     * only when this flag is true.
     */
    private boolean _dirty;

    /**
     * Holds the status from the latest elvisProcessWakeupAudio call, together with the timestamp
     * of that audio chunk. getWakeupResult switches on this status and subtracts native offsets
     * from the timestamp.
     */
    private int _lastWakeupStatus;

    private long _lastWakeupTimestamp;

    /**
     * Result produced by the previous getWakeupResult call; later wake-up stages copy its choice
     * list and earlier timestamps into a new result. wakeupMode clears it, so a new session never
     * starts from a stale keyword result.
     */
    private ElvisResult _lastWakeupResult;

    private boolean _released;

    /**
     * Asks native code to fill a parameter object from the named bin file. Any return other than
     * ELVIS_OK yields null, which createElvis treats as an unreadable bin file.
     */
    static BinFileParametersJni getBinFileParameters(final FileManager fileManager, final String binFileName) {
        final BinFileParametersJni binParams = new BinFileParametersJni();
        // Returns null if the bin file parameters could not be read.
        return elvisGetParamsFromBinFile(fileManager, binFileName, binParams) != ELVIS_OK ? null : binParams;
    }

    /**
     * Only stores the file manager; no native engine exists until createElvis succeeds.
     */
    NativeElvisImpl(final FileManager fileManager) {
        this._fileManager = fileManager;
    }

    /**
     * Lists models by matching bin file names, without opening the files. Always returns true,
     * even when nothing matches, so callers detect an absence through retModels. Entries are
     * appended to the caller's list, which is not cleared first.
     */
    @Override
    public boolean listAvailableModels(final List<NativeModelInfo> retModels) {
        int i;

        // Matches lowercase names of the form word_word_token_NNk.bin; for example,
        // "ab_cd_ef1_16k.bin" gives the groups ab, cd, ef1 and 16. The rate group holds only
        // digits.
        final Pattern binPattern = Pattern.compile("([a-z]+)_([a-z]+)_([a-z0-9]+)_(\\d+)k\\.bin");

        // Get the list of files in the model folder.
        final String[] files = this._fileManager.findFiles(binPattern);

        if (files != null && files.length > 0) {
            for (i = 0; i < files.length; i++) {
                // Parse the file name and retrieve the models specification.
                final Matcher matcher = binPattern.matcher(files[i]);
                // The groups can only be read from a Matcher, so each returned name is matched
                // again; names that do not fully match are skipped.
                if (matcher.matches()) {
                    final String language = LangSpecs.getMatchedBinfileLanguage(matcher);
                    final String quality = LangSpecs.getMatchedBinfileQuality(matcher);
                    final String frequency = LangSpecs.getMatchedBinfileRateKhz(matcher);

                    // A model is added only when both language and rate were extracted. Quality
                    // may be null and is passed through as is.
                    if (language != null && frequency != null) {
                        retModels.add(new NativeModelInfo(language, quality, Integer.parseInt(frequency)));
                    }
                }
            }
        }

        return true;
    }

    /**
     * Creates the native engine from either a bin file or a language plus sampling rate. With a
     * bin file, any language and rate given must agree with the file's stored parameters, or
     * creation fails before native code runs. With no language, the bin file's own language and
     * rate are used. If the bin file cannot be read, creation falls back to the language when one
     * was given. Language, rate and bin file are cached, and dirty is cleared, only when the
     * handle is non-zero.
     */
    @Override
    public boolean createElvis(String language, int samplingRate, final String binFile) {
        boolean success = false;

        // A second create while a handle exists is refused and returns false, so the existing
        // handle is not overwritten; call destroyElvis or recreateElvis first.
        if (this._elvis != 0) {

            // Elvis already exists.
            LoggerOem.error(this, "createElvis: native Elvis already exists.");

        } else {

            // Without a bin file, only the language route exists, and the bin path argument to
            // elvisCreate is null.
            if (binFile == null) {

                if (language != null) {// Try to create Elvis with a language and sampling rate.
                    final String langCopy = new String(language);
                    this._elvis = this.elvisCreate(this._fileManager, null, langCopy, samplingRate);
                } else {
                    LoggerOem.error(this, "No binfile or language specified.");
                }

            } else {

                // Using a bin file...
                final BinFileParametersJni binParams = NativeElvisImpl.getBinFileParameters(this._fileManager, binFile);

                // A null result covers any failure to read the parameters, not only a missing
                // file. If language is also null, _elvis stays 0 and the failure is reported
                // below.
                if (binParams == null) {

                    LoggerOem.warn(this, "createElvis: Elvis binfile not found: " + binFile);

                    // No bin file found! Try to fall back to using the language.
                    if (language != null) {

                        final String langCopy = new String(language);
                        this._elvis = this.elvisCreate(this._fileManager, null, langCopy, samplingRate);

                    }

                } else {

                    // We found the bin file
                    if (language != null) {

                        // Language and sampling rate are provided. Check they match required for bin file.
                        if (!language.equals(binParams._languageCode) || (binParams._sampleRate != samplingRate)) {
                            LoggerOem.error(this, "createElvis: wrong language / sampling rate detected for Elvis bin file");
                            LoggerOem.error(this, "Found " + binParams._languageCode + ":" + binParams._sampleRate
                                    + ", expected " + language + ":" + samplingRate);
                            LoggerOem.error(this,
                                    "Unable to create native Elvis with requested language and frequency.");
                            return success;
                        }

                    } else {
                        // Language is not provided. use what is given by the bin file.
                        language = binParams._languageCode;
                        // The bin file's values replace the null language and the given rate, so
                        // they are cached below and reused by recreateElvis and the file-name
                        // builders.
                        samplingRate = binParams._sampleRate;
                    }

                    // Create Elvis with bin file.
                    this._elvis = this.elvisCreate(this._fileManager, new String(binFile), null, 1234);

                }
            }

            // Successful creation?
            if (this._elvis != 0) {
                // Fallback creation also reaches this point, so _binFile keeps the bin file name
                // even when that file could not be read, and recreateElvis will try it first
                // again.
                LoggerOem.debug(this, "Created native Elvis");
                this._language = language;
                this._samplingRate = samplingRate;
                this._binFile = binFile;
                this._dirty = false;
                success = true;
            } else {
                LoggerOem.error(this, "Unable to create native Elvis");
            }
        }

        return success;
    }

    /**
     * Rebuilds the engine only when content changed since creation or force is set: it destroys
     * any current handle and calls createElvis with the cached values. Otherwise it reports
     * whether a handle already exists. If no creation ever succeeded, the cached language and bin
     * file are still null, and createElvis fails.
     */
    @Override
    public boolean recreateElvis(final boolean force) {
        boolean success;
        if (this._dirty || force) {
            // Platform recreation is required.
            if (this._elvis != 0) {
                // Destroy.
                this.elvisDestroy(this._elvis);
                // The handle must be zeroed before createElvis, which refuses to run while _elvis
                // is non-zero.
                this._elvis = 0;
            }

            // Recreate using the cached language and bin file.
            final String lang = this._language;
            final String bin = this._binFile;
            success = this.createElvis(lang, this._samplingRate, bin);

        } else {
            // The previous native Elvis's data could still be used.
            success = this._elvis != 0;
        }

        return success;
    }

    @Override
    public void destroyElvis() {
        // With no handle this only logs. The cached language, rate and bin file are kept in either
        // case, so a later recreateElvis can restore the engine.
        if (this._elvis == 0) {
            LoggerOem.error(this, "destroyElvis: native Elvis does not exist!");
        } else {
            this.elvisDestroy(this._elvis);
            this._elvis = 0;
            LoggerOem.debug(this, "Destroyed native Elvis");
        }
    }

    /**
     * Loads a saved grammar from two files under dataPath, named from the cached language and
     * rate. The .grm JSON description is read first and turned into a Grammar; only then is the
     * .psa data loaded into the native engine. Returns null if either step fails, and a missing
     * .grm file also yields null because the stream is null. Success marks the engine dirty.
     */
    @Override
    public Grammar loadGrammar(final String dataPath) {

        // Set-up Elvis file names.
        final String psaFile = dataPath + this._language + this._samplingRate + ".psa";
        final String grmFile = dataPath + this._language + this._samplingRate + ".grm";

        // Create the Grammar.
        Grammar grm = null;

        if (this._elvis == 0) {
            LoggerOem.error(this, "loadGrammar(" + dataPath + "): native Elvis does not exist.");

        } else {

            // Open the .grm file and read the contents as a JSONObject.
            final FileInputStream stream = this._fileManager.openFileForReading(grmFile);
            if (stream != null) {
                try {
                    final JSONObject object = JSONUtils.readFromStream(stream);
                    // The stream is closed before the Grammar is built. If reading or parsing
                    // throws, the catch closes the stream again quietly and discards the grammar.
                    stream.close();
                    grm = Grammar.createFromJSON(object);
                } catch (final Exception e) {
                    LoggerOem.error(this, "Error reading Elvis grm file", e);
                    this.closeQuietly(stream);
                    grm = null;
                }
            }

            // Load the data files if a Grammar was successfully created.
            if (grm != null) {
                // Only the data path is given, with a null adaptation path and vocabulariesChanged
                // false; loadAdaptation passes the reverse.
                final int response = this.elvisLoad(this._elvis, psaFile, null, false);
                if (response != ELVIS_OK) {
                    LoggerOem.error(this, "loadGrammar (" + psaFile + ") error loading Elvis: " + response);
                    grm = null;
                } else {
                    this._dirty = true;
                }
            }
        }

        // All done.
        return grm;
    }

    /**
     * Writes the native grammar data to the .psa file, then the Grammar's JSON to the .grm file,
     * using the same names that loadGrammar reads. The .grm file is written only after the native
     * save succeeds, and true is returned only when both files were written. A null stream from
     * the file manager returns false without logging.
     */
    @Override
    public boolean saveGrammar(final String dataPath, final Grammar grm) {

        // Set-up Elvis file names.
        final String psaFile = dataPath + this._language + this._samplingRate + ".psa";
        final String grmFile = dataPath + this._language + this._samplingRate + ".grm";

        boolean success = false;

        if (this._elvis == 0) {
            LoggerOem.error(this, "saveGrammar(" + dataPath + "): native Elvis does not exist.");
        } else {

            // Save the Elvis data file(s).
            final int response = this.elvisSave(this._elvis, psaFile);
            if (response != ELVIS_OK) {
                LoggerOem.error(this, "saveGrammar (" + psaFile + ") error saving native Elvis grammar: " + response);
            } else {

                // Save the grammar.
                final FileOutputStream stream = this._fileManager.openFileForWriting(grmFile);
                if (stream != null) {
                    try {
                        // Any exception while serializing or writing is caught. A failure here
                        // leaves the .psa file already saved, with no matching .grm.
                        JSONUtils.saveToStream(grm.toJSON(), stream);
                        stream.close();
                        success = true;
                    } catch (final Exception e) {
                        LoggerOem.error(this, "Error saving Elvis grammar", e);
                        this.closeQuietly(stream);
                    }
                }
            }
        }

        return success;
    }

    /**
     * Adds a named constraint to the native grammar and returns the native code unchanged. With no
     * handle it returns ELVIS_DONE, so callers should compare against ELVIS_OK rather than test
     * for one failure code.
     */
    @Override
    public int addConstraint(final String id, final int activation, final int boost, final boolean finalRecursion,
            final boolean isTopLevel) {

        int retval;

        // Constraint can be created only if Elvis exists.
        if (this._elvis == 0) {
            LoggerOem.error(this, "addConstraint (" + id + "): native Elvis does not exist!");
            retval = ELVIS_DONE;
        } else {
            // Mark Elvis as dirty. It needs to be saved.
            this._dirty = true;
            // Create constraint in native Elvis
            retval = this.elvisAddConstraint(this._elvis, id, activation, boost, finalRecursion, isTopLevel);
        }

        return retval;
    }

    /**
     * Returns true only for ELVIS_OK. Unlike addConstraint, it does not mark the engine dirty.
     */
    @Override
    public boolean deleteConstraint(final String id) {
        boolean success = false;

        if (this._elvis == 0) {
            LoggerOem.error(this, "deleteConstraint (" + id + "): native Elvis does not exist!");
        } else {

            final int response = this.elvisDeleteConstraint(this._elvis, id);
            success = response == ELVIS_OK;
        }

        return success;
    }

    /**
     * Returns false both when the constraint is absent and when no handle exists.
     */
    @Override
    public boolean constraintExists(final String id) {
        if (this._elvis == 0) {
            LoggerOem.error(this, "constraintExists (" + id + "): native Elvis does not exist!");
            return false;
        }
        return this.elvisConstraintExists(this._elvis, id);
    }

    /**
     * Clears constraints in the native engine and leaves the dirty flag unchanged. Returns true
     * only for ELVIS_OK.
     */
    @Override
    public boolean clearGrammar() {
        boolean success = false;

        // Constraints can be cleared only if Elvis exists.
        if (this._elvis == 0) {
            LoggerOem.error(this, "clearConstraints: native Elvis does not exist!");
        } else {
            final int response = this.elvisClearGrammar(this._elvis);
            if (response != ELVIS_OK) {
                LoggerOem.error(this, "Erroring Clearing Elvis constraints.");
            } else {
                LoggerOem.debug(this, "Cleared Elvis constraints.");
                success = true;
            }
        }

        return success;
    }

    /**
     * Registers a word class from a WordSlot and returns the native code, or ELVIS_DONE when the
     * slot is null or no handle exists. The id and type are passed through; a rebuild type of 0
     * sets the native rebuild flag, and any other value clears it.
     */
    @Override
    public int addWordClass(final WordSlot wordClass) {
        int retval;

        // Check args for invalid values.
        if (wordClass == null) {
            LoggerOem.error(this, "addWordClass (): invalid WordSlot!");
            retval = ELVIS_DONE;
        } else {

            // Get word class id.
            final String id = wordClass.getId();

            if (this._elvis == 0) {

                LoggerOem.error(this, "addWordClass (" + id + "): native Elvis does not exist!");
                retval = ELVIS_DONE;
            } else {

                // Rebuild flag is set when the rebuild type is 0.
                final boolean rebuild = wordClass.getRebuildType() == 0;

                // Create Word class in native Elvis; set rebuild flag.
                retval = this.elvisAddWordClass(this._elvis, id, wordClass.getType(), rebuild);

                if (retval == ELVIS_DONE) {
                    LoggerOem.error(this, "Error adding word class to native Elvis: " + id + ".");
                }

                // Mark Elvis as dirty. It needs to be saved.
                this._dirty = true;
            }
        }

        return retval;
    }

    /**
     * Adds one word to a named class, asking for up to ten pronunciation variants when addVariants
     * is set. The native code is remapped: ELVIS_OK stays ELVIS_OK, ELVIS_NO_PRONUNCIATION becomes
     * ELVIS_OOM (1), and any other outcome, including a missing handle or null word, becomes
     * ELVIS_DONE (2). The engine is not marked dirty here.
     */
    @Override
    public int addWordClassMember(final String className, final Word w, final boolean addVariants) {
        int retval = ELVIS_DONE;

        if (this._elvis == 0) {
            LoggerOem.error(this, "addWordClassMembers (Class " + className + "): native Elvis does not exist!");
        } else if (w == null) {
            LoggerOem.error(this, "addWordClassMembers (Class " + className + "): word list is null!");
        } else {

            // retrieve spoken form and surface form.
            // Spoken form could be null;
            final String soF = w.getSurfaceForm();
            // The spoken form may be null and is passed to native code as null. The word's user id
            // goes into the native user flags argument.
            final String spF = w.getSpokenForm();

            // Limit on the amount of variants.
            final int maxVariants = 10;

            // Add word class in native Elvis...
            final int addResult = this.elvisAddClassMember(this._elvis, className, soF, spF, w.getUserId(), addVariants,
                    maxVariants);

            if (addResult == ELVIS_NO_PRONUNCIATION) {
                LoggerOem.warn(this, "No pronunciation found.  Cannot add member to word class (" + className + "): "
                        + soF + "," + spF);
                retval = ELVIS_OOM;
            } else if (addResult != ELVIS_OK) {
                LoggerOem.error(this, "Could not add member to word class (" + className + "): " + soF + "," + spF);
            } else {
                retval = ELVIS_OK;
            }
        }

        return retval;
    }

    /**
     * Removes the word by surface form only; the spoken form plays no part. Returns the native
     * boolean, or false when there is no handle or no word.
     */
    @Override
    public boolean removeWordClassMember(final String className, final Word w) {
        boolean retVal = false;

        if (this._elvis == 0) {
            LoggerOem.error(this, "removeWordClassMember (Class " + className + "): native Elvis does not exist!");
        } else if (w == null) {
            LoggerOem.error(this, "removeWordClassMember (Class " + className + "): word is null!");
        } else {
            final boolean removeResult = this.elvisRemoveClassMember(this._elvis, className, w.getSurfaceForm());
            retVal = removeResult;
        }

        return retVal;
    }

    /**
     * Registers a pronunciation for a word's surface form using its spoken form. It maps results
     * the same way as addWordClassMember: ELVIS_OK on success, ELVIS_OOM for no pronunciation,
     * ELVIS_DONE otherwise. Dirty is set before the native call, so even a failed add makes
     * recreateElvis rebuild.
     */
    @Override
    public int addExternalPronunciation(final Word w) {
        int retval = ELVIS_DONE;

        // Do some error checking on input args.
        if (w == null) {
            LoggerOem.error(this, "addExternalPronunciation (): invalid word!");
        } else if (this._elvis == 0) {

            LoggerOem.error(this, "addExternalPronunciation (" + w.toString() + "): native Elvis does not exist!");
        } else {

            // Mark Elvis as dirty. It needs to be saved.
            this._dirty = true;

            // Retrieve surface strings and word id.
            // Spoken form could be null.
            final String id = w.getSurfaceForm();
            final String pr = w.getSpokenForm();

            // Add pronunciation in native Elvis.
            final int result = this.elvisAddExternalPronunciation(this._elvis, id, pr);
            if (result == ELVIS_NO_PRONUNCIATION) {
                LoggerOem.warn(this, "addExternalPronunciation (" + w.toString() + "): no pronunciation found.");
                retval = ELVIS_OOM;
            } else if (result != ELVIS_OK) {
                LoggerOem.error(this, "addExternalPronunciation (" + w.toString() + "): native Elvis error.");
            } else {
                retval = ELVIS_OK;
            }
        }

        return retval;
    }

    /**
     * Returns 0 on success and 1 on any failure, including a missing handle, rather than a native
     * code. A null from or to links the transition to the constraint's start or end marker; for
     * example, from null and to "w" adds "_CONSTRAINT_CLASS_START" to "w".
     */
    @Override
    public int addTransition(final String constraintID, final String from, final String to, final int val) {
        int retval = 1;

        if (this._elvis == 0) {

            // Elvis doesn't exist!
            LoggerOem.error(this, "Error adding transitions to constraint (" + constraintID + "): " + from + "," + to
                    + ": native Elvis does not exist.");
        } else {

            // Determine how transition should be added.
            final String _eFrom = from == null ? "_CONSTRAINT_CLASS_START" : from;
            final String _eTo = to == null ? "_CONSTRAINT_CLASS_END" : to;

            // Add transition.
            retval = this.elvisAddTransition(this._elvis, constraintID, _eFrom, _eTo, val);

            if (retval != ELVIS_OK) {
                LoggerOem.error(this, "Error adding transitions to constraint (" + constraintID + "): " + _eFrom + ","
                        + _eTo);
            }

            // Collapses the native code to 0 or 1 after the failure, if any, has been logged.
            retval = retval == ELVIS_OK ? 0 : 1;
        }

        return retval;
    }

    /**
     * Starts recognition with the given constraint names, copied into an array for JNI. A missing
     * handle or a null or empty list returns false without calling native code.
     */
    @Override
    public boolean recognize(final List<String> constraints, final boolean includeBGM) {
        boolean status = false;

        if (this._elvis == 0) {
            LoggerOem.error(this, "Error starting recognize: native Elvis does not exist.");
        } else if (constraints == null || constraints.isEmpty()) {
            LoggerOem.error(this, "Error starting recognize: empty active constraint list.");
        } else {

            // Translate the constraint list into string list.
            final String[] activeConstraints = new String[constraints.size()];
            int index = 0;

            // Fill the array from the list
            LoggerOem.debug(this, "Starting Recognition with following constraints:");
            for (final String s : constraints) {
                activeConstraints[index] = s;
                LoggerOem.debug(this, "Constraint [" + index + "]: " + activeConstraints[index]);
                index++;
            }

            // After the loop, index equals the array length, so the count passed matches the
            // array.
            final int response = this.elvisStartRecognizing(this._elvis, activeConstraints, index, includeBGM);
            if (response == ELVIS_OK) {
                status = true;
            }
        }

        return status;
    }

    /**
     * Starts wake-up listening for the given phrases after copying them to an array. Returns false
     * when there is no handle or the list is null or empty. Clearing the cached wake-up result
     * first means the later stages of getWakeupResult have nothing to build on until this session
     * produces a keyword result.
     */
    @Override
    public boolean wakeupMode(final List<String> phrases, final int garbagePenalty, final int startMode,
            final int commandStartBailout, final int commandEndBailout, final int commandMinSpeech,
            final boolean verification) {
        boolean status = false;
        if (this._elvis == 0) {
            LoggerOem.error(this, "Error starting wakeup mode: native Elvis does not exist.");
        } else if (phrases == null || phrases.isEmpty()) {
            LoggerOem.error(this, "Error starting wake-up: empty wake-up phrase list.");
        } else {
            // Translate the phrase list into string list.
            final String[] wakeupPhrases = new String[phrases.size()];
            int index = 0;

            // Fill the array from the list
            LoggerOem.debug(this, "Starting Wakeup Mode with following phrases:");
            for (final String s : phrases) {
                wakeupPhrases[index] = s;
                LoggerOem.debug(this, "Phrase [" + index + "]: " + wakeupPhrases[index]);
                index++;
            }

            this._lastWakeupResult = null;
            final int res = this.elvisStartWakeupMode(this._elvis, wakeupPhrases, garbagePenalty, startMode,
                    commandStartBailout, commandEndBailout, commandMinSpeech, verification);
            if (res == ELVIS_OK) {
                status = true;
            }
        }

        return status;
    }

    @Override
    public boolean finishRecognizing(final boolean returnMisc) {
        // Stops recognition. Returns false when there is no handle or native code returns anything
        // but ELVIS_OK.
        return (this._elvis == 0) ? false : this.elvisStopRecognizing(this._elvis, returnMisc) == ELVIS_OK;
    }

    @Override
    public boolean finishWakeupMode(final String sessionFileFolder) {
        // Stops wake-up mode and passes the session's .wuwadp file for deletion, named like the
        // other files; for example, folder "/s/" with "xx" and 16000 gives "/s/xx16000.wuwadp".
        // Only ELVIS_FILE_ERROR counts as failure; any other native code returns true.
        final String fileToDeleteOnCompletion = sessionFileFolder + this._language + this._samplingRate + ".wuwadp";
        return (this._elvis == 0) ? false : ELVIS_FILE_ERROR != this.elvisStopWakeupMode(this._elvis,
                fileToDeleteOnCompletion);
    }

    /**
     * Starts endpointing with the given edge and sensitivity settings. Returns false when there is
     * no handle or the native code is not ELVIS_OK.
     */
    @Override
    public boolean endpointingMode(final int leadingEdge, final int sensitivity, final boolean logEndpointingData,
            final String loggingPrefix) {
        boolean status = false;
        if (this._elvis == 0) {
            LoggerOem.error(this, "Error starting endpointing mode: native Elvis does not exist.");
        } else {
            LoggerOem.debug(this, "Starting Endpointing Mode.");
            final int res = this.elvisStartEndpointing(this._elvis, leadingEdge, sensitivity, logEndpointingData,
                    loggingPrefix);
            if (res == ELVIS_OK) {
                status = true;
            }
        }

        return status;
    }

    /**
     * Returns a speech status rather than a return code. A missing handle gives
     * ELVIS_SPEECH_ERROR, and null data gives 0 (ELVIS_OK, the same value as ELVIS_NOSPEECH)
     * without a native call; otherwise the native result is returned.
     */
    @Override
    public int processEndpointingAudio(final short[] data) {
        int res = ELVIS_OK;
        if (this._elvis == 0) {
            LoggerOem.error(this, "processEndpointingAudio: native Elvis does not exist.");
            res = ELVIS_SPEECH_ERROR;
        } else if (data != null) {
            res = this.elvisProcessEndpointingAudio(this._elvis, data, data.length);
        }

        return res;
    }

    @Override
    public boolean finishEndpointing() {
        // Stops endpointing. Returns false when there is no handle or the native code is not
        // ELVIS_OK.
        return (this._elvis == 0) ? false : this.elvisStopEndpointing(this._elvis) == ELVIS_OK;
    }

    /**
     * Begins adaptation to a non-empty transcription. Returns false for no handle, a null or empty
     * phrase, or a non-OK native code.
     */
    @Override
    public boolean adapt(final String phrase) {
        boolean status = false;

        if (this._elvis == 0) {
            LoggerOem.error(this, "Error starting adaptation: native Elvis does not exist.");
        } else if ((phrase == null) || (phrase.length() == 0)) {
            LoggerOem.error(this, "Error starting adaptation: invalid phrase.");
        } else {

            final int response = this.elvisStartAdaptation(this._elvis, phrase);
            if (response == ELVIS_OK) {
                status = true;
            }
        }

        return status;
    }

    /**
     * Runs the native adaptation step and pairs its success with the engine's misc log text. The
     * log text is fetched even when the native step failed. With no handle the result is false
     * with a null response.
     */
    @Override
    public ElvisAdaptationResult processAdaptation() {

        boolean status = false;
        String response = null;

        if (this._elvis != 0) {

            final int res = this.elvisProcessAdaptation(this._elvis);
            if (res == ELVIS_OK) {
                status = true;
            }

            response = getMiscLogging();
        }

        return new ElvisAdaptationResult(status, response);
    }

    @Override
    public boolean loadAdaptation(final String dataPath, final String tag, final boolean vocabulariesChanged) {

        boolean status = false;
        // Loads adaptation data from dataPath plus the language, rate and the caller's tag; for
        // example, the tag ".adp" gives "xx16000.adp". A missing file is not an error and returns
        // true. False comes only from no handle or a non-OK native load.
        final String adpFile = dataPath + this._language + this._samplingRate + tag;
        if (this._elvis == 0) {
            LoggerOem.error(this, "loadAdaptation(" + dataPath + "): native Elvis does not exist.");
        } else {
            if (this._fileManager.exists(adpFile)) {
                // Load native Elvis with re-adaptation data.
                final int response = this.elvisLoad(this._elvis, null, adpFile, vocabulariesChanged);
                if (response != ELVIS_OK) {
                    LoggerOem.error(this, "loadAdaptation (" + adpFile
                            + ") error loading Elvis with adaptation data: " + response);
                    return status;
                }
            }

            status = true;
        }

        return status;
    }

    @Override
    public boolean finishAdapting(final String dataPath, final boolean optimize) {

        // Set-up Elvis file adp file name.
        final String adpFile = dataPath + this._language + this._samplingRate + ".adp";

        return (this._elvis == 0) ? false : this.elvisEndAdaptationSession(this._elvis, adpFile, optimize) == ELVIS_OK;
    }

    /**
     * Asks native code for the adaptation status only when the .adp file exists. With no file it
     * returns false without a native call.
     */
    @Override
    public boolean checkAdaptationStatus(final String dataPath) {
        boolean upToDate = false;

        if (this._elvis == 0) {
            LoggerOem.error(this, "Error checking adaptation status: native Elvis does not exist.");
            return Boolean.FALSE;
        } else {
            final String adpFile = dataPath + this._language + this._samplingRate + ".adp";
            if (this._fileManager.exists(adpFile)) {
                upToDate = this.elvisCheckAdaptationStatus(this._elvis);
            }
        }

        return upToDate;
    }

    /**
     * Resets adaptation by destroying the engine, deleting files and creating the engine again
     * from the cached values. With all set, every file that findFiles matches for the tag is
     * deleted; otherwise only the one file for this language and rate is deleted. If recreation
     * fails, _elvis stays 0 and the method returns false.
     */
    @Override
    public boolean clearAdaptation(final String dataPath, final String tag, final boolean all) {
        boolean status = false;

        if (this._elvis == 0) {
            LoggerOem.error(this, "clearAdaptation: native Elvis does not exist!");
        } else {

            // Free native Elvis.
            this.elvisDestroy(this._elvis);
            this._elvis = 0;

            // Clean up adaptation file(s).
            if (all) {
                final String[] files = this._fileManager.findFiles(tag);
                if (files != null) {
                    for (final String file : files) {
                        this._fileManager.delete(file);
                    }
                }
            } else {

                final String fName = dataPath + this._language + this._samplingRate + tag;
                this._fileManager.delete(fName);
            }

            // Recreate native Elvis.
            status = this.createElvis(this._language, this._samplingRate, this._binFile);
        }

        return status;
    }

    /**
     * Feeds recognition audio and returns the native status. A missing handle gives
     * ELVIS_SPEECH_ERROR, and null data gives 0 without a native call.
     */
    @Override
    public int processAudio(final short[] data) {
        int status = ELVIS_OK;

        if (this._elvis == 0) {
            LoggerOem.error(this, "processAudio: native Elvis does not exist.");
            status = ELVIS_SPEECH_ERROR;
        } else if (data != null) {
            status = this.elvisProcessAudio(this._elvis, data, data.length);
        }

        return status;
    }

    /**
     * Works like processAudio for wake-up mode, but also caches the status and the caller's
     * timestamp for getWakeupResult. With null data the cached status becomes 0 while the
     * timestamp is still updated, so a following getWakeupResult falls into its default case and
     * clears the cached result.
     */
    @Override
    public int processWakeupAudio(final short[] data, final long timestamp) {
        int status = ELVIS_OK;

        if (this._elvis == 0) {
            LoggerOem.error(this, "processWakeupAudio: native Elvis does not exist.");
            status = ELVIS_SPEECH_ERROR;
        } else {
            if (data != null) {
                status = this.elvisProcessWakeupAudio(this._elvis, data, data.length);
            }

            this._lastWakeupStatus = status;
            this._lastWakeupTimestamp = timestamp;
        }

        return status;
    }

    @Override
    public int getSoundLevel() {
        // Returns -1 without a handle; otherwise returns the native level as is.
        if (this._elvis == 0) {
            LoggerOem.error(this, "getSoundLevel: native Elvis does not exist.");
            return -1;
        }
        return this.elvisGetSoundLevel(this._elvis);
    }

    /**
     * Builds a result from the native n-best list. It reads the choice count and gate confidence,
     * collects each entry into a temporary JNI list, and converts it into a real entry against the
     * given Grammar. The entries are then wrapped with the misc log text and passed through
     * DefaultResultFilter. Null is returned for no handle, a zero or negative count, or an empty
     * list.
     */
    @Override
    public ElvisResult getResult(final Grammar grm) {
        ElvisNbestList nbest = null;
        ElvisResult result = null;

        if (this._elvis == 0) {
            LoggerOem.error(this, "getResult: native Elvis does not exist.");
        } else {

            final int numNbests = this.elvisGetChoiceCount(this._elvis);
            final int gateConf = this.elvisGetGateConfidence(this._elvis);

            // Temporary object used for transferring data from native to Java.
            ArrayList<NbestEntryJni> jniEntryList = null;

            if (numNbests < 0) {
                LoggerOem.error(this, "getResult: error retrieving choices.");
            } else if (numNbests == 0) {
                LoggerOem.debug(this, "getResult: no choices available.");
            } else if (numNbests > 0) {
                LoggerOem.debug(this, "getResult: " + numNbests + " choices.");

                // Dump native nbest list into a Java format.
                jniEntryList = new ArrayList<NbestEntryJni>(numNbests);

                for (int i = 0; i < numNbests; i++) {

                    // On a read failure the loop stops early, and the conversion below uses
                    // whatever entries the list holds. The result may therefore have fewer than
                    // numNbests choices.
                    if (this.elvisGetChoiceListEntry(this._elvis, i, jniEntryList) != ELVIS_OK) {
                        // Error reading native circular buffer.
                        LoggerOem.error(this, "elvis result error.");
                        break;
                    }
                }

                // Convert the Jni entry list to a real one.
                final ArrayList<ElvisNbestList.Entry> entryList = new ArrayList<ElvisNbestList.Entry>(numNbests);

                for (int i = 0; i < jniEntryList.size(); i++) {
                    entryList.add(jniEntryList.get(i).createRealEntry(grm));
                }

                nbest = new ElvisNbestList(entryList);

            } else {
                nbest = null;
            }

            if ((nbest == null) || nbest.isEmpty()) {
                LoggerOem.warn(this, "No nbest results.");
                nbest = null;
            } else {
                // The four -1L values fill the positions that getWakeupResult uses for wake-up and
                // command timestamps.
                result = new ElvisResult(nbest, gateConf, -1L, -1L, -1L, -1L, 1, this.getMiscLogging());

                final DefaultResultFilter filter = new DefaultResultFilter();
                result = filter.applyFilter(result);
            }
        }

        return result;
    }

    /**
     * Builds a wake-up result in stages, keyed on the status cached by processWakeupAudio.
     * ELVIS_DONE builds a new result from the native keyword entry, with keyword start and end
     * timestamps. ELVIS_SPEECH_ERROR and status 4 copy the cached result and add the command start
     * or end timestamp. Status 5 copies the cached result with all its timestamps. Any other
     * status, or a missing cached result in the later stages, yields null. With a handle, the
     * outcome replaces the cached result, so a null breaks the chain for later stages.
     */
    @Override
    public ElvisResult getWakeupResult(final boolean verificationNeeded) {
        long wakeupStart = -1L;
        long wakeupEnd = -1L;
        long wakeupCommandStart = -1L;
        long wakeupCommandEnd = -1L;
        ElvisResult newResult = null;

        if (this._elvis == 0) {
            LoggerOem.error(this, "getWakeupResult: native Elvis does not exist.");
        } else {

            ElvisNbestList nbest = null;
            // Native times are offsets, converted to durations at the engine's sampling rate. For
            // example, if the last chunk's timestamp is 10000 and getDuration returns 500 for the
            // start offset, wakeupStart becomes 9500.
            final AudioType type = new AudioType(AudioType.Encoding.PCM_16, this._samplingRate);

            switch (this._lastWakeupStatus) {
                case ELVIS_DONE:
                    final int keywordStart = this.elvisGetWakeupStartTime(this._elvis, false);
                    final int keywordEnd = this.elvisGetWakeupEndTime(this._elvis, false);

                    // Temporary object used for transferring data from native to Java.
                    final ArrayList<NbestEntryJni> jniEntry = new ArrayList<NbestEntryJni>(1);

                    // A failed read or an empty list produces null here, which also clears the
                    // cached result.
                    if (this.elvisGetWakeupEntry(this._elvis, jniEntry) != ELVIS_OK || jniEntry.isEmpty()) {
                        // Error reading native structure.
                        LoggerOem.error(this, "elvis result error.");
                        newResult = null;
                        break;
                    }

                    // Convert start time to corresponding timestamp
                    if (keywordStart != -1) {
                        wakeupStart = this._lastWakeupTimestamp - type.getDuration(keywordStart);
                    } else {
                        LoggerOem.error(this, "getWakeupResult: error retrieving wake-up start time.");
                    }

                    // Convert end time to correspond timestamp
                    if (keywordEnd != -1) {
                        wakeupEnd = this._lastWakeupTimestamp - type.getDuration(keywordEnd);
                    } else {
                        LoggerOem.error(this, "getWakeupResult: error retrieving wake-up end time.");
                    }

                    // Set the nbest list.
                    nbest = new ElvisNbestList(jniEntry.get(0).createRealEntry(null));

                    // Build the result object.
                    newResult = new ElvisResult(nbest, -1, wakeupStart, wakeupEnd, -1L, -1L,
                            verificationNeeded ? 0 : 1, this.getMiscLogging());
                    break;
                case ELVIS_SPEECH_ERROR:
                    // Pick the cached wake-up result and set command start time.
                    if (this._lastWakeupResult != null) {
                        // The true flag selects the command variant of the same native timing call
                        // that ELVIS_DONE uses with false. A -1 leaves the command start at -1.
                        final int commandStart = this.elvisGetWakeupStartTime(this._elvis, true);

                        if (commandStart != -1) {
                            wakeupCommandStart = this._lastWakeupTimestamp - type.getDuration(commandStart);
                        } else {
                            LoggerOem.error(this, "getWakeupResult: error retrieving wake-up command start time.");
                        }

                        newResult = new ElvisResult(this._lastWakeupResult.getChoiceList(),
                                this._lastWakeupResult.getGateConfidence(),
                                this._lastWakeupResult.getWakeupStartTimestamp(),
                                this._lastWakeupResult.getWakeupEndTimestamp(), wakeupCommandStart,
                                -1L, 2, this.getMiscLogging());
                    }
                    break;
                // Keeps the keyword timestamps and the command start from the cached result, then
                // adds the command end; a -1 from native code leaves the end at -1.
                case 4:

                    // Pick the cached wake-up result and set command end time.
                    if (this._lastWakeupResult != null) {
                        final int commandEnd = this.elvisGetWakeupEndTime(this._elvis, true);

                        if (commandEnd != -1) {
                            wakeupCommandEnd = this._lastWakeupTimestamp - type.getDuration(commandEnd);
                        } else {
                            LoggerOem.error(this, "getWakeupResult: error retrieving wake-up command end time.");
                        }

                        newResult = new ElvisResult(this._lastWakeupResult.getChoiceList(),
                                this._lastWakeupResult.getGateConfidence(),
                                this._lastWakeupResult.getWakeupStartTimestamp(),
                                this._lastWakeupResult.getWakeupEndTimestamp(),
                                this._lastWakeupResult.getWakeupCommandStartTimestamp(), wakeupCommandEnd,
                                3, this.getMiscLogging());
                    }
                    break;
                case 5:

                    // Pick the cached wake-up result with all its timestamps.
                    if (this._lastWakeupResult != null) {
                        newResult = new ElvisResult(this._lastWakeupResult.getChoiceList(),
                                this._lastWakeupResult.getGateConfidence(),
                                this._lastWakeupResult.getWakeupStartTimestamp(),
                                this._lastWakeupResult.getWakeupEndTimestamp(),
                                this._lastWakeupResult.getWakeupCommandStartTimestamp(),
                                this._lastWakeupResult.getWakeupCommandEndTimestamp(),
                                1, this.getMiscLogging());
                    }
                    break;
                default:
                    newResult = null;
                    break;
            }

            // Keep the last wake-up result object.
            this._lastWakeupResult = newResult;
        }

        return newResult;
    }

    @Override
    public boolean checkWakeupPhrase(final String phrase) {
        // Returns false without a handle; otherwise returns the native check's boolean.
        if (this._elvis == 0) {
            LoggerOem.error(this, "Error checking wakeup phrase: native Elvis does not exist.");
            return false;
        }
        return this.elvisCheckWakeupPhrase(this._elvis, phrase);
    }

    @Override
    public void releaseUnusedMemory() {
        // Only logs when there is no handle; the native return code is ignored.
        if (this._elvis == 0) {
            LoggerOem.error(this, "Error releasing unused memory: native Elvis does not exist.");
        } else {
            this.elvisReleaseUnusedMemory(this._elvis);
        }
    }

    @Override
    public void enableElvisVerboseLogging(final boolean verbose) {
        // Needs no handle, so verbose logging can be toggled before createElvis.
        this.elvisEnableVerboseLogging(verbose);
    }

    @Override
    public boolean enableElvisRecognitionLogging(final String path, final int size, final String header) {
        // retVal stays -1 when there is no handle, so the method then returns false.
        int retVal = -1;
        if (this._elvis == 0) {
            LoggerOem.error(this, "Error enabling recognition logging: native Elvis does not exist.");
        } else {
            retVal = this.elvisEnableRecognitionLogging(this._elvis, path, size, header);
        }
        return retVal == ELVIS_OK;
    }

    @Override
    public int getElvisRecognitionLoggingStatus() {
        // With no handle, returns ELVIS_ARGUMENT_ERROR (4); otherwise returns the native status
        // unchanged.
        if (this._elvis == 0) {
            LoggerOem.error(this, "Error getting logging status: native Elvis does not exist.");
            return ELVIS_ARGUMENT_ERROR;
        }
        return this.elvisGetRecognitionLoggingStatus(this._elvis);
    }

    /**
     * Copies the four recognition dump files, named from the prefix plus "elvisdump" with .psa,
     * .rpr, .utt and .sph extensions, from file-manager storage into logFolder under the same
     * names. The folder is created if absent, but File.mkdir creates only the last path element,
     * so its parent must already exist. Copying stops at the first failure, and files already
     * copied stay in place.
     */
    @Override
    public boolean copyElvisRecognitionLogs(final String logFolder, final String prefix) {
        final String psaFile = prefix + "elvisdump.psa";
        final String psaDest = logFolder + File.separator + psaFile;
        final String rprFile = prefix + "elvisdump.rpr";
        final String rprDest = logFolder + File.separator + rprFile;
        final String uttFile = prefix + "elvisdump.utt";
        final String uttDest = logFolder + File.separator + uttFile;
        final String sphFile = prefix + "elvisdump.sph";
        final String sphDest = logFolder + File.separator + sphFile;

        boolean res = false;

        // Makes sure the destination directory exists.
        final File destDir = new File(logFolder);
        if (!destDir.exists()) {
            if (!destDir.mkdir()) {
                LoggerOem.error(this, "Destination folder cannot be created.");
                return res;
            }
        } else {
            if (!destDir.isDirectory()) {
                LoggerOem.error(this, "Destination folder is not a valid directory.");
                return res;
            }
        }

        // Copies log file to the new folder with new name.
        boolean status = this.copyFileToAbsoluteLocation(psaFile, psaDest);

        if (status) {
            status = this.copyFileToAbsoluteLocation(rprFile, rprDest);
        }
        if (status) {
            status = this.copyFileToAbsoluteLocation(uttFile, uttDest);
        }
        if (status) {
            status = this.copyFileToAbsoluteLocation(sphFile, sphDest);
        }

        return (status);
    }

    /**
     * Copies one file, opened through the file manager, to an absolute path in 1024-byte chunks.
     * Any existing destination is deleted first, and createNewFile must then succeed; either
     * failure closes the input and returns false. Setting input to null after closing it stops the
     * catch block from closing it again.
     */
    private boolean copyFileToAbsoluteLocation(final String from, final String to) {
        // Open local file for reading.
        FileInputStream input = this._fileManager.openFileForReading(from);
        if (input == null) {
            LoggerOem.error(this, "Unable to read file:" + from);
            return false;
        }

        // Prepare output.
        final File outputFile = new File(to);
        FileOutputStream output = null;

        boolean status = false;
        try {

            // File creation.
            if (outputFile.exists()) {
                if (!outputFile.delete()) {
                    LoggerOem.error(this, "Can't delete file: " + to);
                    input.close();
                    return status;
                }
            }

            if (outputFile.createNewFile()) {
                // Success in creating the file.
                output = new FileOutputStream(outputFile);
                final byte[] buffer = new byte[1024];
                int count;

                // read returns -1 at end of stream, and write copies only the count of bytes
                // actually read.
                while ((count = input.read(buffer)) > -1) {
                    output.write(buffer, 0, count);
                }

                // Cleanup.
                input.close();
                input = null;
                output.close();

            } else {
                LoggerOem.error(this, "Could not create log output file:" + to);
                input.close();
                return status;
            }

            status = true;

        } catch (final IOException e) {
            LoggerOem.error(this, "Error copying file:" + e.toString());
            if (input != null) {
                try {
                    input.close();
                } catch (final IOException e1) {
                    LoggerOem.error(this, "Error closing file:" + e1.toString());
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (final IOException e1) {
                    LoggerOem.error(this, "Error closing file:" + e1.toString());
                }
            }
        }

        return status;
    }

    /**
     * Closes a stream without letting an IOException escape, so error paths can clean up without
     * throwing from their handler.
     */
    private void closeQuietly(final Closeable stream) {
        try {
            stream.close();
        } catch (final IOException e) {
            LoggerOem.error(this, "Error closing file:" + e.toString());
        }
    }

    /**
     * Fetches the engine's misc log as text. Native code reports the size and fills a zeroed
     * buffer; the text ends at the first zero byte and is decoded as UTF-8. For example, a size of
     * 8 holding "abc" and then zeros yields "abc", and with no zero byte the whole buffer is used.
     * Returns null for a size of 0 or less or a failed fetch. It reads _elvis without checking it,
     * and each caller in this class calls it only when the handle is non-zero.
     */
    private String getMiscLogging() {
        String result = null;

        // Read string size from Elvis.
        final int soResponseLength = this.elvisGetMiscLoggingSize(this._elvis);

        if (soResponseLength > 0) {
            // Allocate response buffer.
            final byte[] byteResponse = new byte[soResponseLength];
            Arrays.fill(byteResponse, (byte) 0);

            if (this.elvisGetMiscLogging(this._elvis, byteResponse) == ELVIS_OK) {
                try {
                    int zero = 0;
                    while ((zero < byteResponse.length) && (byteResponse[zero] != 0)) {
                        zero++;
                    }

                    result = new String(byteResponse, 0, zero, "UTF-8");

                } catch (final UnsupportedEncodingException e) {
                    LoggerOem.error(this, "Unable to get ELVIS misc. logging.", e);
                }
            }
        }

        return result;
    }

    @Override
    public boolean logMiscInfo(final String tag, final String logdata) {
        // Both arguments are checked for null or empty before the native call; the handle is
        // passed as is.
        Checker.checkStringArgForNullOrEmpty("tag", tag);
        Checker.checkStringArgForNullOrEmpty("data", logdata);

        return this.elvisLogMiscInfo(this._elvis, tag, logdata);
    }

    /**
     * Creates a native blob from the wake-up phrases and returns its int array, or null when there
     * is no handle or the list is null or empty. fastWakeup is passed as 1 or 0 because the native
     * call takes an int.
     */
    @Override
    public int[] createBlob(final List<String> wakeupPhrases, final int blobSize, final int decoyWeight,
            final boolean fastWakeup, final int fastWakeupThreshold) {
        int[] result = null;

        if (this._elvis == 0) {
            LoggerOem.error(this, "createBlob: native Elvis does not exist.");
        } else if (wakeupPhrases == null || wakeupPhrases.isEmpty()) {
            LoggerOem.error(this, "createBlob: empty phrase list.");
        } else {
            // Translate the phrase list into string list.
            final String[] phrasesArray = new String[wakeupPhrases.size()];
            int index = 0;

            // Fill the array from the list
            LoggerOem.debug(this, "createBlob with following phrases:");
            for (final String s : wakeupPhrases) {
                phrasesArray[index] = s;
                LoggerOem.debug(this, "Phrase [" + index + "]: " + phrasesArray[index]);
                index++;
            }

            result = this.elvisCreateBlob(this._elvis, phrasesArray, blobSize, decoyWeight, fastWakeup ? 1 : 0,
                    fastWakeupThreshold);
        }

        return result;
    }

    /**
     * This method, forgetBlob and evaluateWakeupPhrase follow one pattern: -1 when there is no
     * handle, otherwise the native int returned as is.
     */
    @Override
    public int setTargetCPU(final String cpu) {
        if (this._elvis == 0) {
            LoggerOem.error(this, "setTargetCPU: native Elvis does not exist.");
            return -1;
        }
        return this.elvisSetTargetCPU(this._elvis, cpu);
    }

    @Override
    public int forgetBlob() {
        if (this._elvis == 0) {
            LoggerOem.error(this, "forgetBlob: native Elvis does not exist.");
            return -1;
        }
        return this.elvisForgetBlob(this._elvis);
    }

    @Override
    public int evaluateWakeupPhrase(final String blob) {
        if (this._elvis == 0) {
            LoggerOem.error(this, "evaluateWakeupPhrase: native Elvis does not exist.");
            return -1;
        }
        return this.elvisEvaluateWakeupPhrase(this._elvis, blob);
    }

    // ----------------------------------------------------------------------------------------------------
    // JNI Methods Definition.
    // ----------------------------------------------------------------------------------------------------

    public native long elvisCreate(FileManager fileManager, String binFolder, String language, int samplingRate);

    /**
     * Native instance methods take the handle from elvisCreate as their first argument.
     * createElvis treats a 0 return from elvisCreate as failure.
     */
    public native int elvisStartAdaptation(long glob, String transcription);

    public native int elvisProcessAdaptation(long glob);

    /**
     * Static because getBinFileParameters runs before any handle exists; it fills retParam and
     * returns ELVIS_OK when the file was read.
     */
    public static native int elvisGetParamsFromBinFile(FileManager fileManager, String binFilePath,
            BinFileParametersJni retParam);

    public native int elvisGetMiscLoggingSize(long _elvis);

    /**
     * Fills retContent, which getMiscLogging sizes from elvisGetMiscLoggingSize.
     */
    public native int elvisGetMiscLogging(long _elvis, byte[] retContent);

    public native int elvisAddTransition(long glob, String constraintId, String transFrom, String transTo,
            int transStrength);

    public native int elvisAddConstraint(long glob, String id, int activation, int boost, boolean finalRecursion,
            boolean isTopLevel);

    public native boolean elvisConstraintExists(long glob, String id);

    public native int elvisDeleteConstraint(long glob, String id);

    public native int elvisClearGrammar(long glob);

    public native int elvisSetTargetCPU(long glob, String cpu);

    public native int elvisStartRecognizing(long glob, String[] startConstraints, int numStartConstraints,
            boolean returnMisc);

    public native int elvisLoad(long glob, String dataPath, String adpPath, boolean vocabulariesChanged);

    public native int elvisEndAdaptationSession(long glob, String adpPath, boolean optimize);

    public native int elvisSave(long glob, String filepath);

    public native boolean elvisCheckAdaptationStatus(long glob);

    /**
     * The count argument is the array length passed by processAudio; the wake-up and endpointing
     * variants below take the same count.
     */
    public native int elvisProcessAudio(long glob, short[] results, int numInts);

    public native int elvisProcessWakeupAudio(long glob, short[] results, int numInts);

    public native int elvisGetSoundLevel(long glob);

    public native int elvisGetWakeupStartTime(long glob, boolean bCmdStart);

    public native int elvisGetWakeupEndTime(long glob, boolean bCmdEnd);

    public native int elvisGetChoiceCount(long glob);

    public native int elvisGetGateConfidence(long glob);

    /**
     * These two receive a Java list, which getWakeupResult and getResult then read entries from.
     */
    public native int elvisGetWakeupEntry(long glob, List<NbestEntryJni> retEntry);

    public native int elvisGetChoiceListEntry(long glob, final int index, List<NbestEntryJni> retEntry);

    public native int elvisStopRecognizing(long glob, boolean returnMisc);

    public native boolean elvisRemoveClassMember(long glob, String word_class, String word);

    public native int elvisAddClassMember(long glob, String word_class, String surface_form, String spoken_form,
            int user_flags, boolean add_variants, int max_variants);

    /**
     * Once this returns, the handle is no longer valid; callers zero _elvis immediately
     * afterwards.
     */
    public native void elvisDestroy(long glob);

    public native int elvisAddExternalPronunciation(long glob, String word, String pron);

    public native int elvisStartWakeupMode(long glob, String[] wakeupPhrases, int garbagePenalty,
            int commandStartBailout, int commandEndBailout, int threshWakeUp, int commandMinSpeech,
            boolean verificationNeeded);

    public native int elvisReleaseUnusedMemory(long glob);

    public native boolean elvisCheckWakeupPhrase(long glob, String phrase);

    public native int elvisStopWakeupMode(long glob, String fileToDeleteAtCompletion);

    public native void elvisEnableVerboseLogging(boolean bVerboseLogging);

    public native int elvisAddWordClass(long glob, String id, int val, boolean bRebuildOnClear);

    public native int elvisEnableRecognitionLogging(long glob, String logDestinationFolder, int maxMegaBytes,
            String UUID);

    public native int elvisGetRecognitionLoggingStatus(long glob);

    public native boolean elvisLogMiscInfo(long glob, String tag, String logdata);

    public native int[] elvisCreateBlob(long glob, String[] wakeUpPhrases, int withinVocabDiscount,
            int outOfVocabDiscount, int enableShallowLevel, int shallowLevel);

    public native int elvisForgetBlob(long glob);

    public native int elvisEvaluateWakeupPhrase(long glob, String gtpFilePath);

    public native int elvisStartEndpointing(long glob, int leadingEdge, int sensitivity, boolean returnMisc,
            String loggingPrefix);

    public native int elvisProcessEndpointingAudio(long glob, short[] audioData, int numShorts);

    public native int elvisStopEndpointing(long glob);
}
