/*
 * Presents the sort options as a frameless, title-less dialog list and reports the tapped option
 * to a SortOptionListener before dismissing. setSortOptions must run before the input view is
 * built, since createInputView makes the adapter from that list and takes a snapshot copy of it.
 * Tapping outside cancels the dialog, and onCancel puts the snapshot back so changes to the
 * working list are dropped. Selection comes only from list clicks; the confirm and dismissDialog
 * hooks do nothing.
 */
package com.norbevia.android.modules.search.sort.presenter;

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
import com.norbevia.android.modules.search.model.SortOption;
import com.norbevia.android.modules.search.session.FilterItemHelper;
import com.norbevia.android.modules.search.sort.listener.SortOptionListener;

import java.util.List;

public class SortDialogFragment extends BaseUserInputDialogFragment implements AdapterView.OnItemClickListener {

    private SortOptionListener listener;
    private List<SortOption> sortOptions;
    private ListView listView;
    private List<SortOption> savedSortOptions;

    public static SortDialogFragment newInstance() {
        return new SortDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.dialog_background);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Lets a tap outside the dialog cancel it, which leads to onCancel.
        getDialog().setCanceledOnTouchOutside(true);
        hideFooter();
        return view;
    }

    public void setListener(SortOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches the adapter because both use the same sortOptions list; with no
        // listener set, the dialog still dismisses.
        if (listener != null) {
            listener.onSortOptionSelected(sortOptions.get(position));
        }
        getDialog().dismiss();

    }

    @Override
    protected View createInputView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View customView = inflater.inflate(R.layout.ser_res_p_dialog_window, container, false);
        listView = (ListView) customView.findViewById(android.R.id.list);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); // notitle
        // The snapshot is taken before the adapter is built, so it holds the options as they were
        // when the dialog opened and can be restored on cancel.
        savedSortOptions = new FilterItemHelper().copySortOptions(sortOptions);

        SortAdapter adapter = new SortAdapter(getActivity(), sortOptions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return customView;
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    protected void onConfirm() {
        // empty implementation
    }

    @Override
    public int getTitleResId() {
        return R.string.ser_res_p_searchresultlist_sort_dialog_title_text;
    }

    /**
     * Keeps the result of copySortOptions rather than the caller's list, so the dialog works on
     * its own list.
     */
    public void setSortOptions(List<SortOption> sortOptions) {
        FilterItemHelper filterHelper = new FilterItemHelper();
        this.sortOptions = filterHelper.copySortOptions(sortOptions);
    }

    private void restoreSortOptions() {
        sortOptions = savedSortOptions;
    }

    /**
     * Cancelling does not notify the listener; it only swaps the working list back to the
     * snapshot.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        restoreSortOptions();
    }

}
