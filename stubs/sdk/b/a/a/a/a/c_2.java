package b.a.a.a.a;

/**
 * Replacement for a function of the maker's own shared collection library, which is not in the
 * sources, under the obfuscated name its callers use: a = map one element.
 */
public interface c_2<F, T> {

    T a(F f);
}
