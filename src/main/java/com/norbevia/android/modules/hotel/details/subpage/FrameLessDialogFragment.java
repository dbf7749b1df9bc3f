/*
 * Frameless dialog fragment that lays out a title above a content area. Builder methods set string
 * arguments and an optional content fragment before the dialog is shown. onCreateView builds a
 * vertical layout, reads the title from the arguments and, on first creation only, adds the
 * content fragment to the container by its id. Subclasses can also put views straight into the
 * container through getContentContainer, which is null until onCreateView has run.
 */
package com.norbevia.android.modules.hotel.details.subpage;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;

/**
 * Dialog without a window frame: a title (argument "DialogTitle") above a content fragment.
 */
public class FrameLessDialogFragment extends DialogFragment {

    private static final String DIALOG_TITLE = "DialogTitle";

    private Fragment contentFragment;
    private FrameLayout contentContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.pdp_p_frameless_dialog);
    }

    public FrameLessDialogFragment withArgument(String key, String value) {
        // Reuses any existing arguments, so repeated calls add keys instead of dropping earlier
        // ones such as the title.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putString(key, value);
        setArguments(args);
        return this;
    }

    public FrameLessDialogFragment withContentFragment(Fragment fragment) {
        this.contentFragment = fragment;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        title.setText(getArguments() != null ? getArguments().getString(DIALOG_TITLE) : null);
        layout.addView(title);
        contentContainer = new FrameLayout(getActivity());
        // The id lets the child fragment transaction below find this container.
        contentContainer.setId(R.id.frame_less_dialog_content);
        layout.addView(contentContainer);
        // Added only on first creation; after a restore, the child fragment manager brings back
        // the earlier child, and adding it again would make a second copy.
        if (contentFragment != null && savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.frame_less_dialog_content, contentFragment).commit();
        }
        return layout;
    }

    protected FrameLayout getContentContainer() {
        return contentContainer;
    }
}
