/*
 * Lets the hosting activity name the drawer item for its own screen, which the menu highlights and
 * does not re-run when tapped.
 */
package com.norbevia.android.modules.common.navigation.drawer;

public interface DrawerItemProvider {

    public DrawerMenuItem getSelectedItem();

}
