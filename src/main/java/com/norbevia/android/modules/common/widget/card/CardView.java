package com.norbevia.android.modules.common.widget.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;

/**
 * A container for cards that can hold a header and a footer.<br>
 * The header is either the layout given in the attributes or, when only a header title is given,
 * a title layout with an optional subtitle. A divider is added above the footer unless it is hidden.<br>
 * Below API 21 a pressed card is tinted with the tap color.
 */
public class CardView extends LinearLayout {

    private View header;
    private View footer;
    private View headerDivider;
    private View footerDivider;
    private boolean hideFooterDivider;
    private boolean hideHeaderDivider;
    private String headerTitle;
    private TextView titleTextView;
    private TextView subtitleTextView;
    private String headerSubtitle;
    private int tapColor;
    private boolean headerAdded;
    private boolean footerAdded;



    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.cardViewStyle);
    }

    /**
     * Only reads attributes and inflates views here; header and footer are attached in
     * onFinishInflate, after the children declared in XML exist.
     */
    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The indices below are positions in R.styleable.CardView, so they must follow that
        // array's order if attributes are added or reordered.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardView);
        headerTitle = typedArray.getString(15);
        headerSubtitle = typedArray.getString(16);

        hideHeaderDivider = typedArray.getBoolean(17, false);
        hideFooterDivider = typedArray.getBoolean(18, false);

        int footerResId = typedArray.getResourceId(14, 0);
        int headerResId = typedArray.getResourceId(13, 0);
        typedArray.recycle();

        // The footer divider is always inflated, even when it is hidden, so a footer set later
        // still has a divider to add.
        footerDivider = LayoutInflater.from(context).inflate(R.layout.full_divider, this, false);

        if (footerResId != 0) {
            footer = LayoutInflater.from(context).inflate(footerResId, this, false);
        }

        // A header layout resource wins over a header title: the title and subtitle attributes are
        // then ignored and the title, subtitle and divider views stay unbound.
        if (headerResId != 0) {
            header = LayoutInflater.from(context).inflate(headerResId, this, false);
        } else {
            if(headerTitle != null) {
                header = LayoutInflater.from(context).inflate(R.layout.card_title_layout, this, false);
                // Must run before the setters below, which write into the views bound here.
                bindHeaderViews();
                setUpHeaderTitleView(headerTitle);
                applyHeaderDividerVisibility();
                // The subtitle view is only made visible when a subtitle is given.
                if(headerSubtitle != null) {
                    setUpSubtitleView(headerSubtitle);
                }
            }
        }

        tapColor = getResources().getColor(R.color.card_tap_color);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        // SRC_OVER paints the tap color over the background while pressed; the filter is cleared
        // on release and on API 21 and above.
        if (pressed && android.os.Build.VERSION.SDK_INT < 21) {
            /** Pressed, below API 21 */
            CardView.this.getBackground().setColorFilter(tapColor, PorterDuff.Mode.SRC_OVER);
        } else {
            /** Not pressed, or API 21 and above */
            CardView.this.getBackground().setColorFilter(null);
        }
    }

    private void bindHeaderViews(){
        headerDivider = header.findViewById(R.id.header_divider);
        subtitleTextView = (TextView) header.findViewById(R.id.header_subtitle_text_view);
        titleTextView = (TextView) header.findViewById(R.id.header_title_text_view);
    }

    /**
     * Needs the header built from a header title, since that is the only path that binds
     * subtitleTextView.
     */
    public void setUpSubtitleView(String subTitleString){
        headerSubtitle = subTitleString;
        subtitleTextView.setVisibility(View.VISIBLE);
        subtitleTextView.setText(subTitleString);
    }

    /**
     * Needs the header built from a header title, since that is the only path that binds
     * titleTextView.
     */
    public void setUpHeaderTitleView(String titleString){
        headerTitle = titleString;
        titleTextView.setText(titleString);
    }

    private void applyHeaderDividerVisibility(){
        if(hideHeaderDivider){
            // INVISIBLE keeps the divider's space in the header, unlike GONE.
            headerDivider.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Header goes to index 0, before the XML children, and the footer goes after them.
        addHeaderAndFooter();
    }

    private void addHeaderAndFooter() {
        addHeader();
        addFooter();
    }

    private void addFooter() {
        // footerAdded stops a second call from adding the same footer twice.
        if (!footerAdded && footer != null) {
            if (!hideFooterDivider) {
                // The divider is appended first so it sits directly above the footer.
                // addViewInLayout does not request a layout, so callers must do that.
                addViewInLayout(footerDivider, getChildCount(), footerDivider.getLayoutParams());
            }
            addViewInLayout(footer, getChildCount(), footer.getLayoutParams());
            footerAdded = true;
        }
    }

    private void addHeader() {
        if (!headerAdded && header != null) {
            // Index 0 keeps the header above every existing child.
            addViewInLayout(header, 0, header.getLayoutParams());
            headerAdded = true;
        }
    }

    /*
     * Remove the existing footer and its divider, assign the new view as the footer, add it to the layout and
     * request a new layout.
     */
    public void setFooter(final View footer) {
        removeFooter();
        // Reset so addFooter accepts the new view; the new footer gets the divider again unless it
        // is hidden.
        footerAdded = false;
        this.footer = footer;
        addFooter();
        requestLayout();
    }

    /*
     * Return the footer of this view, either the inflated one or the one set later.
     */
    public View getFooter() {
        return footer;
    }

    /*
     * Remove the existing header view, assign the new view as the header, add it to the layout and
     * request a new layout.
     */
    public void setHeader(final View header) {
        removeHeader();
        // Reset so addHeader accepts the new view.
        headerAdded = false;
        this.header = header;
        addHeader();
        requestLayout();
    }

    /*
     * Remove the existing header view.
     */
    public void removeHeader() {
        removeView(header);
    }

    /*
     * Remove the existing footer divider and footer.
     */
    public void removeFooter() {
        removeView(footerDivider);
        removeView(footer);
    }

    public View getFooterDivider() {
        return footerDivider;
    }

    /*
     * Set a new footer divider view.
     */
    public void setFooterDivider(final View footerDivider) {
        // Only swaps the reference; the new divider is used the next time a footer is added, and a
        // divider already in the layout stays.
        this.footerDivider = footerDivider;
    }

    public View getHeaderDivider() {
        return headerDivider;
    }

    public boolean isHeaderDividerHidden() {
        return hideHeaderDivider;
    }
}
