package com.norbevia.android.json;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Interface that abstracts the generic JSON parsing operations.
 *
 * Classes using this interface should not depend on the implementation.
 */
public interface JsonAdapter {

    /**
     * General method for parsing JSON to a TypeReference object.
     *
     * <p>For parsing plain Java objects (POJOs) use
     * {@link JsonAdapter#parse(String json, Class responseClass)}
     *
     * @param json          the String JSON that needs to be parsed
     * @param type          the type the JSON should be parsed to
     * @return              the parsed Object. May return null if the parsing fails
     */
    <T> T parseWithType(String json, TypeReference<T> type);

    /**
     * General method for parsing JSON to an Object of a given response type.
     * The response type must be a class.
     *
     * @param obj           the String JSON that needs to be parsed
     * @param responseClass the class the JSON should be parsed to
     * @return              the parsed Object. May return null if the JSON is blank or the parsing fails
     */
    <T> T parse(String obj, Class<T> responseClass);

    /**
     * General method for converting Java Objects to JSON.
     *
     * @param obj       the Object that needs to be serialized
     * @return          the serialized Object. May return null if the serialization fails
     */
    String serialize(Object obj);
}
