/*
 * Builds the dialog view of a trip sub-page: it inflates the tablet layout and sets the title from
 * the sub-page type. On first creation it adds the sub-page's fragment as a child, with the
 * sub-page extras merged into that fragment's arguments.
 */
package com.norbevia.android.modules.trips.details.subpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.subpage.SubpageDialogFragment;

/**
 * Tablet dialog form of a trip sub-page: its title from the sub-page type, its content as a child fragment.
 */
public class TripsSubpageDialogFragment extends SubpageDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.trp_p_tablet_subpage_dialog, container);
        TextView title = (TextView) parent.findViewById(R.id.trp_p_dialog_title_textview);
        // getPageType supplies a string resource id, which is resolved here into the title text.
        title.setText(getResources().getString(getSubpage().getPageType()));
        // After recreation the child fragment manager restores the content fragment itself; adding
        // it again would put a second copy in the container.
        if (savedInstanceState == null) {
            addContentFragment();
        }
        return parent;
    }

    private void addContentFragment() {
        Fragment contentFragment = getSubpage().getFragment();
        // Existing arguments are kept; putAll then overwrites any key that the extras also hold.
        Bundle bundle = contentFragment.getArguments() != null ? contentFragment.getArguments() : new Bundle();
        bundle.putAll(getSubpageExtras());
        contentFragment.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.trp_p_tablet_subpage_fragment_container, contentFragment).commit();
    }
}
