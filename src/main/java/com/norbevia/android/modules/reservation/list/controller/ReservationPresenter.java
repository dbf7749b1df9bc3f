/*
 * Drives reservation loading and form submission. Each call builds a ReservationRequestListener
 * that runs a cache loader or a remote request through the provider's spice managers and also
 * receives the result. Results flow through onResult to the ReservationListener, to the tracker on
 * errors, and, when they come from the server, to persistResult, which writes them through
 * ReservationPersister. The remoteOnly flag is shared across listeners: setRemoteOnly(true) makes
 * the next stored result an append instead of a full save, and the flag then resets.
 */
package com.norbevia.android.modules.reservation.list.controller;

import com.norbevia.android.analytics.ReservationFormTracker;
import com.norbevia.android.di.reservation.ReservationListComponent;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.robospice.SpiceManagerProvider;
import com.norbevia.android.modules.reservation.form.presenter.validator.ReservationFormEmailValidator;
import com.norbevia.android.modules.reservation.form.presenter.validator.ReservationFormNumberValidator;
import com.norbevia.android.modules.reservation.form.presenter.validator.ReservationFormValidator;
import com.norbevia.android.modules.reservation.list.callback.ReservationListener;
import com.norbevia.android.modules.reservation.list.loader.ReservationFormCacheLoader;
import com.norbevia.android.modules.reservation.list.loader.ReservationFormRequest;
import com.norbevia.android.modules.reservation.list.model.ReservationPersisterParams;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormErrorCode;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.reservation.list.persister.ReservationPersister;
import com.norbevia.android.modules.reservation.list.service.exception.ReservationFormException;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.StringUtils;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Abstraction of the retrieving of reservations from the server.
 */
public class ReservationPresenter {

    private final SpiceManagerProvider spiceManagerHolder;
    private final ReservationPersister persister;
    /**
     * Checked in array order by validateForm; the first validator that throws stops the rest, so
     * email errors are reported before number errors.
     */
    private ReservationFormValidator[] formSubmitters;
    /**
     * When true, the next persistResult appends via update and then clears this flag; otherwise
     * results are saved in full.
     */
    private boolean remoteOnly;

    @Inject
    ReservationFormTracker userInfo;

    public ReservationPresenter(SpiceManagerProvider spiceManagerHolder) {
        // Injects userInfo through the component, so the tracker is set before submitForm's error
        // path can use it.
        ReservationListComponent.Factory2.create().inject(this);
        this.spiceManagerHolder = spiceManagerHolder;
        persister = new ReservationPersister(spiceManagerHolder);
        formSubmitters = new ReservationFormValidator[] { new ReservationFormEmailValidator(),
                new ReservationFormNumberValidator() };

    }

    public void loadReservations(ReservationListener listener, ReservationLoadMode loadMode) {
        // The user name is read once here, so a response is persisted under the account that was
        // active when the load began.
        ReservationRequestListener requestListener = new ReservationRequestListener(listener, loadMode, currentUserName());
        requestListener.loadByMode();
    }

    public void submitForm(ReservationListener listener, ReservationFormModel form) {
        try {
            validateForm(form);
            // Submissions always go to the server, and the form model travels with the listener
            // into every ReservationFormRequest it starts.
            ReservationRequestListener requestListener = new ReservationRequestListener(listener, ReservationLoadMode.FORCE_REMOTE,
                    form,
                    currentUserName());
            requestListener.loadByMode();
        } catch (ReservationFormException e) {
            ReservationFormResult formResult = new ReservationFormResult();
            formResult.setErrors(Collections.singletonList(e.getErrorCode()));
            userInfo.trackLocalError(formResult);
            listener.deliverFormResult(formResult);
        }
    }

    private void validateForm(ReservationFormModel form) throws ReservationFormException {
        for (ReservationFormValidator submitter : formSubmitters) {
            submitter.validate(spiceManagerHolder.getContext(), form);
        }
    }

    protected void persistResult(ReservationResult result, String mail) {
        // Example: after setRemoteOnly(true), the first server result is appended via update and
        // the flag drops to false, so the next result is saved with persist.
        if (remoteOnly) {
            persister.update(new ReservationPersisterParams(result, spiceManagerHolder.getContext(), mail));
            remoteOnly = false;
        } else {
            persister.persist(new ReservationPersisterParams(result, spiceManagerHolder.getContext(), mail));
        }
    }

