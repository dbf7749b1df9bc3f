/*
 * Base class for home page module fragments; the layout resource comes from layoutId, which must
 * be injected before onCreateView inflates it. show and hide change the root view's visibility and
 * call the subclass's onShown or onHidden hooks, but only while the fragment is added. If the view
 * does not exist yet, the wanted visibility is parked in pendingVisibility and applied when the
 * view is created. refresh tells the hosting HomePageActivity that a request completed.
 */
package com.norbevia.android.modules.homepage.modules.common.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.homepage.modules.common.callback.Refreshable;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;

public abstract class HomePageModuleFragment extends HcomBaseFragment implements Refreshable {
    /**
     * Package-private so HomePageModuleFragmentMembersInjector can set it.
     */
    int layoutId;

    // Visibility requested before the view existed; -100 means none pending
    private int pendingVisibility;

    @Override
    public HcomBaseActivity getBaseActivity() {
        return getHomePageActivity();
    }

    @Override
    @SuppressLint("WrongConstant")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        initViews(view);
        // The field starts at 0, which equals View.VISIBLE, so a fragment that never called show
        // or hide still gets its view set visible here.
        if (pendingVisibility != -100) {
            view.setVisibility(pendingVisibility);
            // Resets pendingVisibility to -100 so a stored request is applied only once.
            applyPendingVisibility();
        }
        view.setBackgroundColor(getResources().getColor(getBackgroundColor()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        onModuleResume();
    }

    public abstract void onModuleResume();

    abstract protected void initViews(View view);

    abstract protected void onShown();

    abstract protected void onHidden();

    @Override
    public void refresh() {
        // Skipped while the fragment is detached, when getActivity() gives no activity to notify.
        if (isAdded()) {
            getHomePageActivity().onRequestCompleted();
        }
    }

    protected void show() {
        if (isAdded()) {
            applyVisibility(View.VISIBLE);
            onShown();
        }
    }

    protected void hide() {
        if (isAdded()) {
            applyVisibility(View.GONE);
            onHidden();
        }
    }

    protected int getBackgroundColor() {
        return R.color.card_window_bg;
    }

    private void applyVisibility(int visibility) {
        if (getView() != null) {
            getView().setVisibility(visibility);
            pendingVisibility = -100;
        } else {
            pendingVisibility = visibility;
        }
    }

    @SuppressLint("WrongConstant")
    private void applyPendingVisibility() {
        if (getView() != null) {
            getView().setVisibility(pendingVisibility);
        }
        pendingVisibility = -100;
    }

    public HomePageActivity getHomePageActivity() {
        // Assumes the host is a HomePageActivity; any other activity makes this cast throw
        // ClassCastException.
        return (HomePageActivity) getActivity();
    }

}
