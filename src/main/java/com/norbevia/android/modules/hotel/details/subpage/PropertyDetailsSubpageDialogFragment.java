/*
 * Dialog form of a property-details subpage. It inflates a layout titled with the subpage's title
 * resource, adds the subpage's content fragment as a child on first creation, and dismisses when
 * the outer frame is tapped. On dismissal it marks the parent fragment active again. It must
 * therefore be shown as a child of a PropertyDetailsPageFragment, or the cast in onDismiss fails.
 */
package com.norbevia.android.modules.hotel.details.subpage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.subpage.SubpageDialogFragment;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageFragment;

public class PropertyDetailsSubpageDialogFragment extends SubpageDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.pdp_p_tablet_subpage_dialog, container);
        bindTitle(parent);
        // After recreation, the child fragment manager restores the content fragment itself, so
        // adding it again would show it twice.
        if (savedInstanceState == null) {
            addContentFragment();
        }
        parent.findViewById(R.id.pdp_p_tablet_subpage_dialog_parent_frame).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The outer frame surrounds the dialog content, so tapping outside the content
                // closes the dialog.
                dismiss();
            }
        });
        //Added listener to frame layout to avoid dismissing dialog on move around the dialog fragment..
        parent.findViewById(R.id.filterContainer).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //To avoid dialog fragment from  disappearing while clicking on blank areas inside the dialog fragment..
            }
        });
        return parent;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        PropertyDetailsPageFragment parentFragment = (PropertyDetailsPageFragment) getParentFragment();
        // The parent is set active before the superclass handles the dismissal.
        parentFragment.setActive(true);
        super.onDismiss(dialog);
    }

    private void bindTitle(View parent) {
        TextView title = (TextView) parent.findViewById(R.id.pdp_p_dialog_title_textview);
        title.setText(getResources().getString(getSubpage().getPageType()));
    }

    private void addContentFragment() {
        Fragment contentFragment = getSubpage().getFragment();
        // Arguments the content fragment already has, such as the review tab position, are kept,
        // and the subpage extras are merged in. An extra with the same key replaces the existing
        // value.
        Bundle bundle = contentFragment.getArguments() != null ? contentFragment.getArguments() : new Bundle();
        bundle.putAll(getSubpageExtras());
        contentFragment.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.pdp_p_subpage_fragment_container, contentFragment).commit();
    }
}
