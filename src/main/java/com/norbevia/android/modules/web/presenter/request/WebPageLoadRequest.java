/*
 * Background task that re-syncs point-of-sale data only when PosManager reports a change.
 * Otherwise it returns an empty result, and the POS argument is never read.
 */
package com.norbevia.android.modules.web.presenter.request;

import android.app.Activity;

import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.common.presenter.task.ObservableAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.locale.model.POSResult;
import com.norbevia.android.modules.locale.pos.PosManager;

public class WebPageLoadRequest extends ObservableAsyncTask<POS, POSResult> {


	public WebPageLoadRequest(Activity activity, TaskObserver<? super POSResult> taskObserver, boolean isShowProgressDialog) {
		super(activity, taskObserver, isShowProgressDialog);
	}

	@Override
	protected POSResult runInBackground(POS pos) throws CommandException {

		// The singleton is consulted twice, first to check for a change and then to sync.
		if(PosManager.getInstance().hasPosChanged()) {
			return PosManager.getInstance().sync();
		} else {
			return dismissProgressDialog();
		}
	}

	/**
	 * Only builds an empty POSResult. No dialog is touched here.
	 */
	private POSResult dismissProgressDialog() {
		return new POSResult();
	}

}
