/*
 * Turns a string key into a string value, using a model of type M.
 */
package com.norbevia.android.modules.common.resolver;

public interface ValueResolver<M> {

    String resolve(String key, M model);

}
