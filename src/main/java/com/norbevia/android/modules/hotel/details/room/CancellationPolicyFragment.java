/*
 * Dialog that shows one rate's cancellation policy, given as HTML, as styled text. newInstance
 * stores the HTML as an argument under this class's key. onCreateView lets the base class build
 * the title and the content container, then parses the stored HTML into a text view and adds it to
 * that container.
 */
package com.norbevia.android.modules.hotel.details.room;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.modules.hotel.details.subpage.FrameLessDialogFragment;

/**
 * Dialog showing a rate's cancellation policy (HTML text).
 */
public class CancellationPolicyFragment extends FrameLessDialogFragment {

    private static final String CANCELLATION_POLICY = "CancellationPolicy";

    public static CancellationPolicyFragment newInstance(String cancellationPolicyHtml) {
        CancellationPolicyFragment fragment = new CancellationPolicyFragment();
        fragment.withArgument(CANCELLATION_POLICY, cancellationPolicyHtml);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view must be built first, because getContentContainer returns null until the
        // base onCreateView has run.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView policy = new TextView(getActivity());
        String html = getArguments().getString(CANCELLATION_POLICY);
        // A missing argument shows empty text instead of handing null to the HTML parser.
        policy.setText(html == null ? "" : Html.fromHtml(html));
        getContentContainer().addView(policy);
        return view;
    }
}
