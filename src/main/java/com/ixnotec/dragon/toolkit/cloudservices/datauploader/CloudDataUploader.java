/*
 * Sends a word list's pending changes to a cloud service as one transaction made of data-block
 * params followed by an upload-done param, and can also send a delete-all transaction. uploadData
 * cancels any running operation, records a new Upload in _upload, queues its Transaction at once,
 * and posts a preparation task that picks a full or modified iterator plus a starting checksum,
 * then enables the transaction or cancels it when there is nothing to send. Once the transaction
 * starts, a data-block task reposts itself chunk by chunk until the items or the size budget run
 * out, and an upload-done task then adds block count and checksums and finishes the transaction.
 * The result handler accepts or discards the iterator's changes, or starts a follow-up transaction
 * on the same iterator when items remain. Callbacks compare their captured Upload with _upload
 * before acting, so work from a cancelled or superseded operation is dropped.
 */
package com.ixnotec.dragon.toolkit.cloudservices.datauploader;

import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.DictionaryParam;
import com.ixnotec.dragon.toolkit.cloudservices.SeqChunkParam;
import com.ixnotec.dragon.toolkit.cloudservices.SeqEndParam;
import com.ixnotec.dragon.toolkit.cloudservices.SeqStartParam;
import com.ixnotec.dragon.toolkit.cloudservices.Transaction;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionResult;
import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.core.data.Data.Dictionary;
import com.ixnotec.dragon.toolkit.core.data.Data.Sequence;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.internal.AsyncTaskHandler;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import junit.framework.Assert;

/**
 * CloudDataUploader
 * <p>
 * Uploads word lists to the cloud as data blocks and can delete all uploaded data.
 */
public class CloudDataUploader {
    /**
     * Param name for every data block, whether it goes out as a single DictionaryParam or as a
     * SeqStart/SeqChunk/SeqEnd sequence.
     */
    private static final String DATA_PARAM_NAME = "DATA_BLOCK";
    /**
     * Param name for the closing dictionary that carries the block count and checksums; adding it
     * is followed by finish().
     */
    private static final String DONE_PARAM_NAME = "UPLOAD_DONE";

    /**
     * onSuccess gets a null result with nothingToUpload true when the preparation step found
     * nothing to send, and onError gets a null error when the server replied but its status could
     * not be read or was not success.
     */
    public interface UploadListener {
        /**
         * Called to inform the client that the upload was successful.
         *
         * @param uploader - CloudDataUploader instance
         * @param result - TransactionResult
         * @param grammarId - grammarId that was uploaded
         * @param nothingToUpload - indicates that there was nothing to upload
         */
        public void onSuccess(CloudDataUploader uploader, TransactionResult result, String grammarId,
                boolean nothingToUpload);

        /**
         * Called to inform the client that an error occurred.
         *
         * @param uploader - CloudDataUploader instance
         * @param error - TransactionError
         * @param grammarId - grammarId for which the upload failed
         */
        public void onError(CloudDataUploader uploader, TransactionError error, String grammarId);
    };

    /**
     * Receives the outcome of deleteAll; unlike uploads, the result is passed on without checking
     * any status inside it.
     */
    public interface DeleteListener {
        /**
         * Called to inform the client that the delete was successful.
         *
         * @param uploader - CloudDataUploader instance
         * @param result - TransactionResult
         */
        void onSuccess(CloudDataUploader uploader, TransactionResult result);

        /**
         * Called to inform the client that an error occurred.
         *
         * @param uploader - CloudDataUploader instance
         * @param error - TransactionError
         */
        void onError(CloudDataUploader uploader, TransactionError error);
    };

    private final CloudServices _cloud;
    private final CloudDataUploaderConfig _config;

    /**
     * Queue for the TaskRunnable steps: each run() produces a value that is handed to the same
     * runnable's onPostRun().
     */
    private final AsyncTaskHandler _taskHandler;

    /**
     * The one operation currently active, or null when idle. It is replaced by each uploadData or
     * deleteAll, cleared on completion or cancel, and compared by identity in callbacks to detect
     * that they belong to a stale operation.
     */
    private Upload _upload;

    public CloudDataUploader(CloudServices cloudServices) {
        // Uses a default-constructed config for command name, settings, chunk size, total size and
        // timeout.
        this(cloudServices, new CloudDataUploaderConfig());
    }

