/*
 * Shows a footer's actions from a ListAdapter in two containers taken from footer_bar_layout, one
 * for icons and one for text. setAdapter swaps the registered data-set observer and rebuilds the
 * containers. After that, each change or invalidation the adapter reports rebuilds them again.
 * Each built action gets a click handler that looks up its adapter item at click time and passes
 * it to the current ActionClickListener. That listener defaults to FooterActionDispatcher.
 */
package com.norbevia.android.modules.common.widget.card.footer;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;

/**
 * This view is responsible for displaying a footer's actions
 */
public class FooterView extends LinearLayout {

    private ViewGroup textContainer;
    private ViewGroup iconContainer;

    private ListAdapter adapter;

    /**
     * A single observer shared by whichever adapter is current. setAdapter unregisters it from the
     * old adapter, so a replaced adapter no longer triggers rebuilds.
     */
    private DataSetObserver adapterObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            refreshActions();

        }

        @Override
        public void onInvalidated() {
            refreshActions();
        }

    };
    private ActionClickListener clickListener;

    public FooterView(final Context context) {
        this(context, null);
    }

    public FooterView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Inflates with attachToRoot true, so the two containers become descendants of this view
        // and findViewById can find them right after.
        LayoutInflater.from(getContext()).inflate(R.layout.footer_bar_layout, this, true);
        textContainer = (ViewGroup) findViewById(R.id.card_footer_text_layout);
        iconContainer = (ViewGroup) findViewById(R.id.card_footer_icon_layout);
        clickListener = FooterActionDispatcher.getInstance();
    }

    static void notifyItemClicked(final FooterActionItem actionItem) {
        // Intentionally does nothing.

    }

    /**
     * Register an action click listener
     *
     * @param clickListener
     *            listener to receive click events
     */
    public void setClickListener(final ActionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAdapter(final ListAdapter adapter) {
        // Passing null detaches the old adapter, and the refresh then leaves both containers
        // empty.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(adapterObserver);
        }
        refreshActions();

    }

    private void refreshActions() {
        // Both containers are cleared before rebuilding so actions are never duplicated, and
        // without an adapter no action stays.
        iconContainer.removeAllViews();
        textContainer.removeAllViews();
        if (adapter != null) {
            // getView receives null as convertView, so every action view is new on each rebuild.
            for (int i = 0; i < adapter.getCount(); i++) {
                View action = adapter.getView(i, null, FooterView.this);
                // ImageView is checked first, and TextView subclasses such as buttons go to the
                // text container. A view that is neither gets no click handler and is dropped.
                if (action instanceof ImageView) {
                    action.setOnClickListener(new ItemClickHandler(i));

                    iconContainer.addView(action);

                } else if (action instanceof TextView) {
                    action.setOnClickListener(new ItemClickHandler(i));
                    textContainer.addView(action);

                }
            }
        }
    }

    public ListAdapter getFooterAdapter() {
        return adapter;

    }

    /**
     * Keeps the position from the last rebuild. The item is fetched from the adapter at click
     * time, so the two match only as long as every adapter change has been notified.
     */
    private final class ItemClickHandler extends ClickListener {
        private int position;

        private ItemClickHandler(final int position) {
            this.position = position;
        }

        @Override
        public void onViewClicked(final View v) {
            clickListener.onActionClick((FooterActionItem) adapter.getItem(position));

        }

    }

    /**
     * Interface definition for a callback to be invoked when an action item has been clicked.
     */
    public interface ActionClickListener {
        /**
         * Called when an action item has been clicked.
         * @param actionItem The clicked item.
         */
        void onActionClick(FooterActionItem actionItem);
    }
}
