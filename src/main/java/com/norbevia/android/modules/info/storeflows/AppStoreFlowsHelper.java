/*
 * Runs a chain of yes/no dialogs that ask the user to rate the app. showPrompt asks the first
 * question; yes leads to openInStore and no to openOpinionLab, and each of these shows a second
 * confirmation dialog. Confirming the store dialog, or calling openStore directly, opens an
 * ACTION_VIEW intent on the URI from getStoreUri. That URI is the subclass's app URI when an
 * installed activity can handle it, and the web URI otherwise. Subclasses supply only getAppUri
 * and getWebUri.
 */
package com.norbevia.android.modules.info.storeflows;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.R;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;

/**
 * Asks the user to rate the app, either in an app store or through OpinionLab.
 */
public abstract class AppStoreFlowsHelper implements AppRatingPrompt {

	@Override
	public void showPrompt(final FragmentActivity activity) {

		DialogParams dialogParams = new DialogParams();
		// The question resource is formatted with the brand name as its format argument.
		final String message = activity.getString(R.string.rate_this_app_question, activity.getString(R.string.brand_name));
		final String positiveBtnText = activity.getString(R.string.btn_common_yes);
		final String negativeBtnText = activity.getString(R.string.btn_common_no);

		dialogParams.setMessage(message);

		dialogParams.setPositiveText(positiveBtnText);
		// A yes here does not open the store yet; it shows the second, store-specific
		// confirmation.
		dialogParams.setPositiveListener(new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				openInStore(activity);

			}
		});

		dialogParams.setNegativeText(negativeBtnText);
		dialogParams.setNegativeListener(new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// A no does not end the flow; it offers the feedback route instead.
				openOpinionLab(activity);

			}
		});

		// A new DialogFactory is made for each dialog, and nothing is kept between prompts.
		new DialogFactory().createDialogFromConfig(activity, dialogParams);
	}

	private void openInStore(final FragmentActivity activity) {

		DialogParams dialogParams = new DialogParams();

		final String message = activity.getString(R.string.rate_app_in_the_store);
		final String positiveBtnText = activity.getString(R.string.btn_common_yes);
		final String negativeBtnText = activity.getString(R.string.btn_common_no);

		dialogParams.setMessage(message);
		dialogParams.setPositiveText(positiveBtnText);
		dialogParams.setPositiveListener(new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// In this dialog chain, only this confirmation leaves the app for the store.
				openStoreApp(activity);

				Logger.debug("GenericAppStoreFlowsHelper", "TODO cancel logic");
			}
		});

		dialogParams.setNegativeText(negativeBtnText);
		dialogParams.setNegativeListener(new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Logger.debug("GenericAppStoreFlowsHelper", "TODO cancel logic");
			}
		});

		new DialogFactory().createDialogFromConfig(activity, dialogParams);
	}

	private void openOpinionLab(final FragmentActivity activity) {

		DialogParams dialogParams = new DialogParams();

		final String message = activity.getString(R.string.rate_app_in_the_opinion_lab);
		final String positiveBtnText = activity.getString(R.string.btn_common_yes);
		final String negativeBtnText = activity.getString(R.string.btn_common_no);

		dialogParams.setMessage(message);
		dialogParams.setPositiveText(positiveBtnText);
		dialogParams.setPositiveListener(new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// A yes here starts the navigation built by
				// NavigationFactory.createOpinionLabNavigation for this activity.
				new NavigationFactory().createOpinionLabNavigation(activity).start();

				Logger.debug("GenericAppStoreFlowsHelper", "TODO cancel logic");
			}
		});

		dialogParams.setNegativeText(negativeBtnText);
		dialogParams.setNegativeListener(new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Logger.debug("GenericAppStoreFlowsHelper", "TODO cancel logic");
			}
		});

		new DialogFactory().createDialogFromConfig(activity, dialogParams);
	}

	/**
	 * Example: when an installed store app can handle the app URI, that URI is returned. On a
	 * device without such an app, resolveActivity gives null and the web URI is returned instead.
	 */
	private String getStoreUri(Context context) {
		if (canOpenAppUri(context)) {
			return getAppUri(context);
		} else {
			return getWebUri(context);
		}
	}

	private boolean canOpenAppUri(Context context) {
		// getAppUri is called here and again in getStoreUri, so it must give the same string both
		// times for this check to match the URI that is opened.
		final String uri = getAppUri(context);
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		final PackageManager packageManager = context.getPackageManager();
		// No extra match flags are passed. A null result means no installed activity handles the
		// URI.
		final ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
		return (resolveInfo != null);
	}

	@Override
	public void openStore(FragmentActivity activity) {
		// Skips both dialogs and goes straight to the store intent.
		openStoreApp(activity);
	}

	private void openStoreApp(Context context) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because openStoreApp takes a plain Context, and Android requires this
		// flag when starting an activity from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(getStoreUri(context)));
		// Only the app URI is checked before this call. startActivity throws
		// ActivityNotFoundException when nothing handles the chosen URI.
		context.startActivity(intent);
	}

	/**
	 * Must return a string that Uri.parse accepts. It is tested for a handling activity before it
	 * is used.
	 */
	protected abstract String getAppUri(Context context);

	/**
	 * Fallback used when nothing handles the app URI; it is opened without any check.
	 */
	protected abstract String getWebUri(Context context);
}
