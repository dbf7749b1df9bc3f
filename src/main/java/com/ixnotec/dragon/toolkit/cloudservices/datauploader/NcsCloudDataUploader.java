/*
 * Sends a WordList's pending word changes to a cloud service, first with a version-check command
 * and then with one or more data commands built from chunked word actions. Public calls post their
 * work onto the main-thread looper. Iterator selection, block building and status-file I/O run as
 * AsyncTaskHandler tasks, whose onPostRun step continues the flow. The field _upload names the
 * single live operation, and every callback and task compares its captured Upload with it and does
 * nothing once it has been replaced or cancelled. A server retry delay is kept in a status file as
 * an absolute time and checked before each upload starts.
 */
package com.ixnotec.dragon.toolkit.cloudservices.datauploader;

import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.DictionaryParam;
import com.ixnotec.dragon.toolkit.cloudservices.Param;
import com.ixnotec.dragon.toolkit.cloudservices.SeqChunkParam;
import com.ixnotec.dragon.toolkit.cloudservices.SeqEndParam;
import com.ixnotec.dragon.toolkit.cloudservices.SeqStartParam;
import com.ixnotec.dragon.toolkit.cloudservices.Transaction;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionResult;
import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.api.internal.AsyncTaskHandler;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import android.util.Pair;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import junit.framework.Assert;

/**
 * Class for uploading a WordList to the cloud.
 */
public class NcsCloudDataUploader {

    /**
     * Command names given to Transaction: one for the version check, one for the data upload and
     * one for the delete.
     */
    private static final String VERSION_CMD_NAME = "NCS_GET_DATA_VERSION_CMD";
    private static final String UPLOAD_CMD_NAME = "NCS_UPLOAD_DATA_CMD";
    private static final String DELETE_CMD_NAME = "NCS_DELETE_DATA_CMD";
    /**
     * Parameter names: the request header carries grammar id and type, the upload info closes a
     * data command, and each data block carries word items.
     */
    private static final String HEADER_PARAM_NAME = "REQUEST_INFO";
    private static final String DONE_PARAM_NAME = "UPLOAD_INFO";
    private static final String DATA_PARAM_NAME = "DATA_BLOCK";
    /**
     * The status file holds a format version int followed by the absolute retry time as a UTF
     * string; a file with any other version number is ignored when read.
     */
    private static final String STATUS_FILENAME = "upload.stat";
    private static final int STATUS_FILENAME_VERSION = 1;
    /**
     * Static, so every uploader instance serialises its status-file reads and writes on one lock;
     * all instances use the same file name, and the file is touched from handler tasks.
     */
    private static final Object _fileSyncObj = new Object();
    
    /**
     * Constructs the uploader with default configurations and no file manager, so no upload status file is
     * kept on the device.
     * 
     * @param cloudServices CloudServices object to use to upload the WordList
     */
    public NcsCloudDataUploader(CloudServices cloudServices) {
        this(cloudServices, new NcsCloudDataUploaderConfig(), null);
    }

    /**
     * Constructs the uploader using the given configurations.
     * 
     * @param cloudServices CloudServices object to use to upload the WordList
     * @param config Configuration parameters
     * @param fileManager The manager of files on the device. The server retry time is stored in a status file;
     *            if null, no status file is written or read
     */
    public NcsCloudDataUploader(CloudServices cloudServices, NcsCloudDataUploaderConfig config, FileManager fileManager) {
        Checker.checkArgForNull("cloudServices", cloudServices);
        Checker.checkArgForNull("config", config);
        _cloud = cloudServices;
        _config = config;
        _fileManager = fileManager;
        // The task handler runs the iterator, block-building and status-file work as tasks with a
        // run step and an onPostRun step; the main-thread handler comes from the cloud services
        // and receives every entry point's work.
        _taskHandler = new AsyncTaskHandler();
        _mainThreadHandler = _cloud.getMainThreadHandler();
    }

    /**
     * Uploads a WordList to the server.
     * 
     * @param grammarId Id of grammar to upload
     * @param type Type, type of grammar to upload
     * @param language Language, language of grammar to upload
     * @param list WordList to upload
     * @param forceFullUpload Do a full upload instead of an incremental one
     * @param listener Called when the upload step has completed
     */
    public void uploadData(String grammarId, String type, String language, WordList list, boolean forceFullUpload,
            UploadListener listener) {
        Checker.checkStringArgForNullOrEmpty("grammarId", grammarId);
        Checker.checkStringArgForNullOrEmpty("type", type);
        Checker.checkStringArgForNullOrEmpty("language", language);
        Checker.checkArgForNull("list", list);
        Checker.checkArgForNull("listener", listener);
        // Passing a null iterator makes the first command a version check, and passing true for
        // initialUpload lets forceFullUpload or list.fullUpdateRequired() choose a full upload.
        uploadData(null, 0, grammarId, type, language, list, forceFullUpload, true, listener);
    }

