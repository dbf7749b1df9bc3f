package com.ixnotec.dragon.toolkit.grammar;

import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionResult;
import com.ixnotec.dragon.toolkit.cloudservices.datauploader.CloudDataUploader;
import com.ixnotec.dragon.toolkit.cloudservices.datauploader.CloudDataUploaderConfig;
import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.elvis.Grammar;
import com.ixnotec.dragon.toolkit.grammar.content.ContentManager;
import com.ixnotec.dragon.toolkit.language.Language;
import com.ixnotec.dragon.toolkit.language.LanguageEvent;
import com.ixnotec.dragon.toolkit.language.Languages;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The GrammarDepot contains an application's grammar definition and maintains the relation between scenarios in a grammar and their
 * word lists.
 * <p/>
 * Multiple languages can be specified, but only a single language is active at a time. The active language determines the scenarios
 * and the grammars that can be accessed.
 */
public class GrammarDepot extends LanguageEvent implements JSONCompliant {
    /**
     * Constants defining possible results of an uploadServerWordLists* method.
     */
    public static final class GrammarUploadStatus {
        /**
         * Successfully uploaded the word list.
         */
        public static final int SUCCESS = 0;
        /**
         * There are no newly added items to upload to the word list.
         */
        public static final int NOTHING_TO_UPLOAD = 1;
        /**
         * The word list ID specified could not be loaded.
         */
        public static final int INVALID_WORD_LIST_ID = 2;
        /**
         * An error in uploading has occured.
         */
        public static final int UPLOAD_ERROR = 3;
        /**
         * Cannot start new upload because an upload is already in progress.
         * Use cancelServerWordListsUpload() to cancel the current upload.
         *
         * @see #cancelServerWordListsUpload()
         */
        public static final int UPLOAD_IN_PROGRESS = 4;
        /**
         * The upload completed without a transaction result.
         */
        public static final int UNKNOWN_ERROR = 5;
    }

    /**
     * Interface used to receive a response after an upload or clear of server word lists.
     */
    public interface GrammarUploadListener {
        /**
         * onComplete gets called upon completion of the upload.
         *
         * @param wordListId The ID of the word list upload that is complete, or "unknown" if it concerns several lists.
         * @param status     The status of the upload, one of the GrammarUploadStatus constants.
         * @see GrammarUploadStatus
         */
        public void onComplete(String wordListId, int status);
    }

    /**
     * Logged once by the constructor that supports word lists.
     */
    private static final String VERSION = "NMT version: 1.8.0-B018 REL";
    /**
     * The ID reported when a result concerns several lists or none.
     */
    private static final String UNKNOWN = "unknown";

    // JSON keys
    private static final String KEY_GRAMMARS = "grammars";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SCENARIOS = "scenarios";
    private static final String KEY_ELVIS_GRAMMARS = "elvis_grammar";
    private static final String KEY_VOCON_GRAMMARS = "vocon_grammar";

    /**
     * This keeps configuration order: the first entry is the default, and toJSON writes grammars
     * in this order.
     */
    private final List<GrammarEntry> _grammarsInOrder;
    /**
     * Grammar entries indexed by grammar language, used by setLanguage.
     */
    private final Map<String, GrammarEntry> _grammars;

    private GrammarEntry _currentGrammar;
    private final Map<String, ContentManager> _contentManagers;
    private final FileManager _fileManager;
    /**
     * Caches keyed by prefix, language and word list ID. All three are null in the constructor
     * without word lists.
     */
    private final HashMap<String, WordList> _loadedElvisWordLists;
    private final HashMap<String, WordList> _loadedServerWordLists;
    private final HashMap<String, WordList> _loadedVoconWordLists;

    private final ArrayList<UploadWordListRequest> _uploadWordListRequests;
    /**
     * Number of onDone calls received from content managers.
     */
    private int _contentManagerInitCount;
    /**
     * Becomes true once the count reaches the number of content managers; before that, upload
     * requests are queued. It is never set back to false.
     */
    private boolean _canUploadWordLists;
    private CloudDataUploaderConfig _uploadConfig;

    /**
     * Non-null while an upload or clear is running and null when idle; every entry point checks it
     * to refuse overlapping work. Callbacks compare against the map their own operation installed,
     * so nulling or replacing this field makes late callbacks of that operation do nothing.
     */
    private HashMap<String, CloudDataUploader> _uploads;

    /**
     * The map installed by single uploads; only while _uploads refers to it may other single
     * uploads join.
     */
    private HashMap<String, CloudDataUploader> _singleUploads;

    /**
     * Constructor a GrammarDepot that does not support word lists.
     * <p/>
     * To use word lists, refer to
     * {@link #GrammarDepot(List, List, FileManager)}.
     *
     * @param grammars the list of grammars that the application uses, where the first list in the
     *                 List collection will be the default grammar. (there must be at least one)
     */
    public GrammarDepot(List<GrammarEntry> grammars) {
        Checker.checkArgForNull("grammars", grammars);
        Checker.checkArgForCondition("grammars", "non-empty", !grammars.isEmpty());

        // we don't need a synchronized list since the configuration is not changed after this constructor returns
        _grammarsInOrder = new ArrayList<GrammarEntry>(grammars.size());
        _grammarsInOrder.addAll(grammars);

        _grammars = new HashMap<String, GrammarEntry>();
        for (GrammarEntry entry : grammars) {
            // Entries are keyed by grammar language. A later entry with the same language replaces
            // the earlier one here, but both stay in _grammarsInOrder.
            _grammars.put(entry._language.getGrammarLanguage(), entry);
        }

        // The first entry is the default active language.
        _currentGrammar = grammars.get(0);
        // Word list support is off: no content managers, file manager or caches. With no manager
        // to report, _canUploadWordLists stays false and upload requests are only queued.
        _contentManagers = null;
        _fileManager = null;
        _loadedElvisWordLists = null;
        _loadedVoconWordLists = null;
        _loadedServerWordLists = null;

        _uploadWordListRequests = new ArrayList<UploadWordListRequest>();
        _contentManagerInitCount = 0;
        _canUploadWordLists = false;

        _uploadConfig = new CloudDataUploaderConfig();
    }

