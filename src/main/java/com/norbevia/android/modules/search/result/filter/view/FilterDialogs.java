/*
 * Wires the filter dialog's option rows to their selection sub-dialogs for one search result. The
 * constructor first creates all six dialog fragments from the result's lists, then feeds in the
 * sort options and landmarks, then binds each row. A row is shown only when its source list is
 * non-empty, and a tap on it opens its dialog. All sub-dialogs share one fragment tag, so a row
 * opens its dialog only while no other fragment with that tag is present. reset clears the choices
 * in the five filter dialogs.
 */
package com.norbevia.android.modules.search.result.filter.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.presenter.dialog.multichoice.MultiChoiceUserInputDialogFragment;
import com.norbevia.android.modules.search.landmarks.presenter.LandmarksDialogFragment;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.sort.presenter.SortDialogFragment;

public class FilterDialogs {
    /**
     * Each field is assigned once in createDialogs, so every tap on a row shows the same fragment
     * instance.
     */
    private SortDialogFragment sortDialog;
    private MultiChoiceUserInputDialogFragment neighbourhoodDialog;
    private LandmarksDialogFragment landmarksDialog;
    private MultiChoiceUserInputDialogFragment accommodationDialog;
    private MultiChoiceUserInputDialogFragment amenitiesDialog;
    private MultiChoiceUserInputDialogFragment themesDialog;

    public FilterDialogs(HotelSearchResult searchResult, FilterViewHolder filterViewHolder, final FragmentActivity activity) {
        // Order matters: applySortAndLandmarks calls methods on the fragments that createDialogs
        // assigns, and would dereference null fields if it ran first.
        createDialogs(searchResult);
        applySortAndLandmarks(searchResult);
        bindRows(filterViewHolder, activity, searchResult);
    }

    /**
     * sortDialog is not touched here, so the chosen sort dialog state is left as it is. Row
     * visibility is also unchanged.
     */
    public void reset() {
        neighbourhoodDialog.resetSelections();
        landmarksDialog.clearSelection();
        accommodationDialog.resetSelections();
        amenitiesDialog.resetSelections();
        themesDialog.resetSelections();
    }

    private void createDialogs(HotelSearchResult searchResult) {
        sortDialog = SortDialogFragment.newInstance();
        // The title resources match those FilterTextFormatter uses for the row labels, so each
        // dialog's heading equals the first line of its button text.
        neighbourhoodDialog = MultiChoiceUserInputDialogFragment.newInstance(R.string.ser_f_searchfilter_neighbourhood_dialog_title, searchResult.getNeighborhoods());
        landmarksDialog = LandmarksDialogFragment.newInstance();
        accommodationDialog = MultiChoiceUserInputDialogFragment.newInstance(R.string.ser_f_searchfilter_accommodotation_type_dialog_title, searchResult.getAccommodations());
        amenitiesDialog = MultiChoiceUserInputDialogFragment.newInstance(R.string.ser_f_searchfilter_facilities_dialog_title, searchResult.getAmenities());
        themesDialog = MultiChoiceUserInputDialogFragment.newInstance(R.string.ser_mor_p_morefilters_txt_themes, searchResult.getThemes());
    }

    private void applySortAndLandmarks(HotelSearchResult searchResult) {
        sortDialog.setSortOptions(searchResult.getSortOptions());
        // Landmarks are passed only when the list is non-null; sort options are passed as
        // returned.
        if (searchResult.getLandmarks() != null){
            landmarksDialog.setItems(searchResult.getLandmarks());
        }
    }

    private void bindRows(FilterViewHolder filterViewHolder, FragmentActivity activity, HotelSearchResult searchResult) {
        // Each flag is computed from the same lists the dialogs were built from, so a row appears
        // only when ValueChecks.isNotEmptyCollection accepts the list behind its dialog.
        bindNeighbourhoodRow(filterViewHolder, activity, ValueChecks.isNotEmptyCollection(searchResult.getNeighborhoods()));
        bindThemesRow(filterViewHolder, activity, ValueChecks.isNotEmptyCollection(searchResult.getThemes()));
        bindLandmarksRow(filterViewHolder, activity, ValueChecks.isNotEmptyCollection(searchResult.getLandmarks()));
        bindAccommodationRow(filterViewHolder, activity, ValueChecks.isNotEmptyCollection(searchResult.getAccommodations()));
        bindAmenitiesRow(filterViewHolder, activity, ValueChecks.isNotEmptyCollection(searchResult.getAmenities()));
        bindSortRow(filterViewHolder, activity, ValueChecks.isNotEmptyCollection(searchResult.getSortOptions()));
    }