    // Starts a version check, or a data upload when an iterator is already given
    private void uploadData(final WordList.WordIterator currentIterator, final int currentVersion,
            final String grammarId, final String type, final String language, final WordList list,
            final boolean forceFullUpload, final boolean initialUpload, final UploadListener listener) {
        // The whole set-up runs later on the main-thread looper, so the caller returns at once.
        _mainThreadHandler.postToLooper(new Runnable() {
            @Override
            public void run() {
                NcsCloudDataUploader.this.cancel();

                final Upload upload = new Upload();
                int priority;
                // An iterator is passed only by the two continuation paths, after a version check
                // and after a data command that left words unsent, and both go straight to a data
                // command; the priorities 1 and 10 are handed to addTransaction as they stand.
                if (currentIterator != null) {
                    upload.transaction = getDataTransaction(upload, grammarId, type, language, list, listener);
                    priority = 1;
                } else {
                    upload.transaction = getVersionTransaction(upload, grammarId, type, language, list, listener);
                    priority = 10;
                }
                // The transaction is queued before any iterator exists; it is enabled or cancelled
                // only in onPostRun below, once the background step has picked the iterator and
                // mode.
                _cloud.addTransaction(upload.transaction, priority);

                // Callbacks of this transaction and of the task below compare against this
                // reference, so a later call that replaces _upload silences them.
                _upload = upload;

                _taskHandler.post(new AsyncTaskHandler.TaskRunnable<Pair<WordList.WordIterator, UploadMode>>() {

                    @Override
                    public Pair<WordList.WordIterator, UploadMode> run() {
                        Pair<WordList.WordIterator, UploadMode> res = null;

                        boolean fullUpdate = false;
                        // A full upload can be chosen only when initialUpload is true; a data
                        // command chained after a partial upload passes false, so later commands
                        // of a chain never set clear_all.
                        if (initialUpload && (forceFullUpload || list.fullUpdateRequired())) {
                            fullUpdate = true;
                        }

                        WordList.WordIterator iterator;
                        if (currentIterator != null) {
                            // A given iterator is reused at its current position, so a chain of
                            // commands walks one iterator from where the last command stopped;
                            // when the version check forces a full upload, the iterator picked
                            // before the check is still used and only hintFullUpload changes.
                            iterator = currentIterator;
                            upload.currentVersion = currentVersion;
                        } else {
                            if (fullUpdate) {
                                iterator = list.getFullIterator();
                            } else {
                                iterator = list.getModifiedIterator();
                            }
                            // A fresh upload starts from the list's accepted checksum, which the
                            // version check later compares with the server's version.
                            upload.currentVersion = list.getAcceptedChecksum();
                        }
                        upload.hintFullUpload = fullUpdate;

                        // An incremental upload with no modified words ends as NONE after its
                        // iterator's changes are discarded; a full upload goes ahead even when the
                        // list is empty.
                        if (!fullUpdate && !iterator.hasNext()) {
                            iterator.discardChanges();
                            res = new Pair<WordList.WordIterator, UploadMode>(null, UploadMode.NONE);
                        } else {
                            // Read status file here
                            upload.currentRetryTimeMs = 0;
                            // readStatusFile returns an absolute time and falls back to now, so
                            // the difference is positive only while a stored server delay is still
                            // running; for example, a file holding now plus 120000 gives 120000 ms
                            // and mode BUSY.
                            final long timeToUploadMs = readStatusFile() - System.currentTimeMillis();
                            if (timeToUploadMs > 0) {
                                upload.currentRetryTimeMs = timeToUploadMs;
                                iterator.discardChanges();
                                res = new Pair<WordList.WordIterator, UploadMode>(null, UploadMode.BUSY);
                            } else {
                                res = new Pair<WordList.WordIterator, UploadMode>(iterator, fullUpdate ? UploadMode.FULL
                                        : UploadMode.INCREMENTAL);
                            }

                        }
                        return res;
                    }

                    @Override
                    public void onPostRun(Pair<WordList.WordIterator, UploadMode> itAndMode) {
                        // Results that arrive for a replaced or cancelled upload are dropped here.
                        if (upload == _upload) {
                            WordList.WordIterator iterator = itAndMode.first;
                            UploadMode mode = itAndMode.second;

                            // NONE and BUSY cancel the queued transaction; the mode is stored
                            // because the version transaction's error callback reads it to report
                            // SUCCESS_NOTHING_TO_UPLOAD or ERROR_SERVER_BUSY.
                            if (mode == UploadMode.NONE || mode == UploadMode.BUSY) {
                                _upload.mode = mode;
                                _upload.transaction.cancel();
                            } else {
                                // Enabling lets the transaction start, and its
                                // onTransactionStarted callback then adds parameters taken from
                                // this iterator.
                                _upload.iterator = iterator;
                                _upload.transaction.enable();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes all uploaded data on the server.
     * 
     * @param listener Called when the delete has completed.
     */
    public void deleteAll(final DeleteListener listener) {
        // Replaces any running operation with a fresh Upload that carries only the delete
        // transaction, so upload callbacks still in flight stop matching _upload.
        _mainThreadHandler.postToLooper(new Runnable() {
            @Override
            public void run() {
                NcsCloudDataUploader.this.cancel();
                final Upload upload = new Upload();
                _upload = upload;

                // Unlike the upload commands, this one gets no false flag and no enable call; it
                // is finished and queued at once with priority 0.
                Transaction t = new Transaction(DELETE_CMD_NAME, null, new Transaction.Listener() {

                    @Override
                    public void onTransactionStarted(Transaction t) {
                        // do nothing
                    }

                    @Override
                    public void onTransactionProcessingStarted(Transaction t) {
                        // do nothing
                    }

                    @Override
                    public void onTransactionResult(Transaction t, TransactionResult result, boolean processed) {
                        // Any server result counts as SUCCESS, and its contents are not inspected;
                        // clearing _upload means a later callback of the same transaction finds no
                        // match.
                        if (upload == _upload) {
                            _upload = null;
                            listener.onDone(NcsCloudDataUploader.this, Status.SUCCESS);
                        }
                    }

                    @Override
                    public void onTransactionError(Transaction t, TransactionError error) {
                        if (upload == _upload) {
                            _upload = null;
                            // Any transaction error on a delete is reported as ERROR_NETWORK.
                            listener.onDone(NcsCloudDataUploader.this, Status.ERROR_NETWORK);
                        }
                    }

                    @Override
                    public void onTransactionIdGenerated(String transactionId) {
                        // do nothing
                    }

                }, _config.commandTimeoutMs);
                upload.transaction = t;

                Data.Dictionary commandParam = new Data.Dictionary();
                // The header is an empty dictionary, so the delete carries no grammar id or type.
                t.addParam(new DictionaryParam(HEADER_PARAM_NAME, commandParam));

                t.finish();
                _cloud.addTransaction(t, 0);
            }
        });
    }

    /**
     * Cancels any current transaction.
     */
    public void cancel() {

        // Cancelling also runs on the looper; dropping _upload makes every pending callback and
        // handler task of that upload fail its identity check, even those the transaction cancel
        // does not reach.
        _mainThreadHandler.postToLooper(new Runnable() {
            @Override
            public void run() {
                if (_upload != null) {
                    if (_upload.transaction != null) {
                        _upload.transaction.cancel();
                    }
                    _upload = null;
                }
            }
        });
    }

    /**
     * Builds the first command of an upload, which asks the server for its stored data version and
     * retry delay; its callbacks decide between reporting busy and starting the data command.
     */
    private Transaction getVersionTransaction(final Upload upload, final String grammarId, final String type,
            final String language, final WordList list, final UploadListener listener) {

        Transaction.Listener transactionListener = new Transaction.Listener() {

            @Override
            public void onTransactionStarted(Transaction t) {
                // Parameters are added only once the transaction starts, which follows the enable
                // call in uploadData; finish then closes the command after its single header.
                if (_upload == upload) {
                    t.addParam(getGrammarInfo(grammarId, type));
                    t.finish();
                }
            }

            @Override
            public void onTransactionProcessingStarted(Transaction t) {
                // do nothing
            }

            @Override
            public void onTransactionResult(Transaction t, TransactionResult result, final boolean processed) {
                if (_upload == upload) {
                    // The raw result reaches the listener before it is parsed; a missing version
                    // leaves versionFound false, which forces a full upload below, and a missing
                    // upload_in gives a delay of 0.
                    listener.onServerResult(NcsCloudDataUploader.this, grammarId, result);
                    int version = 0;
                    long timeToUploadMs = 0;
                    boolean versionFound = false;
                    if (result != null && result.getContents() != null) {
                        Data.Dictionary contents = result.getContents();
                        Data.Integer versionInt = contents.getInt("version");
                        if (versionInt != null) {
                            version = versionInt.value;
                            versionFound = true;
                        }
                        timeToUploadMs = getRetryTimeMs(contents.getInt("upload_in"));
                    }

                    final long timeToUploadMs1 = timeToUploadMs;
                    final boolean versionFound1 = versionFound;
                    final int version1 = version;
                    // save the retry time to the status file
                    _taskHandler.post(new AsyncTaskHandler.TaskRunnable<Boolean>() {

                        @Override
                        public Boolean run() {
                            // The delay is written even when it is 0, which stores the current
                            // time and so clears any delay saved earlier.
                            writeStatusFile(timeToUploadMs1);
                            return new Boolean(true);
                        }

                        @Override
                        public void onPostRun(Boolean res1) {
                            if (_upload == upload) {
                                if (res1) {
                                    // A positive server delay ends the upload as ERROR_SERVER_BUSY
                                    // with that delay, and no data command is started.
                                    if (timeToUploadMs1 > 0) {
                                        listener.onDone(NcsCloudDataUploader.this, Status.ERROR_SERVER_BUSY, grammarId,
                                                timeToUploadMs1);
                                    } else {
                                        boolean fullUpload;
                                        // For example, a local checksum of 42 and a server version
                                        // of 42 keep the earlier full or incremental choice, while
                                        // a server version of 17, or no version at all, sends
                                        // clear_all in the data command.
                                        if (!versionFound1 || upload.currentVersion != version1) {
                                            // Server version does not match our version, need a full upload
                                            fullUpload = true;
                                        } else {
                                            fullUpload = upload.hintFullUpload;
                                        }
                                        // Passing the iterator makes this call build a data
                                        // command rather than another version check.
                                        uploadData(upload.iterator, upload.currentVersion, grammarId, type, language,
                                                list, fullUpload, true, listener);
                                    }
                                } else {
                                    listener.onDone(NcsCloudDataUploader.this, Status.ERROR_NETWORK, grammarId, 0);
                                }
                            }
                        }

                    });
                }
            }

            @Override
            public void onTransactionError(Transaction t, TransactionError error) {
                if (_upload == upload) {
                    // Version check failed, complete with this error
                    listener.onServerError(NcsCloudDataUploader.this, grammarId, error);
                    // NONE and BUSY were stored just before the transaction was cancelled, and an
                    // unset mode is reported as ERROR_NETWORK.
                    if (upload.mode == UploadMode.NONE) {
                        listener.onDone(NcsCloudDataUploader.this, Status.SUCCESS_NOTHING_TO_UPLOAD, grammarId, 0);
                    } else if (upload.mode == UploadMode.BUSY) {
                        listener.onDone(NcsCloudDataUploader.this, Status.ERROR_SERVER_BUSY, grammarId,
                                _upload.currentRetryTimeMs);
                    } else {
                        listener.onDone(NcsCloudDataUploader.this, Status.ERROR_NETWORK, grammarId, 0);
                    }

                }
            }

            @Override
            public void onTransactionIdGenerated(String transactionId) {
                // do nothing
            }

        };

        // The final false flag pairs with the enable call made once the iterator is ready; the
        // settings come from the configuration.
        Transaction t = new Transaction(VERSION_CMD_NAME, _config.commandSettings, transactionListener,
                _config.commandTimeoutMs, false);
        return t;
    }

    /**
     * Builds one data command, which streams blocks of word actions from upload.iterator and ends
     * with an upload-info parameter; its result either finishes the upload or chains another data
     * command on the same iterator.
     */
    private Transaction getDataTransaction(final Upload upload, final String grammarId, final String type,
            final String language, final WordList list, final UploadListener listener) {

        // Falls back to an empty dictionary when the configuration gives no settings; the language
        // and a fixed dictation type are added either way.
        Data.Dictionary commandParam = _config.commandSettings;
        if (commandParam == null) {
            commandParam = new Data.Dictionary();
        }
        commandParam.put("dictation_language", language);
        commandParam.put("dictation_type", "websearch");

        Transaction.Listener transactionListener = new Transaction.Listener() {

            @Override
            public void onTransactionStarted(final Transaction t) {
                if (_upload == upload) {
                    // The iterator is captured once, and the tasks below consume it across several
                    // blocks.
                    final WordList.WordIterator it = upload.iterator;
                    Assert.assertNotNull(it);

                    // Runs after the last data parameter; generate_grammar is 1 only when the
                    // iterator is exhausted, which is the last command of a chain, and version_new
                    // is the iterator's checksum after the words sent so far.
                    final AsyncTaskHandler.TaskRunnable<DictionaryParam> uploadDoneTask = new AsyncTaskHandler.TaskRunnable<DictionaryParam>() {
                        @Override
                        public DictionaryParam run() {
                            DictionaryParam param = null;
                            if (_upload == upload) {
                                boolean generateGrammar;
                                if (upload.iterator != null) {
                                    generateGrammar = upload.iterator.hasNext() ? false : true;
                                } else {
                                    generateGrammar = true;
                                }
                                // version_current is the version this command starts from, and
                                // clear_all follows hintFullUpload.
                                Data.Dictionary uploadInfo = constructUploadInfo(grammarId, type, list, upload.currentVersion,
                                        it.getChecksum(), upload.hintFullUpload, generateGrammar);
                                param = new DictionaryParam(DONE_PARAM_NAME, uploadInfo);
                            }
                            return param;

                        }

                        @Override
                        public void onPostRun(DictionaryParam param) {
                            if (_upload == upload) {
                                t.addParam(param);
                                t.finish();
                            }
                        }
                    };

                    // Builds one block per run and re-posts itself, so block building runs as a
                    // series of tasks; each run chooses the parameter type that opens, continues
                    // or closes a sequence.
                    AsyncTaskHandler.TaskRunnable<DictionaryParam> dataBlockTask = new AsyncTaskHandler.TaskRunnable<DictionaryParam>() {

                        @Override
                        public DictionaryParam run() {
                            DictionaryParam param = null;
                            if (_upload == upload) {
                                LoggerOem.debug(this, "Entering dataBlockTask, grammarId = " + grammarId);
                                // constructDataBlock advances the iterator, so hasMore below tells
                                // whether words are left after this block.
                                Data.Dictionary block = constructDataBlock(it, _config.commandChunkSize);
                                boolean hasMore = false;
                                if (upload.iterator != null) {
                                    hasMore = upload.iterator.hasNext();
                                }
                                // Caps the blocks per command: with chunk size 100 and total size
                                // 350, the tests for blocks 1 to 4 compare 100, 200, 300 and 400
                                // against 350, so the fourth block ends the command, which then
                                // carries at most 400 actions.
                                boolean blockLimit = _config.commandChunkSize * (upload.numDataBlocks + 1) < _config.commandTotalSize;
                                // Inside an open sequence each block is a chunk until one is the
                                // end; outside a sequence, the first block either starts one or,
                                // when it is also the last, is sent as a plain dictionary;
                                // numDataBlocks and continueUpload live in the Upload, so each
                                // command starts from zero.
                                if (upload.continueUpload) {
                                    if (hasMore && blockLimit) {
                                        param = new SeqChunkParam(DATA_PARAM_NAME, block);
                                    } else {
                                        param = new SeqEndParam(DATA_PARAM_NAME, block);
                                        upload.continueUpload = false;
                                    }
                                } else {
                                    if (hasMore && blockLimit) {
                                        param = new SeqStartParam(DATA_PARAM_NAME, block);
                                        upload.continueUpload = true;
                                    } else {
                                        param = new DictionaryParam(DATA_PARAM_NAME, block);
                                    }
                                }
                                LoggerOem.debug(this, "Exiting dataBlockTask, grammarId = " + grammarId);
                            }
                            return param;
                        }

                        @Override
                        public void onPostRun(DictionaryParam param) {
                            if (_upload == upload) {
                                // Counted in onPostRun, after run has used the old value for the
                                // block limit.
                                upload.numDataBlocks += 1;
                                t.addParam(param);

                                // The task re-posts itself while a sequence is open; once the last
                                // block is out, the upload-info task follows, so the info is
                                // always added after all data.
                                if (upload.continueUpload) {
                                    _taskHandler.post(this);
                                } else {
                                    _taskHandler.post(uploadDoneTask);
                                }
                            }
                        }
                    };
                    _taskHandler.post(dataBlockTask);
                }
            }

            @Override
            public void onTransactionProcessingStarted(Transaction t) {
                // do nothing
            }

            @Override
            public void onTransactionResult(final Transaction t, final TransactionResult result, final boolean processed) {
                if (_upload == upload) {
                    listener.onServerResult(NcsCloudDataUploader.this, grammarId, result);
                    long timeToUploadMs = 0;
                    Status status;
                    try {
                        // Any exception while reading these nested fields is caught below and
                        // reported as ERROR_NETWORK.
                        Data.Integer m_uploadIn = result.getContents().getDictionary("data_storage_result")
                                .getInt("upload_in");
                        String dataStatus = result.getContents().getDictionary("data_storage_result").getString("status").value;
                        String grammarStatus = result.getContents().getDictionary("grammar_generation_result")
                                .getString("status").value;

                        // upload_in is read first but used only when data storage did not succeed;
                        // for example, a failed store with upload_in 5 gives ERROR_SERVER_BUSY and
                        // 300000 ms, and a failed store without it gives ERROR_STORAGE.
                        if (dataStatus.equals("success")
                                && (grammarStatus.equals("success") || grammarStatus.equals("not_applicable"))) {
                            status = Status.SUCCESS;
                        } else if (dataStatus.equals("success") && !grammarStatus.equals("success")
                                && !grammarStatus.equals("not_applicable")) {
                            status = Status.ERROR_GRAMMAR;
                        } else if (m_uploadIn != null) {
                            timeToUploadMs = getRetryTimeMs(m_uploadIn);
                            status = Status.ERROR_SERVER_BUSY;
                        } else {
                            status = Status.ERROR_STORAGE;
                        }
                    } catch (Exception e) {
                        status = Status.ERROR_NETWORK;
                        LoggerOem.error(this, "Error parsing the transaction result when uploading grammar = " + grammarId,
                                e);
                    }
                    final long timeToUploadMs1 = timeToUploadMs;
                    final Status status1 = status;
                    // Check result here
                    AsyncTaskHandler.TaskRunnable<Pair<Boolean, Integer>> resultTask = new AsyncTaskHandler.TaskRunnable<Pair<Boolean, Integer>>() {

                        @Override
                        public Pair<Boolean, Integer> run() {
                            boolean hasMore = false;
                            if (_upload == upload) {
                                // On success, changes are accepted only once the iterator is
                                // exhausted; a partial chain returns the current checksum as the
                                // starting version for the next command and accepts nothing yet.
                                if (status1 == Status.SUCCESS) {
                                    if (upload.iterator != null) {
                                        if (upload.iterator.hasNext()) {
                                            hasMore = true;
                                        } else {
                                            upload.iterator.acceptChanges();
                                        }
                                    }
                                    return new Pair<Boolean, Integer>(hasMore, upload.iterator.getChecksum());
                                } else {
                                    // Any failure discards the iterator's changes before the delay
                                    // is saved.
                                    if (upload.iterator != null) {
                                        upload.iterator.discardChanges();
                                    }
                                }
                            }
                            // The status file is written only on failure or for a replaced upload,
                            // since the success branch returns above; a delay of 0 for errors
                            // other than ERROR_SERVER_BUSY resets any stored deadline.
                            writeStatusFile(timeToUploadMs1);
                            return new Pair<Boolean, Integer>(hasMore, 0);
                        }

                        @Override
                        public void onPostRun(Pair<Boolean, Integer> hasMoreAndCurrentVersion) {
                            if (_upload == upload) {
                                // _upload is cleared before continuing; the chained call gets the
                                // new checksum and passes false for both full-upload flags.
                                _upload = null;
                                if (status1 == Status.SUCCESS) {
                                    if (hasMoreAndCurrentVersion.first) {
                                        LoggerOem.debug(this, "More items, sending next command for grammarId = " + grammarId);
                                        uploadData(upload.iterator, hasMoreAndCurrentVersion.second, grammarId, type,
                                                language, list, false, false, listener);
                                    } else {
                                        listener.onDone(NcsCloudDataUploader.this, status1, grammarId, 0);
                                    }
                                } else {
                                    LoggerOem.error(this, "Server error while uploading grammar = " + grammarId);
                                    listener.onDone(NcsCloudDataUploader.this, status1, grammarId, timeToUploadMs1);
                                }
                            }
                        }
                    };

                    _taskHandler.post(resultTask);
                }
            }

            @Override
            public void onTransactionError(Transaction t, TransactionError error) {
                if (_upload == upload) {
                    LoggerOem.error(this, "onTransactionError(): error code: "
                            + (((error != null)) ? error.getErrorCode() : "unknown"));
                    listener.onServerError(NcsCloudDataUploader.this, grammarId, error);
                    // Changes consumed by this command are discarded before ERROR_NETWORK is
                    // reported, and _upload is cleared so later callbacks of this transaction are
                    // ignored.
                    if (upload.iterator != null) {
                        upload.iterator.discardChanges();
                    }

                    if (upload == _upload) {
                        _upload = null;
                    }
                    listener.onDone(NcsCloudDataUploader.this, Status.ERROR_NETWORK, grammarId, 0);
                }
            }

            @Override
            public void onTransactionIdGenerated(String transactionId) {
                // do nothing
            }

        };

        // Like the version check, it is built with a false final flag and started by the enable
        // call in uploadData.
        Transaction t = new Transaction(UPLOAD_CMD_NAME, commandParam, transactionListener, _config.commandTimeoutMs,
                false);
        return t;
    }

    /**
     * Builds the header that the version check sends, holding only the grammar id and type.
     */
    private static Param getGrammarInfo(String grammarId, String type) {
        Data.Dictionary commandParam = new Data.Dictionary();
        commandParam.put("id", grammarId);
        commandParam.put("type", type);
        return new DictionaryParam(HEADER_PARAM_NAME, commandParam);
    }

    /**
     * Consumes up to blockSize actions and sorts them into add and remove lists keyed by the
     * word's user id as a string; an update puts the id in both lists so the server removes the
     * word and then adds it back.
     */
    private static Data.Dictionary constructDataBlock(WordList.WordIterator it, int blockSize) {
        Data.Sequence itemsToAdd = new Data.Sequence();
        Data.Sequence itemsToRemove = new Data.Sequence();

        // hasNext is tested before the counter, so a count of 0 yields a block with two empty
        // sequences and consumes nothing.
        while (it.hasNext() && blockSize-- > 0) {
            WordAction wordAction = it.next();
            Word word = wordAction.getWord();
            Data.Dictionary customForm = word.getCustomForm();

            // Action codes: 1 = add, 2 = remove, 3 = update
            if (customForm != null && !customForm.getEntries().isEmpty() || wordAction.getAction() == 2) {
                String id = String.valueOf(word.getUserId());
                switch (wordAction.getAction()) {
                    case 1:
                        Data.Dictionary itemToAdd = new Data.Dictionary();
                        itemToAdd.put("id", id);
                        itemToAdd.put("content", customForm);
                        itemsToAdd.add(itemToAdd);
                        break;
                    case 2:
                        itemsToRemove.add(id);
                        break;
                    case 3:
                        itemsToRemove.add(id);
                        itemToAdd = new Data.Dictionary();
                        itemToAdd.put("id", id);
                        itemToAdd.put("content", customForm);
                        itemsToAdd.add(itemToAdd);
                        break;
                }

            }

        }

        Data.Dictionary result = new Data.Dictionary();
        result.put("items_to_add", itemsToAdd);
        result.put("items_to_remove", itemsToRemove);
        return result;
    }

    /**
     * Booleans are sent as 1 or 0; versionBefore is the version the command starts from and
     * versionAfter is the iterator checksum after the command's words.
     */
    private static Data.Dictionary constructUploadInfo(String id, String type, WordList list, int versionBefore,
            int versionAfter, boolean clearAll, boolean generateGrammar) {
        Data.Dictionary dict = new Data.Dictionary();
        dict.put("id", id);
        dict.put("type", type);
        dict.put("version_current", versionBefore);
        dict.put("version_new", versionAfter);
        dict.put("clear_all", (clearAll) ? 1 : 0);
        dict.put("generate_grammar", (generateGrammar) ? 1 : 0);
        return dict;
    }

    /**
     * Stores an absolute deadline, now plus retryTimeMs, so a reader compares it with its own
     * clock; for example, a retryTimeMs of 0 stores now and clears any earlier delay. Without a
     * file manager nothing is written, and write errors are only logged.
     */
    private void writeStatusFile(long retryTimeMs) {
        synchronized (_fileSyncObj) {
            FileOutputStream fileOut = null;
            ObjectOutputStream outputStream = null;
    
            try {
                if (_fileManager != null) {
                    fileOut = this._fileManager.openFileForWriting(STATUS_FILENAME);
                    outputStream = new ObjectOutputStream(fileOut);
                    outputStream.writeInt(STATUS_FILENAME_VERSION);
                    outputStream.writeUTF(String.valueOf(System.currentTimeMillis() + retryTimeMs));
                }
            } catch (Exception e2) {
                LoggerOem.error(this, "Unable to write status file", e2);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    	// ignore
                    }
                }
                if (fileOut != null) {
                    try {
                        fileOut.close();
                    } catch (IOException e) {
                    	// ignore
                    }
                }
            }
        }
    }

    /**
     * Returns the stored deadline, or now when there is no file manager, no file, a different
     * format version or any read or parse error, so a caller that subtracts the current time gets
     * about zero in those cases.
     */
    private long readStatusFile() {
        synchronized (_fileSyncObj) {
            long retryTimeMs = System.currentTimeMillis();
            FileInputStream fileIn = null;
            ObjectInputStream inputStream = null;
            try {
                if (_fileManager == null) {
                    return retryTimeMs;
                }
                fileIn = this._fileManager.openFileForReading(STATUS_FILENAME);
                if (fileIn == null) {
                    return retryTimeMs;
                }
                inputStream = new ObjectInputStream(fileIn);
                int statusVersion = inputStream.readInt();
                if (STATUS_FILENAME_VERSION == statusVersion) {
                    String retryTimeMsStr = inputStream.readUTF();
                    retryTimeMs = Long.valueOf(retryTimeMsStr);
                }

            } catch (Exception e1) {
                LoggerOem.error(this, "Unable to read status file", e1);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    	// ignore
                    }
                }
                if (fileIn != null) {
                    try {
                        fileIn.close();
                    } catch (IOException e) {
                    	// ignore
                    }
                }
            }
            return retryTimeMs;
        }
    }

    private static long getRetryTimeMs(Data.Integer uploadIn) {
        long retryTimeMs = 0;
        // upload_in is in minutes
        if (uploadIn != null) {
            // For example, an upload_in of 2 gives 120000 ms, and a missing value gives 0.
            retryTimeMs = uploadIn.value * 60 * 1000;
        }
        return retryTimeMs;
    }

    private final CloudServices _cloud;
    private final NcsCloudDataUploaderConfig _config;
    private final FileManager _fileManager;
    private final NMTHandler _mainThreadHandler;
    private final AsyncTaskHandler _taskHandler;
    /**
     * The live operation: each uploadData step, deleteAll and continuation replaces it, cancel and
     * completion clear it, and every callback compares its captured Upload with it.
     */
    private Upload _upload;

    /**
     * Upload status code
     */
    public static enum Status {
        SUCCESS,
        SUCCESS_NOTHING_TO_UPLOAD,
        ERROR_STORAGE,
        ERROR_GRAMMAR,
        /**
         * The only status that can reach UploadListener.onDone with a non-zero retry time.
         */
        ERROR_SERVER_BUSY,
        ERROR_NETWORK
    }

    /**
     * State of one command in a chain; a new instance is made for every version check and data
     * command, and the iterator is passed on from one to the next.
     */
    private static class Upload {
        private Transaction transaction;
        private WordList.WordIterator iterator;
        /**
         * Blocks added to this command so far and whether a sequence parameter is open; both feed
         * the block limit and the choice of parameter type.
         */
        private int numDataBlocks;
        private boolean continueUpload;
        /**
         * The version the server is expected to hold before this command: the accepted checksum at
         * first, then the checksum returned after each partial command.
         */
        private int currentVersion;
        /**
         * Set only to NONE or BUSY, just before the transaction is cancelled.
         */
        private UploadMode mode;
        private long currentRetryTimeMs;
        /**
         * Sent as clear_all and used as the fallback choice when the server version matches.
         */
        private boolean hintFullUpload;
    }
    
    /**
     * Outcome of the background step in uploadData: NONE and BUSY cancel the queued transaction,
     * and INCREMENTAL and FULL enable it.
     */
    private enum UploadMode {
    	NONE,
    	INCREMENTAL,
    	FULL,
    	BUSY
    }

    /**
     * Listener when a data upload transaction has finished.
     */
    public interface UploadListener {
        /**
         * timeToRetryMs is non-zero only with ERROR_SERVER_BUSY; other statuses pass 0.
         */
        void onDone(NcsCloudDataUploader d, Status status, String grammarId, long timeToRetryMs);

        /**
         * Receives every raw command result, from the version check and the data commands alike,
         * before it is parsed.
         */
        void onServerResult(NcsCloudDataUploader d, String grammarId, TransactionResult response);

        /**
         * Receives each transaction error before onDone reports the matching status.
         */
        void onServerError(NcsCloudDataUploader d, String grammarId, TransactionError error);
    }

    /**
     * Listener when a data reset transaction has finished.
     */
    public interface DeleteListener {
        /**
         * Reports SUCCESS for any server result of the delete and ERROR_NETWORK for any
         * transaction error.
         */
        void onDone(NcsCloudDataUploader d, Status status);

        void onServerResult(NcsCloudDataUploader d, TransactionResult response);

        void onServerError(NcsCloudDataUploader d, TransactionError error);
    }
}
