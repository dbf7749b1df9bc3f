package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.DictionaryParam;
import com.ixnotec.dragon.toolkit.cloudservices.Transaction;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionResult;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.api.internal.AsyncTaskHandler;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads data from the cloud in chunks, using CloudServices transactions.
 */
public class NcsCloudDataDownloader {

	//constants
	private static final String QUERY_PARAM_NAME = "REQUEST_INFO";

	//UI callback interface
	
	/**
	 * Async callbacks for the download.
	 */
	public static interface DownloadListener {
		
        /**
         * Called on success of the transaction with the CloudServices framework.
         * @param downloader This downloader object.
         * @param result The result of the download.
         * @param previousResult The resume point after this result, or null if the result could not be parsed.
         */
		public void onSuccess(NcsCloudDataDownloader downloader, TransactionResult result, NcsCloudDataDownloader.ResumePoint previousResult);
        /**
         * Called when there is a general error in the transaction.
         * @param downloader This downloader object.
         * @param error The transaction error.
         * @param currentRequest The resume point of the failed request.
         */
		public void onError(NcsCloudDataDownloader downloader, TransactionError error, NcsCloudDataDownloader.ResumePoint currentRequest);
    }
	
	
    final private CloudServices _cloud;
    private final NcsCloudDataDownloaderConfig _config;
    private final NMTHandler _mainThreadHandler;
    
    private final AsyncTaskHandler _taskHandler;
    
    //current download
    private Download _download;

    /**
     * Creates a new NcsCloudDataDownloader with the default configuration.
     * 
     * @param cloudServices The instance of CloudServices to use for communication.
     */
    public NcsCloudDataDownloader(CloudServices cloudServices) {
        this(cloudServices, new NcsCloudDataDownloaderConfig());
    }

    /**
     * Creates a new NcsCloudDataDownloader with the given configuration.
     * 
     * @param cloudServices The instance of CloudServices to use for communication.
     * @param config A configuration for the download.
     */
    public NcsCloudDataDownloader(CloudServices cloudServices, NcsCloudDataDownloaderConfig config) {
        Checker.checkArgForNull("cloudServices", cloudServices);
        Checker.checkArgForNull("config", config);
        
        _cloud = cloudServices;
        _config = config;
        _taskHandler = new AsyncTaskHandler();
        
        
        _mainThreadHandler = _cloud.getMainThreadHandler();
    }

    /**
     * Starts the download. Requires a listener which will be called asynchronously.
     * 
     *  This will start a new download with resume point at beginning of download, 
     *  	used for fresh download
     * 
     * @param request The request object to download 
     * @param downloadListener The UI listener.
     */
    public void download(NcsDownloadRequest request, DownloadListener downloadListener) {
        
        Checker.checkArgForNull("request", request);
        Checker.checkArgForNull("downloadListener", downloadListener);
        // A fresh download starts with both versions at -1 and no items counted. totalNumItems is
        // Integer.MAX_VALUE here and in every later resume point, because the code never learns a
        // total.
        ResumePoint rpInit = new ResumePoint(request, -1, -1, 0, Integer.MAX_VALUE);
        // Both public entry points queue the transaction at priority 1.
        downloadInternal(rpInit, 1, downloadListener);
    }

    /**
     * Resumes download after cancelling or a interruption
     * Starts the download. Requires a listener which will be called asynchronously.
     * 
     *  This will continue the download with custom resume point parameter,
     *  	used when the previous NcsCloudDataDownload's download call is cancelled,
     *  	or interrupted.
     * 
     * @param previousResult The resume point to continue from 
     * @param downloadListener The UI listener.
     */
    public void download(ResumePoint previousResult, DownloadListener downloadListener) {
    	
    	Checker.checkArgForNull("previousResult", previousResult);
    	Checker.checkArgForNull("listener", downloadListener);
    	downloadInternal(previousResult, 1, downloadListener);
    }
    
