package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionResult;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.NMTContext;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;
import com.ixnotec.dragon.toolkit.oem.impl.FileManagerOem;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The NcsPersistentDownloader wraps the NcsCloudDataDownloader to provide support for persisting the download resume points,
 * so that downloads can be resumed later.
 * <p>
 * This downloader also allows the application to explicitly 'commit' a downloaded chunk before advancing the download.
 */
public class NcsPersistentDownloader {

    /**
     * Enum of the final download status
     * 
     *
     */
    public enum Status {
        /** Download completed successfully */
        COMPLETED,
        /** Download made progress, but didn't finish */
        DOWNLOAD_IN_PROGRESS,
        /** Download didn't make any progress - retry the transaction */
        SOFT_ERROR,
        /** Error which requires user intervention */
        HARD_ERROR
    };

    /**
     * Represents the received portion of the downloaded data stream. The chunk doesn't need to be processed at the
     * time of receiving it, but needs to be committed via
     * {@link com.ixnotec.dragon.toolkit.cloudservices.datadownloader.NcsPersistentDownloader#commit(Downloadable)}
     * before onDone() of the next download chunk is called.
     * 
     *
     */
    public static class Downloadable {

        /** Id of the request */
        public final String id;

        /** Id of the chunk */
        public final int chunkId;

        /** Flag indicating if this data chunk should be directed to a new version */
        public final boolean newVersion;

        /** Chunk data */
        public final Data.Sequence chunk;

        /**
         * This is the point the next download resumes from, but it is stored and persisted only
         * when commit() is called. An uncommitted chunk is fetched again from the previous
         * committed point.
         */
        final NcsCloudDataDownloader.ResumePoint resumePoint;

        private Downloadable(String id, int chunkId, boolean newVersion, Data.Sequence chunk, NcsCloudDataDownloader.ResumePoint resumePoint) {
            this.id = id;
            this.chunkId = chunkId;
            this.newVersion = newVersion;
            this.chunk = chunk;
            this.resumePoint = resumePoint;
        }
    }

    /**
     * Listener interface indicating the result of a an asynchronous download. If the download was
     * successful, the operation must be followed by a
     * {@link NcsPersistentDownloader#commit(com.ixnotec.dragon.toolkit.cloudservices.datadownloader.NcsPersistentDownloader.Downloadable)}
     * to advance the persistent resume point before the next download chunk can be initiated.
     */
    public interface PersistentDownloadListener {
        /**
         * Download complete notification handler.
         *
         * @param downloader    The downloader initiating the callback
         * @param downloadable  The Downloadable object which must be explicitly committed by a call to
         *                      {@link com.ixnotec.dragon.toolkit.cloudservices.datadownloader.NcsPersistentDownloader#commit(Downloadable)}
         *                      before initiating the next download request. Can be <code>null</code> in case of an error.
         * @param progress      The progress 0.0 - 1.0. Can be -1f in case of an error.
         * @param status        Status of the final download operation
         */
        void onDone(NcsPersistentDownloader downloader, Downloadable downloadable, float progress, Status status);
    }

    /**
     * Keyed by request, so a saved point is found for a new request object only when
     * NcsDownloadRequest equality matches the stored one.
     */
    private static class ResumePoints extends Hashtable<NcsDownloadRequest, NcsCloudDataDownloader.ResumePoint> implements JSONCompliant {

        private static final String KEY_ARRAY = "rps_array";

        @Override
        public org.json.JSONObject toJSON() {
            JSONArray rps = new JSONArray();
            // Only the values are written, since each resume point carries its own request.
            // Hashtable order is not preserved.
            for (NcsCloudDataDownloader.ResumePoint rp : values()) {
                rps.put(rp.toJSON());
            }
            JSONObject json = new JSONObject();
            json.tryPut(KEY_ARRAY, rps);
            return json;
        }

        public static ResumePoints createFromJSON(JSONObject json) throws JSONException {
            Checker.checkJsonForNull("o", json);
            ResumePoints rps = new ResumePoints();
            JSONArray rpsJson = json.getJSONArray(KEY_ARRAY);
            for (int i = 0; i < rpsJson.length(); ++i) {
                NcsCloudDataDownloader.ResumePoint rp = NcsCloudDataDownloader.ResumePoint.createFromJSON(rpsJson.getJSONObject(i));
                // Entries are re-keyed by their own request. If two saved points share a request,
                // the later one wins.
                rps.put(rp.request, rp);
            }
            return rps;
        }
    }

