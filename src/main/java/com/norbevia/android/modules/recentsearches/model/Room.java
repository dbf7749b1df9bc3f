package com.norbevia.android.modules.recentsearches.model;

import com.norbevia.android.util.ValueChecks;

import java.util.List;

/**
 * Container class for room occupancy, as specified in recent search json.
 */
public class Room {

    private Integer numberOfAdults;
    private Integer numberOfChildren;
    private List<Integer> childrenAges;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return isSameRoom((Room) o);
    }

    @Override
    public int hashCode() {
        int result = numberOfAdults != null ? numberOfAdults.hashCode() : 0;
        result = 31 * result + (numberOfChildren != null ? numberOfChildren.hashCode() : 0);
        result = 31 * result + (!ValueChecks.isEmptyCollection(childrenAges) ? childrenAges.hashCode() : 0);
        return result;
    }

    /**
     * Two rooms are same if all these properties are respectively equals:
     * <ul>
     * <li>Number of adults - must be non empty and equals</li>
     * <li>Number of children - must be both empty or equals</li>
     * <li>Children ages - must be both empty or equals</li>
     * </ul>
     *
     * @param other to compare to
     *
     * @return true if they are same
     */
    private boolean isSameRoom(Room other) {
        // A null adult count never matches. Children counts must both be null or be equal.
        // Children ages that are null or empty on both sides count as equal, so null matches an
        // empty list, but [5, 7] does not match [7, 5].
        return numberOfAdults != null && numberOfAdults.equals(other.numberOfAdults) && (numberOfChildren == null && other.numberOfChildren == null
                                                                                               || numberOfChildren != null && numberOfChildren.equals(other.numberOfChildren)) && (ValueChecks.isEmptyCollection(childrenAges)
                                                                                                                                                               && ValueChecks.isEmptyCollection(other.childrenAges)
                                                                                                                                                               || childrenAges != null && childrenAges.equals(other.childrenAges));
    }

    public Integer getNumberOfAdults() {
        return numberOfAdults;
    }

    public void setNumberOfAdults(Integer numberOfAdults) {
        this.numberOfAdults = numberOfAdults;
    }

    public Integer getNumberOfChildren() {
        return numberOfChildren;
    }

    public void setNumberOfChildren(Integer numberOfChildren) {
        this.numberOfChildren = numberOfChildren;
    }

    public List<Integer> getChildrenAges() {
        return childrenAges;
    }

    public void setChildrenAges(List<Integer> childrenAges) {
        this.childrenAges = childrenAges;
    }
}