    /**
     * Constructs a GrammarDepot object supporting word lists.
     *
     * @param grammars        the list of grammars that the application uses, where the first list in the
     *                        List collection will be the default grammar. (there must be at least one)
     * @param contentManagers the list of ContentManagers that the application uses. There must be at least one.
     * @param fileManager     the FileManager for this instance.
     */
    public GrammarDepot(List<GrammarEntry> grammars, List<ContentManagerEntry> contentManagers, FileManager fileManager) {
        Checker.checkArgForNull("grammars", grammars);
        Checker.checkArgForCondition("grammars", "non-empty", !grammars.isEmpty());

        Checker.checkArgForNull("contentManagers", contentManagers);
        Checker.checkArgForCondition("contentManagers", "non-empty", !contentManagers.isEmpty());

        Checker.checkArgForNull("fileManager", fileManager);

        LoggerOem.info(this, VERSION);

        // we don't need a synchronized list since the configuration is not changed after this constructor returns
        _grammarsInOrder = new ArrayList<GrammarEntry>(grammars.size());
        _grammarsInOrder.addAll(grammars);

        _grammars = new HashMap<String, GrammarEntry>();
        for (GrammarEntry entry : grammars) {
            _grammars.put(entry._language.getGrammarLanguage(), entry);
        }

        _currentGrammar = grammars.get(0);

        _contentManagers = new HashMap<String, ContentManager>();

        for (ContentManagerEntry entry : contentManagers) {
            if (entry._name == null || entry._name.length() == 0 || entry._contentManager == null) {
                throw new IllegalArgumentException("ContentManagerEntry cannot have an empty or null name or ContentManager.");
            }

            // Names must be unique because managers are looked up by word list ID.
            if (_contentManagers.containsKey(entry._name)) {
                throw new IllegalArgumentException("contentManagers must not contain 2 ContentManagerEntry with the same name.");
            }

            // Every entry computes the same value. Each listener captures it, so all listeners
            // share one target: each manager is expected to report once.
            final int contentManagerInitTotal = contentManagers.size();
            final ContentManager.SyncListener syncListener = new ContentManager.SyncListener() {
                @Override
                public void onDone(ContentManager contentManager) {
                    _contentManagerInitCount++;

                    // once every content manager is initialized, run the uploads that were requested in the meantime
                    if (_contentManagerInitCount >= contentManagerInitTotal) {
                        // The flag must be set before replaying the queue. Otherwise each replayed
                        // call would see uploads still disabled and append itself again to
                        // _uploadWordListRequests while that list is being iterated.
                        _canUploadWordLists = true;

                        // Requests replay in the order they were queued. Once one replayed upload
                        // has set _uploads, later queued batch uploads, and single uploads of a
                        // list already being sent, report UPLOAD_IN_PROGRESS instead of running.
                        for (UploadWordListRequest request : _uploadWordListRequests) {
                            if (request._wordListId != null) { // uploading just one of the server word lists
                                uploadServerWordList(request._wordListId, request._cloudServices, request._clearLists, request._grammarUploadListener);
                            }
                            else { // uploading all of the word lists
                                uploadServerWordLists(request._cloudServices, request._clearLists, request._grammarUploadListener);
                            }
                        }
                        // The queue is cleared only after the loop. Later onDone calls still find
                        // the count at or above the total, but there is nothing left to replay.
                        _uploadWordListRequests.clear();
                    }
                }
            };

            // Each manager's init callback feeds the shared count above.
            entry._contentManager.setInitListener("GrammarDepot", syncListener);

            _contentManagers.put(entry._name, entry._contentManager);
        }

        _fileManager = fileManager;
        _loadedElvisWordLists = new HashMap<String, WordList>();
        _loadedVoconWordLists = new HashMap<String, WordList>();
        _loadedServerWordLists = new HashMap<String, WordList>();

        _uploadWordListRequests = new ArrayList<UploadWordListRequest>();
        _contentManagerInitCount = 0;
        _canUploadWordLists = false;

        _uploadConfig = new CloudDataUploaderConfig();
    }

    public List<Language> getAvailableLanguages() {
        ArrayList<Language> availableLangs = new ArrayList<Language>(_grammarsInOrder.size());

        for (GrammarEntry entry : _grammarsInOrder) {
            availableLangs.add(entry._language);
        }
        return availableLangs;
    }

    /**
     * The hash includes mutable state: the current grammar, loaded lists and running uploads. It
     * changes with setLanguage or an upload, so a depot should not sit in a hash-based collection
     * across such changes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_currentGrammar == null) ? 0 : _currentGrammar.hashCode());
        result = prime * result + ((_fileManager == null) ? 0 : _fileManager.hashCode());
        result = prime * result + ((_grammars == null) ? 0 : _grammars.hashCode());
        result = prime * result + ((_grammarsInOrder == null) ? 0 : _grammarsInOrder.hashCode());
        result = prime * result + ((_loadedElvisWordLists == null) ? 0 : _loadedElvisWordLists.hashCode());
        result = prime * result + ((_loadedVoconWordLists == null) ? 0 : _loadedVoconWordLists.hashCode());
        result = prime * result + ((_loadedServerWordLists == null) ? 0 : _loadedServerWordLists.hashCode());
        result = prime * result + ((_uploads == null) ? 0 : _uploads.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof GrammarDepot)) {
            return false;
        }

        GrammarDepot other = (GrammarDepot)obj;
        if (_currentGrammar == null) {
            if (other._currentGrammar != null) {
                return false;
            }
        }
        else if (!_currentGrammar.equals(other._currentGrammar)) {
            return false;
        }

        if (_fileManager == null) {
            if (other._fileManager != null) {
                return false;
            }
        }
        else if (!_fileManager.equals(other._fileManager)) {
            return false;
        }

        if (_grammars == null) {
            if (other._grammars != null) {
                return false;
            }
        }
        else if (!_grammars.equals(other._grammars)) {
            return false;
        }

        if (_grammarsInOrder == null) {
            if (other._grammarsInOrder != null) {
                return false;
            }
        }
        else if (!_grammarsInOrder.equals(other._grammarsInOrder)) {
            return false;
        }

        if (_loadedElvisWordLists == null) {
            if (other._loadedElvisWordLists != null) {
                return false;
            }
        }
        else if (!_loadedElvisWordLists.equals(other._loadedElvisWordLists)) {
            return false;
        }

        if (_loadedVoconWordLists == null) {
            if (other._loadedVoconWordLists != null) {
                return false;
            }
        }
        else if (!_loadedVoconWordLists.equals(other._loadedVoconWordLists)) {
            return false;
        }

        if (_loadedServerWordLists == null) {
            if (other._loadedServerWordLists != null) {
                return false;
            }
        }
        else if (!_loadedServerWordLists.equals(other._loadedServerWordLists)) {
            return false;
        }

        if (_uploads == null) {
            if (other._uploads != null) {
                return false;
            }
        }
        else if (!_uploads.equals(other._uploads)) {
            return false;
        }

        return true;
    }

    public void setCloudDataUploaderConfig(CloudDataUploaderConfig config) {
        Checker.checkArgForNull("config", config);
        _uploadConfig = config;
    }

    /**
     * Set the specified grammar language as the current grammar.
     *
     * @param language
     *            a configured grammar language (a previous call to {@link #getAvailableLanguages()} can provide the
     *            list of languages)
     * @throws IllegalArgumentException
     *             if the language is not configured
     *
     * @see #GrammarDepot(List)
     * @see #GrammarDepot(List, List, FileManager)
     */
    public void setLanguage(Language language) {
        // Only the active entry changes. Running uploads and loaded lists are left alone;
        // onApplicationLanguageChange is what cancels uploads and clears server lists.
        GrammarEntry entry = _grammars.get(language.getGrammarLanguage());
        Checker.checkArgForCondition("language", "a configured language", entry != null);

        _currentGrammar = entry;
    }

