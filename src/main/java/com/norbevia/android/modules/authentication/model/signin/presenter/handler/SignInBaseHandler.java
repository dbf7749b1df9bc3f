/*
 * Base class for the Facebook sign-in handlers. It captures the fragment and its activity once, at
 * construction, and runs every request through executeRequest. That method shows progress and
 * submits to the activity's SpiceManager only when the network is available; otherwise it logs
 * out.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.handler;

import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.authentication.model.signin.util.SignInUtils;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

public abstract class SignInBaseHandler {

    private SignInFragment delegateFragment;
    private HcomBaseActivity activity;

    public SignInBaseHandler(SignInFragment delegateFragment) {
        this.delegateFragment = delegateFragment;
        // Captured once, at construction. The host must be an HcomBaseActivity or the cast throws,
        // and a fragment without an activity stores null here.
        this.activity = (HcomBaseActivity) delegateFragment.getActivity();
    }

    public void executeRequest(SpiceRequest<Object> request, RequestListener listener) {
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            // Progress is shown before each request; on a result, the handlers or the fragment
            // hide it.
            activity.getProgressIndicator().show();
            activity.setResult(63);
            activity.getSpiceManager().execute(request, listener);
        } else {
            // Without a network, no request is sent and no listener is ever called, so this logout
            // is the only outcome.
            SignInUtils.dismissDialogAndLogOut(activity);
        }
    }

    public SignInFragment getDelegateFragment() {
        return delegateFragment;
    }

    public HcomBaseActivity getActivity() {
        return activity;
    }
}
