/*
 * Toolbar controller for the map results screen, overriding the two ResultToolbarController hooks
 * to supply one menu resource for the action bar and one for the toolbar.
 */
package com.norbevia.android.modules.search.result.presenter.map.common.controller.menu;

import com.norbevia.android.R;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.common.toolbar.ResultToolbarController;

public class MenuMapController extends ResultToolbarController {

    public MenuMapController(SearchResultActivity activity) {
        super(activity);
    }

    @Override
    public int getActionBarMenuRes() {
        return R.menu.ser_map_p_ab_menu;
    }

    @Override
    protected int getToolbarMenuRes() {
        return R.menu.ser_map_p_tb_menu;
    }

}