    /**
     * Get the current active grammar language.
     *
     * @return the active grammar language.
     */
    public Language getLanguage() {
        return _currentGrammar._language;
    }

    /**
     * Resets the given server word lists of the current language. The ID "contacts" resets the contact list.
     *
     * @param wordListIds the IDs of the word lists to reset
     * @return the IDs that could not be reset; empty if every reset succeeded
     * @see #createOrGetServerWordList(String, boolean)
     */
    public List<String> resetServerWordLists(List<String> wordListIds) {
        final ArrayList<String> invalidList = new ArrayList<String>();

        // Null or empty input returns an empty list.
        if (wordListIds != null && !wordListIds.isEmpty()) {
            // Duplicates collapse, so each requested ID is reset and reported at most once.
            final HashSet<String> requestedWordListIds = new HashSet<String>(wordListIds.size());
            requestedWordListIds.addAll(wordListIds);

            final HashSet<String> allRequiredWordListIds = new HashSet<String>();
            String allRequiredContactListId = null;
            for (Map.Entry<String, Scenario> scenarioEntry : _currentGrammar._scenarios.entrySet()) {
                Scenario scenario = scenarioEntry.getValue();
                // Only the first non-null contact list ID found is reset through the "contacts"
                // alias.
                if (allRequiredContactListId == null) {
                    allRequiredContactListId = scenario.getRequiredContactListId();
                }
                allRequiredWordListIds.addAll(scenario.getRequiredWordListIds());
            }

            for (final String id : requestedWordListIds) {
                if (allRequiredWordListIds.contains(id)) {
                    final WordList wl = createOrGetServerWordList(id, true);
                    if (wl == null) {
                        LoggerOem.error(this, "Unable to reset custom word list: " + id);
                        invalidList.add(id);
                    }
                } else if (id.equals("contacts") && allRequiredContactListId != null) {
                    final WordList contactList = createOrGetServerWordList(allRequiredContactListId, true);
                    if (contactList == null) {
                        LoggerOem.error(this, "Unable to reset contact list: " + allRequiredContactListId);
                        invalidList.add(id);
                    }
                } else {
                    LoggerOem.error(this, "Word list not found in grammar depot: " + id);
                    invalidList.add(id);
                }
            }
        }

        return invalidList;
    }

    /**
     * Uploads data in the given word list to the server.
     * <p/>
     * If the content managers have not finished initializing yet, the request is queued and run once they have.
     *
     * @param wordListId    The Id of the word list you want to upload.
     * @param cloudServices the CloudServices object, that must remain active throughout the upload.
     * @param clearList     true if the word list should be deleted from the cloud before upload starts, false if not.
     * @param listener      returns the status either when complete, or on error. This can be null.
     */
    public void uploadServerWordList(
            String wordListId,
            CloudServices cloudServices,
            final boolean clearList,
            final GrammarUploadListener listener) {

        // A concurrent upload of the same ID, a batch upload or a clear is refused. Different
        // single lists may upload side by side, all sharing _uploads.
        if (_uploads != null && (_uploads != _singleUploads || _uploads.containsKey(wordListId))) {
            LoggerOem.warn(this, "Upload (\"" + wordListId + "\") is already in progress. Not starting new upload.");
            if (listener != null) {
                listener.onComplete(wordListId, GrammarUploadStatus.UPLOAD_IN_PROGRESS);
            }
        }
        else if (_canUploadWordLists) {

            final CloudDataUploader.UploadListener uploadListener = new CloudDataUploader.UploadListener() {
                @Override
                public void onSuccess(CloudDataUploader cloudDataUploader, TransactionResult transactionResult,
                                      String id, boolean nothingHasBeenUploaded) {
                    // There is no identity check here: any cancel sets _uploads to null and
                    // silences this callback. The map is dropped when its last uploader finishes,
                    // returning the depot to idle.
                    if (_uploads != null) {
                        _uploads.remove(id);
                        if (_uploads.isEmpty()) {
                            _uploads = null;
                        }

                        // nothingHasBeenUploaded is checked first. A non-null result then means
                        // SUCCESS, and anything else means UNKNOWN_ERROR.
                        if (nothingHasBeenUploaded) {
                            if (listener != null) {
                                listener.onComplete(id, GrammarUploadStatus.NOTHING_TO_UPLOAD);
                            }
                        }
                        else if (transactionResult != null) {
                            if (listener != null) {
                                listener.onComplete(id, GrammarUploadStatus.SUCCESS);
                            }
                        }
                        else {
                            if (listener != null) {
                                listener.onComplete(id, GrammarUploadStatus.UNKNOWN_ERROR);
                            }
                        }
                    }
                }

                @Override
                public void onError(CloudDataUploader cloudDataUploader, TransactionError transactionError, String id) {
                    if (_uploads != null) { // inline callback cancel
                        LoggerOem.error(this, "Failed to upload word list.");
                        _uploads.remove(id);
                        if (_uploads.isEmpty())
                            _uploads = null;
                        if (listener != null) {
                            listener.onComplete(id, GrammarUploadStatus.UPLOAD_ERROR);
                        }
                    }
                }
            };


            if (_uploads == null && wordListId != null) {
                _uploads = _singleUploads = new HashMap<String, CloudDataUploader>();
            }

            // Both stay null if no scenario of the current language requires this ID; the uploader
            // then receives null type and category.
            String wlType = null, wlCategory = null;

            for (Map.Entry<String, Scenario> scenarioEntry : _currentGrammar._scenarios.entrySet()) {
                Scenario scenario = scenarioEntry.getValue();

                String contactListId = scenario.getRequiredContactListId();

                // A matching contact list ends the whole scan with type "contacts" and no
                // category.
                if (contactListId != null && contactListId.equals(wordListId)) {
                    wlType = "contacts";
                    break;
                }

                Set<String> wordListIds = scenario.getRequiredWordListIds();
                for (String internalWordListId : wordListIds) {
                    if (internalWordListId.equals(wordListId)) { // found type and category
                        wlType = scenario.getWordListType(internalWordListId);
                        wlCategory = scenario.getWordListCategory(internalWordListId);
                        // This break leaves only the inner loop, so a later scenario naming the
                        // same ID overwrites type and category.
                        break;
                    }
                }
            }

            boolean foundItem = false;

            if (wordListId != null) {
                final WordList wl = createOrGetServerWordList(wordListId, false);

                if (wl == null) {
                    LoggerOem.error(this, "Upload failed. Cannot load word list");
                    // This cancels every upload in progress, not only this request.
                    cancelServerWordListsUpload();

                    if (listener != null) {
                        listener.onComplete(wordListId, GrammarUploadStatus.INVALID_WORD_LIST_ID);
                    }
                    return;
                }

                CloudDataUploader uploader = new CloudDataUploader(cloudServices, _uploadConfig);
                _uploads.put(wordListId, uploader);
                uploader.uploadData(wordListId, wlType, wlCategory, wl, clearList, uploadListener);
                foundItem = true;
            }

            if (!foundItem && listener != null) {
                listener.onComplete(UNKNOWN, GrammarUploadStatus.NOTHING_TO_UPLOAD);
            }
        }
        else {
            // The request is queued with its ID and replayed through this method once every
            // content manager has reported.
            _uploadWordListRequests.add(new UploadWordListRequest(wordListId, cloudServices, clearList, listener));
        }
    }