    private static final String FILE_NAME = "rps.save";

    private final NcsCloudDataDownloader _downloader;
    private ResumePoints _resumePoints = null;
    private FileManager _fileMgr;

    /**
     * Default constructor, which uses the default configuration of the downloader
     *
     * @param cloudServices The cloud services object used to issue the transaction
     */
    public NcsPersistentDownloader(CloudServices cloudServices) {
        _downloader = new NcsCloudDataDownloader(cloudServices);
        // The saved resume points are read synchronously during construction.
        loadResumePoints(cloudServices.getContext().getAppContext());
    }

    /**
     * Custom configuration constructor
     * @param cloudServices The cloud services object used to issue the transaction
     * @param config The allows setting additional configuration of the downloader.
     */
    public NcsPersistentDownloader(CloudServices cloudServices, NcsCloudDataDownloaderConfig config) {
        _downloader = new NcsCloudDataDownloader(cloudServices, config);
        loadResumePoints(cloudServices.getContext().getAppContext());
    }

    /**
     * Any read or parse failure leaves _resumePoints null, so a corrupt file is ignored and every
     * download starts from the beginning. The file stays until the next save overwrites it.
     */
    private void loadResumePoints(NMTContext appContext) {
        _fileMgr = new FileManagerOem(appContext, "persistent_downloader");

        if (_fileMgr.exists(FILE_NAME)) {
            int size = _fileMgr.getSize(FILE_NAME);
            FileInputStream istream = _fileMgr.openFileForReading(FILE_NAME);
            byte buff[] = new byte[size];
            try {
                istream.read(buff);
                String jsonString = new String(buff, "UTF-8");
                JSONObject json = new JSONObject(jsonString);
                _resumePoints = ResumePoints.createFromJSON(json);
            } catch (Exception e) {
                LoggerOem.warn(this, "Exception thrown while accessing saved resume points:" + e);
            }
            // Closed whether or not parsing succeeded.
            try {
                istream.close();
            } catch (IOException e) {

            }
        }
        if (_resumePoints == null) {
            _resumePoints = new ResumePoints();
        }

        LoggerOem.debug(this, "loadResumePoints() _resumePoints:" + _resumePoints);
    }

    /**
     * The whole table is rewritten on every change.
     */
    private void saveResumePoints() {
        FileOutputStream ostream = _fileMgr.openFileForWriting(FILE_NAME);
        try {
            ostream.write(_resumePoints.toJSON().toString().getBytes());
            ostream.close();
        } catch (IOException e) {
            // On a failed write the file is deleted so that a partial file is not parsed at the
            // next load. That load then starts with no resume points.
            try {
                ostream.close();
            } catch (IOException e2) {
                // we don't care about the failure
            }

            // clean up ...
            _fileMgr.delete(FILE_NAME);
            if (_fileMgr.exists(FILE_NAME)) {
                LoggerOem.warn(this, "saveResumePoints(): cleaning up unsuccessful saved resume points failed!!! (" + FILE_NAME + ")");
            }
        }
    }
    
