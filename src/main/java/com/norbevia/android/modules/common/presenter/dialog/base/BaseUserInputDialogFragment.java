/*
 * Acts as a template for input dialogs. The base inflates a shared frame with a title, a content
 * area and set and cancel buttons, and the subclass supplies the title resource, the input view
 * placed in the content area, and the confirm behaviour. The set button calls onConfirm and the
 * cancel button calls dismissDialog, which subclasses may override to undo edits before closing.
 */
package com.norbevia.android.modules.common.presenter.dialog.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseDialogFragment;

public abstract class BaseUserInputDialogFragment extends HcomBaseDialogFragment {

    /**
     * Null until onCreateView runs.
     */
    private UserInputDialogViews views;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(views.getSetButton())) {
                onConfirm();
            } else if (v.equals(views.getCancelButton())) {
                dismissDialog();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_background);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(getLayoutResId(), container);
        views = new UserInputDialogViews(dialogView);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        views.getTitleView().setText(getTitleResId());
        views.getCancelButton().setOnClickListener(clickListener);
        views.getSetButton().setOnClickListener(clickListener);
        // The subclass view is created with the content layout as its parent and then added to
        // that layout.
        views.getContentLayout().addView(createInputView(inflater, views.getContentLayout(), savedInstanceState));
        return dialogView;
    }

    protected int getLayoutResId() {
        return R.layout.user_input_dialog_window;
    }

    protected abstract View createInputView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    protected void dismissDialog() {
        getDialog().dismiss();
    }

    public abstract int getTitleResId();

    protected abstract void onConfirm();

    protected void hideFooter() {
        // Does nothing if called before onCreateView has created the views, or when the layout has
        // no footer.
        if (views != null && views.getFooterView() != null) {
            views.getFooterView().setVisibility(View.GONE);
        }
    }
}