    /**
     * Uploads data in the word lists of the current language to the server.
     * <p/>
     * This method calls {@link #uploadServerWordLists(CloudServices, boolean, GrammarUploadListener)}
     * with clearLists set to false.
     *
     * @param cloudServices the CloudServices object
     * @param listener      returns the status either when complete, or on error
     * @see #uploadServerWordLists(CloudServices, boolean, GrammarUploadListener)
     */
    public void uploadServerWordLists(
            CloudServices cloudServices,
            GrammarUploadListener listener) {
        uploadServerWordLists(cloudServices, false, listener);
    }

    /**
     * Uploads data in the word lists of the current language to the server.
     * <p/>
     * The contact list and the word lists belonging to the currently configured language will be uploaded to
     * the server. If the content managers have not finished initializing yet, the request is queued and run once they have.
     *
     * @param cloudServices the CloudServices object, that must remain active throughout the upload.
     * @param clearLists    true if the word lists should be cleared on the server before the upload starts. otherwise, false.
     * @param listener      returns the status either when complete, or on error. This can be null.
     */
    public void uploadServerWordLists(
            CloudServices cloudServices,
            final boolean clearLists,
            final GrammarUploadListener listener) {

        if (_uploads != null) {
            LoggerOem.warn(this, "Upload is already in progress. Not starting new upload.");
            if (listener != null) {
                listener.onComplete(UNKNOWN, GrammarUploadStatus.UPLOAD_IN_PROGRESS);
            }
        }
        else if (_canUploadWordLists) {

            final HashMap<String, CloudDataUploader> uploadList =  new HashMap<String, CloudDataUploader>();
            final CloudDataUploader.UploadListener uploadListener = new CloudDataUploader.UploadListener() {
                @Override
                public void onSuccess(CloudDataUploader cloudDataUploader, TransactionResult transactionResult, String id, boolean nothingHasBeenUploaded) {
                    // Identity check. After a cancel, an error or a newer operation, _uploads no
                    // longer refers to this batch, and the callback is ignored.
                    if (_uploads == uploadList) {
                        // A success that carries no result while data was uploaded is treated as a
                        // failure of the whole batch.
                        if ((transactionResult != null) || nothingHasBeenUploaded) {
                            uploadList.remove(id);
                            // SUCCESS is reported once, only when the last uploader of the batch
                            // has finished.
                            if (uploadList.isEmpty()) {
                                _uploads = null;

                                if (listener != null) {
                                    listener.onComplete(UNKNOWN, GrammarUploadStatus.SUCCESS);
                                }
                            }
                        }
                        else {
                            LoggerOem.error(this, "Upload command has not been constructed properly");
                            onError(cloudDataUploader, null, id);
                        }
                    }
                }

                @Override
                public void onError(CloudDataUploader cloudDataUploader, TransactionError transactionError, String id) {
                    if (_uploads == uploadList) {
                        LoggerOem.error(this, "Failed to upload word list.");
                        // This is cleared before the remaining uploaders are cancelled. Any
                        // callbacks they raise then fail the identity check, so the listener hears
                        // UPLOAD_ERROR only once.
                        _uploads = null;
                        uploadList.remove(id);

                        // Cancel all of the upload data objects
                        for (Map.Entry<String, CloudDataUploader> entry : uploadList.entrySet()) {
                            CloudDataUploader uploadData = entry.getValue();
                            uploadData.cancel();
                        }

                        if (listener != null) {
                            listener.onComplete(UNKNOWN, GrammarUploadStatus.UPLOAD_ERROR);
                        }
                    }
                }
            };

            String contactListId = null;
            ArrayList<String> wlIdList = new ArrayList<String>();
            ArrayList<String> wlTypeList = new ArrayList<String>();
            ArrayList<String> wlCategoryList = new ArrayList<String>();

            for (Map.Entry<String, Scenario> scenarioEntry : _currentGrammar._scenarios.entrySet()) {
                Scenario scenario = scenarioEntry.getValue();

                // Only the first non-null contact list ID in the scenario map's iteration order is
                // uploaded. HashMap order is unspecified, so which ID wins is not fixed when
                // scenarios name different contact lists.
                if (contactListId == null) {
                    contactListId = scenario.getRequiredContactListId();
                }
                else {
                    String requiredContactListId = scenario.getRequiredContactListId();
                    if ((requiredContactListId != null) && !requiredContactListId.equals(contactListId)) {
                    }
                }

                Set<String> wordListIds = scenario.getRequiredWordListIds();
                for (String wordListId : wordListIds) {
                    // IDs are deduplicated, and type and category come from the first scenario
                    // naming the ID. wlIdList, wlTypeList and wlCategoryList stay index-aligned
                    // and are read together below.
                    if (!wlIdList.contains(wordListId)) {
                        wlIdList.add(wordListId);
                        wlTypeList.add(scenario.getWordListType(wordListId));
                        wlCategoryList.add(scenario.getWordListCategory(wordListId));
                    }
                }
            }

            // This is published before any uploader starts, so callbacks that arrive during
            // uploadData already match uploadList. If a list is missing below,
            // cancelServerWordListsUpload also stops the uploaders already started for this batch.
            _uploads = uploadList;

            boolean foundItem = false;

            if (contactListId != null) {
                final WordList wl = createOrGetServerWordList(contactListId, false);

                if (wl == null) {
                    LoggerOem.error(this, "Upload failed.  Cannot load contact list");

                    cancelServerWordListsUpload();

                    if (listener != null) {
                        listener.onComplete(contactListId, GrammarUploadStatus.INVALID_WORD_LIST_ID);
                    }
                    return;
                }

                CloudDataUploader uploader = new CloudDataUploader(cloudServices, _uploadConfig);
                uploadList.put(contactListId, uploader);
                // Contact lists always go up with type "contacts" and no category.
                uploader.uploadData(contactListId, "contacts", null, wl, clearLists, uploadListener);
                foundItem = true;
            }

            for (int i = 0; i < wlIdList.size(); i++) {
                final String wlId = wlIdList.get(i);
                final String wlType = wlTypeList.get(i);
                final String wlCategory = wlCategoryList.get(i);

                final WordList wl =  createOrGetServerWordList(wlId, false);

                if (wl == null) {
                    LoggerOem.error(this, "Upload failed.  Cannot load word list:" + wlId);

                    cancelServerWordListsUpload();

                    if (listener != null) {
                        listener.onComplete(wlId, GrammarUploadStatus.INVALID_WORD_LIST_ID);
                    }
                    return;
                }

                CloudDataUploader uploader = new CloudDataUploader(cloudServices, _uploadConfig);
                uploadList.put(wlId, uploader);
                uploader.uploadData(wlId, wlType, wlCategory, wl, clearLists, uploadListener);
                foundItem = true;
            }

            // This covers a language with no contact list and no required word lists.
            if (!foundItem) {
                _uploads = null;
                if (listener != null) {
                    listener.onComplete(UNKNOWN, GrammarUploadStatus.NOTHING_TO_UPLOAD);
                }
            }
        }
        else {
            // A null word list ID marks a request for all lists of the language that is current at
            // replay time.
            _uploadWordListRequests.add(new UploadWordListRequest(null, cloudServices, clearLists, listener));
        }
    }