    /**
     * Downloads a data chunk based on the given download request.
     *
     * @note The operation must be followed by a
     *          {@link NcsPersistentDownloader#commit(com.ixnotec.dragon.toolkit.cloudservices.datadownloader.NcsPersistentDownloader.Downloadable)}
     *          if the download was successful.
     * @param request The download request.
     * @param downloadListener The listener to notify when the download is done, or failed. Must not be <code>null</code>.
     * @param downloadListener.onDone indicates the result of an asynchronous download, which must be followed by a
     *                                {@link NcsPersistentDownloader#commit(com.ixnotec.dragon.toolkit.cloudservices.datadownloader.NcsPersistentDownloader.Downloadable)}
     *                                before initiating the next download request.
     */
    public void download(NcsDownloadRequest request, final PersistentDownloadListener downloadListener) {
        Checker.checkArgForNull("request", request);
        Checker.checkArgForNull("downloadListener", downloadListener);

        NcsCloudDataDownloader.DownloadListener listener = new NcsCloudDataDownloader.DownloadListener() {

            @Override
            public void onSuccess(NcsCloudDataDownloader downloader, TransactionResult result, NcsCloudDataDownloader.ResumePoint rp) {

                // Starts as HARD_ERROR, so a reply whose actions include neither "request_more"
                // nor "complete" is reported as HARD_ERROR even though a Downloadable is still
                // built and passed on.
                Status status = Status.HARD_ERROR;
                Downloadable downloadable = null;
                float progress = -1;
                // A negative expected version is a hard error with no Downloadable and progress
                // -1.
                if (rp.expectedVersion < 0) {
                    status = Status.HARD_ERROR;
                } else {
                    try {
                        Data.Dictionary contents = result.getContents();
                        Data.Sequence actions = contents.getSequence("actions");
                        Data.Sequence data = contents.getSequence("data");
                        boolean newVersion = false;
                        // Actions are applied in order, so if both "request_more" and "complete"
                        // appear, the later one sets the status. "purge_all" only sets newVersion
                        // and leaves the status unchanged.
                        for (int i = 0; i < actions.size(); ++i) {
                            String action = actions.getString(i).value;
                            if (action.equals("purge_all")) {
                                newVersion = true;
                            } else if (action.equals("request_more")) {
                                status = Status.DOWNLOAD_IN_PROGRESS;
                            } else if (action.equals("complete")) {
                                status = Status.COMPLETED;
                            }
                        }
                        // Progress is items received over total, e.g. 30 of 120 gives 0.25. Float
                        // division never throws: a total of 0 gives NaN or Infinity, not an
                        // exception.
                        progress = (float) rp.currentNumItems / (float) rp.totalNumItems;
                        // The chunk id hashes the current version, the item count and the data.
                        // Chunks with equal values get equal ids.
                        downloadable = new Downloadable(request.id, Arrays.hashCode(new Object[]{rp.currentVersion, rp.currentNumItems, data}), newVersion,
                            data, rp);
                    } catch (Exception e) {
                        LoggerOem.error(this, "Error parsing the transaction result when downloading data", e);
                        status = Status.HARD_ERROR;
                        downloadable = null;
                    }
                }

                // The downloadable is null whenever the status is a parse or version error.
                downloadListener.onDone(NcsPersistentDownloader.this, downloadable, progress, status);
            }

            @Override
            public void onError(NcsCloudDataDownloader downloader, TransactionError error, NcsCloudDataDownloader.ResumePoint rp) {
                Status status;
                // error types 1 and 2 are treated as retryable
                switch (error.getType()) {
                    case 1:
                    case 2: {
                        status = Status.SOFT_ERROR;
                        break;
                    }
                    default: {
                        status = Status.HARD_ERROR;
                        break;
                    }
                }
                // Unlike the error paths in onSuccess, which report -1, this path derives progress
                // from the resume point, so a zero total gives NaN or Infinity here as well.
                downloadListener.onDone(NcsPersistentDownloader.this, null, (float) rp.currentNumItems / (float) rp.totalNumItems, status);
            }
        };

        // If a point was committed earlier, the download resumes from it. Otherwise it starts from
        // the request.
        NcsCloudDataDownloader.ResumePoint rp = _resumePoints.get(request);
        if (rp == null) {
            _downloader.download(request, listener);
        } else {
            _downloader.download(rp, listener);
        }
    }

    /**
     * Commits the data downloaded from the onDone callback.
     * 
     * @param downloadable The data received from the onDone callback.
     */
    public void commit(Downloadable downloadable) {
        // The downloadable must not be null, and the error callbacks do pass null. This replaces
        // any earlier point for the same request and rewrites the file at once.
        _resumePoints.put(downloadable.resumePoint.request, downloadable.resumePoint);
        saveResumePoints();
    }

    /**
     * Cancels the current download, if there is one.
     */
    public void cancel() {
        _downloader.cancel();
    }

    /**
     * Clears the resume point for the given download request.<br>
     *
     * @param request The request for which resume point should be cleared out.
     */
    public void clear(NcsDownloadRequest request) {
        // The file is rewritten even if the request had no entry.
        _resumePoints.remove(request);
        saveResumePoints();
    }

    /**
     * Clears all the persisted resume points
     */
    public void clearAll() {
        _resumePoints.clear();
        saveResumePoints();
    }
}
