package shared.util.collection.fluent;

/**
 * Replacement for a function of the maker's own shared collection library, which is not in the
 * sources: apply = map one element.
 */
public interface Function<F, T> {

    T apply(F f);
}
