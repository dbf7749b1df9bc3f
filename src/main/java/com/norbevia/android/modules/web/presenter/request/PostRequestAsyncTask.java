/*
 * Runs an HTTP POST, with redirect following, on a background task. It takes the URL and
 * parameters from a request context and copies the outcome into a response context. An I/O failure
 * is logged and yields a response context with no fields set. A malformed URI is turned into an
 * unchecked exception.
 */
package com.norbevia.android.modules.web.presenter.request;

import android.app.Activity;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.task.ObservableAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.web.model.POSTRequestContext;
import com.norbevia.android.modules.web.model.POSTResponseContext;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Posts request params to http, asynchronously, as specified {@link POSTRequestContext}, and returns {@link POSTResponseContext}.
 */
public class PostRequestAsyncTask extends ObservableAsyncTask<POSTRequestContext, POSTResponseContext> {


    public PostRequestAsyncTask(Activity activity, TaskObserver<? super POSTResponseContext> observer, boolean isShowProgressDialog) {
        super(activity, observer, isShowProgressDialog);
    }

    @Override
    protected POSTResponseContext runInBackground(POSTRequestContext postRequestContext) throws CommandException {
        // Created before the request so the same object can be returned on the IOException path,
        // where success is never set to true.
        POSTResponseContext responseContext = new POSTResponseContext();
        try {
            RedirectingRequest redirectingRequest = new RedirectingRequest();
            // The returned RequestParams describe where the redirect chain ended. Its URL and body
            // are read separately below.
            RequestParams requestParams = redirectingRequest.execute(postRequestContext.getUrl(), postRequestContext.getParameters(), HttpMethod.POST);
            String finalUrl = requestParams.getUrl();
            responseContext.setSuccess(true);
            // The final request's body goes into newLocationUponRedirect and its URL into
            // response. Callers read them under these names.
            responseContext.setNewLocationUponRedirect(requestParams.getBody());
            responseContext.setResponse(finalUrl);
        } catch (IOException e) {
            // The exception is logged and swallowed. The method still returns the partly filled
            // responseContext instead of throwing.
            Logger.errorWithThrowable("POSTRequestAsyncTask", "Error while sending HTTP post to %s", e, postRequestContext.getUrl());
        } catch (URISyntaxException e) {
            // Wrapped as IllegalStateException, so a bad URI does not take the CommandException
            // path of runInBackground.
            throw new IllegalStateException(e.getMessage(), e);
        }
        return responseContext;
    }
}
