/*
 * Compound layout that shows search criteria: destination, check-in/check-out text, number of
 * persons, and a child count with an icon. Every constructor inflates the subclass's layout into
 * itself and caches the child views, so any subclass layout must contain the ids looked up in
 * initViews. getLayout runs during the superclass constructor, before subclass fields are
 * initialized, so it must not depend on them. The setters only write text or visibility, and
 * SearchCriteriaPresenter calls them with the values.
 */
package com.norbevia.android.modules.common.widget.searchcriteriaindicator;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;

public abstract class BaseSearchCriteriaView extends LinearLayout {

    private TextView destinationText;
    private TextView checkinCheckoutText;
    private TextView numberOfPersonsText;
    private TextView numberOfChildrenText;
    private ImageView childrenIndicator;

    public BaseSearchCriteriaView(Context context) {
        // Delegates with default style 0, so initialization happens once, in the three-argument
        // constructor.
        this(context, null, 0);
    }

    public BaseSearchCriteriaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSearchCriteriaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from Lollipop, hence the annotation.
     * It calls initViews itself because it cannot chain to the other constructors.
     */
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public BaseSearchCriteriaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public TextView getDestination() {
        return destinationText;
    }

    public void setDestination(String destination) {
        destinationText.setText(destination);
    }

    public void setCheckinCheckoutText(String checkinCeckoutDate) {
        checkinCheckoutText.setText(checkinCeckoutDate);
    }

    public void setNumberOfPersons(int number) {
        // String.valueOf keeps setText from treating the int as a string resource id.
        numberOfPersonsText.setText(String.valueOf(number));
    }

    public void setNumberOfChildren(int number) {
        numberOfChildrenText.setText(String.valueOf(number));
    }

    public void setChildrenIndicatorVisibility(boolean isVisible) {
        // Count and icon are hidden together with GONE, so they also free their layout space.
        numberOfChildrenText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        childrenIndicator.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void initViews(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the inflated views are added under this layout and this view is
        // returned, so the lookups below search its children.
        final View view = mInflater.inflate(getLayout(), this, true);
        destinationText = (TextView) view.findViewById(R.id.dest_text);
        checkinCheckoutText = (TextView) view.findViewById(R.id.checkin_date_text);
        numberOfPersonsText = (TextView) view.findViewById(R.id.number_of_person);
        numberOfChildrenText = (TextView) view.findViewById(R.id.number_of_children);
        childrenIndicator = (ImageView) view.findViewById(R.id.children_img);
    }

    protected abstract int getLayout();

    protected abstract SearchCriteriaPresenter getPresenter();
}
