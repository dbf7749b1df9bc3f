package com.ixnotec.dragon.toolkit.grammar;

import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionResult;
import com.ixnotec.dragon.toolkit.cloudservices.datauploader.NcsCloudDataUploader;
import com.ixnotec.dragon.toolkit.cloudservices.datauploader.NcsCloudDataUploader.Status;
import com.ixnotec.dragon.toolkit.cloudservices.datauploader.NcsCloudDataUploaderConfig;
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
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NcsGrammarDepot keeps the grammars and scenarios for each supported language and uploads the word lists they require
 * to the cloud services.
 *
 */
public class NcsGrammarDepot extends LanguageEvent implements JSONCompliant {

    private static final String UNKNOWN = "unknown";

    private static final String VERSION = "NMT version: 1.8.0-B018 REL";

    //Key to store/retrieve all grammar infos
    // =============================================
    private static final String KEY_GRAMMARS = "grammars";
    
    //Key to store/retrieve one grammar info at the time
    // ===================================================
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SCENARIOS = "scenarios";
    private static final String KEY_ELVIS_GRAMMARS = "elvis_grammar";
    private static final String KEY_VOCON_GRAMMARS = "vocon_grammar";
    
    // depending on class creation, _contentManagers, _fileManager and the loaded word list maps may be null
    private final Map<String, GrammarEntry> _grammars;
    private final List<GrammarEntry> _grammarsInOrder; // used for JSON serialization as a List is naturally ordered
    private GrammarEntry _currentGrammar;
    private final Map<String, ContentManager> _contentManagers;
    private final FileManager _fileManager; 
    private final HashMap<String, WordList> _loadedElvisWordLists;
    private final HashMap<String, WordList> _loadedVoconWordLists;
    private final HashMap<String, WordList> _loadedServerWordLists;
    private final ArrayList<UploadWordListRequest> _uploadWordListRequests; //Keep the issued upload requests before content is loaded
    private int _contentManagerInitCount; //Used to determine when loading is done
    private boolean _canUploadWordLists; //True once all content managers are loaded
    private NcsCloudDataUploaderConfig _uploadConfig;
    
    /**
     * Null means idle. Non-null means single uploads, a batch or a clear is running; the keys are
     * word list ids.
     */
    private HashMap<String, NcsCloudDataUploader> _uploads;

    /** The map last created for single uploads; _uploads equals it only while single uploads run. */
    private HashMap<String, NcsCloudDataUploader> _singleUploads;

    /**
     * Interface for the completion callback when uploading compiled word lists to the server.
     *
     */
    public interface GrammarUploadListener {
        /**
         * wordListId is UNKNOWN for batch and clear results except INVALID_WORD_LIST_ID, which
         * names the failing list. timeout is 0 when the result is decided without a server reply.
         */
        void onComplete(String wordListId, int status, long timeout);
    }

    /**
     * Result of the grammar upload to the server for the supplied word list.
     *
     */
    public static final class GrammarUploadStatus {
        public static final int SUCCESS = 0;
        public static final int NOTHING_TO_UPLOAD = 1;
        public static final int INVALID_WORD_LIST_ID = 2;
        public static final int UPLOAD_ERROR = 3;
        public static final int UPLOAD_IN_PROGRESS = 4;
        public static final int UNKNOWN_ERROR = 5;
    }
    
    /** Associates a scenario with a language. Use this class to create {@link NcsGrammarDepot}s programmatically instead of
     *  using JSON definition files.
     */
    public static class GrammarEntry {
        private final Language _language;
        private final Map<String, NcsScenario> _scenarios;
        private final Grammar _elvisGrammar;
        private final com.ixnotec.dragon.toolkit.vocon.Grammar _voconGrammar;

        /** Construct the grammar entry with the given parameters.
         * 
         * @param language
         * @param scenarios the list of scenarios to include for the supplied language
         * @param elvisGrammar
         */
        public GrammarEntry(Language language, List<NcsScenario> scenarios, Grammar elvisGrammar, com.ixnotec.dragon.toolkit.vocon.Grammar voconGrammar) {
            _language = language;
            _scenarios = new HashMap<String, NcsScenario>();
            _elvisGrammar = elvisGrammar;
            _voconGrammar = voconGrammar;
            //Index the scenarios by name
            for(NcsScenario s : scenarios){
                // Scenarios with the same name collapse; the later one replaces the earlier.
                _scenarios.put(s.getName(), s);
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
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            GrammarEntry other = (GrammarEntry) obj;
            if (_elvisGrammar == null) {
                if (other._elvisGrammar != null) return false;
            } else if (!_elvisGrammar.equals(other._elvisGrammar)) return false;
            if (_language == null) {
                if (other._language != null) return false;
            } else if (!_language.equals(other._language)) return false;
            if (_scenarios == null) {
                if (other._scenarios != null) return false;
            } else if (!_scenarios.equals(other._scenarios)) return false;
            if (_voconGrammar == null) {
                if (other._voconGrammar != null) return false;
            } else if (!_voconGrammar.equals(other._voconGrammar)) return false;
            return true;
        }
    }
    
    /**
     * Contains a named {@link ContentManager}. Use this to supply any local content for word list customization of the
     * {@link NcsGrammarDepot}, e.g., contact lists, favourite music artists, etc. The name must match one of the word list IDs
     * in the grammars/intents definition for this {@link NcsGrammarDepot} to be loaded correctly.
     *
     */
    public static class ContentManagerEntry {
        
        private String _name;
        private ContentManager _contentManager;

        /**
         * Obtain a ContentManagerEntry to use in the created NcsGrammarDepot. The provided name must match the name of one required
         * word list id in this GrammarDepot.
         * 
         * @param name
         * @param contentManager
         */
        public ContentManagerEntry(String name, ContentManager contentManager){
            Checker.checkStringArgForNullOrEmpty("name", name);
            Checker.checkArgForNull("contentManager", contentManager);
            _name = name;
            _contentManager = contentManager;
        }
    }
    
