/*
 * Loads the registration form data as an ObservableAsyncTask whose result is a FormDataResult,
 * with the activity, observer and busy-indicator flag passed unchanged to the base class. The only
 * work done here is one loader call in runInBackground, and a CommandException from that call
 * propagates out.
 */
package com.norbevia.android.modules.register.step1.presenter.task;

import android.app.Activity;

import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.task.ObservableAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.registration.model.formdata.FormDataResult;
import com.norbevia.android.modules.registration.service.RegistrationFormDataLoader;

public class FormDataPresenter extends ObservableAsyncTask<Void, FormDataResult> {

    private RegistrationFormDataLoader service = new RegistrationFormDataLoader();


    public FormDataPresenter(Activity activity, TaskObserver<? super FormDataResult> current, boolean showBusyIndicator) {
        super(activity, current, showBusyIndicator);
    }

    @Override
    protected FormDataResult runInBackground(Void params) throws CommandException {
        return service.loadFormData();
    }

}
