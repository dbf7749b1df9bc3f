/*
 * Background task that posts registration parameters through RegistrationSubmitter. The
 * ObservableAsyncTask base class hands the resulting RegistrationResult to the observer supplied
 * at construction.
 */
package com.norbevia.android.modules.register.step2.presenter.task;

import android.app.Activity;

import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.task.ObservableAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.registration.service.RegistrationSubmitter;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationResult;
import com.norbevia.android.storage.UserSessionManager;

public class RegistrationSubmitPresenter extends ObservableAsyncTask<RegistrationParameters, RegistrationResult> {

    /**
     * Each task owns a new submitter, which its constructor builds with retries disabled.
     */
    private RegistrationSubmitter registrationService = new RegistrationSubmitter();

    public RegistrationSubmitPresenter(Activity activity, TaskObserver<? super RegistrationResult> callback,
                                       boolean showLoadingMessage) {
        super(activity, callback, showLoadingMessage);
    }

    @Override
    protected RegistrationResult runInBackground(RegistrationParameters parameters) throws CommandException {
        // The session manager's clearOnUpdate runs before the request is sent, so it has already
        // happened even if the submission then fails or throws.
        UserSessionManager.getInstance().clearOnUpdate(getActivity());
        return registrationService.submit(parameters);
    }

}
