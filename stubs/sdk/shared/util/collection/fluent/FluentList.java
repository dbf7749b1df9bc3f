package shared.util.collection.fluent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Replacement for the fluent list of the maker's own shared collection library, which is not in the
 * sources: of(list) wraps a copy, reverse() gives its elements in reverse order as a new list.
 */
public class FluentList<T> {

    private final List<T> elements;

    private FluentList(List<? extends T> elements) {
        this.elements = new ArrayList<T>(elements);
    }

    public static <T> FluentList<T> of(List<? extends T> list) {
        return new FluentList<T>(list);
    }

    public List<T> reverse() {
        List<T> reversed = new ArrayList<T>(elements);
        Collections.reverse(reversed);
        return reversed;
    }
}
