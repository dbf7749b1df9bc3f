package b.a.a.a;

import shared.util.collection.fluent.Predicate;
import shared.util.collection.fluent.Function;
import shared.util.collection.fluent.NumericFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Replacement for the fluent list of the maker's own shared collection library, which is not in the
 * sources, under the obfuscated name its callers use. Each step works on a copy: a(collection)
 * starts, a(predicate) filters, a(function) maps, a(numeric function) sums, c() counts and d()
 * gives the elements as a new list.
 */
public class c_2<T> {

    private final List<T> elements;

    private c_2(Collection<? extends T> elements) {
        this.elements = new ArrayList<T>(elements);
    }

    public static <T> c_2<T> a(Collection<? extends T> collection) {
        return new c_2<T>(collection);
    }

    public c_2<T> a(Predicate<? super T> predicate) {
        List<T> kept = new ArrayList<T>();
        for (T element : elements) {
            if (predicate.test(element)) {
                kept.add(element);
            }
        }
        return new c_2<T>(kept);
    }

    public <R> c_2<R> a(Function<? super T, ? extends R> function) {
        List<R> mapped = new ArrayList<R>();
        for (T element : elements) {
            mapped.add(function.apply(element));
        }
        return new c_2<R>(mapped);
    }

    public Integer a(NumericFunction<? super T, Integer> function) {
        int sum = 0;
        for (T element : elements) {
            sum += function.apply(element);
        }
        return sum;
    }

    public int c() {
        return elements.size();
    }

    public List<T> d() {
        return new ArrayList<T>(elements);
    }
}