    public CloudDataUploader(CloudServices cloudServices, CloudDataUploaderConfig config) {
        // Both arguments must be non-null; the task handler is created here and kept for the
        // uploader's lifetime.
        Checker.checkArgForNull("cloudServices", cloudServices);
        Checker.checkArgForNull("config", config);
         
        _cloud = cloudServices;
        _config = config;
         
        _taskHandler = new AsyncTaskHandler();
    }

    public void uploadData(String grammarId, String type, String category, WordList list, UploadListener listener) {
        // forceFullUpload is false, so a full upload happens only when the list itself reports
        // fullUpdateRequired().
        uploadData(grammarId, type, category, list, false, listener);
    }

    public void uploadData(String grammarId, String type, String category, WordList list, boolean forceFullUpload,
            UploadListener listener) {
        // category is not checked and may be null, in which case it is left out of the data block
        // and checksum dictionaries.
        Checker.checkStringArgForNullOrEmpty("grammarId", grammarId);
        Checker.checkStringArgForNullOrEmpty("type", type);
        Checker.checkArgForNull("list", list);
        Checker.checkArgForNull("listener", listener);

        // A null iterator marks a fresh upload, so the list's own iterators are used; the first
        // transaction gets priority 10 while follow-up transactions use 1.
        uploadData(null, grammarId, type, category, list, forceFullUpload, 10, listener);
    }

