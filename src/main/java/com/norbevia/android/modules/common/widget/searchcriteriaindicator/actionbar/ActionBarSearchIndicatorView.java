/*
 * Compact search-criteria indicator for the action bar, filled by an ActionBarSearchPresenter from
 * either a search result or a search model. On each measure pass it checks whether the criteria
 * content, plus an allowance of one action-bar height and a safety padding, still fits the screen
 * width, and whether the edit button is wider than its limit. If either check fails it hides the
 * edit button and posts the dismiss listener through a Handler, so the listener runs after the
 * current measure pass instead of during it. The edit button is also hidden at construction on
 * tablet UIs and in landscape.
 */
package com.norbevia.android.modules.common.widget.searchcriteriaindicator.actionbar;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.searchcriteriaindicator.BaseSearchCriteriaView;
import com.norbevia.android.modules.common.widget.searchcriteriaindicator.SearchCriteriaPresenter;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ToolbarHelper;

public class ActionBarSearchIndicatorView extends BaseSearchCriteriaView {
    /**
     * Wraps the listener so it can be posted; the same instance is reused for every post.
     */
    private final Runnable hideRunnable;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the view, so posted
     * callbacks run on that thread.
     */
    private final Handler handler = new Handler();
    private final SearchCriteriaPresenter presenter;
    private final RelativeLayout criteriaWrapper;
    private final TextView changeSearchButton;
    /**
     * Read once at construction, so a later rotation or resize does not update it.
     */
    private final int screenWidth;
    /**
     * One action-bar height, added to the criteria width as room for other action-bar content when
     * testing the fit.
     */
    private final int extraWidth;
    private final int safetyPadding;
    private final int editButtonMaxWidth;

    public ActionBarSearchIndicatorView(final Context context, final IndicatorListener listener) {
        super(context);
        this.presenter = new ActionBarSearchPresenter(context, this, context.getString(R.string.ser_for_p_location_name));
        hideRunnable = HideIndicatorRunnable.create(listener);
        criteriaWrapper = (RelativeLayout) findViewById(R.id.ser_res_p_criteria_indicator_main_content_wrapper);
        screenWidth = DeviceUtils.getScreenWidth(context);
        changeSearchButton = (TextView) findViewById(R.id.ser_res_p_actionbar_change_search_button);
        changeSearchButton.setText(context.getString(R.string.ser_res_p_actionbar_search_indicator_edit_text));
        hideEditButtonIfNeeded();
        extraWidth = ToolbarHelper.getActionBarHeight(context);
        safetyPadding = context.getResources().getDimensionPixelSize(R.dimen.srp_search_criteria_safety_padding);
        editButtonMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.srp_search_criteria_indicator_edit_button_maxWidth);
    }

    @Override
    protected int getLayout() {
        return R.layout.ser_res_p_actionbar_search_criteria_indicator;
    }

    @Override
    protected SearchCriteriaPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int criteriaWidth = criteriaWrapper.getMeasuredWidth();
        final int buttonWidth = changeSearchButton.getMeasuredWidth();
        final boolean buttonTooWide = buttonWidth > editButtonMaxWidth;
        // Example: criteria 600 px, extra 56, padding 16, screen 640 gives 672 > 640, so the
        // indicator counts as too narrow.
        final boolean tooNarrow = (criteriaWidth + extraWidth + safetyPadding) > screenWidth;

        // Not enough room: hide the edit button and notify the listener.
        if (buttonTooWide || tooNarrow) {
            changeSearchButton.setVisibility(GONE);
            // Every measure pass that finds an overflow posts another callback, so the listener
            // can be notified more than once.
            handler.post(hideRunnable);
        }
    }

    /**
     * Runs in the constructor, before the fit checks in onMeasure, so tablets and landscape never
     * show the edit button.
     */
    private void hideEditButtonIfNeeded() {
        final boolean isTablet = DeviceUtils.isTabletUi(getContext());
        final boolean landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isTablet || landscape) {
            changeSearchButton.setVisibility(GONE);
        }
    }

    /**
     * The cast holds because the constructor always creates an ActionBarSearchPresenter.
     */
    public void setSearchResult(SearchResultModel searchResult) {
        ((ActionBarSearchPresenter) getPresenter()).setSearchResult(searchResult);
    }

    public void setSearchModel(SearchModel searchModel, String destination) {
        ((ActionBarSearchPresenter) getPresenter()).setSearchModel(searchModel, destination);
    }

    /**
     * Notified through hideRunnable when onMeasure finds the indicator does not fit.
     */
    public interface IndicatorListener {
        void onDismiss();
    }
}