    /**Use this constructor as an optimization if your application is only using the {@link NcsGrammarDepot} for
     * CloudService operations (No Elvis and no custom CLS Wordlist).
     * 
     * @param grammars The list of grammarEntries representing the supported language and their scenarios
     */
    public NcsGrammarDepot(List<GrammarEntry> grammars) {
        Checker.checkArgForNull("grammars", grammars);
        Checker.checkArgForCondition("grammars", "non-empty", !grammars.isEmpty());
        _grammarsInOrder = new ArrayList<GrammarEntry>(grammars.size());
        _grammarsInOrder.addAll(grammars);
        _grammars = new HashMap<String, GrammarEntry>();
        for (GrammarEntry entry : grammars) {
            // Entries are keyed by grammar language. With two entries for one language, the later
            // one wins in the map while both stay in _grammarsInOrder and getAvailableLanguages.
            _grammars.put(entry._language.getGrammarLanguage(), entry);
        }
        // The first entry is the initial language.
        _currentGrammar = grammars.get(0);
        
        //Unused variables for this version of the constructor
        _contentManagers = null;
        _fileManager = null;
        _loadedElvisWordLists = null;
        _loadedVoconWordLists = null;
        _loadedServerWordLists = null;
        _uploadWordListRequests = new ArrayList<UploadWordListRequest>();
        _contentManagerInitCount = 0;
        _canUploadWordLists = true;
        _uploadConfig = new NcsCloudDataUploaderConfig();
    }

    /**
     * Create a GrammarDepot by programmatic definition. You would prefer to use
     * {@link #createFromJSON(JSONObject, FileManager, List)} method the instantiate a worklist rather than using this
     * constructor.
     * 
     * @param grammars A list of grammarEntry representing the supported languages and their scenarios for this GrammarDepot.
     * Must be at least one entry. The first entry will be the default language for this GrammarDepot.
     * @param contentManagers The content managers that supply customized word lists. Must not be empty.
     * @param fileManager Use to store the wordlist on the device before uploading them to the server.
     * 
     */
    public NcsGrammarDepot(List<GrammarEntry> grammars, List<ContentManagerEntry> contentManagers, FileManager fileManager) {
        Checker.checkArgForNull("grammars", grammars);
        Checker.checkArgForCondition("grammars", "non-empty", !grammars.isEmpty());
        Checker.checkArgForNull("contentManagers", contentManagers);
        Checker.checkArgForCondition("contentManagers", "non-empty", !contentManagers.isEmpty());
        Checker.checkArgForNull("fileManager", fileManager);

        LoggerOem.info(this, VERSION);

        //We shallow copy those lists.
        _grammarsInOrder = new ArrayList<GrammarEntry>(grammars.size());
        _grammarsInOrder.addAll(grammars);
        _grammars = new HashMap<String, GrammarEntry>();
        for (GrammarEntry entry : grammars) {
            _grammars.put(entry._language.getGrammarLanguage(), entry);
        }
        // The first entry is the initial language.
        _currentGrammar = grammars.get(0);
        
        _contentManagers = new HashMap<String, ContentManager>();
        for(ContentManagerEntry entry : contentManagers){
            if (entry._name == null || entry._name.length() == 0 || entry._contentManager == null)
                throw new IllegalArgumentException("ContentManagerEntry cannot have an empty or null name or ContentManager.");
            if (_contentManagers.containsKey(entry._name))
                throw new IllegalArgumentException("contentManagers must not contain 2 ContentManagerEntry with the same name.");

            // This is the same total for every listener: the number of entries, not the number
            // initialized so far.
            final int contentManagerInitTotal = contentManagers.size();
            ContentManager.SyncListener listener = new ContentManager.SyncListener() {
                @Override
                public void onDone(ContentManager contentManager) {
                    // Every content manager gets its own listener, but all of them share this
                    // counter. The queued requests run once the number of onDone calls reaches the
                    // number of entries; with 3 entries, the third call triggers the replay.
                    _contentManagerInitCount++;
                    if(_contentManagerInitCount >= contentManagerInitTotal){
                        //All contentManagers are ready. We can now issue the upload requests.
                        _canUploadWordLists = true;
                        // The flag is set before replaying so the replayed calls start their
                        // uploads. Otherwise they would queue back into the list being iterated.
                        for(UploadWordListRequest request : _uploadWordListRequests){
                            if(request._wordListId != null)
                                uploadServerWordList(request._wordListId, request._cloudServices, request._clearLists, request._grammarUploadListener);
                            else
                                uploadServerWordLists(request._cloudServices, request._clearLists, request._grammarUploadListener);
                        }
                        // Clearing ends the replay. Later onDone calls still pass the >= test but
                        // find nothing to re-issue.
                        _uploadWordListRequests.clear();
                    }
                }
            };
            entry._contentManager.setInitListener("GrammarDepot", listener);
            _contentManagers.put(entry._name, entry._contentManager);
        }
        _fileManager = fileManager;

        _loadedElvisWordLists = new HashMap<String, WordList>();
        _loadedVoconWordLists = new HashMap<String, WordList>();
        _loadedServerWordLists = new HashMap<String, WordList>();      
        _uploadWordListRequests = new ArrayList<UploadWordListRequest>();
        _contentManagerInitCount = 0;
        _canUploadWordLists = false;
        _uploadConfig = new NcsCloudDataUploaderConfig();
    }

    public List<Language> getAvailableLanguages() {
        ArrayList<Language> result = new ArrayList<Language>(_grammarsInOrder.size());
        for(GrammarEntry entry : _grammarsInOrder){
            result.add(entry._language);
        }
        return result;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash covers _uploads, _currentGrammar and the loaded word list caches, all of which
        // change during use. It therefore changes while uploads run, lists load or the language
        // switches.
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
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof NcsGrammarDepot)) return false;
        NcsGrammarDepot other = (NcsGrammarDepot) obj;
        
        if (_currentGrammar == null) {
            if (other._currentGrammar != null) return false;
        } else if (!_currentGrammar.equals(other._currentGrammar)) return false;
        
