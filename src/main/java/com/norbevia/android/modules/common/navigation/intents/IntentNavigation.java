/*
 * Base for navigations that start an activity from a prepared Intent. Subclasses fill the intent
 * in prepareIntent. performNavigation then asks for optional activity options and starts the
 * activity, either plainly or for a result through the fragment or the activity. The intent is
 * held for the object's life, so flags, extras and a target class set through the public helpers
 * before launch combine with those added by prepareIntent.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.navigation.BaseNavigation;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;

import java.io.Serializable;

/**
 * Abstract class for startActivity navigation.
 */
public abstract class IntentNavigation extends BaseNavigation {

    private boolean forResult;
    private int requestCode;

    private final Intent intent;
    private ActivityOptionsCompat activityOptions;
    private Fragment fragment;

    public IntentNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogPresenter) {
        super(activity, dialogPresenter);
        this.intent = intent;
        forResult = false;
        requestCode = 1;
    }

    /**
     * Reads the fragment's activity before storing the fragment, so the fragment must be attached
     * when this is constructed.
     */
    public IntentNavigation(Fragment fragment, Intent intent, DialogFactory dialogPresenter) {
        this(fragment.getActivity(), intent, dialogPresenter);
        this.fragment = fragment;
    }

    @Override
    protected void performNavigation() {
        prepareIntent(intent);

        activityOptions = createActivityOptions();
        Bundle bundle = null;
        if (activityOptions != null) {
            bundle = activityOptions.toBundle();
        }

        // The options bundle is used only for a plain start; the for-result paths pass just the
        // intent and the request code.
        if (!forResult) {
            getActivity().startActivity(intent, bundle);
        } else {
            if (fragment != null) {
                getActivity().startActivityFromFragment(fragment, intent, requestCode);
            } else {
                getActivity().startActivityForResult(intent, requestCode);
            }
        }
    }

    protected ActivityOptionsCompat createActivityOptions() {
        return null;
    }

    public IntentNavigation setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    protected abstract void prepareIntent(Intent intent);

    public Intent getIntent() {
        return intent;
    }

    public IntentNavigation addIntentFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    /**
     * Serializable is checked first, so a value that implements both goes in as Serializable. A
     * null value or any other type is skipped without error.
     */
    public IntentNavigation putExtra(String key, Object value) {
        if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        }
        return this;
    }

    public IntentNavigation enableResult() {
        this.forResult = true;
        return this;
    }

    public IntentNavigation setTargetClass(Class<?> activityClass) {
        intent.setClass(getActivity(), activityClass);
        return this;
    }
}
