/*
 * Binds one room card of the search form to a SearchRoomModel. The card has a header with the
 * title and a delete button, adult and child count rows, one age row per child, and an "add
 * another room" footer. An experiment flag, read once in the constructor, chooses stepper or
 * spinner rows. Stepper callbacks and spinner listeners write user changes into the room model and
 * report counts to the tracker. titleView points at one row at a time, and setTitleView moves the
 * separator state onto each new title row.
 */
package com.norbevia.android.modules.search.form.query.presenter.fragment.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.analytics.SearchFormTracker;
import com.norbevia.android.modules.common.experiment.ExperimentFlags;
import com.norbevia.android.modules.common.experiment.BooleanExperiment;
import com.norbevia.android.modules.common.widget.card.CardView;
import com.norbevia.android.modules.common.widget.card.footer.FooterActionAdapter;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.query.listener.AdultsSpinnerListener;
import com.norbevia.android.modules.search.form.query.listener.ChildAgeSpinnerListener;
import com.norbevia.android.modules.search.form.query.listener.ChildrenSpinnerListener;
import com.norbevia.android.modules.search.form.query.listener.RoomListener;
import com.norbevia.android.modules.search.form.query.listener.RoomUpdateListener;
import com.norbevia.android.modules.search.form.query.view.holder.RowHeaderHolder;
import com.norbevia.android.modules.search.form.query.view.holder.SpinnerRowHolder;
import com.norbevia.android.modules.search.form.query.view.holder.StepperRowHolder;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;

import java.util.ArrayList;
import java.util.List;

public final class RoomFormPresenter {

    private SearchFormActivity activity;
    private CardView card;
    private RoomListener roomListener;
    private SearchRoomModel room;
    private int roomNumber;
    /**
     * The row whose separator_for_title is managed. It must be set before any
     * setSeparatorVisibility call, which is why refreshPersons runs before bindFooter in
     * initViews.
     */
    private View titleView;
    private RoomUpdateListener ageListener;

    // Adapters are created once and reused for the spinners
    private NumberSpinnerAdapter adultsAdapter;
    private ChildCountSpinnerAdapter childrenAdapter;
    private ChildAgeSpinnerAdapter childAgeAdapter;

    private LinearLayout adultsContainer;
    private LinearLayout childrenContainer;

    private SearchFormTracker callback;
    /**
     * Fixed for the presenter's lifetime; rows, age layouts and the age adapter's styled flag all
     * follow it.
     */
    private boolean useStepper;
    private int roomIndex;
    private FooterView footer;

    /**
     * @param roomNumber  - number displayed in the room card header
     * @param roomIndex   - index passed back when the room is removed
     * @param roomListener
     */
    public RoomFormPresenter(final SearchFormActivity activity, final CardView card,
                             final RoomListener roomListener,
                             final SearchRoomModel room, final int roomNumber,
                             final int roomIndex,
                             final RoomUpdateListener ageListener,
                             final SearchFormTracker callback) {
        this.activity = activity;
        this.card = card;
        this.roomListener = roomListener;
        this.room = room;
        this.roomNumber = roomNumber;
        this.roomIndex = roomIndex;
        this.ageListener = ageListener;
        // This must be set before initViews, because initViews decides which row layout to inflate
        // from it.
        this.useStepper = shouldUseStepper();
        this.callback = callback;

        // initViews runs only after every field is set, because the stepper listeners and the
        // footer use roomListener and callback.
        initViews();

    }


    /**
     * Rebinds the counts and age rows to the new model. New spinner listeners capture the new
     * room, and age rows are rebuilt from scratch.
     */
    public void updateRoom(final SearchRoomModel room) {
        this.room = room;
        refreshPersons(true);
        refreshPersons(false);
        renderChildrenAges();
    }

    /**
     * Only the card whose number equals currentRoomNum gets the add-room footer; every other card
     * has it removed.
     */
    public void setRoomNumber(final int roomNumber, final int currentRoomNum) {
        this.roomNumber = roomNumber;
        bindHeader();

        if (isCurrentRoom(currentRoomNum)) {
            bindFooter();
        } else {
            hideFooter();
        }
    }

