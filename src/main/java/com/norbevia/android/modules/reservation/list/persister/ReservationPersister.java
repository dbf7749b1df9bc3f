/*
 * Queues writes of reservation results to local storage on the provider's offline spice manager,
 * so the caller does not wait for them. persist runs a ReservationPersistRequest and update runs a
 * ReservationUpdateRequest, each with its own logging listener built around the same parameters.
 * The listeners only log, so no caller learns whether a write worked. A success logs the
 * OperationResult the request returned, which includes FAILED after a constraint violation, while
 * other exceptions thrown by a request end in the warning from onRequestFailure.
 */
package com.norbevia.android.modules.reservation.list.persister;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.presenter.robospice.SpiceManagerProvider;
import com.norbevia.android.modules.common.result.OperationResult;
import com.norbevia.android.modules.reservation.list.model.ReservationPersisterParams;
import com.norbevia.android.modules.reservation.list.persister.request.ReservationPersistRequest;
import com.norbevia.android.modules.reservation.list.persister.request.ReservationUpdateRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * stores reservation results in the db.
 * 
 */
public class ReservationPersister {

    private static final String TAG = ReservationPersister.class.getCanonicalName();

    private SpiceManagerProvider spiceManagerHolder;

    public ReservationPersister(SpiceManagerProvider spiceManagerHolder) {
        this.spiceManagerHolder = spiceManagerHolder;
    }

    /**
     * Full save: the reservations plus the list state for the mail.
     */
    public void persist(ReservationPersisterParams params) {
        ReservationPersistRequest request = new ReservationPersistRequest(params);
        spiceManagerHolder.getOfflineSpiceManager().execute(request, new ReservationPersistRequestListener(params));
    }

    /**
     * Append only; the list state is left untouched.
     */
    public void update(ReservationPersisterParams params) {
        ReservationUpdateRequest request = new ReservationUpdateRequest(params);
        spiceManagerHolder.getOfflineSpiceManager().execute(request, new ReservationUpdateRequestListener(params));
    }

    private final class ReservationPersistRequestListener implements RequestListener {

        private ReservationPersisterParams params;

        private ReservationPersistRequestListener(ReservationPersisterParams params) {
            this.params = params;
        }

        @Override
        public void onRequestSuccess(Object result) {
            // The cast holds because both request types declare OperationResult as their result
            // class.
            logResult((OperationResult) result);
        }

        @Override
        public void onRequestFailure(SpiceException exception) {
            // The params are kept only so this warning shows which write failed.
            Logger.warn(TAG, ReservationPersister.class.getSimpleName() + "failed in store method with paramater: "
                    + this.params + " Where error: " + "\n" + exception);
        }

        public void logResult(OperationResult operationResult) {
            Logger.info(TAG, "ReservationPersister storage result: " + operationResult.toString());
        }

    }

    private final class ReservationUpdateRequestListener implements RequestListener {

        private ReservationPersisterParams params;

        private ReservationUpdateRequestListener(ReservationPersisterParams params) {
            this.params = params;
        }

        @Override
        public void onRequestSuccess(Object result) {
            logResult((OperationResult) result);
        }

        @Override
        public void onRequestFailure(SpiceException exception) {
            Logger.warn(TAG, ReservationPersister.class.getSimpleName() + "failed in update method with paramater: "
                    + this.params + " Where error: " + "\n" + exception);
        }

        public void logResult(OperationResult operationResult) {
            Logger.info(TAG, "ReservationPersister update result: " + operationResult.toString());
        }
    }
}
