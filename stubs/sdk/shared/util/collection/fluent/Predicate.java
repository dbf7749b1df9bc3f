package shared.util.collection.fluent;

/**
 * Replacement for a predicate of the maker's own shared collection library, which is not in the
 * sources: test = test one element.
 */
public interface Predicate<T> {

    boolean test(T t);
}