    /**
     * Clears word lists that were created on the server.
     * <p/>
     * On success, the contact list and all custom word lists belonging to the currently configured language are reset locally.
     * Nothing happens while an upload is in progress.
     *
     * @param cloudServices The CloudServices object, that must remain active throughout the operation.
     * @param listener      Returns the status either when complete, or on error. This can be null.
     */
    public void clearServerWordLists(
            CloudServices cloudServices,
            final GrammarUploadListener listener) {
        if (_uploads != null) {
            // The listener is not called in this case.
            LoggerOem.warn(this, "Upload is already in progress.  Cannot clear Word List.");
        }
        else {
            // This reserves _uploads with a map holding the delete uploader while deleteAll runs, so
            // uploads and other clears are refused meanwhile.
            final HashMap<String, CloudDataUploader> uploads = (_uploads = new HashMap<String, CloudDataUploader>(1));
            final CloudDataUploader uploader = new CloudDataUploader(cloudServices, _uploadConfig);
            uploads.put(UNKNOWN, uploader);

            uploader.deleteAll(new CloudDataUploader.DeleteListener() {
                @Override
                public void onSuccess(CloudDataUploader cloudDataUploader, TransactionResult transactionResult) {
                    // Scenarios are read when the deletion completes, so a language switched in
                    // the meantime decides which local lists are reset.
                    if (_uploads == uploads) {
                        HashSet<String> allRequiredWordLists = new HashSet<String>();
                        String allRequiredContactList = null;

                        for (Map.Entry<String, Scenario> scenarioEntry : _currentGrammar._scenarios.entrySet()) {
                            Scenario scenario = scenarioEntry.getValue();

                            if (allRequiredContactList == null) {
                                allRequiredContactList = scenario.getRequiredContactListId();
                            }
                            else {
                                String requiredContactListId = scenario.getRequiredContactListId();
                                if ((requiredContactListId != null) && !requiredContactListId.equals(allRequiredContactList)) {
                                }
                            }
                            allRequiredWordLists.addAll(scenario.getRequiredWordListIds());
                        }

                        // Passing clearList true recreates each local list and replaces its cache
                        // entry.
                        if (allRequiredContactList != null) {
                            // reset
                            createOrGetServerWordList(allRequiredContactList, true);
                        }

                        for (String requiredWordListId : allRequiredWordLists) {
                            // reset
                            createOrGetServerWordList(requiredWordListId, true);
                        }

                        _uploads = null;

                        if (listener != null) {
                            listener.onComplete(UNKNOWN, GrammarUploadStatus.SUCCESS);
                        }
                    }
                }

                @Override
                public void onError(CloudDataUploader cloudDataUploader, TransactionError transactionError) {
                    // This uses the same identity check as uploads: after a cancel, neither
                    // callback reports.
                    if (_uploads == uploads) {  // inline callback cancel
                        _uploads = null;

                        if (listener != null) {
                            listener.onComplete(UNKNOWN, GrammarUploadStatus.UPLOAD_ERROR);
                        }
                    }
                }
            });
        }
    }

