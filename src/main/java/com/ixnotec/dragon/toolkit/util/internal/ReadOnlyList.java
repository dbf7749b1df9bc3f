package com.ixnotec.dragon.toolkit.util.internal;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * This class implements a read only List.
 */
public class ReadOnlyList<T> extends AbstractList<T> {

    /**
     * Every constructor assigns this list, so it is never null. AbstractList throws
     * UnsupportedOperationException for add, set and remove because they are not overridden here.
     * After construction, only addInternal changes the contents.
     */
    private final ArrayList<T> _array;

    /** @see Object#hashCode() */
    @Override
    public int hashCode() {
        // AbstractList already hashes the elements in order, as the List contract requires, so
        // lists with equal contents get equal hashes.
        int result = super.hashCode();
        return result;
    }

    /** @see Object#equals(Object) */
    @SuppressWarnings("rawtypes")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // This compares elements in order and returns false for null or a non-List. The cast below
        // therefore only sees a non-null object, and any other List with equal elements is equal.
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof ReadOnlyList)) {
            return true;
        }
        ReadOnlyList other = (ReadOnlyList) obj;
        if (_array == null) {
            if (other._array != null) {
                return false;
            }
        } else if (!_array.equals(other._array)) {
            return false;
        }
        return true;
    }

    /**
     * Creates a ReadOnlyList that contains the given objects.
     * 
     * @param initialSet
     *            the initial set of objects
     */
    public ReadOnlyList(List<? extends T> initialSet) {
        // The elements are copied, so later changes to the given list are not seen here. A null
        // list throws.
        _array = new ArrayList<T>(initialSet.size());
        _array.addAll(initialSet);
    }

    /**
     * Creates a ReadOnlyList that contains the given objects.
     * 
     * @param initialEntries
     *            the initial set of objects
     */
    public ReadOnlyList(T... initialEntries) {
        _array = new ArrayList<T>(initialEntries.length);
        for (T i : initialEntries) {
            _array.add(i);
        }
    }

    /**
     * Creates a ReadOnlyList that contains a single object.
     * 
     * @param object the object
     */
    public ReadOnlyList(T object) {
        _array = new ArrayList<T>(1);
        _array.add(object);
    }

    /**
     * Creates an empty ReadOnlyList.
     */
    public ReadOnlyList() {
        _array = new ArrayList<T>(0);
    }

    /**
     * This is internal Constructor so that the subclasses implement can initialize the internal list to the required size.
     */
    protected ReadOnlyList(int size) {
        _array = new ArrayList<T>(size);
    }

    /**
     * This is used by subclasses to add elements when initializing the list.
     * 
     * @param element
     *            The element to be added
     */
    protected final void addInternal(T element) {
        _array.add(element);
    }

    @Override
    public T get(int location) {
        return _array.get(location);
    }

    @Override
    public int size() {
        return _array.size();
    }

}