    private void bindNeighbourhoodRow(FilterViewHolder filterViewHolder, final FragmentActivity activity, boolean shouldDisplayRow) {
        // The separator is toggled with the button so no stray divider remains. The listener below
        // is still attached to a hidden row, but a GONE view receives no taps.
        filterViewHolder.getNeighbourhoodButton().setVisibility(shouldDisplayRow ? View.VISIBLE : View.GONE);
        filterViewHolder.getNeighbourhoodSeparator().setVisibility(shouldDisplayRow ? View.VISIBLE : View.GONE);
        filterViewHolder.getNeighbourhoodButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag lookup keeps this dialog from opening while any fragment tagged
                // "FILTER_SUBDIALOG" is in the manager. Because every row uses the same tag, an
                // open sub-dialog from any row blocks the others.
                if(activity.getSupportFragmentManager().findFragmentByTag("FILTER_SUBDIALOG") == null){
                    neighbourhoodDialog.show(activity.getSupportFragmentManager(), "FILTER_SUBDIALOG");
                }
            }
        });
    }

    /**
     * Same visibility and single-dialog pattern as the neighbourhood row, driven by the themes
     * list.
     */
    private void bindThemesRow(FilterViewHolder filterViewHolder, final FragmentActivity activity, boolean shouldDisplayRow) {
        filterViewHolder.getThemeButton().setVisibility(shouldDisplayRow ? View.VISIBLE : View.GONE);
        filterViewHolder.getThemeSeparator().setVisibility(shouldDisplayRow ? View.VISIBLE : View.GONE);
        filterViewHolder.getThemeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity.getSupportFragmentManager().findFragmentByTag("FILTER_SUBDIALOG") == null){
                    themesDialog.show(activity.getSupportFragmentManager(), "FILTER_SUBDIALOG");
                }
            }
        });
    }

    /**
     * Visibility follows the landmark list even though setItems was skipped when it was null. The
     * button's label comes from FilterTextFormatter.formatLandmark, which shows at most one
     * landmark.
     */
    private void bindLandmarksRow(FilterViewHolder filterViewHolder, final FragmentActivity activity, boolean shouldDisplayRow) {
        filterViewHolder.getLandmarksButton().setVisibility(shouldDisplayRow ? View.VISIBLE : View.GONE);
        filterViewHolder.getLandmarksSeparator().setVisibility(shouldDisplayRow ? View.VISIBLE : View.GONE);
        filterViewHolder.getLandmarksButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity.getSupportFragmentManager().findFragmentByTag("FILTER_SUBDIALOG") == null){
                    landmarksDialog.show(activity.getSupportFragmentManager(), "FILTER_SUBDIALOG");
                }
            }
        });
    }

    /**
     * Same pattern, driven by the accommodation list.
     */
    private void bindAccommodationRow(FilterViewHolder filterViewHolder, final FragmentActivity activity, boolean shouldDisplayRow) {
        filterViewHolder.getAccommodationButton().setVisibility(shouldDisplayRow ? View.VISIBLE : View.GONE);
        filterViewHolder.getAccommodationSeparator().setVisibility(shouldDisplayRow ? View.VISIBLE : View.GONE);
        filterViewHolder.getAccommodationButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity.getSupportFragmentManager().findFragmentByTag("FILTER_SUBDIALOG") == null){
                    accommodationDialog.show(activity.getSupportFragmentManager(), "FILTER_SUBDIALOG");
                }
            }
        });
    }

    /**
     * Same pattern for the facilities button, driven by the amenities list.
     */
    private void bindAmenitiesRow(FilterViewHolder filterViewHolder, final FragmentActivity activity, boolean shouldDisplayRow) {
        filterViewHolder.getFacilitiesButton().setVisibility(shouldDisplayRow ? View.VISIBLE : View.GONE);
        filterViewHolder.getFacilitiesSeparator().setVisibility(shouldDisplayRow ? View.VISIBLE : View.GONE);
        filterViewHolder.getFacilitiesButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity.getSupportFragmentManager().findFragmentByTag("FILTER_SUBDIALOG") == null){
                    amenitiesDialog.show(activity.getSupportFragmentManager(), "FILTER_SUBDIALOG");
                }
            }
        });
    }

    /**
     * Also toggles sortedByLabel. FilterModelBinder.bindSortOption sets the same label and button
     * to VISIBLE or GONE from the current sort option, so whichever runs last decides; the
     * separator is set only here.
     */
    private void bindSortRow(FilterViewHolder filterViewHolder, final FragmentActivity activity, boolean shouldDisplayRow) {
        filterViewHolder.getSortedByLabel().setVisibility(shouldDisplayRow ? View.VISIBLE : View.GONE);
        filterViewHolder.getSortByButton().setVisibility(shouldDisplayRow ? View.VISIBLE : View.GONE);
        filterViewHolder.getSortBySeparator().setVisibility(shouldDisplayRow ? View.VISIBLE : View.GONE);
        filterViewHolder.getSortByButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity.getSupportFragmentManager().findFragmentByTag("FILTER_SUBDIALOG") == null){
                    sortDialog.show(activity.getSupportFragmentManager(), "FILTER_SUBDIALOG");
                }
            }
        });
    }

    /**
     * The getters return the instances created in createDialogs, which are the ones the rows open.
     */
    public SortDialogFragment getSortDialog() {
        return sortDialog;
    }

    public MultiChoiceUserInputDialogFragment getNeighbourhoodDialog() {
        return neighbourhoodDialog;
    }

    public LandmarksDialogFragment getLandmarksDialog() {
        return landmarksDialog;
    }

    public MultiChoiceUserInputDialogFragment getAccommodationDialog() {
        return accommodationDialog;
    }

    public MultiChoiceUserInputDialogFragment getAmenitiesDialog() {
        return amenitiesDialog;
    }

    public MultiChoiceUserInputDialogFragment getThemesDialog() {
        return themesDialog;
    }
}
