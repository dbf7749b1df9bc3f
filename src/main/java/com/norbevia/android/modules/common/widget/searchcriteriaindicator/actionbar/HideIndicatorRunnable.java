/*
 * Adapts an IndicatorListener to a Runnable so a Handler can post it; each run calls onDismiss
 * once.
 */
package com.norbevia.android.modules.common.widget.searchcriteriaindicator.actionbar;

final class HideIndicatorRunnable implements Runnable {

    private final ActionBarSearchIndicatorView.IndicatorListener listener;

    private HideIndicatorRunnable(final ActionBarSearchIndicatorView.IndicatorListener listener) {
        this.listener = listener;
    }

    public static Runnable create(final ActionBarSearchIndicatorView.IndicatorListener listener) {
        return new HideIndicatorRunnable(listener);
    }

    @Override
    public void run() {
        listener.onDismiss();
    }
}
