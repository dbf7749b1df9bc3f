/*
 * Holds one room's occupancy for a search: an adult count and a list of child ages in which each
 * entry is one child and null means an age not yet chosen. Child slots are added and removed at
 * the end of the list, and getNumberOfChildren returns the list size. The room is Parcelable so it
 * can travel in Android bundles, and it writes null ages as -1.
 */
package com.norbevia.android.modules.search.searchmodel.model.room;

import android.os.Parcel;
import android.os.Parcelable;

import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListRoom;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchRoomModel implements Parcelable {

    private int numberOfAdults;
    private List<Integer> childrenAges = new ArrayList<Integer>();

    /**
     * The child count is capped at three by addChildSlot; zero or a negative value leaves the list
     * empty.
     */
    public SearchRoomModel(int numberOfAdults, int numberOfChildren) {
        this.numberOfAdults = numberOfAdults;
        for (int i = 0; i < numberOfChildren; i++) {
            addChildSlot();
        }
    }

    /**
     * Reads the fields in the order writeToParcel wrote them (adults, child count, then an int
     * array of that length) and turns -1 back into null; e.g. a written [5, -1] becomes the ages
     * [5, null].
     */
    private SearchRoomModel(Parcel in) {
        this.numberOfAdults = in.readInt();

        int numberOfChildren = in.readInt();
        int[] temp = new int[numberOfChildren];
        in.readIntArray(temp);

        childrenAges = new LinkedList<Integer>();
        for (int i = 0; i < numberOfChildren; i++) {
            if (temp[i] == -1) {
                childrenAges.add(null);
            } else {
                childrenAges.add(temp[i]);
            }
        }
    }

    /**
     * The child count ends up equal to the size of getChildrenAges(), because setChildrenAges
     * replaces the slots added in the loop; a null ages list throws from addAll.
     */
    public SearchRoomModel(ShortListRoom shortListRoom) {

        setNumberOfAdults(shortListRoom.getNumAdults());

        for (int i = 0; i < shortListRoom.getNumChildren(); i++) {

            addChildSlot();
        }

        setChildrenAges(shortListRoom.getChildrenAges());
    }

    /**
     * Two adults and no children.
     */
    public SearchRoomModel() {
        this(2, 0);
    }

    public static List<SearchRoomModel> fromShortListRooms(List<ShortListRoom> rooms) {

        final ArrayList<SearchRoomModel> searchRoomModelList = new ArrayList<SearchRoomModel>();

        for (ShortListRoom shortListRoom : rooms) {

            final SearchRoomModel searchRoomModel = new SearchRoomModel(shortListRoom);
            searchRoomModelList.add(searchRoomModel);
        }

        return searchRoomModelList;
    }

    /**
     * Appends an unset age and does nothing once three children exist; setChildrenAges does not
     * apply this limit.
     */
    public void addChildSlot() {
        if (childrenAges.size() < 3) {
            childrenAges.add(null);
        }
    }

    /**
     * Drops the last child; does nothing when there are none.
     */
    public void removeChildSlot() {
        if (ValueChecks.isNotEmptyCollection(childrenAges)) {
            childrenAges.remove(childrenAges.size() - 1);
        }
    }

    /**
     * Copies the given values into the existing list, so later changes to the argument do not
     * affect this room.
     */
    public void setChildrenAges(List<Integer> childrenAges) {

        this.childrenAges.clear();
        this.childrenAges.addAll(childrenAges);
    }

    /**
     * May return null for an unset age, and throws for an index outside 0 to the child count minus
     * one.
     */
    public Integer getChildAge(int index) {

        return childrenAges.get(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * An unset age is written as -1, so a real age of -1 would read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(numberOfAdults);

        int size = childrenAges.size();
        dest.writeInt(size);

        int[] temp = new int[size];
        for (int i = 0; i < size; i++) {
            temp[i] = -1;
            if (childrenAges.get(i) != null) {
                temp[i] = childrenAges.get(i);
            }
        }
        dest.writeIntArray(temp);
    }

    public static final Parcelable.Creator<SearchRoomModel> CREATOR = new Parcelable.Creator<SearchRoomModel>() {

        @Override
        public SearchRoomModel createFromParcel(Parcel source) {

            return new SearchRoomModel(source);
        }

        @Override
        public SearchRoomModel[] newArray(int size) {

            return new SearchRoomModel[size];
        }
    };

    /**
     * Returns the live list, so changes made through it change this room.
     */
    public List<Integer> getChildrenAges() {
        return childrenAges;
    }

    public int getNumberOfAdults() {
        return numberOfAdults;
    }

    public void setNumberOfAdults(int numberOfAdults) {
        this.numberOfAdults = numberOfAdults;
    }

    public int getNumberOfChildren() {
        return childrenAges.size();
    }
}
