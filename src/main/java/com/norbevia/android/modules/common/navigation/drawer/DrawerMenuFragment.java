/*
 * Shows the drawer's menu as a list, built with DrawerItems and DrawerAdapter once the host
 * activity exists. A tap closes the drawer through the activity's DrawerHelper and runs the item's
 * action unless it is the current item. Sign-in, dismiss callbacks and one matching activity
 * result rebuild the rows. The host must implement DrawerControllable, which is checked up front,
 * and DrawerItemProvider, which is only cast on use.
 */
package com.norbevia.android.modules.common.navigation.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.navigation.factory.SignInNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseListFragment;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;

/**
 * Fragment for the drawer menu, not related to the drawer itself other than it is located in it
 */
public class DrawerMenuFragment extends HcomBaseListFragment implements DrawerAdapter.SignInListener, Dismissable {

    /**
     * Created in onActivityCreated; refreshItems called before that point would hit a null
     * adapter.
     */
    private DrawerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hcom_drawer, container);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Failing here gives a clear error before the cast in getDrawerHelper can fail later.
        if (!(getActivity() instanceof DrawerControllable)) {
            throw new IllegalStateException("Activity needs to implement DrawerControllable!");
        }

        setupAdapter();
    }

    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        super.onListItemClick(listView, v, position, id);

        DrawerMenuItem item = adapter.getItem(position);
        // Rows without an action are ignored and leave the drawer open.
        if (item.hasAction()) {
            getDrawerHelper().closeDrawer();

            // Tapping the current screen's item only closes the drawer.
            if (!getSelectedItem().equals(item)) {
                item.getAction().perform(getBaseActivity(), v, this);
            }
        }
    }

    @Override
    public void onSignInClick() {
        // Sign-in is launched from this fragment first, then the drawer closes.
        new SignInNavigationFactory().createFragmentNavigation(this, false).start();
        getDrawerHelper().closeDrawer();
    }

    @Override
    public void notifyChanged() {
        // The activity updates first, then the rows are rebuilt from the new state.
        getBaseActivity().notifyChanged();
        refreshItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result whose request and result codes both equal 63 refreshes the activity and
        // the menu; every other result goes to the base class.
        if (requestCode == 63 && resultCode == 63) {
            getBaseActivity().refresh();
            refreshItems();

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void refreshItems() {
        // The new list reflects current sign-in and feature state, but the highlighted item is
        // still the one given at setup.
        adapter.setItems(DrawerItems.buildMenuItems());
        adapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        // The selected item is read once here, so the highlight holds for this adapter's lifetime.
        adapter = new DrawerAdapter(getActivity(), DrawerItems.buildMenuItems(), getSelectedItem());
        adapter.setListener(this);

        setListAdapter(adapter);
    }

    private DrawerHelper getDrawerHelper() {
        return ((DrawerControllable) getBaseActivity()).getDrawerHelper();
    }

    private DrawerMenuItem getSelectedItem() {
        // Throws ClassCastException if the activity does not implement DrawerItemProvider.
        return ((DrawerItemProvider) getBaseActivity()).getSelectedItem();
    }

}
