/*
 * Fetches autosuggest results as an ObservableAsyncTask built with the given observer. The task
 * takes the typed query and builds a request with the suggestion type, the optional destination id
 * and the pending point-of-sale locale. It then returns the AutosuggestService result to the base
 * task.
 */
package com.norbevia.android.modules.search.form.autosuggest.loader;

import android.app.Activity;

import com.norbevia.android.modules.autosuggest.service.AutosuggestService;
import com.norbevia.android.modules.autosuggest.model.AutoSuggestType;
import com.norbevia.android.modules.autosuggest.model.AutosuggestRequest;
import com.norbevia.android.modules.autosuggest.model.AutosuggestResult;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.task.ObservableAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.util.ValueChecks;

public class AutosuggestLoader extends ObservableAsyncTask<String, AutosuggestResult> {

    private final AutoSuggestType type;
    private final Long destinationId;
    private AutosuggestService client;

    public AutosuggestLoader(Activity activity, TaskObserver<? super AutosuggestResult> taskObserver, AutoSuggestType type,
            Long destinationId) {
        super(activity, taskObserver);
        this.type = type;
        this.destinationId = destinationId;
        // Each loader creates its own service instance.
        client = new AutosuggestService();
    }

    @Override
    protected AutosuggestResult runInBackground(String param) throws CommandException {
        // A blank query skips the service call and yields null instead of a result. A failing
        // fetch throws CommandException out of this method.
        return ValueChecks.isNotBlankText(param) ? client.fetchSuggestions(buildRequest(param)) : null;
    }

    private AutosuggestRequest buildRequest(String param) {
        AutosuggestRequest autosuggestRequest = new AutosuggestRequest();
        autosuggestRequest.setQueryString(param);
        autosuggestRequest.setType(type);
        autosuggestRequest.setDestinationId(destinationId);
        // The locale is read from the pending point of sale each time a request is built, not
        // cached in the loader.
        autosuggestRequest.setLocale(PosManager.getInstance().getPendingPos().getHcomLocale());
        return autosuggestRequest;
    }

}