    /**
     * A non-null iterator means this call continues an earlier transaction that left items unsent.
     */
    private void uploadData(final WordList.WordIterator iterator, final String grammarId, final String type,
            final String category, final WordList list, final boolean forceFullUpload, int transactionPriority,
            final UploadListener listener) {
        // Only one operation runs at a time; after this, callbacks of the previous operation see a
        // different _upload and do nothing.
        cancel();

        final Upload upload = new Upload();
        _upload = upload;

        // Creates the transaction right away, but don't finish() until we are ready
        final Transaction t = new Transaction(_config.commandName, _config.commandSettings, new Transaction.Listener() {
            @Override
            public void onTransactionIdGenerated(String transactionId) {}

            @Override
            public void onTransactionStarted(Transaction t) {

                // The assertion relies on the transaction starting only after the preparation task
                // has stored upload.iterator and called enable().
                if (upload == _upload) {
                    final WordList.WordIterator it = upload.iterator;
                    // For a full upload the first block starts with a clear_all action; clear &&
                    // !continueUpload is true only for the first block, because continueUpload is
                    // set after SeqStart and the done task follows SeqEnd.
                    final boolean clear = upload.isFullIterator;

                    Assert.assertNotNull(it);

                    // Built once the data blocks are done; finishing the transaction here is what
                    // completes it after being queued unfinished.
                    final AsyncTaskHandler.TaskRunnable<DictionaryParam> uploadDoneTask = new AsyncTaskHandler.TaskRunnable<DictionaryParam>() {
                        @Override
                        public DictionaryParam run() {
                            return _upload == upload ? new DictionaryParam(DONE_PARAM_NAME, constructUploadDone(it,
                                    grammarId, type, category, list, upload.numDataBlocks, upload.currentChecksum))
                                    : null;
                        }

                        @Override
                        public void onPostRun(DictionaryParam param) {
                            if (_upload == upload) {
                                t.addParam(param);
                                t.finish();
                            }
                        }
                    };

                    // Each run consumes up to commandChunkSize items from the iterator and decides
                    // which kind of param the block becomes.
                    final AsyncTaskHandler.TaskRunnable<DictionaryParam> dataBlockTask = new AsyncTaskHandler.TaskRunnable<DictionaryParam>() {
                        @Override
                        public DictionaryParam run() {
                            if (_upload != upload) {
                                return null;
                            }

                            LoggerOem.debug(this, "Entering dataBlockTask, grammarId = " + grammarId + ", clear = "
                                    + (clear && !upload.continueUpload));
                            DictionaryParam ret = null;
                            Dictionary blockDictionary = constructDataBlock(grammarId, type, category,
                                    constructActionsSequence(it, clear && !upload.continueUpload, type,
                                            _config.commandChunkSize));

                            boolean itemsRemaining = false;
                            if (upload.iterator != null) {
                                itemsRemaining = upload.iterator.hasNext();
                            }

                            // Caps the items per transaction. With chunk size 100 and total size
                            // 500, blocks built while numDataBlocks is 0 to 3 pass (400 < 500),
                            // the fifth block fails (500 < 500), so at most five blocks, 500
                            // items, go out and the rest waits for a follow-up transaction.
                            boolean underSizeLimit = _config.commandChunkSize * (upload.numDataBlocks + 1) < _config.commandTotalSize;
                            // First block with more to come and room left becomes SeqStart, later
                            // ones SeqChunk, the last SeqEnd; a first block that already ends
                            // things is sent as a plain DictionaryParam.
                            if (upload.continueUpload) {
                                if (!itemsRemaining || !underSizeLimit) {
                                    ret = new SeqEndParam(DATA_PARAM_NAME, blockDictionary);
                                    upload.continueUpload = false;
                                } else {
                                    ret = new SeqChunkParam(DATA_PARAM_NAME, blockDictionary);
                                }
                            } else {
                                if (itemsRemaining && underSizeLimit) {
                                    ret = new SeqStartParam(DATA_PARAM_NAME, blockDictionary);
                                    upload.continueUpload = true;
                                } else {
                                    ret = new DictionaryParam(DATA_PARAM_NAME, blockDictionary);
                                }
                            }

                            LoggerOem.debug(this, "Exiting dataBlockTask, grammarId = " + grammarId);
                            return ret;
                        }

                        @Override
                        public void onPostRun(DictionaryParam param) {
                            if (_upload == upload) {
                                // Counted here, after run(), so each run sees the number of blocks
                                // before it and the done task sees the total.
                                upload.numDataBlocks++;

                                t.addParam(param);

                                // Blocks are posted one at a time, so they are added to the
                                // transaction in the order they were built.
                                if (upload.continueUpload) {
                                    _taskHandler.post(this);
                                } else {
                                    _taskHandler.post(uploadDoneTask);
                                }
                            }
                        }
                    };

                    // Starts the block chain; nothing is read from the iterator before the
                    // transaction has started.
                    _taskHandler.post(dataBlockTask);
                }
            }

            @Override
            public void onTransactionProcessingStarted(Transaction t) {}

            @Override
            public void onTransactionResult(final Transaction t, final TransactionResult result, boolean complete) {
                if (upload == _upload) {
                    final boolean success;

                    // Success is determined by the "status" of the first entry in "result_list"
                    boolean resultSuccess = false;
                    try {
                        // Any exception while reading this path, such as an empty list or absent
                        // key, is caught below and leaves resultSuccess false.
                        resultSuccess = result.getContents().getSequence("result_list").getDictionary(0).getString("status").value.equals("success");
                        if (!resultSuccess) {
                            LoggerOem.error(this, "onTransactionResult(): key \"status \" != \"success \"");
                        }
                    }
                    catch (Exception e) {
                        LoggerOem.error(this, "Error parsing the transaction result when uploading grammar = " + grammarId, e);
                    }
                    success = resultSuccess;

                    // On success, changes are accepted only when the iterator is exhausted, so a
                    // multi-transaction upload commits once at the end; on failure they are
                    // discarded.
                    AsyncTaskHandler.TaskRunnable<Boolean> resultTask = new AsyncTaskHandler.TaskRunnable<Boolean>() {
                        @Override
                        public Boolean run() {
                            if (_upload == upload) {
                                if (success) {
                                    boolean moreItems = false;

                                    if (upload.iterator != null) {
                                        if (upload.iterator.hasNext()) {
                                            moreItems = true;
                                        } else {
                                            upload.iterator.acceptChanges();
                                        }
                                    }

                                    return moreItems;
                                } else if (upload.iterator != null) {
                                    upload.iterator.discardChanges();
                                }
                            }
                            return false;
                        }

                        @Override
                        public void onPostRun(Boolean moreItems) {
                            if (_upload == upload) {
                                // Cleared before calling uploadData again, so the cancel() at its
                                // start does not cancel this finished transaction.
                                _upload = null;

                                if (success) {
                                    if (moreItems) {
                                        LoggerOem.debug(this, "More items, sending next command for grammarId = "
                                                + grammarId);
                                        // Reuses the same iterator with forceFullUpload false and
                                        // priority 1, so no clear_all is sent and the checksum is
                                        // taken from the iterator.
                                        uploadData(upload.iterator, grammarId, type, category, list, false, 1, listener);
                                    } else {
                                        listener.onSuccess(CloudDataUploader.this, result, grammarId, false);
                                    }
                                } else {
                                    LoggerOem.error(this, "Server error while uploading grammar = " + grammarId);
                                    // The server answered but without a success status, so there
                                    // is no TransactionError to pass on.
                                    listener.onError(CloudDataUploader.this, null, grammarId);
                                }
                            }
                        }
                    };
                    _taskHandler.post(resultTask);
                }
            }

            @Override
            public void onTransactionError(Transaction t, TransactionError error) {
                // Set when the preparation task cancelled the transaction because nothing needed
                // sending; the error is then reported as a success with a null result.
                if (upload.nothingToUpload) {
                    if (upload == _upload) {
                        _upload = null;
                        listener.onSuccess(CloudDataUploader.this, null, grammarId, true);
                    }
                } else {
                    LoggerOem.error(
                            this,
                            "onTransactionError(): error code: "
                                    + ((error != null) ? error.getErrorCode() : "unknown"));

                    // Discarded even when the upload is no longer current, so the iterator's
                    // pending changes are rolled back for superseded uploads too.
                    if (upload.iterator != null) {
                        upload.iterator.discardChanges();
                    }
                    if (upload == _upload) {
                        _upload = null;

                        listener.onError(CloudDataUploader.this, error, grammarId);
                    }
                }
            }
        }, _config.commandTimeoutMs, false);

        // Stored so cancel() can reach the transaction.
        upload.transaction = t;

        // Immediately queue up the transaction (we will finish it later when we are ready)
        _cloud.addTransaction(t, transactionPriority);

        // move iterator and checksum creation to the queue
        AsyncTaskHandler.TaskRunnable<Pair<WordList.WordIterator, Boolean>> task = new AsyncTaskHandler.TaskRunnable<Pair<WordList.WordIterator, Boolean>>() {
            @Override
            public Pair<WordList.WordIterator, Boolean> run() {
                WordList.WordIterator localIterator;
                final Pair<WordList.WordIterator, Boolean> ret;

                boolean isFull = false;

                // Full uploads apply only to the first transaction of an upload; continuations
                // always keep sending from their iterator.
                if (iterator == null && (forceFullUpload || list.fullUpdateRequired())) {
                    isFull = true;
                }

                if (iterator != null) {
                    localIterator = iterator;
                    // The iterator is not advanced after the previous transaction's done task read
                    // its checksum, so this current_checksum equals that transaction's
                    // new_checksum.
                    upload.currentChecksum = localIterator.getChecksum();
                } else {
                    localIterator = isFull ? list.getFullIterator() : list.getModifiedIterator();
                    // A fresh upload starts from the checksum of the list's last accepted state.
                    upload.currentChecksum = list.getAcceptedChecksum();
                }

                // A full upload goes ahead even with no items so that clear_all still empties the
                // server-side data.
                if (isFull || localIterator.hasNext()) {
                    ret = new Pair<WordList.WordIterator, Boolean>(localIterator, isFull);
                } else {
                    localIterator.discardChanges();
                    ret = null;
                }

                return ret;
            }

            @Override
            public void onPostRun(Pair<WordList.WordIterator, Boolean> p) {
                if (upload == _upload) {
                    // Cancelling makes the transaction report an error, which onTransactionError
                    // turns into a nothing-to-upload success.
                    if (p == null) {
                        _upload.nothingToUpload = true;
                        t.cancel();
                    } else {
                        // The iterator is stored before enable() so onTransactionStarted finds it
                        // set.
                        _upload.iterator = p.first;
                        _upload.isFullIterator = p.second;
                        // Enable the transaction now that the iterator is ready
                        _upload.transaction.enable();
                    }
                }
            }
        };

        _taskHandler.post(task);
    }

