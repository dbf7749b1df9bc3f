/*
 * Presents a paginated list by wrapping a BaseArrayAdapter and appending one footer row while
 * loading is on or after the end state is set. Positions past the delegate's last item map to an
 * extra view type equal to the delegate's type count; that type inflates the footer, returns a
 * null item and is disabled. Rendering the row at the delegate's count minus the prefetch
 * threshold calls the listener, so the caller can fetch the next page and pass it to appendItems.
 */
package com.norbevia.android.modules.common.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public class LoadMoreAdapter<T> extends ArrayAdapter<T> {

    public interface LoadMoreListener {
        void onNearEnd(LoadMoreAdapter<?> sender);
    }

    private final BaseArrayAdapter<T> delegate;
    private final int footerLayoutId;
    private final T emptyItem = null;
    private boolean loadingMore;
    private boolean endReached;
    private int pageCount;
    private int prefetchThreshold;
    private LoadMoreListener listener;

    public LoadMoreAdapter(Context context, BaseArrayAdapter<T> delegate, int footerLayoutId, int pageCount) {
        // The superclass's own list stays empty; every count, item and view query is answered from
        // the delegate.
        super(context, 0, 0);
        this.delegate = delegate;
        this.footerLayoutId = footerLayoutId;
        this.pageCount = pageCount;
        prefetchThreshold = 0;
    }

    public LoadMoreAdapter(Context context, BaseArrayAdapter<T> delegate, int footerLayoutId) {
        // A delegate that already holds data counts as one loaded page.
        this(context, delegate, footerLayoutId, delegate.isEmpty() ? 0 : 1);
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        // With a delegate of 10 single-type items and loading on, getCount is 11 and position 10
        // has type 1, so the footer is inflated anew without reusing convertView.
        if (getItemViewType(position) == delegate.getViewTypeCount()) {
            result = createFooterView(parent);
        } else {
            result = delegate.getView(position, convertView, parent);
        }
        maybeNotifyNearEnd(position);
        return result;
    }

    @Override
    public T getItem(int position) {
        return position > delegate.getCount() - 1 ? emptyItem : delegate.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position > delegate.getCount() - 1 ? delegate.getViewTypeCount() : delegate.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount() + 1;
    }

    @Override
    public int getCount() {
        return loadingMore || endReached ? delegate.getCount() + 1 : delegate.getCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) < delegate.getViewTypeCount() && delegate.isEnabled(position);
    }

    public void appendItems(List<T> items) {
        endReached = false;
        boolean hasItems = ValueChecks.isNotEmptyCollection(items);

        List<T> data;
        if (hasItems) {
            data = items;
        } else {
            data = new ArrayList<T>();
        }

        delegate.addAll(data);

        if (hasItems) {
            // Empty or null input still refreshes the list but does not count as a page.
            pageCount++;
        }

        notifyDataSetChanged();
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void clear() {
        pageCount = 0;
        endReached = true;
        delegate.clear();
        notifyDataSetChanged();
    }

    public void setLoadingMore(boolean loadingMore) {
        updateLoading(loadingMore, true);
    }

    public boolean hasMoreItems() {
        // A count of 1 is only the footer, so an empty list never reports more items or triggers
        // onNearEnd.
        return loadingMore && getCount() > 1;
    }

    private void updateLoading(boolean enable, boolean refresh) {
        loadingMore = enable;
        delegate.setStableIds(enable);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    private View createFooterView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(footerLayoutId, parent, false);
    }

    private void maybeNotifyNearEnd(int position) {
        if (listener != null
                && hasMoreItems()
                && (position == (delegate.getCount() - prefetchThreshold))) {
            listener.onNearEnd(this);
        }
    }
}
