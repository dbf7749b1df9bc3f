package b.a.a.a.a;

/**
 * Replacement for a numeric function of the maker's own shared collection library, which is not
 * in the sources, under the obfuscated name its callers use: a = the number one element adds to a
 * sum.
 */
public interface d_2<F, N extends Number> {

    N a(F f);
}