    /**
     * Cancels any running operation and sends a single finished transaction with priority 0; no
     * background tasks are involved and no iterator changes are touched.
     */
    public void deleteAll(final DeleteListener listener) {
        cancel();

        final Upload upload = new Upload();

        _upload = upload;

        Transaction transaction = new Transaction(_config.commandName, _config.commandSettings,
                new Transaction.Listener() {
                    @Override
                    public void onTransactionIdGenerated(String transactionId) {}

                    @Override
                    public void onTransactionStarted(Transaction t) {}

                    @Override
                    public void onTransactionProcessingStarted(Transaction t) {}

                    @Override
                    public void onTransactionResult(Transaction t, TransactionResult result, boolean complete) {
                        if (upload == _upload) {
                            _upload = null;

                            listener.onSuccess(CloudDataUploader.this, result);
                        }
                    }

                    @Override
                    public void onTransactionError(Transaction t, TransactionError error) {
                        if (upload == _upload) {
                            _upload = null;

                            listener.onError(CloudDataUploader.this, error);
                        }
                    }
                }, _config.commandTimeoutMs);

        // Stored so cancel() can reach the delete transaction.
        upload.transaction = transaction;

        transaction.addParam(new DictionaryParam(DATA_PARAM_NAME, constructDeleteAllDataBlock()));
        transaction.addParam(new DictionaryParam(DONE_PARAM_NAME, constructDeleteAllUploadDone()));
        transaction.finish();

        // The transaction is already finished with both params when it is queued.
        _cloud.addTransaction(transaction, 0);
    }

