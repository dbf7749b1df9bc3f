package shared.util.collection.fluent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Replacement for the fluent list of the maker's own shared collection library, which is not in the
 * sources. Each step works on a copy: of(collection) starts, filter(predicate) filters,
 * map(function) maps, sum(numeric function) sums, count() counts, toList() gives the elements as a
 * new list and reverse() gives them in reverse order as a new list.
 */
public class FluentList<T> {

    private final List<T> elements;

    private FluentList(Collection<? extends T> elements) {
        this.elements = new ArrayList<T>(elements);
    }

    public static <T> FluentList<T> of(Collection<? extends T> collection) {
        return new FluentList<T>(collection);
    }

    public FluentList<T> filter(Predicate<? super T> predicate) {
        List<T> kept = new ArrayList<T>();
        for (T element : elements) {
            if (predicate.test(element)) {
                kept.add(element);
            }
        }
        return new FluentList<T>(kept);
    }

    public <R> FluentList<R> map(Function<? super T, ? extends R> function) {
        List<R> mapped = new ArrayList<R>();
        for (T element : elements) {
            mapped.add(function.apply(element));
        }
        return new FluentList<R>(mapped);
    }

    public Integer sum(NumericFunction<? super T, Integer> function) {
        int sum = 0;
        for (T element : elements) {
            sum += function.apply(element);
        }
        return sum;
    }

    public int count() {
        return elements.size();
    }

    public List<T> toList() {
        return new ArrayList<T>(elements);
    }

    public List<T> reverse() {
        List<T> reversed = new ArrayList<T>(elements);
        Collections.reverse(reversed);
        return reversed;
    }
}