        if (_fileManager == null) {
            if (other._fileManager != null) return false;
        } else if (!_fileManager.equals(other._fileManager)) return false;
        
        if (_grammars == null) {
            if (other._grammars != null) return false;
        } else if (!_grammars.equals(other._grammars)) return false;
        
        if (_grammarsInOrder == null) {
            if (other._grammarsInOrder != null) return false;
        } else if (!_grammarsInOrder.equals(other._grammarsInOrder)) return false;
        
        if (_loadedElvisWordLists == null) {
            if (other._loadedElvisWordLists != null) return false;
        } else if (!_loadedElvisWordLists.equals(other._loadedElvisWordLists)) return false;
        
        if (_loadedVoconWordLists == null) {
            if (other._loadedVoconWordLists != null) return false;
        } else if (!_loadedVoconWordLists.equals(other._loadedVoconWordLists)) return false;
        
        if (_loadedServerWordLists == null) {
            if (other._loadedServerWordLists != null) return false;
        } else if (!_loadedServerWordLists.equals(other._loadedServerWordLists)) return false;
        
        if (_uploads == null) {
            if (other._uploads != null) return false;
        } else if (!_uploads.equals(other._uploads)) return false;
        
        return true;
    }
    
    /**
     * Set the configuration used by the {@link NcsCloudDataUploader} to upload the word lists to the server.
     * 
     * @param config the configuration to use for the uploads.
     */
    public void setCloudDataUploaderConfig(NcsCloudDataUploaderConfig config) {
        Checker.checkArgForNull("config", config);
        _uploadConfig = config;
    }

    /**
     * An unconfigured language is rejected and the current grammar is kept. Caches are keyed by
     * language, so other languages' lists stay loaded.
     */
    public void setLanguage(Language language) {
        GrammarEntry lg = _grammars.get(language.getGrammarLanguage());
        Checker.checkArgForCondition("language", "a configured language", (lg != null));
        _currentGrammar = lg;
    }
    
    public Language getLanguage() {
        return _currentGrammar._language;
    }

    public List<String> resetServerWordLists(List<String> requestedWordLists) {
        ArrayList<String> failedWordLists = new ArrayList<String>();

        // Null or empty requests reset nothing and return an empty list. Duplicate requested ids
        // are handled once.
        if(requestedWordLists != null && !requestedWordLists.isEmpty()){
            final HashSet<String> reqWordListsSet = new HashSet<String>(requestedWordLists.size());
            reqWordListsSet.addAll(requestedWordLists);

            final HashSet<String> scenUsedWordLists = new HashSet<String>();
            String contactWordListId = null;
            for(Entry<String, NcsScenario> entry : _currentGrammar._scenarios.entrySet()){
                final NcsScenario scenario = entry.getValue();
                // The contact id is the first non-null one in the scenarios' HashMap iteration
                // order.
                if(contactWordListId == null)
                    contactWordListId = scenario.getRequiredContactListId();
                
                scenUsedWordLists.addAll(scenario.getRequiredWordListIds());
            }
            
            for(String requestedWll : reqWordListsSet){
                if(scenUsedWordLists.contains(requestedWll)){
                    WordList wordList = createOrGetServerWordList(requestedWll, true);
                    if(wordList == null){
                        LoggerOem.error(this, "Unable to reset custom word list: " + requestedWll);
                        failedWordLists.add(requestedWll);
                    }
                }else if(requestedWll.equals("contacts") && contactWordListId != null){
                    WordList wordList = createOrGetServerWordList(contactWordListId, true);
                    if(wordList == null){
                        LoggerOem.error(this, "Unable to reset contact list: " + contactWordListId);
                        failedWordLists.add(requestedWll);
                    }
                }else{
                    LoggerOem.error(this, "Word list not found in grammar depot: " + requestedWll);
                    failedWordLists.add(requestedWll);
                }
            }
        }
        
        // Failed ids are the requested names, so a failed "contacts" request is reported as
        // "contacts", not as the contact list id.
        return failedWordLists;
    }
    
    /**
     * Upload a specified Word List defined in at least one Scenario over to the server. This is used to create the compiled
     * version of the Word List that reside on the server.
     * 
     * @param wordListID Wordlist to upload to the server. Must be referenced by at least one Scenario.
     * @param cloudServices An instance of CloudServices to create a {@link NcsCloudDataUploader} instance.
     * @param clearLists If true, the list on the server will be deleted and only data on the client will be uploaded.
     * @param uploadListener Listener called when the upload is done.
     */
    public void uploadServerWordList(String wordListID, final CloudServices cloudServices, 
                                     final boolean clearLists, final GrammarUploadListener uploadListener){
        // Single uploads share _uploads with batch uploads and clears. A single upload is rejected
        // while a batch or clear runs, or while the same id is already in progress.
        if (_uploads != null && (_uploads != _singleUploads || _uploads.containsKey(wordListID))) {
            LoggerOem.warn(this, "Upload (\"" + wordListID + "\") is already in progress. Not starting new upload.");
            if(uploadListener != null)
                uploadListener.onComplete(wordListID, GrammarUploadStatus.UPLOAD_IN_PROGRESS, 0);
            return;
        }
        
        // Until all content managers have reported onDone, the request is stored and replayed
        // later. The listener is not called until then.
        if(!_canUploadWordLists){
            final UploadWordListRequest request = new UploadWordListRequest(wordListID, cloudServices, clearLists, uploadListener);
            _uploadWordListRequests.add(request);
            return;
        }
        
        //Generate Wordlist uploadListener
        final NcsCloudDataUploader.UploadListener wordListUploadListener = new NcsCloudDataUploader.UploadListener() {

            @Override
            public void onDone(NcsCloudDataUploader uploader, Status status, String id, long timeoutSeconds) {
                LoggerOem.debug(this, "Upload done for " + id + ": " + status.name());
                // A null map means the uploads were cancelled, so a late result is dropped without
                // calling the listener.
                if(_uploads == null){
                    return;
                }
                _uploads.remove(id);
                // Going back to null once the last single upload finishes marks the depot idle,
                // which uploadServerWordLists and clearServerWordLists require. This happens
                // before onComplete, so the listener may start a new upload.
                if(_uploads.isEmpty()){
                    _uploads = null;
                }

                if (status == Status.SUCCESS_NOTHING_TO_UPLOAD) {
                    if(uploadListener != null)
                        uploadListener.onComplete(id, GrammarUploadStatus.NOTHING_TO_UPLOAD, timeoutSeconds);
                } else if (status == Status.SUCCESS) {
                    if(uploadListener != null)
                        uploadListener.onComplete(id, GrammarUploadStatus.SUCCESS, timeoutSeconds);
                } else {
                    if(uploadListener != null)
                        uploadListener.onComplete(id, GrammarUploadStatus.UPLOAD_ERROR, timeoutSeconds);
                }
            }

            @Override
            public void onServerResult(NcsCloudDataUploader uploader, String id, TransactionResult result) {
                LoggerOem.debug(this, "Server result for " + id + ": " + result.getContents());
            }
            
            @Override
            public void onServerError(NcsCloudDataUploader uploader, String id, TransactionError error) {
                LoggerOem.error(this, "Server error for " + id + ": " + error.getErrorCode());
            }
        };

        NcsCloudDataUploader uploader;
        if (_uploads == null) {
            _uploads = _singleUploads = new HashMap<String, NcsCloudDataUploader>();
        }
        
        //Get the wordlist type
        String wlType = null;
        // A contacts match ends the whole search, but the inner break only leaves the inner loop.
        // A later scenario listing the same id therefore sets the type again. If no scenario lists
        // the id, wlType stays null.
        for (Entry<String, NcsScenario> scEntry : _currentGrammar._scenarios.entrySet()) {
            NcsScenario scenario = scEntry.getValue();
            //Check contact list first
            String rwID = scenario.getRequiredContactListId();
            if (rwID != null && rwID.equals(wordListID)) {
                wlType = "contacts";
                break;
            }
            
            for(String requiredWordListId : scenario.getRequiredWordListIds()){
                if(requiredWordListId.equals(wordListID)){
                    wlType = scenario.getWordListType(requiredWordListId);
                    break;
                }
            }
        }
        
        boolean started = false;
        WordList serverWordList = null;
        if(wordListID != null){
            serverWordList = createOrGetServerWordList(wordListID, false);
            if(serverWordList == null){
                LoggerOem.error(this, "Upload failed. Cannot load word list");
                // This cancels every upload in progress, not only this one, and sets _uploads back
                // to null.
                cancelServerWordListsUpload();
                if(uploadListener != null)
                    uploadListener.onComplete(wordListID, GrammarUploadStatus.INVALID_WORD_LIST_ID, 0);
                return;
            }
            uploader = new NcsCloudDataUploader(cloudServices, _uploadConfig, _fileManager);
            // The uploader is registered before uploadData starts, so the entry exists when onDone
            // removes it.
            _uploads.put(wordListID, uploader);
            uploader.uploadData(wordListID, wlType, _currentGrammar._language.getCloudLanguage(),
                    serverWordList, clearLists, wordListUploadListener);
            started = true;
        }

        // A null id starts nothing and reports NOTHING_TO_UPLOAD under UNKNOWN.
        if(!started){
            if(_uploads != null && _uploads.isEmpty())
                _uploads = null;
            if(uploadListener != null)
                uploadListener.onComplete(UNKNOWN, GrammarUploadStatus.NOTHING_TO_UPLOAD, 0);
        }
    }

    /**
     * Upload all the Word Lists of the GrammarDepot over to the server. This is used to create the compiled
     * versions of the Word Lists that reside on the server.
     * 
     * @param cloudServices An instance of CloudServices to create a {@link NcsCloudDataUploader} instance.
     * @param uploadListener Listener called when all the uploads are done.
     */
    public void uploadServerWordLists(CloudServices cloudServices, GrammarUploadListener uploadListener) {
        uploadServerWordLists(cloudServices, false, uploadListener);
    }

    /**
     * Upload all the Word Lists of the GrammarDepot over to the server. This is used to create the compiled
     * versions of the Word Lists that reside on the server.
     * 
     * @param cloudServices An instance of CloudServices to create a {@link NcsCloudDataUploader} instance.
     * @param clearLists If true, the list on the server will be deleted and only data on the client will be uploaded.
     * @param uploadListener Listener called when all the uploads are done.
     */
    public void uploadServerWordLists(final CloudServices cloudServices, final boolean clearLists, final GrammarUploadListener uploadListener) {
        // Any non-null _uploads blocks a new batch: single uploads, another batch or a clear.
        if (_uploads != null) {
            LoggerOem.warn(this, "Upload is already in progress. Not starting new upload.");
            if(uploadListener != null)
                uploadListener.onComplete(UNKNOWN, GrammarUploadStatus.UPLOAD_IN_PROGRESS, 0);
            return;
        }
        
        if(!_canUploadWordLists){
            _uploadWordListRequests.add(new UploadWordListRequest(null, cloudServices, clearLists, uploadListener));
            return;
        }
        
        //Generate Wordlist uploadListener
        final HashMap<String, NcsCloudDataUploader> uploadList = new HashMap<String, NcsCloudDataUploader>();
        final NcsCloudDataUploader.UploadListener wordListUploadListener = new NcsCloudDataUploader.UploadListener() {

            @Override
            public void onDone(NcsCloudDataUploader uploader, Status status, String id, long timeoutSeconds) {
                LoggerOem.debug(this, "Upload done for " + id + ": " + status.name());
                // Each batch has its own map, so this identity check drops callbacks from a batch
                // that was cancelled, failed, or replaced by a newer batch or clear.
                if(_uploads != uploadList){
                    return;
                }

                if (status != Status.SUCCESS && status != Status.SUCCESS_NOTHING_TO_UPLOAD) {
                    // _uploads is cleared before the other uploaders are cancelled. Any onDone
                    // they report then fails the identity check, so the listener gets exactly one
                    // UPLOAD_ERROR.
                    _uploads = null;
                    //Cancel all the other uploaders
                    uploadList.remove(id);
                    for(Entry<String, NcsCloudDataUploader> upEntry : uploadList.entrySet()){
                        NcsCloudDataUploader otherUploader = upEntry.getValue();
                        otherUploader.cancel();
                    }
                    if(uploadListener != null)
                        uploadListener.onComplete(UNKNOWN, GrammarUploadStatus.UPLOAD_ERROR, timeoutSeconds);
                }else{
                    // Success is reported only when the last uploader of the batch finishes, and
                    // the timeout passed on is that last uploader's.
                    uploadList.remove(id);
                    if (uploadList.isEmpty()) {
                        _uploads = null;
                        if(uploadListener != null)
                            uploadListener.onComplete(UNKNOWN, GrammarUploadStatus.SUCCESS, timeoutSeconds);
                    }
                }
            }

            @Override
            public void onServerResult(NcsCloudDataUploader uploader, String id, TransactionResult result) {
                LoggerOem.debug(this, "Server result for " + id + ": " + result.getContents());                
            }
            
            @Override
            public void onServerError(NcsCloudDataUploader uploader, String id, TransactionError error) {
                LoggerOem.error(this, "Server error for " + id + ": " + error.getErrorCode());
            }
        };

        NcsCloudDataUploader uploader;
        
        //Extract all word lists
        //Only the first contact list id is used. Other word lists are deduplicated by name.
        //Contact list is handled separately.
        String contactWordListId = null;
        final ArrayList<String> wordListIds = new ArrayList<String>();
        final ArrayList<String> wordListTypes = new ArrayList<String>();
        // Scenarios come from a HashMap, so "first" contact list id means first in that map's
        // iteration order, not definition order.
        for (Entry<String, NcsScenario> scEntry : _currentGrammar._scenarios.entrySet()) {
            NcsScenario scenario = scEntry.getValue();
            //Check contact list id first
            if(contactWordListId == null){
                contactWordListId = scenario.getRequiredContactListId();
            }else{
                final String otherContactWordListId = scenario.getRequiredContactListId();
                if(otherContactWordListId != null){
                    if(!otherContactWordListId.equals(contactWordListId)){
                        //Two scenarios requiring different contact list ids: the other one is ignored
                    }
                }
            }
            
            //Check the other word lists
            final Set<String> scenarioWordListIds = scenario.getRequiredWordListIds();
            for(String wordListId : scenarioWordListIds){
                // wordListIds and wordListTypes stay index-aligned. A duplicate id keeps the type
                // from the first scenario that listed it.
                if(!wordListIds.contains(wordListId)){
                    wordListIds.add(wordListId);
                    wordListTypes.add(scenario.getWordListType(wordListId));
                }
            }
        }
        
        //Add to this list all the wordList/contactList being uploaded
        _uploads = uploadList;
        
        //1) Do the contact list first
        boolean started = false;
        if(contactWordListId != null){
            WordList contactWordList = createOrGetServerWordList(contactWordListId, false);
            if(contactWordList == null){
                LoggerOem.error(this, "Upload failed.  Cannot load contact list");
                // A list that cannot be loaded cancels the whole batch, including uploads already
                // running. It reports INVALID_WORD_LIST_ID with the failing id instead of UNKNOWN.
                cancelServerWordListsUpload();
                if(uploadListener != null)
                   uploadListener.onComplete(contactWordListId, GrammarUploadStatus.INVALID_WORD_LIST_ID, 0);
                return;
            }
            uploader = new NcsCloudDataUploader(cloudServices, _uploadConfig, _fileManager);
            uploadList.put(contactWordListId, uploader);
            uploader.uploadData(contactWordListId, "contacts",
                    _currentGrammar._language.getCloudLanguage(), contactWordList, clearLists, wordListUploadListener);
            started = true;
        }

        //2) Do the word lists now!
        for(int i=0; i< wordListIds.size(); i++){
            String requiredWordListId = wordListIds.get(i);
            String type = wordListTypes.get(i);
            String cloudLang = _currentGrammar._language.getCloudLanguage();
            WordList wordList = createOrGetServerWordList(requiredWordListId, false);
            if(wordList == null){
                LoggerOem.error(this, "Upload failed.  Cannot load word list:" + requiredWordListId);
                cancelServerWordListsUpload();
                if(uploadListener != null)
                    uploadListener.onComplete(requiredWordListId, GrammarUploadStatus.INVALID_WORD_LIST_ID, 0);
                return;
            }
            uploader = new NcsCloudDataUploader(cloudServices, _uploadConfig, _fileManager);
            uploadList.put(requiredWordListId, uploader);
            uploader.uploadData(requiredWordListId, type, cloudLang, wordList, clearLists, wordListUploadListener);
            started = true;
        }

        // With no contact list and no word lists nothing was started, so the depot is marked idle
        // again before reporting.
        if(!started){
            _uploads = null;
            if(uploadListener != null)
                uploadListener.onComplete(UNKNOWN, GrammarUploadStatus.NOTHING_TO_UPLOAD, 0);
        }
    }

    
    /**
     * Delete all Word Lists associated with all the Scenario supported by the {@link NcsGrammarDepot}. You can trigger uploads
     * of the Word List from the grammar depot instance once the deletion has been completed.
     * 
     * @param cloudServices The instance used to perform the deletion over the cloud.
     * @param uploadListener The callback once the deletion has completed. Optional
     */
    public void clearServerWordLists(CloudServices cloudServices, final GrammarUploadListener uploadListener){
        // Unlike the upload methods, a busy depot returns here without calling uploadListener.
        if (_uploads != null) {
            LoggerOem.warn(this, "Upload is already in progress.  Cannot clear Word List.");
            return;
        }
        
        // This map holds only the delete uploader, so a cancel reaches it. It marks the depot busy
        // and serves as the identity checked in onDone. If _uploads is cancelled meanwhile, onDone
        // returns without calling the listener.
        final HashMap<String, NcsCloudDataUploader> uploads = new HashMap<String, NcsCloudDataUploader>(1);
        _uploads = uploads;

        final NcsCloudDataUploader clearDataUploader = new NcsCloudDataUploader(cloudServices, _uploadConfig, _fileManager);
        uploads.put(UNKNOWN, clearDataUploader);
        clearDataUploader.deleteAll(new NcsCloudDataUploader.DeleteListener() {
            
            @Override
            public void onServerResult(NcsCloudDataUploader uploader, TransactionResult result) {
                LoggerOem.debug(this, "Server result: " + result.getContents());
            }

            @Override
            public void onServerError(NcsCloudDataUploader uploader, TransactionError error) {
                LoggerOem.error(this, "Server error: " + error.getErrorCode());                
            }

            @Override
            public void onDone(NcsCloudDataUploader uploader, Status status) {
                if(_uploads != uploads){
                    return;
                }

                boolean success = true;
                // Only the current language's word lists are recreated. Reset is set, so the
                // cached copies are replaced by fresh ones.
                if(status == Status.SUCCESS){
                    //Now load all the word lists present for all the scenarios to recreate them as empty files.
                    HashSet<String> wordLists = new HashSet<String>();
                    String contactWordListId = null;
                    for (Entry<String, NcsScenario> scEntry : _currentGrammar._scenarios.entrySet()) {
                        NcsScenario scenario = scEntry.getValue();
                        if (contactWordListId == null) {
                            contactWordListId = scenario.getRequiredContactListId();
                        } else {
                            final String otherContactWordListId = scenario.getRequiredContactListId();
                            if(otherContactWordListId != null){
                                if(!otherContactWordListId.equals(contactWordListId)){
                                    //Only the first contact list id is reset
                                }
                            }
                        }
                        wordLists.addAll(scenario.getRequiredWordListIds());
                    }
                    if(contactWordListId != null){
                        createOrGetServerWordList(contactWordListId, true);
                    }
                    for(String wordListId : wordLists){
                        createOrGetServerWordList(wordListId, true);
                    }
                }else{
                    success = false;
                }
                
                // _uploads is cleared before onComplete so the listener can start uploads right
                // away.
                _uploads = null;
                if(uploadListener != null){
                    uploadListener.onComplete(UNKNOWN, success ? GrammarUploadStatus.SUCCESS : GrammarUploadStatus.UPLOAD_ERROR, 0);
                }
            }
        });
    }

    /**
     * Cancel any upload operation to the cloud currently in progress, with the {@link NcsCloudDataUploader}.
     */
    public void cancelServerWordListsUpload() {
        if(_uploads != null){
            // _uploads is nulled before cancelling, so any callback the uploaders make from here
            // on fails the null or identity checks and is dropped.
            final Map<String, NcsCloudDataUploader> uploads = _uploads;
            _uploads = null;
                
            for(Entry<String, NcsCloudDataUploader> upEntry : uploads.entrySet()){
                NcsCloudDataUploader uploader = upEntry.getValue();
                uploader.cancel();
            }
        }
    }

    public NcsScenario getScenario(String name) {
        // name must be a scenario of the current grammar. Lists come from the cache without reset,
        // and the same scenario object gets them attached again on each call. Null is returned if
        // any list is missing or will not attach.
        NcsScenario scene = _currentGrammar._scenarios.get(name);

        /* First we attach the one contact list per grammar */
        final String requiredContactListId = scene.getRequiredContactListId();
        if(requiredContactListId != null){
            WordList contactWordList = createOrGetServerWordList(requiredContactListId, false);
            if(contactWordList == null){
                LoggerOem.error(this, "Missing required Server contact list: " + requiredContactListId);
                return null;
            }
            if (!scene.attachWordList(contactWordList, requiredContactListId)) {
                LoggerOem.error(this, "Failed to attach required Server contact list: " + requiredContactListId);
                return null;
            }
        }
        
        /* Get the additional word lists now */
        for(String requiredWordListId : scene.getRequiredWordListIds()){
            WordList customWordList = createOrGetServerWordList(requiredWordListId, false);
            if(customWordList == null){
                LoggerOem.error(this, "Missing required Server wordlist: " + requiredWordListId);
                scene = null;
                break;
            } else if (!scene.attachWordList(customWordList, requiredWordListId)) {
                LoggerOem.error(this, "Failed to attach required Server wordlist: " + requiredWordListId);
                scene = null;
                break;
            }
        }
        return scene;
    }

    public Grammar getElvisGrammar(){
        Grammar grammar = _currentGrammar._elvisGrammar;
        
        // Returns null if any required word list cannot be loaded or attached. Lists are taken
        // from the cache, not reset.
        for(String requiredWordListId : grammar.getRequiredWordListIds()){
            WordList customWordList = createOrGetElvisWordList(requiredWordListId, false);
            if(customWordList == null){
                LoggerOem.error(this, "Missing required Elvis wordlist: " + requiredWordListId);
                grammar = null;
                break;
            } else if (!grammar.attachWordList(customWordList, requiredWordListId)) {
                LoggerOem.error(this, "Failed to attach required Elvis wordlist: " + requiredWordListId);
                grammar = null;
                break;
            }
        }
        return grammar;
    }

    public com.ixnotec.dragon.toolkit.vocon.Grammar getVoconGrammar(){
        com.ixnotec.dragon.toolkit.vocon.Grammar grammar = _currentGrammar._voconGrammar;
        
        // Returns null if any required word list cannot be loaded or attached. Lists are taken
        // from the cache, not reset.
        for(String requiredWordListId : grammar.getRequiredWordListIds()){
            WordList customWordList = createOrGetVoconWordList(requiredWordListId, false);
            if(customWordList == null){
                LoggerOem.error(this, "Missing required Vocon wordlist: " + requiredWordListId);
                grammar = null;
                break;
            } else if (!grammar.attachWordList(customWordList, requiredWordListId)) {
                LoggerOem.error(this, "Failed to attach required Vocon wordlist: " + requiredWordListId);
                grammar = null;
                break;
            }
        }
        return grammar;
    }
    
    public int getAcceptedWordListChecksum(String wordListId) {
        // The id must resolve to a word list; a null from the helper makes the next line throw
        // NullPointerException.
        WordList wordList = createOrGetServerWordList(wordListId, false);
        return wordList.getAcceptedChecksum();
    }

    @Override
    public void onApplicationLanguageChange(Object cloudServices, final LanguageEvent.Listener listener) {
        Checker.checkArgForNull("cloudServices", cloudServices);
        Checker.checkArgForCondition("cloudServices", "instance of CloudServices", (cloudServices instanceof CloudServices));
        // Cancelling first leaves the depot idle, so clearServerWordLists is not turned away by
        // its busy check.
        cancelServerWordListsUpload();
        clearServerWordLists((CloudServices) cloudServices, new GrammarUploadListener(){

            @Override
            public void onComplete(String wordListId, int status, long timeout) {
                if(listener != null){
                    // The language listener only learns whether the clear succeeded; any status
                    // other than SUCCESS maps to false.
                    listener.onComplete(status == GrammarUploadStatus.SUCCESS);
                }
            }
            
        });
    }
    
    @Override
    public JSONObject toJSON() {
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject root = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        JSONArray grammars = new JSONArray();

        // Grammars keep the order they were given in; scenarios follow their HashMap order.
        for(GrammarEntry entry : _grammarsInOrder){
            com.ixnotec.dragon.toolkit.oem.api.json.JSONObject jsonGrammar = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
            com.ixnotec.dragon.toolkit.oem.api.json.JSONObject scnrJson = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
            
            for(NcsScenario scn : entry._scenarios.values()){
                scnrJson.tryPut(scn.getName(), scn);
            }
            jsonGrammar.tryPut(KEY_LANGUAGE, entry._language.getGrammarLanguage());
            jsonGrammar.tryPut(KEY_SCENARIOS, scnrJson);
            jsonGrammar.tryPut(KEY_ELVIS_GRAMMARS, entry._elvisGrammar);
            jsonGrammar.tryPut(KEY_VOCON_GRAMMARS, entry._voconGrammar);
            
            grammars.tryPut(jsonGrammar);
        }
        root.tryPut(KEY_GRAMMARS, grammars);
        
        return root;
    }

    public static NcsGrammarDepot createFromJSON(org.json.JSONObject object) throws JSONException {
        // With no content managers, any grammar or scenario that requires a word list makes
        // parsing throw IllegalArgumentException.
        return createFromJSON(object, (FileManager) null, (List<ContentManagerEntry>)null);
    }

    public static NcsGrammarDepot createFromJSON(org.json.JSONObject object, FileManager fileManager, ContentManagerEntry... contentManagers)
            throws JSONException {
        // Entries are copied into a list so the overload below applies the same name checks.
        ArrayList<ContentManagerEntry> cmList = new ArrayList<ContentManagerEntry>(contentManagers.length);
        for(ContentManagerEntry entry : contentManagers){
            cmList.add(entry);
        }
        return createFromJSON(object, fileManager, cmList);
    }

    public static NcsGrammarDepot createFromJSON(org.json.JSONObject object, FileManager fileManager, 
                                                 List<ContentManagerEntry> contentManagers) throws JSONException {
        ArrayList<GrammarEntry> res = new ArrayList<GrammarEntry>();
        Map<String, ContentManager> cmMap;
        if(contentManagers != null){
            cmMap = new HashMap<String, ContentManager>(contentManagers.size());
            for(ContentManagerEntry entry : contentManagers){
                if (entry._name == null || entry._name.length() == 0 || entry._contentManager == null)
                    throw new IllegalArgumentException("ContentManagerEntry cannot have an empty or null name or ContentManager.");
                if (cmMap.containsKey(entry._name))
                    throw new IllegalArgumentException("contentManagers must not contain 2 ContentManagerEntry with the same name.");
                cmMap.put(entry._name, entry._contentManager);
            }
        }else{
            cmMap = new HashMap<String, ContentManager>();
        }
        
        //Parse each grammar
        org.json.JSONArray jsonGrammars = object.getJSONArray(KEY_GRAMMARS);
        for (int i = 0; i < jsonGrammars.length(); ++i) {
            /* Reconstruct all the element from the JSON object */
            JSONObject jsonGrammar = jsonGrammars.getJSONObject(i);
            String grammarLang = jsonGrammar.getString(KEY_LANGUAGE);
            Language language = Languages.lookupFromGrammarLanguage(grammarLang);
            // A grammar language that Languages does not know fails the whole parse rather than
            // skipping the entry.
            if (language == null) throw new JSONException("Undefined grammar language: " + grammarLang);
            
            JSONObject jsonScenarios = jsonGrammar.getJSONObject(KEY_SCENARIOS);
            Grammar elvisGrammar = Grammar.createFromJSON(jsonGrammar.getJSONObject(KEY_ELVIS_GRAMMARS));
            
            final Set<String> elvisGramWordLists = elvisGrammar.getRequiredWordListIds();
            final HashSet<String> allUsedWordListIds = new HashSet<String>();
            if(elvisGramWordLists != null && !elvisGramWordLists.isEmpty()){
                for(String requiredWordListId : elvisGramWordLists){
                    if(!cmMap.containsKey(requiredWordListId)){
                        throw new IllegalArgumentException("contentManagers must contain a ContentManagerEntry named: " + requiredWordListId);
                    }
                }
                allUsedWordListIds.addAll(elvisGramWordLists);
            }
            
            com.ixnotec.dragon.toolkit.vocon.Grammar voconGrammar = com.ixnotec.dragon.toolkit.vocon.Grammar.createFromJSON((jsonGrammar.getJSONObject(KEY_VOCON_GRAMMARS)));
            final Set<String> voconGramWordLists = voconGrammar.getRequiredWordListIds();
            if(voconGramWordLists != null && !voconGramWordLists.isEmpty()){
                for(String requiredWordListId : voconGramWordLists){
                    if(!cmMap.containsKey(requiredWordListId)){
                        throw new IllegalArgumentException("contentManagers must contain a ContentManagerEntry named: " + requiredWordListId);
                    }
                }
                allUsedWordListIds.addAll(voconGramWordLists);
            }
            
            /* Reconstruct all the scenarios */
            List<NcsScenario> scns = new ArrayList<NcsScenario>();
            Iterator<?> keys = jsonScenarios.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                JSONObject jsnObj = jsonScenarios.getJSONObject(key);
                NcsScenario scenario = NcsScenario.createFromJSON(jsnObj);
                
                //Get all word list need to form scenario
                final Set<String> scnWordLists = scenario.getRequiredWordListIds();
                if(scnWordLists != null && !scnWordLists.isEmpty()){
                    for(String requiredWordListId : scnWordLists){
                        if(!cmMap.containsKey(requiredWordListId)){
                            throw new IllegalArgumentException("contentManagers must contain a ContentManagerEntry named: " + requiredWordListId);
                        }
                    }
                    allUsedWordListIds.addAll(scnWordLists);
                }
                
                /* Add the scenario to list*/
                scns.add(scenario);
            }
            
            //Ensure every content manager is referenced by this grammar
            String badContentManagers = "";
            // This check runs per grammar entry. Every content manager must be used by each
            // language's Elvis grammar, Vocon grammar or scenarios, so one used by only one
            // language makes parsing fail.
            for(Entry<String, ContentManager> entry : cmMap.entrySet()){
                String wordListId = entry.getKey();
                if(!allUsedWordListIds.contains(wordListId)){
                    if(badContentManagers.length() > 0)
                        badContentManagers += ", ";
                    badContentManagers += wordListId;
                }
            }
            if(badContentManagers.length() > 0){
                throw new IllegalArgumentException("The following entries in contentManagers are not referenced by this GrammarDepot: " + badContentManagers);
            }

            res.add(new GrammarEntry(language, scns, elvisGrammar, voconGrammar));
        }
        
        // Only when both are null does the depot go without content managers. An empty list, such
        // as one from the varargs overload with no entries, takes the second constructor, whose
        // non-empty check rejects it.
        if(fileManager == null && contentManagers == null){
            return new NcsGrammarDepot(res);
        }else{
            return new NcsGrammarDepot(res, contentManagers, fileManager);
        }
    }
    
    /* Helpers API */
    // ======================================
    
    private WordList createOrGetServerWordList(String wordListId, boolean reset) {
        // The cache key and file name combine the engine prefix, the language's string form and
        // the id. For id "contacts" the file is "server" + language + "contacts" + ".lst", so each
        // language keeps its own file.
        String key = "server" + _currentGrammar._language + wordListId;
        WordList wordList = null;
        // reset skips the cache and replaces the entry with a newly created list.
        if (_loadedServerWordLists != null && _loadedServerWordLists.containsKey(key) && !reset) {
            wordList = _loadedServerWordLists.get(key);
        } else {
            // A depot built without content managers or a file manager gets null here for every
            // id.
            if (_contentManagers == null || _fileManager == null) {
                LoggerOem.error(this, "Missing content manager or file manager.");
                return wordList;
            }

            // Content managers are looked up by word list id, so a ContentManagerEntry name must
            // equal the id it serves.
            ContentManager contentManager = _contentManagers.get(wordListId);
            if (contentManager == null) {
                LoggerOem.error(this, "Cannot find content manager for word list: " + wordListId);
                return wordList;
            }

            wordList = contentManager.createWordList(_fileManager, key + ".lst", reset);
            _loadedServerWordLists.put(key, wordList);
        }
        return wordList;
    }
    
    private WordList createOrGetElvisWordList(String wordListId, boolean reset) {
        // This uses the same scheme as the server lists with an "elvis" prefix, so the same id
        // yields a separate file per engine. Failures return null without logging.
        String key = "elvis" + _currentGrammar._language + wordListId;
        WordList wordList = null;
        if (_loadedElvisWordLists.containsKey(key) && !reset) {
            wordList = _loadedElvisWordLists.get(key);
        } else {
            if (_contentManagers == null || _fileManager == null) {
                return wordList;
            }
            ContentManager cm = _contentManagers.get(wordListId);
            if (cm == null) {
                return wordList;
            }
            wordList = cm.createWordList(_fileManager, key + ".lst", reset);
            _loadedElvisWordLists.put(key, wordList);
        }
        return wordList;
    }

    private WordList createOrGetVoconWordList(String wordListId, boolean reset) {
        // This uses the same scheme with a "vocon" prefix. Failures return null without logging.
        String key = "vocon" + _currentGrammar._language + wordListId;
        WordList wordList = null;
        if (_loadedVoconWordLists.containsKey(key) && !reset) {
            wordList = _loadedVoconWordLists.get(key);
        } else {
            if (_contentManagers == null || _fileManager == null) {
                return wordList;
            }
            ContentManager cm = _contentManagers.get(wordListId);
            if (cm == null) {
                return wordList;
            }
            wordList = cm.createWordList(_fileManager, key + ".lst", reset);
            _loadedVoconWordLists.put(key, wordList);
        }
        return wordList;
    }

    
    /**
     * A null _wordListId marks a queued batch upload rather than a single list.
     */
    private static class UploadWordListRequest {
        private String _wordListId; 
        private CloudServices _cloudServices;
        private boolean _clearLists;
        private GrammarUploadListener _grammarUploadListener;

        public UploadWordListRequest(String wordListId, CloudServices cloudServices,
                                     boolean clearLists, GrammarUploadListener grammarUploadListener){
            _wordListId = wordListId;
            _cloudServices = cloudServices;
            _clearLists = clearLists;
            _grammarUploadListener = grammarUploadListener;

        }
    }
}
