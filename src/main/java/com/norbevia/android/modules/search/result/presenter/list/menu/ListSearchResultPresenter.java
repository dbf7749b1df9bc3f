/*
 * Specializes the result toolbar controller for the list screen by supplying two menu resources,
 * one for the toolbar and one for the action bar. All other toolbar behaviour comes from the base
 * controller.
 */
package com.norbevia.android.modules.search.result.presenter.list.menu;

import com.norbevia.android.R;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.common.toolbar.ResultToolbarController;

public class ListSearchResultPresenter extends ResultToolbarController {

    /**
     * @param activity The activity this controller is part of.
     */
    public ListSearchResultPresenter(SearchResultActivity activity) {
        super(activity);
    }

    @Override
    protected int getToolbarMenuRes() {
        return R.menu.ser_list_p_tb_menu;
    }

    @Override
    protected int getActionBarMenuRes() {
        return R.menu.ser_lis_p_ab_menu;
    }
}