    protected void downloadInternal(final ResumePoint rp, final int transactionPriority, final DownloadListener listener) {

        // Setup runs as a posted task on the main looper. _download is replaced there, and
        // Transaction callbacks compare against it by identity.
        _mainThreadHandler.postToLooper(new Runnable() {

            @Override
            public void run() {

            	LoggerOem.debug(this, "downloadInternal(" + rp + ", " + transactionPriority + ")");

                cancel();
                final Download download = new Download();
                _download = download;
                
                //Create the transaction and adds it to the queue
                Transaction transaction = new Transaction(_config.commandName, _config.commandSettings, new Transaction.Listener() {

                	
                    @Override
                    public void onTransactionStarted(final Transaction t) {
                        // Each call creates its own Download object, so this identity check drops
                        // callbacks from a transaction whose download has since been replaced or
                        // cancelled.
                        if (download == _download) {
                            
                        	//build the request info on the async thread, 
                            // and then add the param on main thread
                            @SuppressWarnings("rawtypes")
							AsyncTaskHandler.TaskRunnable task = new AsyncTaskHandler.TaskRunnable<DictionaryParam>() {

                                @Override
                                public DictionaryParam run() {
                                    // The check is repeated on the worker thread because the
                                    // download may have been replaced after the task was posted.
                                    // In that case null is returned instead of building the
                                    // request info.
                                    if (_download == download) {
                                    	return new DictionaryParam(QUERY_PARAM_NAME, constructRequestInfo(rp.request.id,
                                												rp.request.type,
																				rp.request.chunkSize,
																				rp.currentNumItems,
																				rp.currentVersion,
																				rp.expectedVersion,
                                												rp.request.targetInfo.userId,
																				rp.request.targetInfo.deviceId,
                                												rp.request.targetInfo.applicationId
																				));
                                    }
                                    return null;
                                }

                                @SuppressWarnings("unchecked")
								@Override
                                public void onPostRun(DictionaryParam param) {
                                    // The transaction is finished only after the REQUEST_INFO
                                    // param is attached. A null param from run() never gets here,
                                    // because a replaced Download never becomes current again.
                                    if (_download == download) {
                                        t.addParam(param);
                                        t.finish();
                                    }
                                }
                            };

                            _taskHandler.post(task);
                        }
                    }

                    @Override
                    public void onTransactionProcessingStarted(Transaction t) {
                    }
                    
                    @Override
                    public void onTransactionIdGenerated(String transactionId) {
                    }

                    @Override
                    public void onTransactionResult(final Transaction t, final TransactionResult result, final boolean processing) {
                    	
                    	//Processing value is ignored
                    	
                    	LoggerOem.debug(this, "onTransactionResult(" + result + ", " + processing + ")");

                        if (download == _download) {
                        	//extract resume point asynchronously
                            @SuppressWarnings("rawtypes")
							AsyncTaskHandler.TaskRunnable task = new AsyncTaskHandler.TaskRunnable<ResumePoint>() {

                                @Override
                                public ResumePoint run() {
                                    if (_download == download) {
                                        
                                        try {
                                        	
                                            // Any failure reading the result (missing key, wrong
                                            // type, null result) falls into the catch below. The
                                            // listener then gets a null resume point.
                                            Data.Dictionary parsedResult = result.getContents();
                                            int lastFetchedVer = parsedResult.getInt("latest_version").value;
                                            Data.Sequence actions = parsedResult.getSequence("actions");
                                            Data.Sequence rData = parsedResult.getSequence("data");
                                            
                                            //only advance the current version if a "complete" action is returned.
                                            int nextExp = rp.currentVersion;
                                            for (int i = 0; i < actions.size(); i++) {
                                            	
                                            	if (actions.getString(i).value.equals("complete")) {
                                            		LoggerOem.debug(this, "onTransactionResult() \"complete\" recevied");
                                                    nextExp = lastFetchedVer;
                                            	}
                                            }
                                            
                                            // Running total of items across all chunks so far. It
                                            // grows by the size of this chunk's "data" sequence.
                                            final int nextCurNumItems = rp.currentNumItems + rData.size();
                                            
                                            // Argument order is (currentVersion, expectedVersion).
                                            // The version the server reports always becomes
                                            // expectedVersion.
                                            ResumePoint nextResumePoint = new ResumePoint(rp.request, nextExp, lastFetchedVer, nextCurNumItems, Integer.MAX_VALUE);
                                            
                                            return nextResumePoint;
                                            
                                        } catch (Exception e) {

                                            LoggerOem.error(this, "Error parsing the transaction result when downloading data", e);
                                        }
                                    }

                                    return null;
                                }

                                @Override
                                public void onPostRun(ResumePoint rp) {
                                	
                                	LoggerOem.debug(this, "onTransactionResult() rp:" + rp);
                                    if (_download == download) {
                                        // _download is cleared before the listener runs, so the
                                        // listener can start the next chunk by passing rp to
                                        // download().
                                        _download = null;

                                        // A null result is reported through onError with a null
                                        // TransactionError.
                                        if (result == null) {
                                            listener.onError(
                                                    NcsCloudDataDownloader.this, null, rp);
                                        }
                                        else {
                                            listener.onSuccess(
                                                    NcsCloudDataDownloader.this, result, rp);
                                        }
                                    }
                                }
                            };

                            _taskHandler.post(task);
                        }
                    }

                    @Override
                    public void onTransactionError(final Transaction t, TransactionError error) {

                        LoggerOem.error(this,
                                "onTransactionError(): error code: " + ((error != null) ? error.getErrorCode() : "unknown"));

                        // _download is cleared only if it still refers to this download, so a
                        // newer download is left in place.
                        if (download == _download) {
                            _download = null;

                            listener.onError(
                                    NcsCloudDataDownloader.this, error, rp);
                        }
                    }
                }, _config.commandTimeoutMs, true);

                // The transaction is stored before it is queued so that cancel() can reach it.
                download.transaction = transaction;
                _cloud.addTransaction(transaction, transactionPriority);

            }
        });
    }

