/*
 * Stateless singleton used as FooterView's default click listener. Each click is handed to
 * FooterView.notifyItemClicked, whose body does nothing, so clicks have no effect until another
 * listener is set.
 */
package com.norbevia.android.modules.common.widget.card.footer;

import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;

/**
 * Default footer action listener, forwarding clicks to {@link FooterView#notifyItemClicked(FooterActionItem)}.
 */
final class FooterActionDispatcher
        implements FooterView.ActionClickListener{

    private static final FooterActionDispatcher instance = new FooterActionDispatcher();

    private FooterActionDispatcher() {
    }

    public static FooterView.ActionClickListener getInstance() {
        return instance;
    }

    @Override
    public void onActionClick(FooterActionItem actionItem) {
        FooterView.notifyItemClicked(actionItem);
    }
}
