package b.a.a.a.a;

/**
 * Replacement for a predicate of the maker's own shared collection library, which is not in the
 * sources, under the obfuscated name its callers use: a = test one element.
 */
public interface b_2<T> {

    boolean a(T t);
}
