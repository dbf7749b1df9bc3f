/*
 * Extends ScrollView in two ways: one registered listener hears each vertical scroll offset
 * change, and a flag that starts false switches touch handling. While the flag is false, the view
 * intercepts every touch before its children and reports each event as handled.
 */
package com.norbevia.android.modules.hotel.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.norbevia.android.logging.Logger;

public class NotifyingScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView view, int scrollY);
    }

    private static final String TAG = NotifyingScrollView.class.getSimpleName();

    private OnScrollChangedListener scrollListener;

    private boolean scrollEnabled = false;

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the new vertical offset t is passed on, and the horizontal values are dropped.
            // With no listener set, the call is skipped.
            scrollListener.onScrollChanged(this, t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean eventHandled = false;
        try {
            eventHandled = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger.debug(TAG, e.getMessage());
        }
        // An IllegalArgumentException from the platform handler is logged at debug level and
        // counted as not handled. The event still counts as consumed while scrolling is disabled.
        return eventHandled || !scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !scrollEnabled || super.onInterceptTouchEvent(ev);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener l) {
        scrollListener = l;
    }

}
