/*
 * Stateless helpers for lists of filter and sort items: comparing two selections, building lists
 * from copies of items, and picking out theme or checked items. Every list-returning method builds
 * a new ArrayList. It returns an empty list rather than null when the input has nothing to
 * process.
 */
package com.norbevia.android.modules.search.session;

import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.search.model.SimpleFilterItem;
import com.norbevia.android.modules.search.model.SortOption;
import com.norbevia.android.modules.search.model.ThemeFilterItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class FilterItemHelper {

    /**
     * Compares two lists, containing sub-classes of {@link SimpleFilterItem},
     * regardless of where the items appear in the list.
     *
     * @return true if both lists contain the same items or both are null, false otherwise
     */
    public <T extends SimpleFilterItem> boolean isSameSelection(List<T> list1, List<T> list2) {
        if (list1 == null || list2 == null) {
            return list1 == list2;
        }
        // Set equality ignores order and duplicates and relies on the items' equals and hashCode.
        // For example, [a, a, b] and [b, a] count as the same, and so do two empty lists.
        return new HashSet<>(list1).equals(new HashSet<>(list2));
    }

    public List<SimpleFilterItem> copyFilterItems(List<? extends SimpleFilterItem> items) {
        List<SimpleFilterItem> copiedFilterItems = new ArrayList<>();
        if (ValueChecks.isNotEmptyCollection(items)) {
            for (SimpleFilterItem simpleFilterItem : items) {
                // The result holds whatever copy() returns for each element, in input order.
                copiedFilterItems.add(simpleFilterItem.copy());
            }
        }
        return copiedFilterItems;
    }

    public List<ThemeFilterItem> copyThemeItems(List<ThemeFilterItem> items) {
        List<ThemeFilterItem> copiedThemes = new ArrayList<>();
        if (ValueChecks.isNotEmptyCollection(items)) {
            for (ThemeFilterItem t : items) {
                copiedThemes.add(t.copyTheme());
            }
        }
        return copiedThemes;
    }

    public List<SortOption> copySortOptions(List<SortOption> optionsToCopy) {
        List<SortOption> copiedOptions = new ArrayList<>();
        if (ValueChecks.isNotEmptyCollection(optionsToCopy)) {
            for (SortOption option : optionsToCopy) {
                // Each entry is built with the SortOption constructor that takes another
                // SortOption.
                copiedOptions.add(new SortOption(option));
            }
        }
        return copiedOptions;
    }

    public List<ThemeFilterItem> filterThemeItems(List<SimpleFilterItem> items) {
        List<ThemeFilterItem> themeFilterItems = new ArrayList<>();
        if (items != null) {
            for (SimpleFilterItem filterItem : items) {
                if (filterItem instanceof ThemeFilterItem) {
                    // Keeps the same instances, unlike the copy methods, and drops every other
                    // subclass.
                    themeFilterItems.add((ThemeFilterItem) filterItem);
                }
            }
        }
        return themeFilterItems;
    }

    public List<SimpleFilterItem> getCheckedItems(List<? extends SimpleFilterItem> items) {
        List<SimpleFilterItem> checkedItems = new ArrayList<>();
        if (ValueChecks.isNotEmptyCollection(items)) {
            for (SimpleFilterItem simpleFilterItem : items) {
                // Checked items keep their input order and are the same instances, not copies.
                if (simpleFilterItem.getChecked()) {
                    checkedItems.add(simpleFilterItem);
                }
            }
        }
        return checkedItems;
    }

    /**
     * Returns true if the list is empty or none of its items is checked.
     */
    public boolean allChecked(List<? extends SimpleFilterItem> items) {
        // When ValueChecks treats the list as empty, the result is true without looping.
        boolean noneChecked = ValueChecks.isEmptyCollection(items);
        if (!noneChecked) {
            noneChecked = true;
            // The loop stops at the first checked item and leaves the result false. For unchecked,
            // checked, unchecked, it stops after the second item.
            for (Iterator<? extends SimpleFilterItem> it = items.iterator(); it.hasNext() && noneChecked; ) {
                SimpleFilterItem item = it.next();
                noneChecked = !item.getChecked();
            }
        }
        return noneChecked;
    }

}
