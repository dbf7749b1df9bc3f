/*
 * Lets the user tick several filter items in a list and passes the ticked ones to a
 * MultiChoiceCallback on confirm. The title resource and the item list travel in fragment
 * arguments written by storeArguments. createInputView reads the list into selectedItems, takes a
 * snapshot through FilterItemHelper and shows the items in a MultiChoiceAdapter. Taps flip checked
 * flags on the shown items in place, and cancelling or pressing the cancel button copies the
 * snapshot's flags back so that unconfirmed ticks are dropped.
 */
package com.norbevia.android.modules.common.presenter.dialog.multichoice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MultiChoiceUserInputDialogFragment extends BaseUserInputDialogFragment implements AdapterView.OnItemClickListener {

    private static final String DIALOG_ELEMENTS_BUNDLE_KEY = "dialog_elements";
    private static final String DIALOG_TITLE_BUNDLE_KEY = "dialog_title";

    private ListView listView;
    private MultiChoiceAdapter adapter;
    private MultiChoiceCallback listener;
    private List<SimpleFilterItem> selectedItems;
    /**
     * Snapshot taken when the input view is created and used to restore checked flags on cancel.
     */
    private List<SimpleFilterItem> originalItems;

    public static MultiChoiceUserInputDialogFragment newInstance(int dialogTitlePara, List<? extends SimpleFilterItem> dialogElements) {
        MultiChoiceUserInputDialogFragment dialog = new MultiChoiceUserInputDialogFragment();
        dialog.storeArguments(dialogTitlePara, dialogElements);
        return dialog;
    }

    public void setListener(MultiChoiceCallback listener) {
        this.listener = listener;
    }

    @Override
    protected View createInputView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.ser_res_p_dialog_window, container, false);
        listView = (ListView) dialogView.findViewById(android.R.id.list);

        Bundle arguments = getArguments();
        // Arguments are dereferenced without a check, so the fragment must be created through
        // newInstance or otherwise given arguments; without an element list the list view gets no
        // adapter.
        if (arguments.containsKey(DIALOG_ELEMENTS_BUNDLE_KEY)) {
            selectedItems = arguments.getParcelableArrayList(DIALOG_ELEMENTS_BUNDLE_KEY);
            originalItems = new FilterItemHelper().copyFilterItems(selectedItems);

            adapter = new MultiChoiceAdapter(getActivity(), selectedItems);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
        return dialogView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel and the cancel button both copy the snapshot's checked flags back onto the
        // list items, then repoint selectedItems at the snapshot.
        restoreOriginalSelections();
        selectedItems = originalItems;
    }

    private void restoreOriginalSelections() {
        if (selectedItems == null || originalItems == null) {
            return;
        }
        // Copies flags pairwise by index up to the shorter list, so a five-item list with a
        // three-item snapshot restores only the first three items.
        for (int i = 0; i < selectedItems.size() && i < originalItems.size(); i++) {
            selectedItems.get(i).setChecked(originalItems.get(i).getChecked());
        }
    }

    @Override
    public void dismissDialog() {
        restoreOriginalSelections();
        selectedItems = originalItems;
        super.dismissDialog();
    }


    @Override
    public int getTitleResId() {
        Bundle arguments = getArguments();
        // Returns 0 when no title was stored.
        return (arguments != null && arguments.containsKey(DIALOG_TITLE_BUNDLE_KEY)) ?
                arguments.getInt(DIALOG_TITLE_BUNDLE_KEY) : 0;
    }

    @Override
    protected void onConfirm() {
        // setListener must have been called before the set button is pressed, since listener is
        // used without a null check; only the items that FilterItemHelper picks out as checked are
        // passed on.
        listener.onItemsChosen(new FilterItemHelper().getCheckedItems(selectedItems));
        getDialog().dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips the flag on the adapter's item and asks the adapter to redraw, so the row's icon
        // follows the new state.
        boolean checked = adapter.getItem(position).getChecked();
        adapter.getItem(position).setChecked(!checked);
        adapter.notifyDataSetChanged();
    }

    public void resetSelections() {
        // Reads the list back from the arguments, clears every item's checked flag, then writes a
        // fresh arguments bundle with the same title and list.
        selectedItems = getArguments().getParcelableArrayList(DIALOG_ELEMENTS_BUNDLE_KEY);
        if (ValueChecks.isNotEmptyCollection(selectedItems)) {
            for (SimpleFilterItem selectedItem : selectedItems) {
                selectedItem.setChecked(false);
            }
        }
        storeArguments(getTitleResId(), selectedItems);
    }

    private void storeArguments(int titleId, List<? extends SimpleFilterItem> dialogElements) {
        Bundle arguments = new Bundle();
        arguments.putInt(DIALOG_TITLE_BUNDLE_KEY, titleId);
        // The raw ArrayList cast requires callers to pass an ArrayList; any other List
        // implementation throws ClassCastException here.
        arguments.putParcelableArrayList(DIALOG_ELEMENTS_BUNDLE_KEY, (ArrayList) dialogElements);
        setArguments(arguments);
    }

}
