/*
 * Shows the locations that match an ambiguous destination and forwards taps to
 * DisambiguationAdapter, which applies the chosen one. Setup is spread across the lifecycle.
 * onCreate injects the tracker and reads the locations from the arguments, and onCreateView
 * inflates the layout and sets the header and message. onActivityCreated builds the adapter with
 * the host SearchFormActivity and attaches it to the list. Each resume reports a page view to the
 * tracker.
 */
package com.norbevia.android.modules.search.form.error.presenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.SearchFormTracker;
import com.norbevia.android.injection.component.SearchFormComponent;
import com.norbevia.android.modules.search.form.common.listener.AutoSuggestListener;
import com.norbevia.android.modules.search.form.common.presenter.fragment.SearchFormFragment;
import com.norbevia.android.modules.search.form.error.disambiguation.DisambiguationAdapter;
import com.norbevia.android.modules.search.form.error.viewholder.DisambiguationViewHolder;
import com.norbevia.android.modules.search.model.DisambiguationLocation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DisambiguationFragment extends SearchFormFragment {

    private DisambiguationViewHolder viewHolder;
    private DisambiguationAdapter adapter;
    private List<DisambiguationLocation> locations;
    private AutoSuggestListener listener;

    @Inject
    SearchFormTracker presenter;

    /**
     * The locations are stored in the arguments, so they survive recreation. The listener is a
     * plain field, so a fragment recreated by the system has none until the form replaces it.
     */
    public static DisambiguationFragment newInstance(List<DisambiguationLocation> locations, AutoSuggestListener listener) {
        DisambiguationFragment fragment = new DisambiguationFragment();
        Bundle args = new Bundle();
        // Copying into an ArrayList gives the Bundle a Serializable list whatever list type the
        // caller passed; a null list throws here.
        args.putSerializable("disambiguationLocations", new ArrayList<>(locations));
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SearchFormComponent.SearchFormComponentFactory.getInstance().inject(this);
        // Unchecked cast of the list written by newInstance; it is read again on each creation,
        // including after recreation.
        locations = (List<DisambiguationLocation>) getArguments().getSerializable("disambiguationLocations");
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.trackDisambiguationPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ser_for_p_disambiguation, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built only once the host activity exists. The listener can be null if the fragment was
        // recreated.
        adapter = new DisambiguationAdapter(getSearchFormActivity(), listener);
        adapter.setLocations(locations);
        // Refreshes the adapter before it is attached to the list view.
        adapter.notifyDataSetChanged();

        viewHolder.getDisambiguationList().setAdapter(adapter);
        viewHolder.getDisambiguationList().setOnItemClickListener((parent, view, position, id) -> onLocationClicked(parent, view, position, id));
    }

    /**
     * Position rules, such as ignoring position 0, are left to the adapter.
     */
    final void onLocationClicked(AdapterView parent, View view, int position, long id) {
        adapter.onItemClick(parent, view, position, id);
    }

    private void bindViews(View view) {
        viewHolder = new DisambiguationViewHolder(view);
        // The header and message come from fixed string resources, unlike the destination error
        // screen, which formats the destination into its message.
        viewHolder.getHeaderView().setText(R.string.ser_for_p_disambiguation_header);
        viewHolder.getMessageView().setText(R.string.ser_for_p_disambiguation_message);
    }
}
