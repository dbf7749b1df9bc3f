package com.norbevia.android.modules.search.form.query.presenter.fragment;

/**
 * Posted to the scroll view's queue, and scrolls the fragment fully down when run.
 */
final class ScrollToBottomRunnable implements Runnable {

    private final SearchQueryFragment fragment;

    private ScrollToBottomRunnable(SearchQueryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param fragment A fragment to scroll.
     * @return A runnable that can be posted to thread queue.
     */
    public static Runnable create(SearchQueryFragment fragment) {
        return new ScrollToBottomRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.scrollToBottom();
    }

}
