package com.norbevia.android.modules.common.navigation.drawer;

/**
 * Implemented by the activity that uses the drawer
 */
public interface DrawerControllable {

    /**
     * The drawer fragment calls this to close the drawer after an item or sign-in click.
     */
    public DrawerHelper getDrawerHelper();

}