    /**
     * Cancels all uploads in progress.
     */
    public void cancelServerWordListsUpload() {
        if (_uploads != null) {
            final Map<String, CloudDataUploader> uploads = _uploads;
            // The field is nulled before cancelling, so callbacks raised during cancel() fail the
            // null and identity checks. Listeners of cancelled operations are not called from
            // here.
            _uploads = null;

            for (Map.Entry<String, CloudDataUploader> uploadEntry : uploads.entrySet()) {
                CloudDataUploader uploader = uploadEntry.getValue();
                uploader.cancel();
            }
        }
    }

    /**
     * Acquire a scenario for the active language by name, with its required server word lists attached.
     *
     * @param scenarioName the unique name of one of the configured scenarios
     * @return the corresponding scenario or null if a required word list cannot be loaded or attached.
     */
    public Scenario getScenario(String scenarioName) {
        // The Scenario held by the active grammar entry is returned itself, not a copy. The
        // contact list is attached first, and the first failure stops the work and yields null.
        Scenario scenario = _currentGrammar._scenarios.get(scenarioName);
        if (scenario == null) {
            return null;
        }

        boolean foundList = true;

        String requiredContactListId = scenario.getRequiredContactListId();
        if (requiredContactListId != null) {
            WordList wl = createOrGetServerWordList(requiredContactListId, false);
            if (wl != null) {
                if (!scenario.attachWordList(wl, requiredContactListId)) {
                    LoggerOem.error(this, "Failed to attach required Server contact list: " + requiredContactListId);
                    scenario = null;
                    foundList = false;
                }
            }
            else {
                LoggerOem.error(this, "Missing required Server contact list: " + requiredContactListId);
                scenario = null;
                foundList = false;
            }
        }

        // Word lists are tried only when the contact list step did not fail.
        if (foundList) {
            Set<String> requiredWordListIds = scenario.getRequiredWordListIds();

            for (String wordListId : requiredWordListIds) {
                WordList wl = createOrGetServerWordList(wordListId, false);
                if (wl != null) {
                    if (!scenario.attachWordList(wl, wordListId)) {
                        LoggerOem.error(this, "Failed to attach required Server wordlist: " + wordListId);
                        scenario = null;
                        break;
                    }
                }
                else {
                    LoggerOem.error(this, "Missing required Server wordlist: " + wordListId);
                    scenario = null;
                    break;
                }
            }
        }


        return scenario;
    }

    /**
     * Acquire the Elvis grammar for the active language, with its required word lists attached.
     *
     * @return the Elvis grammar for the active language, or null if a required word list cannot be loaded or attached
     */
    public Grammar getElvisGrammar() {
        // This is the grammar object shared by the active entry, and attaching repeats on every
        // call using cached lists. The first missing or unattachable list stops the loop and null
        // is returned.
        Grammar grammar = _currentGrammar._elvisGrammar;

        Set<String> requiredWordListIds = grammar.getRequiredWordListIds();

        for (String wordListId : requiredWordListIds) {
            WordList wl = createOrGetElvisWordList(wordListId, false);
            if (wl != null) {
                if (!grammar.attachWordList(wl, wordListId)) {
                    LoggerOem.error(this, "Failed to attach required Elvis wordlist: " + wordListId);
                    grammar = null;
                    break;
                }
            }
            else {
                LoggerOem.error(this, "Missing required Elvis wordlist: " + wordListId);
                grammar = null;
                break;
            }
        }

        return grammar;
    }

    /**
     * Acquire the Vocon grammar for the active language, with its required word lists attached.
     *
     * @return the Vocon grammar for the active language, or null if a required word list cannot be loaded or attached
     */
    public com.ixnotec.dragon.toolkit.vocon.Grammar getVoconGrammar() {
        // Same rules as getElvisGrammar, using Vocon lists and their own cache.
        com.ixnotec.dragon.toolkit.vocon.Grammar grammar = _currentGrammar._voconGrammar;

        Set<String> requiredWordListIds = grammar.getRequiredWordListIds();

        for (String wordListId : requiredWordListIds) {
            WordList wl = createOrGetVoconWordList(wordListId, false);
            if (wl != null) {
                if (!grammar.attachWordList(wl, wordListId)) {
                    LoggerOem.error(this, "Failed to attach required Vocon wordlist: " + wordListId);
                    grammar = null;
                    break;
                }
            }
            else {
                LoggerOem.error(this, "Missing required Vocon wordlist: " + wordListId);
                grammar = null;
                break;
            }
        }

        return grammar;
    }

    /**
     * Return the accepted checksum of the server word list with the given ID, loading the word list if needed.
     *
     * @param wordListId The word list ID to get the checksum from.
     * @return The accepted checksum.
     * @see #createOrGetServerWordList(String, boolean)
     */
    public int getAcceptedWordListChecksum(String wordListId) {
        WordList wl = createOrGetServerWordList(wordListId, false);
        return wl.getAcceptedChecksum();
    }


    @Override
    public void onApplicationLanguageChange(final Object cloudServices, final LanguageEvent.Listener listener) {
        Checker.checkArgForNull("cloudServices", cloudServices);
        Checker.checkArgForCondition("cloudServices", "instance of CloudServices", cloudServices instanceof CloudServices);

        // reset both the uploader and the Server Word Lists
        cancelServerWordListsUpload();
        clearServerWordLists((CloudServices)cloudServices, new GrammarUploadListener() {
            @Override
            public void onComplete(String wordListId, int status) {
                if (listener != null) {
                    // Any status other than SUCCESS is reported as false.
                    listener.onComplete(status == GrammarUploadStatus.SUCCESS);
                }
            }
        });
    }

    @Override
    public JSONObject toJSON() {
        final com.ixnotec.dragon.toolkit.oem.api.json.JSONObject result = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();

        JSONArray grammarsJSON = new JSONArray();
        // Grammars are written in configured order, so the first one stays the default when read
        // back through createFromJSON.
        for (GrammarEntry entry : _grammarsInOrder) {
            com.ixnotec.dragon.toolkit.oem.api.json.JSONObject grammarJSON = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
            com.ixnotec.dragon.toolkit.oem.api.json.JSONObject scenariosJSON = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
            for (Scenario scenario : entry._scenarios.values()) {
                scenariosJSON.tryPut(scenario.getName(), scenario);
            }

            grammarJSON.tryPut(KEY_LANGUAGE, entry._language.getGrammarLanguage());
            grammarJSON.tryPut(KEY_SCENARIOS, scenariosJSON);
            grammarJSON.tryPut(KEY_ELVIS_GRAMMARS, entry._elvisGrammar);
            grammarJSON.tryPut(KEY_VOCON_GRAMMARS, entry._voconGrammar);

            grammarsJSON.tryPut(grammarJSON);
        }
        result.tryPut(KEY_GRAMMARS, grammarsJSON);

        return result;
    }