    private String currentUserName() {
        // Strips whitespace from the session email, or from the anonymous fallback the session
        // manager returns.
        return StringUtils.stripWhitespace(UserSessionManager.getInstance().getEmailOrAnonymous(
                spiceManagerHolder.getContext()));
    }

    /**
     * One instance per load. It is the callback for the cache loader and for the remote request,
     * and it also starts the follow-up fetchRemote, so onResult can run twice for one load: first
     * with the cached result, then with the server's.
     */
    private final class ReservationRequestListener implements RequestListener<ReservationFormResult> {

        private ReservationListener listener;
        private ReservationLoadMode loadMode;
        /**
         * Null for plain loads; set only by the submitForm constructor and passed unchanged to
         * each remote request.
         */
        private ReservationFormModel model;
        private final String userName;

        private ReservationRequestListener(ReservationListener listener, ReservationLoadMode loadMode, String userName) {
            this.listener = listener;
            this.loadMode = loadMode;
            this.userName = userName;
        }

        private ReservationRequestListener(ReservationListener listener,
                ReservationLoadMode loadMode,
                ReservationFormModel model, String userName) {
            this(listener, loadMode, userName);
            this.model = model;
        }

        @Override
        public void onRequestFailure(SpiceException exception) {
            // Spice failures are delivered as a null form result without tracking, unlike a null
            // success result in onResult.
            listener.deliverFormResult((ReservationFormResult) null);
        }

        @Override
        public void onRequestSuccess(ReservationFormResult result) {
            onResult(result);
        }

        public void onResult(ReservationFormResult result) {

            if (result == null) {
                listener.deliverFormResult((ReservationFormResult) null);
                userInfo.trackRemoteError(null);
            } else if (result.hasErrors() || result.getRemoteResult() == null) {
                // An unsaved-offline error is answered by a remote retry in modes that allow
                // server calls; under ONLY_CACHE the error goes to the listener and the tracker.
                if (result.getErrors().contains(ReservationFormErrorCode.OFFLINE_RESERVATIONS_NOT_SAVED)
                        && (loadMode == ReservationLoadMode.CACHE_AND_REMOTE
                                || loadMode == ReservationLoadMode.FORCE_REMOTE)) {
                    fetchRemote();
                } else {
                    listener.deliverFormResult(result);
                    userInfo.trackRemoteError(result);
                }
            } else {
                handleRemote(result);
            }
        }

        private void handleRemote(ReservationFormResult result) {
            ReservationResult reservationResult = (result.getRemoteResult() != null) ? result.getRemoteResult()
                    .getReservationResult() : null;
            if (reservationResult != null) {
                // Example: under CACHE_AND_REMOTE with network, the cached result is delivered
                // without the completed flag while the server request runs; the server result, not
                // from cache, is then marked complete, persisted and delivered. Offline, the
                // cached result is marked complete at once.
                if (loadMode == ReservationLoadMode.CACHE_AND_REMOTE && reservationResult.isFromCache()
                        && NetworkConnectionService.getInstance().isNetworkAvailable()) {
                    fetchRemote();
                } else {
                    reservationResult.setDownloadCompleted(true);
                }
                // Only server results are persisted, so cached data is never written back to
                // storage.
                if (!reservationResult.isFromCache()) {
                    persistResult(reservationResult, userName);
                }
                listener.deliverResult(reservationResult);
            } else {
                listener.deliverFormResult(result);
                userInfo.trackRemoteError(result);
            }
        }

        private void loadByMode() {

            // FORCE_REMOTE skips the cache; ONLY_CACHE and CACHE_AND_REMOTE start from the offline
            // loader.
            if (loadMode == ReservationLoadMode.FORCE_REMOTE) {
                fetchRemote();
            } else {
                fetchOffline();
            }
        }

        private void fetchRemote() {
            // Runs on the online spice manager with this same listener, so its result re-enters
            // onResult with the same loadMode.
            spiceManagerHolder.getSpiceManager().execute(new ReservationFormRequest(model), this);
        }

        private void fetchOffline() {
            spiceManagerHolder.getOfflineSpiceManager().execute(new ReservationFormCacheLoader(), this);
        }

    }

    /**
     * Arms the append path of persistResult for the next stored result only.
     */
    public void setRemoteOnly(boolean moreYetToLoad) {
        this.remoteOnly = moreYetToLoad;
    }
}