    private void initViews() {

        adultsContainer = (LinearLayout) card.findViewById(R.id.ser_for_p_adult_row_container);
        childrenContainer = (LinearLayout) card.findViewById(R.id.ser_for_p_children_row_container);

        bindHeader();

        if (useStepper) {
            inflateStepperRows();
        } else {
            inflateSpinnerRows();
        }

        refreshPersons(true);
        refreshPersons(false);

        // bindFooter sets the separator, which needs titleView; refreshPersons has already
        // assigned it through refreshChildrenRows.
        bindFooter();

        renderChildrenAges();

    }

    private void bindHeader() {
        final View header = card.findViewById(R.id.sqm_room_card_header);

        final RowHeaderHolder headerHolder = new RowHeaderHolder(header);
        headerHolder.getHeaderText().setText(String.format(
                activity.getResources().getString(R.string.ser_for_p_searchform_room_title_format),
                Integer.toString(roomNumber)));

        // The first room cannot be deleted. For later rooms the click handler reads the roomNumber
        // field when clicked, so it reports the latest number set through setRoomNumber.
        if (roomNumber <= 1) {
            headerHolder.getDeleteButton().setVisibility(View.GONE);
        } else {
            headerHolder.getDeleteButton().setVisibility(View.VISIBLE);
            headerHolder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Passes the list index along with the zero-based room number; for example,
                    // card number 3 sends 2.
                    roomListener.onRoomRemoved(roomIndex, roomNumber - 1);
                }
            });
        }

    }

    private void refreshPersons(final boolean adults) {

        if (useStepper) {
            bindStepperRow(adults);
        } else {
            bindSpinnerRow(adults);
        }

        // Runs for adults as well, so after each rebind the title view moves to the adult or child
        // container.
        refreshChildrenRows(adults);

    }

    private void bindStepperRow(final boolean adults) {
        final View rowContainer = getRowContainer(adults);
        final StepperRowHolder stepperHolder = new StepperRowHolder(rowContainer);
        stepperHolder.getStepperText().setText(getLabelRes(adults));

        // These bounds match the spinner adapters: adults 1 to 8 as in NumberSpinnerAdapter,
        // children 0 to 3 as in ChildCountSpinnerAdapter.
        if (adults) {
            stepperHolder.setMaxValue(8);
            stepperHolder.setMinValue(1);
        } else {
            stepperHolder.setMaxValue(3);
            stepperHolder.setMinValue(0);
        }

        stepperHolder.setCount(getPersonCount(adults));

        stepperHolder.setListener(new StepperRowHolder.StepListener() {
            @Override
            public void onStep(final boolean up, final int count) {
                onPersonCountChanged(up, count, adults);
            }
        });
    }

    /**
     * Adults store the stepper's count directly. Children use only the direction, adding or
     * removing one age slot, then redraw the age rows to match.
     */
    private void onPersonCountChanged(final boolean up, final int count, final Boolean adults) {
        if (!adults) {
            changeChildrenCount(up);
            refreshChildrenRows(false);
            renderChildrenAges();
        } else {
            setAdultsCount(count);
        }
    }

    private void setAdultsCount(final int count) {
        room.setNumberOfAdults(count);
        callback.trackSqmSelectors(true, count);
    }

    private void changeChildrenCount(final boolean up) {
        if (up) {
            // A new child starts with age 0, so its age row opens on the zero-age entry.
            room.getChildrenAges().add(0); // Add a zero to list of children ages
        } else {
            room.removeChildSlot();
        }
        callback.trackSqmSelectors(false, room.getNumberOfChildren());
    }

    private void bindSpinnerRow(final boolean adults) {
        final View spinnerContainer = getRowContainer(adults).findViewById(R.id.ser_for_p_list_spinner_number_container);
        final SpinnerRowHolder spinnerHolder = new SpinnerRowHolder(spinnerContainer);

        final String containerName = adults ? "adult" : "children";

        spinnerHolder.getItemText().setText(getLabelRes(adults));

        spinnerHolder.getAmountSpinner().setAdapter(adults ? getAdultsAdapter(spinnerHolder.getAmountSpinner().getContext())
                                                           : getChildrenAdapter(spinnerHolder.getAmountSpinner().getContext()));

        // Adults start at "1", so a count of 2 selects index 1. Children start at "0", so the
        // count itself is the index.
        spinnerHolder.getAmountSpinner().setSelection(getSelectionIndex(adults));

        spinnerHolder.getAmountSpinner().setOnItemSelectedListener(getSpinnerListener(adults));

        // Gives the row a stable id built from the room number, such as "room_2_adult_container",
        // which is rebuilt the same way on every bind.
        setContainerId(getRowContainer(adults), containerName, roomNumber);
    }

    private void refreshChildrenRows(final Boolean adults) {
        // When there are adults or any children, the adults container is made the title view; only
        // a room with no children moves it to the children container.
        if (adults || room.getNumberOfChildren() != 0) {
            setTitleView(adultsContainer);
        } else {
            setTitleView(childrenContainer);
        }
    }

    private void inflateRowViews(final int viewRes, final ViewGroup root) {

        childrenContainer.removeAllViews();
        adultsContainer.removeAllViews();

        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, inflate returns the inflated row unattached, so it can then be added
        // to its container by hand.
        final View adultRow = inflater.inflate(viewRes, root);
        adultsContainer.addView(adultRow);

        final View childRow = inflater.inflate(viewRes, root);
        childrenContainer.addView(childRow);

    }

    private void inflateSpinnerRows() {
        inflateRowViews(R.layout.ser_for_p_room_list_number_row_spinner_fragment, null);
    }

    private void inflateStepperRows() {
        inflateRowViews(R.layout.ser_for_p_room_list_number_row_stepper_fragment, null);
    }


    private void renderChildrenAges() {
        // This local shadows the childrenContainer field; it is the separate age-row container,
        // emptied and refilled with one row per child.
        final LinearLayout childrenContainer = (LinearLayout) card.findViewById(R.id.children_age_container);
        childrenContainer.removeAllViews();

        for (int i = 0; i < room.getNumberOfChildren(); i++) { // Render one spinner for each child in the list
            final View childView = createChildAgeRow(i, roomNumber);
            childrenContainer.addView(childView);
        }
    }

    private void bindFooter() {
        // The footer is built only once and then reused whenever the card is rebound.
        if (footer == null) {
            final FooterActionItem footerActionItem = new FooterActionItem();
            footerActionItem.setActionText(activity.getString(R.string.ser_for_p_room_add_another_room));
            final List<FooterActionItem> items = new ArrayList<>();
            items.add(footerActionItem);
            final FooterActionAdapter footerAdapter = new FooterActionAdapter(items, activity);
            footer = new FooterView(activity);
            footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setAdapter(footerAdapter);
            footer.setClickListener(new FooterView.ActionClickListener() {

                @Override
                public void onActionClick(final FooterActionItem action) {
                    hideFooter();
                    roomListener.onRoomAdded();
                }
            });
            footer.setId(R.id.add_room_button);
        }

        // With 8 rooms no add-room footer is attached; room numbers 1 to 7 show it.
        if (roomNumber < 8) {
            card.setFooter(footer);
            setSeparatorVisibility(View.VISIBLE);
        } else {
            setSeparatorVisibility(View.INVISIBLE);
        }
    }

    private void hideFooter() {
        card.removeFooter();
        setSeparatorVisibility(View.INVISIBLE);
    }

    private View createChildAgeRow(final int childIndex, final int roomNum) {

        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row;

        if (useStepper) {
            row = inflater.inflate(R.layout.ser_for_p_room_list_number_row_spinner_mvt_fragment, null);
        } else {
            row = inflater.inflate(R.layout.ser_for_p_room_list_number_row_spinner_fragment, null);
        }

        final SpinnerRowHolder spinnerHolder = new SpinnerRowHolder(row);

        spinnerHolder.getItemText().setText(String.format(activity.getResources().getString(R.string.ser_for_p_room_child_age_label),
                                                          childIndex + 1));
        spinnerHolder.getItemText().setTextColor(activity.getResources().getColor(R.color.text_color_100));

        final ChildAgeSpinnerListener listener = new ChildAgeSpinnerListener(room, ageListener, childIndex);

        // In stepper mode the age adapter is styled and has no hint row, so the listener must not
        // subtract the hint offset.
        listener.setNoOffset(useStepper);

        spinnerHolder.getAmountSpinner().setAdapter(getChildAgeAdapter(activity));
        spinnerHolder.getAmountSpinner().setOnItemSelectedListener(listener);

        final Integer age = room.getChildAge(childIndex);

        // A missing age selects index 0, which is the hint when unstyled and the zero label in
        // stepper mode.
        if (age == null) {
            spinnerHolder.getAmountSpinner().setSelection(0);
        } else {
            if (useStepper) {
                spinnerHolder.getAmountSpinner().setSelection(age);
            } else {
                // For example, age 5 selects index 6, which holds "5" after the hint and the zero
                // label.
                spinnerHolder.getAmountSpinner().setSelection(age + 1); // + 1 to take account of hint row
            }
        }

        // Child numbers in the id are 1-based; the second child in room 1 gets
        // "room_1_child_age_2_container".
        setContainerId(row, "child_age_" + (childIndex + 1), roomNum);

        // The last child's age row becomes the title view, after the count rows set it earlier in
        // the bind.
        if (childIndex == room.getNumberOfChildren() - 1) {
            setTitleView(row);
        }

        return row;

    }


    private boolean isCurrentRoom(final int currentPosition) {
        return roomNumber == currentPosition;
    }

    private ViewGroup getRowContainer(final boolean adults) {
        return adults ? adultsContainer : childrenContainer;
    }

    private int getLabelRes(final boolean adults) {
        return adults ? R.string.ser_for_p_room_adults : R.string.ser_for_p_room_children;
    }

    private int getPersonCount(final boolean adults) {
        return adults ? room.getNumberOfAdults() : room.getNumberOfChildren();
    }

    private int getSelectionIndex(final boolean adults) {
        // Mirrors the adapters' lower bounds: adults lose one index for their start at 1, while
        // children start at 0.
        return adults ? getPersonCount(adults) - 1 : getPersonCount(adults);
    }

    private NumberSpinnerAdapter getAdultsAdapter(final Context context) {
        // Built once and shared by every bind of this presenter; passing false means rows get the
        // link colour and wrap-content width.
        if (adultsAdapter == null) {
            adultsAdapter = new NumberSpinnerAdapter(context, R.layout.sqm_spinner_dropdown_item, false);
        }
        return adultsAdapter;
    }

    private ChildCountSpinnerAdapter getChildrenAdapter(final Context context) {
        if (childrenAdapter == null) {
            childrenAdapter = new ChildCountSpinnerAdapter(context, R.layout.sqm_spinner_dropdown_item);
        }
        return childrenAdapter;
    }

    private ChildAgeSpinnerAdapter getChildAgeAdapter(final Context context) {
        if (childAgeAdapter == null) {
            childAgeAdapter = new ChildAgeSpinnerAdapter(context, R.layout.sqm_spinner_dropdown_item, useStepper);
        }
        return childAgeAdapter;
    }

    private AdapterView.OnItemSelectedListener getSpinnerListener(final boolean adults) {
        return adults ? new AdultsSpinnerListener(room, ageListener) :
               new ChildrenSpinnerListener(room, ageListener);
    }

    private void setContainerId(final View row, final String component, final int roomNum) {

        final String id = "room_" + roomNum + "_" + component + "_container";
        // The id comes from the string's hash, so the same room and component produce the same id
        // on every bind.
        row.setId(hashId(id));

    }

    private int hashId(final String id) {
        return Math.abs(id.hashCode());
    }

    private void setTitleView(final View view) {

        int visibility = View.INVISIBLE;

        // The first call has no previous view, so the new view's separator starts invisible. Later
        // calls make the old view's separator visible and pass its previous state to the new view.
        if (titleView != null) {
            visibility = getSeparatorVisibility();  // Get visibility of current titleView
            setSeparatorVisibility(View.VISIBLE);   // Force visibility state of current title view to be visible
        }

        titleView = view;

        setSeparatorVisibility(visibility);         // Set new titleView to calculated visibility

    }

    private int getSeparatorVisibility() {
        return titleView == null ? View.VISIBLE : titleView.findViewById(R.id.separator_for_title).getVisibility();
    }


    private void setSeparatorVisibility(final int visibility) {
        titleView.findViewById(R.id.separator_for_title).setVisibility(visibility);
    }

    private boolean shouldUseStepper() {
        // Activates the experiment before reading it; the result is read once per presenter, in
        // the constructor.
        final BooleanExperiment experimentFlag = new ExperimentFlags().getSqmStepperInsteadOfSpinner();
        experimentFlag.activate();
        return experimentFlag.isEnabled();
    }

}
