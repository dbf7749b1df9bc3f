package shared.util.collection.fluent;

/**
 * Replacement for a numeric function of the maker's own shared collection library, which is not
 * in the sources: apply = the number one element adds to a sum.
 */
public interface NumericFunction<F, N extends Number> {

    N apply(F f);
}