    /**
     * Listeners are not called; pending tasks and callbacks of the cancelled operation find
     * _upload changed and stop.
     */
    public void cancel() {
        if (_upload != null) {
            if (_upload.transaction != null) {
                _upload.transaction.cancel();
            }
            _upload = null;
        }
    }

    /**
     * Reads at most maxItems items: hasNext() is checked first and maxItems-- > 0 then lets 2 pass
     * twice and stop at 0, so with maxItems 2 exactly two items are read when available.
     */
    private static Sequence constructActionsSequence(WordList.WordIterator it, boolean clear, String contentType,
            int maxItems) {
        Sequence list = new Sequence();
        Dictionary action;
        // clear_all always comes first so the server empties the data before the adds that follow.
        if (clear) {
            action = new Dictionary();
            action.put("action", "clear_all");
            list.add(action);
        }

        // Entries are keyed by user id and entries with a negative id are skipped, so each content
        // id appears in at most one action.
        if (contentType.equals("structured_content")) {
            // For structured content we need to combine adds and removes so that
            // if we add and remove the same content id, we only send one request
            Map<Integer, WordAction> entries = new HashMap<Integer, WordAction>();
            while (it.hasNext() && (maxItems-- > 0)) {
                WordAction a = it.next();
                Word word = a.getWord();

                int userId = word.getUserId();
                if (userId >= 0) {
                    if (entries.containsKey(userId)) {
                        WordAction currentAction = entries.get(userId);
                        // action codes: 1 = added, 2 = removed, 3 = modified
                        if ((currentAction.getAction() == 1) && (a.getAction() == 2)) {
                            entries.put(userId, new WordAction(currentAction.getWord(), (byte) 3));
                        } else if ((currentAction.getAction() == 2)
                                && (a.getAction() == 1)) {
                            entries.put(userId, new WordAction(word, (byte) 3));
                        } else {
                            LoggerOem.error(CloudDataUploader.class,
                                    "Incorrect state. This situation should not be possible");
                        }
                    } else {
                        entries.put(userId, a);
                    }
                }
            }

            Sequence contentsAdded = new Sequence();
            Sequence contentsRemoved = new Sequence();
            Sequence contentsUpdated = new Sequence();
            // HashMap iteration order decides the order within each list, while the actions
            // themselves are always emitted as add, update, then remove.
            for (Entry<Integer, WordAction> entry : entries.entrySet()) {
                Dictionary content = new Dictionary();
                WordAction currentAction = entry.getValue();
                Word currentWord = currentAction.getWord();
                content.put("content_id", currentWord.getUserId());
                content.put("content", currentWord.getCustomForm());

                // Action codes other than 1, 2 and 3 are not sent.
                switch (currentAction.getAction()) {
                case 1:
                    contentsAdded.add(content);
                    break;
                case 2:
                    contentsRemoved.add(content);
                    break;
                case 3:
                    contentsUpdated.add(content);
                    break;
                }
            }

            if (contentsAdded.size() > 0) {
                action = constructActionDictionary(contentsAdded, "add");
                list.add(action);
            }
            if (contentsUpdated.size() > 0) {
                action = constructActionDictionary(contentsUpdated, "update");
                list.add(action);
            }
            if (contentsRemoved.size() > 0) {
                action = constructActionDictionary(contentsRemoved, "remove");
                list.add(action);
            }
        } else {
            Sequence contents = new Sequence();
            // Starts as true so a leading remove does not flush an empty list.
            boolean currentAdd = true;

            while (it.hasNext() && (maxItems-- > 0)) {
                WordAction a = it.next();
                // Consecutive items of the same kind are grouped in order: add a, add b, remove c,
                // add d becomes add[a,b], remove[c], add[d].
                if ((currentAdd != a.isAdded()) && (contents.size() > 0)) {
                    action = constructActionDictionary(contents, currentAdd ? "add" : "remove");
                    list.add(action);
                    contents = new Sequence();
                }

                Word word = a.getWord();
                currentAdd = a.isAdded();

                // Contacts are sent as dictionaries from the custom form; other types send surface
                // form strings.
                if (contentType.equals("contacts")) {
                    Dictionary content = word.getCustomForm();
                    if (content == null) {
                        // fall back to surface form if custom form is not available
                        content = new Dictionary();
                        content.put("full_name", word.getSurfaceForm());
                    }
                    contents.add(content);
                } else {
                    contents.add(word.getSurfaceForm());
                }
            }

            if (contents.size() > 0) {
                action = constructActionDictionary(contents, currentAdd ? "add" : "remove");
                list.add(action);
            }
        }

        return list;
    }