    /**
     * Cancels the download if one is in progress.
     */
    public void cancel() {
        // Cancellation is posted rather than run directly. It takes effect only after tasks
        // already queued on the main looper.
        _mainThreadHandler.postToLooper(new Runnable() {
            @Override
            public void run() {
                if (_download != null) {
                    // transaction may still be unset for a Download, so it is checked before
                    // cancelling.
                    if(_download.transaction != null){
						_download.transaction.cancel();
					}
                    _download = null;
                }
            }
        });
    }
    
    
    //private helpers
    private static Data.Dictionary constructRequestInfo(String id, 
    										String type,
    										int maxNumItems,
    										int currentNumItems,
    										int currentVer,
    										int expectedVer,
											String userId,
                                            String deviceId,
                                            String applicationId
											) {
    	
    	// Builds the REQUEST_INFO dictionary. max_num_items comes from the request's chunkSize.
    	Data.Dictionary reqInfoDic = new Data.Dictionary();
    	
    	reqInfoDic.put("id", id);
    	reqInfoDic.put("type", type);
    	
    	reqInfoDic.put("max_num_items", maxNumItems);
    	reqInfoDic.put("current_num_items", currentNumItems);
    	reqInfoDic.put("current_version", currentVer);
        reqInfoDic.put("expected_version", expectedVer);

        // target_info is always sent. Null ids are left out, so it can be an empty dictionary.
        final Data.Dictionary paramsDic = new Data.Dictionary();
        if (userId != null) {
            paramsDic.put("user_id", userId);
        }
        if (deviceId != null) {
            paramsDic.put("device_id", deviceId);
        }
        if (applicationId != null) {
            paramsDic.put("application_id", applicationId);
        }

    	reqInfoDic.put("target_info", paramsDic);
    	
		return reqInfoDic;
    }
    
    //encapsulates an in-progress download
    private static class Download {
        /**
         * Set once the Transaction is created. A Download's identity marks which callbacks are
         * current.
         */
        private Transaction transaction;
    }
    
    
    //ResumePoint
    /**
     * Object to maintain status of the downloader. This object allows to resume a download. It can be serialized 
     * to JSON.
     */
    public static class ResumePoint implements JSONCompliant{
    	/**
    	 * Immutable state of one download step. Pass it to download(ResumePoint, ...) to continue
    	 * from it.
    	 */
    	final NcsDownloadRequest request;
		final int currentVersion;
    	final int expectedVersion;
    	final int currentNumItems;
    	final int totalNumItems;
    	
    	private static final String KEY_REQUEST = "rp_request";
    	private static final String KEY_CURRENT_VERSION = "rp_cur_version";
    	private static final String KEY_EXPECTED_VERSION = "rp_exp_version";
    	private static final String KEY_CURRENT_NUM_ITEMS = "rp_cur_num_items";
    	private static final String KEY_TOTAL_NUM_ITEMS = "rp_tot_num_items";
    	
    	/**
    	 * lastVer is stored as expectedVersion.
    	 */
    	ResumePoint(NcsDownloadRequest req,
    				int curVer,
    				int lastVer,
    				int curNumItems,
    				int totalNumItems) {
    		
    		request = req;
    		currentVersion = curVer;
    		expectedVersion = lastVer;
    		currentNumItems = curNumItems;
    		this.totalNumItems = totalNumItems;
		}
    	
        @Override
        public String toString() {
            return "[request:" + request + ", currentVersion:" + currentVersion + ", expectedVersion:" + expectedVersion + ", currentNumItems:" + currentNumItems + ", totalNumItems:" + totalNumItems + "]";
        }
		
		@Override
		public JSONObject toJSON() {
			
			final com.ixnotec.dragon.toolkit.oem.api.json.JSONObject jsonObj = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
			jsonObj.tryPut(KEY_REQUEST, this.request);
			jsonObj.tryPut(KEY_CURRENT_VERSION, this.currentVersion);
			jsonObj.tryPut(KEY_EXPECTED_VERSION, this.expectedVersion);
			jsonObj.tryPut(KEY_CURRENT_NUM_ITEMS, this.currentNumItems);
			jsonObj.tryPut(KEY_TOTAL_NUM_ITEMS, this.totalNumItems);
			
			return jsonObj;
		}

		/**
		 * Every key written by toJSON() is required. A missing key throws JSONException.
		 */
		public static ResumePoint createFromJSON(org.json.JSONObject JSONObj) throws JSONException {
			
			final NcsDownloadRequest req = NcsDownloadRequest.createFromJSON(JSONObj.getJSONObject(KEY_REQUEST));
			final int curVer = JSONObj.getInt(KEY_CURRENT_VERSION);
			final int expVer = JSONObj.getInt(KEY_EXPECTED_VERSION);
			final int curNumItems = JSONObj.getInt(KEY_CURRENT_NUM_ITEMS);
			final int totalNumItems = JSONObj.getInt(KEY_TOTAL_NUM_ITEMS);
			return new ResumePoint(req, curVer, expVer, curNumItems, totalNumItems);
		}
    }
}
