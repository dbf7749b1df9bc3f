/*
 * Function from S2 to S1 whose apply may throw checked exceptions.
 */
package com.norbevia.android.storage;

public interface ThrowingFunction<S1, S2> {

    S1 apply(S2 failedRequests) throws Exception;
}