    /**
     * Wraps contents as {action, content: {list: contents}}.
     */
    private static Dictionary constructActionDictionary(Sequence contents, String action) {
        Dictionary ret = new Dictionary();
        Dictionary content = new Dictionary();
        content.put("list", contents);
        ret.put("content", content);
        ret.put("action", action);

        return ret;
    }

    /**
     * data_list holds one entry for this grammar id and type, with the actions built by
     * constructActionsSequence.
     */
    private static Dictionary constructDataBlock(String grammarId, String type, String category, Sequence actionsSeq) {
        Dictionary ret = new Dictionary();
        Sequence dataList = new Sequence();
        Dictionary contents = new Dictionary();

        contents.put("id", grammarId);
        contents.put("type", type);
        if (category != null) {
            contents.put("structured_content_category", category);
        }
        contents.put("actions", actionsSeq);

        dataList.add(contents);
        ret.put("data_list", dataList);

        return ret;
    }

    /**
     * num_data_blocks tells the server how many data params to expect; checksums are sent as
     * strings built by concatenation.
     */
    private static Dictionary constructUploadDone(WordList.WordIterator it, String grammarId, String type,
            String category, WordList list, int numDataBlocks, int currentChecksum) {
        Dictionary ret = new Dictionary();

        ret.put("num_data_blocks", numDataBlocks);

        Sequence checksums = new Sequence();
        Dictionary checksum = new Dictionary();

        checksum.put("id", grammarId);
        checksum.put("type", type);
        if (category != null) {
            checksum.put("structured_content_category", category);
        }
        checksum.put("current_checksum", "" + currentChecksum);
        // Read after all blocks are built, so it reflects the iterator's position once this
        // transaction's items are consumed.
        checksum.put("new_checksum", "" + it.getChecksum());
        checksum.put("algorithm_id", "MD5");

        checksums.add(checksum);

        ret.put("checksums", checksums);

        return ret;
    }

    /**
     * Marks delete_all with an empty data_list instead of listing actions.
     */
    private static Dictionary constructDeleteAllDataBlock() {
        Dictionary ret = new Dictionary();

        ret.put("delete_all", 1);
        Sequence dataList = new Sequence();
        ret.put("data_list", dataList);

        return ret;
    }

    private static Dictionary constructDeleteAllUploadDone() {
        Dictionary ret = new Dictionary();

        // Matches the single data param that deleteAll adds; the checksum list is left empty.
        ret.put("num_data_blocks", 1);
        Sequence checksums = new Sequence();
        ret.put("checksums", checksums);

        return ret;
    }

    /**
     * Per-operation state shared by the callbacks and tasks of one uploadData or deleteAll call.
     */
    private static class Upload {
        private Transaction transaction;
        /**
         * Null until the preparation task finishes; delete operations never set it.
         */
        private WordList.WordIterator iterator;
        private boolean isFullIterator;
        /**
         * True only after the preparation task found nothing to send and cancelled the
         * transaction.
         */
        private boolean nothingToUpload;
        /**
         * True between sending SeqStart and SeqEnd, which is how dataBlockTask knows it is inside
         * a sequence.
         */
        private boolean continueUpload;
        /**
         * Blocks added so far in this transaction, used for the size limit and the upload-done
         * count.
         */
        private int numDataBlocks;
        /**
         * Starting checksum sent as current_checksum, set by the preparation task.
         */
        private int currentChecksum;
    };
}
