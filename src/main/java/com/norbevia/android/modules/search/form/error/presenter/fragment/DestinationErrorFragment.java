/*
 * Shows the screen for a destination the search could not resolve: a message naming the entered
 * destination, suggestions that depend on the input mode, and a button to try again. The input
 * mode travels in the arguments as its enum name and is read back in onCreateView. The tracker is
 * injected in onCreate and reports a page view on every resume. The search-again button hands
 * control to a DestinationErrorListener, which must be set through setListener before the user
 * taps it.
 */
package com.norbevia.android.modules.search.form.error.presenter.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.analytics.SearchFormTracker;
import com.norbevia.android.injection.component.SearchFormComponent;
import com.norbevia.android.modules.common.listeners.SearchModelHolder;
import com.norbevia.android.modules.search.form.common.fragments.InputMode;
import com.norbevia.android.modules.search.form.common.listener.DestinationErrorListener;
import com.norbevia.android.modules.search.form.common.presenter.fragment.SearchFormFragment;
import com.norbevia.android.modules.search.form.error.viewholder.DestinationErrorViewHolder;
import com.norbevia.android.util.ValueChecks;

import javax.inject.Inject;

public class DestinationErrorFragment extends SearchFormFragment {

    private DestinationErrorViewHolder errorViews;

    @Inject
    SearchFormTracker presenter;

    private InputMode inputMode;
    /**
     * Kept only in a plain field, so a fragment the system recreates has none until setListener
     * runs again.
     */
    private DestinationErrorListener listener;

    public static DestinationErrorFragment newInstance(InputMode inputMode) {
        DestinationErrorFragment fragment = new DestinationErrorFragment();
        Bundle args = new Bundle();
        // The enum is stored by name so it fits in the Bundle, and valueOf in onCreateView turns
        // it back. A null inputMode throws NullPointerException here.
        args.putString("searchInputMode", inputMode.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SearchFormComponent.SearchFormComponentFactory.getInstance().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.trackDestinationErrorPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before addSuggestions, whose switch depends on it.
        inputMode = InputMode.valueOf(getArguments().getString("searchInputMode"));
        View view = inflater.inflate(R.layout.ser_for_p_destination_error, container, false);

        errorViews = new DestinationErrorViewHolder(view);
        // Must follow creation of errorViews, because the suggestions are inflated into the
        // holder's container.
        addSuggestions(inflater);

        return view;
    }

    private void addSuggestions(LayoutInflater inflater) {
        switch (inputMode) {
            case KEYBOARD:
                // attachToRoot is true, so the inflated suggestions are added straight into the
                // container.
                inflater.inflate(R.layout.ser_for_p_destination_error_keyboard_suggestions, errorViews.getSuggestionsContainer(), true);
                break;
            case VOICE:
                inflater.inflate(R.layout.ser_for_p_destination_error_voice_suggestions, errorViews.getSuggestionsContainer(), true);
                break;
            // Other modes get no suggestions, but the message and button below are still set up.
            default:
                break;
        }

        SearchModelHolder searchModelHolder = getSearchFormActivity();

        // Without destination data the message view keeps whatever text the layout gives it.
        if (ValueChecks.isNotNull(searchModelHolder.getSearchModel().getDestinationData())) {
            // The destination name fills the placeholder in the resource string, and the result is
            // rendered as HTML.
            String message = String.format(getActivity().getResources().getString(R.string.ser_for_p_destination_error_message),
                    searchModelHolder.getSearchModel().getDestinationData().getDestination());
            errorViews.getMessageView().setText(Html.fromHtml(message));
        }

        errorViews.getSearchAgainButton().setOnClickListener(this::onSearchAgainClicked);
    }

    private void onSearchAgainClicked(View view) {
        // A tap with no listener throws instead of doing nothing, for example after recreation
        // before setListener is called.
        if (listener == null) {
            throw new IllegalStateException("Destination error listener was not set.");
        }
        listener.startInput();
    }

    public void setListener(DestinationErrorListener listener) {
        this.listener = listener;
    }
}