    /**
     * Create a grammar depot without word list support from its JSON form.
     */
    public static GrammarDepot createFromJSON(JSONObject json) throws JSONException {
        // Both null selects the constructor without word list support.
        return createFromJSON(json, (FileManager)null, (List<ContentManagerEntry>)null);
    }

    public static GrammarDepot createFromJSON(JSONObject jsonObject, FileManager fileManager, ContentManagerEntry... contentManagers) throws JSONException {
        ArrayList<ContentManagerEntry> contentManagerList = new ArrayList<ContentManagerEntry>(contentManagers.length);

        for (ContentManagerEntry entry : contentManagers) {
            contentManagerList.add(entry);
        }

        return createFromJSON(jsonObject, fileManager, contentManagerList);
    }

    public static GrammarDepot createFromJSON(JSONObject jsonObject, FileManager fileManager, List<ContentManagerEntry> contentManagers) throws JSONException {
        final ArrayList<GrammarEntry> resultGrammars = new ArrayList<GrammarEntry>();
        HashMap<String, ContentManager> contentManagerMap;

        if (contentManagers != null) {
            contentManagerMap = new HashMap<String, ContentManager>(contentManagers.size());

            for (ContentManagerEntry entry : contentManagers) {
                if (entry._name == null || entry._name.length() == 0 || entry._contentManager == null) {
                    throw new IllegalArgumentException("ContentManagerEntry cannot have an empty or null name or ContentManager.");
                }

                if (contentManagerMap.containsKey(entry._name)) {
                    throw new IllegalArgumentException("contentManagers must not contain 2 ContentManagerEntry with the same name.");
                }

                contentManagerMap.put(entry._name, entry._contentManager);
            }
        }
        else {
            contentManagerMap = new HashMap<String, ContentManager>();
        }

        final org.json.JSONArray grammars = jsonObject.getJSONArray(KEY_GRAMMARS);
        for (int i = 0; i < grammars.length(); i++) {
            final JSONObject grammar = grammars.getJSONObject(i);
            final String languageCode = grammar.getString(KEY_LANGUAGE);
            Language language = Languages.lookupFromGrammarLanguage(languageCode);

            // An unknown language code fails the whole parse with JSONException.
            if (language == null) {
                throw new JSONException("Undefined grammar language: " + languageCode);
            }
            final JSONObject scenarios = grammar.getJSONObject(KEY_SCENARIOS);

            // The "elvis_grammar" and "vocon_grammar" objects are required; getJSONObject throws
            // JSONException when either is absent.
            Grammar elvisGrammar = Grammar.createFromJSON(grammar.getJSONObject(KEY_ELVIS_GRAMMARS));

            // Verify that all of the word list ids required by the elvis grammar exist in contentManagers.
            Set<String> requiredElvisGrammarIds = elvisGrammar.getRequiredWordListIds();

            HashSet<String> contentManagerReferences = new HashSet<String>();
            // Every required ID must name a content manager, since manager names double as word
            // list IDs.
            if (requiredElvisGrammarIds != null && !requiredElvisGrammarIds.isEmpty()) {
                for (String wordListId : requiredElvisGrammarIds) {
                    if (!contentManagerMap.containsKey(wordListId)) {
                        throw new IllegalArgumentException("contentManagers must contain a ContentManagerEntry named: " + wordListId);
                    }
                }

                contentManagerReferences.addAll(requiredElvisGrammarIds);
            }

            com.ixnotec.dragon.toolkit.vocon.Grammar voconGrammar = com.ixnotec.dragon.toolkit.vocon.Grammar.createFromJSON(grammar.getJSONObject(KEY_VOCON_GRAMMARS));

            Set<String> requiredVoconGrammarIds = voconGrammar.getRequiredWordListIds();

            if (requiredVoconGrammarIds != null && !requiredVoconGrammarIds.isEmpty()) {
                for (String wordListId : requiredVoconGrammarIds) {
                    if (!contentManagerMap.containsKey(wordListId)) {
                        throw new IllegalArgumentException("contentManagers must contain a ContentManagerEntry named: " + wordListId);
                    }
                }

                contentManagerReferences.addAll(requiredVoconGrammarIds);
            }

            final ArrayList<Scenario> scenarioList = new ArrayList<Scenario>();
            for (Iterator<?> keys = scenarios.keys(); keys.hasNext();) {
                final JSONObject scenario = scenarios.getJSONObject(keys.next().toString());

                Scenario actualScenario = Scenario.createFromJSON(scenario);

                Set<String> requiredWordListIds = actualScenario.getRequiredWordListIds();
                if (requiredWordListIds != null && !requiredWordListIds.isEmpty()) {
                    for (String wordListId : requiredWordListIds) {
                        if (!contentManagerMap.containsKey(wordListId)) {
                            throw new IllegalArgumentException("contentManagers must contain a ContentManagerEntry named: " + wordListId);
                        }
                    }

                    contentManagerReferences.addAll(requiredWordListIds);
                }

                scenarioList.add(actualScenario);
            }

            // Each grammar entry must reference every content manager through its Elvis grammar,
            // Vocon grammar or scenarios. Otherwise the unused names are listed: with managers "a"
            // and "b" and only "a" referenced, the message ends in "b".
            String unreferencedContentManagers = "";
            for (Map.Entry<String, ContentManager> entry : contentManagerMap.entrySet()) {
                String name = entry.getKey();
                if (!contentManagerReferences.contains(name)) {
                    if (unreferencedContentManagers.length() > 0) {
                        unreferencedContentManagers += ", ";
                    }

                    unreferencedContentManagers += name;
                }
            }

            if (unreferencedContentManagers.length() > 0) {
                throw new IllegalArgumentException("The following entries in contentManagers are not referenced by this GrammarDepot: " + unreferencedContentManagers);
            }

            resultGrammars.add(new GrammarEntry(language, scenarioList, elvisGrammar, voconGrammar));
        }

        // Only both null picks the constructor without word lists. Any other combination goes to
        // the three-argument constructor.
        if (fileManager == null && contentManagers == null) {
            return new GrammarDepot(resultGrammars);
        }

        return new GrammarDepot(resultGrammars, contentManagers, fileManager);
    }

