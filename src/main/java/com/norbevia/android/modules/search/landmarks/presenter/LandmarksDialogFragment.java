/*
 * Lets the user pick at most one landmark from a list in a dialog and reports the choice through a
 * MultiChoiceCallback. setItems must run before the input view is built, because createInputView
 * wraps that list in a LandmarksAdapter and keeps a copy of it as savedItems. Taps change the
 * checked flags of the items at once. onConfirm passes on the selected item, while cancelling or
 * dismissing writes the saved flags back by index.
 */
package com.norbevia.android.modules.search.landmarks.presenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.dialog.base.BaseUserInputDialogFragment;
import com.norbevia.android.modules.common.presenter.dialog.multichoice.callback.MultiChoiceCallback;
import com.norbevia.android.modules.search.model.SimpleFilterItem;
import com.norbevia.android.modules.search.session.FilterItemHelper;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public class LandmarksDialogFragment extends BaseUserInputDialogFragment implements AdapterView.OnItemClickListener {

    private List<SimpleFilterItem> items;
    private List<SimpleFilterItem> savedItems;
    private MultiChoiceCallback resultListener;
    private ListView listView;
    private LandmarksAdapter adapter;

    public static LandmarksDialogFragment newInstance() {
        LandmarksDialogFragment fragment = new LandmarksDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.dialog_background);
    }

    public void setResultListener(MultiChoiceCallback resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Tapping the selected row clears the selection, tapping any other row selects it; e.g. with
     * row 2 selected, tapping row 2 sets Integer.MIN_VALUE and unchecks all items, while tapping
     * row 4 checks only row 4.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean same = position == adapter.getSelectedPosition();
        boolean oldChecked = adapter.getItem(position).getChecked();
        int newValue = same ? Integer.MIN_VALUE : position;
        adapter.setSelectedPosition(newValue);
        adapter.getItem(position).setChecked(!oldChecked);

    }

    @Override
    protected View createInputView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ser_res_p_dialog_window, container, false);
        listView = (ListView) v.findViewById(android.R.id.list);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Taken before any tap, so restoreItems can undo the changes made while the dialog is
        // open.
        savedItems = new FilterItemHelper().copyFilterItems(items);
        adapter = new LandmarksAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return v;
    }

    /**
     * The callback gets an empty list when nothing is selected, otherwise a one-element list;
     * resultListener must be set before confirming, since it is called without a null check.
     */
    @Override
    protected void onConfirm() {
        List<SimpleFilterItem> selection = new ArrayList<SimpleFilterItem>();
        if (adapter.getSelectedPosition() != Integer.MIN_VALUE) {
            selection.add(adapter.getItem(adapter.getSelectedPosition()));
        }
        resultListener.onItemsChosen(selection);
        getDialog().dismiss();
    }

    /**
     * Unchecks every item, and does nothing unless ValueChecks.isNotEmptyCollection accepts the
     * list.
     */
    public void clearSelection() {
        if (ValueChecks.isNotEmptyCollection(items)) {
            for (SimpleFilterItem item : items) {
                item.setChecked(false);
            }
        }
    }

    /**
     * Writes the saved checked flags back pairwise by index, so items must hold at least as many
     * entries, in the same order, as when savedItems was taken; with no saved list the loop does
     * nothing.
     */
    private void restoreItems() {
        for (int i = 0; savedItems != null && i < savedItems.size(); i++) {
            items.get(i).setChecked(savedItems.get(i).getChecked());
        }
        adapter = new LandmarksAdapter(getActivity(), items);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        restoreItems();
    }

    @Override
    public void dismissDialog() {
        restoreItems();
        super.dismissDialog();
    }

    @Override
    public int getTitleResId() {
        return R.string.ser_f_searchfilter_landmarks;
    }

    /**
     * Only the list is copied; the SimpleFilterItem objects stay shared with the caller, so
     * checked flags set in the dialog are visible outside it.
     */
    public void setItems(List<SimpleFilterItem> items) {
        this.items = new ArrayList<SimpleFilterItem>(items);
    }

}
