/*
 * Tablet variant of the property details fragment that turns on its own options menu and shows
 * every subpage except the map as a dialog over the page. Map requests fall through to the parent
 * fragment's handling. Every other subpage type is wrapped in a bundle with a HotelDetailsContext
 * and opened as a PropertyDetailsSubpageDialogFragment in the child fragment manager. The menu is
 * rebuilt from pdp_p_menu, and its edit item reaches the activity's details presenter.
 */
package com.norbevia.android.modules.hotel.details.presenter;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.hotel.details.subpage.PropertyDetailsSubpageDialogFragment;
import com.norbevia.android.modules.hotel.details.subpage.PropertyDetailsSubpageType;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.util.ToolbarHelper;

public class TabletPropertyDetailsPageFragment extends PropertyDetailsPageFragment {

    /**
     * Holds the most recently shown subpage dialog, and each non-map open replaces the reference.
     */
    private DialogFragment subpageDialog;

    public static TabletPropertyDetailsPageFragment newTabletInstance(Bundle args) {
        TabletPropertyDetailsPageFragment fragment = new TabletPropertyDetailsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without this call, the framework does not call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void openSubpage(PropertyDetailsSubpageType subpage) {
        if (subpage == PropertyDetailsSubpageType.MAP) {
            super.openSubpage(subpage);
        } else {
            // Non-map subpages use the page's current context, so both overloads end in the same
            // dialog path.
            openSubpageWithContext(subpage, getHotelDetailsContext());
        }
    }

    @Override
    public void openSubpageWithContext(PropertyDetailsSubpageType subpage, HotelDetailsContext context) {
        if (subpage == PropertyDetailsSubpageType.MAP) {
            super.openSubpageWithContext(subpage, context);
        } else {
            Bundle bundle = new Bundle();
            // The context is stored under the qualified name of PDP_TAG_FRAGMENT_MODEL, which is
            // the key the dialog receives through the bundle.
            bundle.putSerializable(IntentExtraKey.PDP_TAG_FRAGMENT_MODEL.getQualifiedName(), context);

            subpageDialog = PropertyDetailsSubpageDialogFragment.newInstance(subpage, bundle);
            // The dialog is shown through the child fragment manager, so it belongs to this
            // fragment, and it is tagged with this class's canonical name.
            subpageDialog.show(getChildFragmentManager(), getClass().getCanonicalName());
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so only the entries from pdp_p_menu
        // remain.
        menu.clear();
        inflater.inflate(R.menu.pdp_p_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == R.id.pdp_edit) {
            getPdpActivity().getDetailsPresenter().onEditClicked(getOmnitureProp71());
        } else {
            ToolbarHelper.onOptionsItemSelected(getPdpActivity(), item);
        }

        // Every item counts as handled, including those passed on to ToolbarHelper.
        return true;
    }

}
