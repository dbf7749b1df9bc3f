/*
 * A horizontal strip that pages through forecast rows and snaps so that one row lines up with the
 * left edge. setForecastLayoutItems must run before touches are handled, because it installs the
 * touch listener and creates the gesture detector that listener calls. On each touch the detector
 * sees the event first: a recognised fling moves one page, and otherwise lifting the finger snaps
 * to the nearest page. The snap and fling paths share currentPage and pageWidth.
 */
package com.norbevia.android.modules.trips.details.cards.destination.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.norbevia.android.logging.Logger;

import java.util.ArrayList;

public class WeatherHorizontalScrollView extends HorizontalScrollView {

    /**
     * Index of the page last scrolled to. It is kept when the items are replaced.
     */
    private int currentPage;
    /**
     * Width of one page, read from the first row on each finger lift. All rows are treated as
     * having this width.
     */
    private int pageWidth;
    private ArrayList<WeatherForecastItemView> forecastItems;
    private GestureDetector gestureDetector;

    public WeatherHorizontalScrollView(Context context) {
        super(context);
        setSmoothScrollingEnabled(true);
    }

    public WeatherHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSmoothScrollingEnabled(true);
    }

    public WeatherHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSmoothScrollingEnabled(true);
    }

    public void setForecastLayoutItems(ArrayList<WeatherForecastItemView> itemViews) {
        // A HorizontalScrollView accepts only one direct child, so the old row container must be
        // removed before a new one is added.
        this.removeAllViews();

        LinearLayout layout = new LinearLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(layout);

        // Keeps the caller's list by reference; the fragment later clears and refills that same
        // list.
        forecastItems = itemViews;
        for (int i = 0; i < forecastItems.size(); i++) {
            // Add Child-Layout (Page)
            layout.addView(forecastItems.get(i));
        }

        setupTouchListener();
        gestureDetector = new GestureDetector(getContext(), new FlingGestureListener());
    }

    private void setupTouchListener() {
        this.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // A handled fling has already scrolled, so the snap below is skipped.
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }

                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // nothing to snap to without pages
                    if (forecastItems.isEmpty()) {
                        return false;
                    }
                    int scrollX = getScrollX();
                    pageWidth = forecastItems.get(0).getMeasuredWidth();
                    // Rounds to the nearest page: with pageWidth 300, scrollX 470 gives
                    // (470+150)/300 = 2 and scrolls to 600, while scrollX 440 gives 1 and scrolls
                    // to 300.
                    currentPage = (scrollX + (pageWidth / 2)) / pageWidth;
                    return scrollToPage(currentPage);
                }
                return false;
            }
        });
    }


    private boolean scrollToPage(int page) {
        smoothScrollTo(pageWidth * page, 0);
        return true;
    }

    private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                if (isSwipeLeft(e1, e2, velocityX)) {
                    //left swipe
                    currentPage = currentPage < forecastItems.size() - 1 ? currentPage + 1 : forecastItems.size() - 1;
                    return scrollToPage(currentPage);
                } else if (isSwipeRight(e1, e2, velocityX)) {

                    //right swipe
                    currentPage = currentPage > 0 ? currentPage - 1 : 0;
                    return scrollToPage(currentPage);
                }
            } catch (Exception e) {
                Logger.error("Fling", "Non detect Fling event:" + e.getMessage());
            }
            return false;
        }

        private boolean isSwipeRight(MotionEvent e1, MotionEvent e2, float velocityX) {
            // A fling needs more than 30 px of travel and a horizontal speed above 182 px per
            // second. A right swipe means the finger moved right, which shows the previous page.
            return e2.getX() - e1.getX() > 30 && Math.abs(velocityX) > 182;
        }

        private boolean isSwipeLeft(MotionEvent e1, MotionEvent e2, float velocityX) {
            return e1.getX() - e2.getX() > 30 && Math.abs(velocityX) > 182;
        }

    }

}
