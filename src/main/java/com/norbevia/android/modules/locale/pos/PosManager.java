/*
 * Keeps the device's point of sale (POS) in step with the server. Callers store a pending POS, and
 * sync() sends it as URL params to the configured POS change endpoint only when it differs from
 * the last synced one. The sync steps share one POSResult, and each step runs only while that
 * result has no errors, so the first failure skips the rest. A successful sync records the pending
 * POS as synced. resetSyncedPos makes the next sync go to the server, and the single lazily
 * created instance shares this state across callers.
 */
package com.norbevia.android.modules.locale.pos;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.locale.model.POSErrorCode;
import com.norbevia.android.modules.locale.model.POSRemoteResult;
import com.norbevia.android.modules.locale.model.POSResult;
import com.norbevia.android.modules.locale.posparams.PosUrlChain;
import com.norbevia.android.util.LocaleUtils;
import com.norbevia.android.util.UrlUtils;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Updates the pos and synchronizes it with remote.
 * 
 * If differs from previously stored one, it will try to sync with remote
 * service, otherwise it does nothing.
 */
public final class PosManager extends RedirectingRequest {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PosManager instance;

    private final JsonAdapter jsonMapper;
    private final ValueResolver<POS> urlBuilder;
    /**
     * Last POS the server confirmed; null until the first successful sync and after
     * resetSyncedPos.
     */
    private POS syncedPos;
	/**
	 * POS requested by callers and waiting to be sent by sync.
	 */
	private POS pendingPos;

    private PosManager() {
        urlBuilder = new PosUrlChain();
        jsonMapper = new JacksonAdapter();

        getRetryPolicy().setTimeout(Integer.valueOf(3000));
        getRetryPolicy().setTimeout(Integer.valueOf(3000));
    }

    public static PosManager getInstance() {
        if (instance == null) {
            instance = new PosManager();
        }
        return instance;
    }

    public synchronized void setPendingPos(POS pendingPos) {
        this.pendingPos = pendingPos;
    }

    public synchronized boolean hasPosChanged() {
        // True when nothing has been synced yet or the pending POS differs. By the equals
        // contract, a null pending POS after a sync also counts as changed.
        return syncedPos == null || !syncedPos.equals(pendingPos);
    }
    
    public void resetSyncedPos(){
        // Makes hasPosChanged return true, so the next sync always calls the server.
        syncedPos = null;
    }

    /**
     * Perform a synchronization only if the pos has changed.
     * 
     * @return Contains errors if any.
     * @throws CommandException
     */
    public synchronized POSResult sync() throws CommandException {
        // A fresh result for each call; its error list decides whether the later steps run.
        POSResult result = new POSResult();

        if (this.hasPosChanged()) {
            final String urlParams = appendPosParams(result, this.pendingPos);
            fetchRemotePos(UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.POS_CHANGE_URL), urlParams, result);
            // Runs even after a fetch error, but then does nothing, because validatePos checks
            // hasErrors first.
            validatePos(this.pendingPos, result);
            if (!result.hasErrors()) {
                // Only an error-free round trip records the pending POS as synced, so a failed
                // sync is retried on the next call.
                this.syncedPos = this.pendingPos;
            }
        }

        return result;
    }

    /**
     * Checks consistency between requested pos and remote set one.
     */
    private void validatePos(final POS requestedPos, final POSResult result) {

        if (!result.hasErrors() && result.getRemoteResult() != null) {
            // The server's POS name and locale must map to a set of POS values that includes the
            // requested one; otherwise the sync is flagged as a synchronization problem.
            if (!POS.findByPosNameAndHcomLocale(result.getRemoteResult().getPos(),
                    LocaleUtils.parseLocale(result.getRemoteResult().getLocale())).contains(requestedPos)) {
                result.getErrors().add(POSErrorCode.POS_SYNCRONIZATION_PROBLEM);
            }
        }
    }

    /**
     * Uses POS as input and returns URL params string to be appended to others.
     */
    private String appendPosParams(POSResult result, POS pendingPos) {
        String urlParams = "";

        if (!result.hasErrors()) {
            // PosUrlChain appends its params to an empty base, giving a string of the form
            // pos=NAME&locale=LOCALE, or an empty string when the pending POS is null.
            urlParams = urlBuilder.resolve("", pendingPos);
        }

        return urlParams;
    }

    /**
     * Requests the POS change from the remote service.
     * 
     * @throws CommandException
     */
    private void fetchRemotePos(String baseUrl, String urlParams, POSResult result) throws CommandException {
        if (!result.hasErrors()) {
            try {
                // An I/O failure becomes an error code on the result, while a malformed URI is
                // rethrown as IllegalArgumentException.
                parseRemoteResult(result, request(baseUrl, urlParams, HttpMethod.GET));
            } catch (IOException e) {
                result.getErrors().add(POSErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM);
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }
    }

    /**
     * Tries to parse remote pos result and gets errors if any.
     */
    private void parseRemoteResult(POSResult result, String remoteResult) {
        // A response that doesn't parse gives null here and is recorded as a synchronization
        // problem, so validation and the synced update are skipped.
        POSRemoteResult posRemoteResult = jsonMapper.parse(remoteResult, POSRemoteResult.class);
        if (posRemoteResult == null) {
            result.getErrors().add(POSErrorCode.POS_SYNCRONIZATION_PROBLEM);
        } else {
            result.setRemoteResult(posRemoteResult);
        }
    }

	public synchronized POS getPendingPos() {
		return pendingPos;
	}

}