    /**
     * One language's scenarios, keyed by name, plus its Elvis and Vocon grammars.
     */
    public static class GrammarEntry {
        private final Language _language;
        private final Map<String, Scenario> _scenarios;
        private final Grammar _elvisGrammar;
        private final com.ixnotec.dragon.toolkit.vocon.Grammar _voconGrammar;

        public GrammarEntry(
                Language language,
                List<Scenario> scenarios,
                Grammar elvisGrammar,
                com.ixnotec.dragon.toolkit.vocon.Grammar voconGrammar) {

            _language = language;
            _scenarios = new HashMap<String, Scenario>();
            _elvisGrammar = elvisGrammar;
            _voconGrammar = voconGrammar;

            // When scenarios share a name, the last one wins.
            for (Scenario scenario : scenarios) {
                _scenarios.put(scenario.getName(), scenario);
            }
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((_elvisGrammar == null) ? 0 : _elvisGrammar.hashCode());
            result = prime * result + ((_language == null) ? 0 : _language.hashCode());
            result = prime * result + ((_scenarios == null) ? 0 : _scenarios.hashCode());
            result = prime * result + ((_voconGrammar == null) ? 0 : _voconGrammar.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null) {
                return false;
            }
            // Equality requires exactly the same class.
            if (getClass() != obj.getClass()) {
                return false;
            }

            GrammarEntry other = (GrammarEntry)obj;
            if (_elvisGrammar == null) {
                if (other._elvisGrammar != null) {
                    return false;
                }
            }
            else if (!_elvisGrammar.equals(other._elvisGrammar)) {
                return false;
            }

            if (_language == null) {
                if (other._language != null) {
                    return false;
                }
            }
            else if (!_language.equals(other._language)) {
                return false;
            }

            if (_scenarios == null) {
                if (other._scenarios != null) {
                    return false;
                }
            }
            else if (!_scenarios.equals(other._scenarios)) {
                return false;
            }

            if (_voconGrammar == null) {
                if (other._voconGrammar != null) {
                    return false;
                }
            }
            else if (!_voconGrammar.equals(other._voconGrammar)) {
                return false;
            }

            return true;
        }
    }

    /**
     * The name is the word list ID this manager serves; it is how the depot finds the manager for
     * a list.
     */
    public static class ContentManagerEntry {
        private String _name;
        private ContentManager _contentManager;

        public ContentManagerEntry(String name, ContentManager contentManager) {
            Checker.checkStringArgForNullOrEmpty("name", name);
            Checker.checkArgForNull("contentManager", contentManager);

            _name = name;
            _contentManager = contentManager;
        }
    }

    /**
     * Returns the cached list for the current language unless clearList is true. In that case a
     * new list is created through the content manager named wordListId and replaces the cache
     * entry. Returns null when no manager has that name or the depot has no content managers or
     * file manager.
     */
    private WordList createOrGetServerWordList(String wordListId, boolean clearList) {
        // The key is prefix, language and ID. For a language that prints as L and the ID "names",
        // the key is "serverLnames" and the file is "serverLnames.lst". The language part keeps
        // lists of different languages apart after setLanguage; the prefix separates server, Elvis
        // and Vocon files.
        String cacheKey = "server" + _currentGrammar._language + wordListId;
        WordList wl;

        boolean cacheHit = _loadedServerWordLists != null && _loadedServerWordLists.containsKey(cacheKey);
        if (cacheHit && !clearList) {
            wl = _loadedServerWordLists.get(cacheKey);
        }
        else if (_contentManagers != null && _fileManager != null) {
            ContentManager cfg = _contentManagers.get(wordListId);

            if (cfg == null) {
                LoggerOem.error(this, "Cannot find content manager f" +
                        "or word list: " + wordListId);
                wl = null;
            }
            else {
                wl = cfg.createWordList(_fileManager, cacheKey + ".lst", clearList);
                _loadedServerWordLists.put(cacheKey, wl);
            }
        }
        else {
            LoggerOem.error(this, "Missing content manager or file manager.");
            wl = null;
        }

        return wl;
    }

    /**
     * Follows the same rules as createOrGetServerWordList with the "elvis" prefix, except that
     * failures are not logged.
     */
    private WordList createOrGetElvisWordList(String wordListId, boolean clearList) {
        String cacheKey = "elvis" + _currentGrammar._language + wordListId;
        WordList wl;

        boolean cacheHit = _loadedElvisWordLists.containsKey(cacheKey);
        if (cacheHit && !clearList) {
            wl = _loadedElvisWordLists.get(cacheKey);
        }
        else if (_contentManagers != null && _fileManager != null) {
            ContentManager cfg = _contentManagers.get(wordListId);

            if (cfg == null) {
                wl = null;
            }
            else {
                wl = cfg.createWordList(_fileManager, cacheKey + ".lst", clearList);
                _loadedElvisWordLists.put(cacheKey, wl);
            }
        }
        else {
            wl = null;
        }

        return wl;
    }

    /**
     * Follows the same rules as createOrGetServerWordList with the "vocon" prefix, except that
     * failures are not logged.
     */
    private WordList createOrGetVoconWordList(String wordListId, boolean clearList) {
        String cacheKey = "vocon" + _currentGrammar._language + wordListId;
        WordList wl;

        boolean cacheHit = _loadedVoconWordLists.containsKey(cacheKey);
        if (cacheHit && !clearList) {
            wl = _loadedVoconWordLists.get(cacheKey);
        }
        else if (_contentManagers != null && _fileManager != null) {
            ContentManager cfg = _contentManagers.get(wordListId);

            if (cfg == null) {
                wl = null;
            }
            else {
                wl = cfg.createWordList(_fileManager, cacheKey + ".lst", clearList);
                _loadedVoconWordLists.put(cacheKey, wl);
            }
        }
        else {
            wl = null;
        }

        return wl;
    }

    /**
     * An upload requested before every content manager had reported. A null _wordListId means all
     * lists of the current language.
     */
    private static class UploadWordListRequest {
        private String _wordListId;
        private CloudServices _cloudServices;
        private boolean _clearLists;
        private GrammarUploadListener _grammarUploadListener;

        public UploadWordListRequest(String wordListId, CloudServices cloudServices, boolean clearLists, GrammarUploadListener grammarUploadListener) {
            _wordListId = wordListId;
            _cloudServices = cloudServices;
            _clearLists = clearLists;
            _grammarUploadListener = grammarUploadListener;
        }
    }
}
