package com.norbevia.android.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.util.ValueChecks;

/**
 * Implementation of the JsonAdapter interface using the Jackson library.
 */
public class JacksonAdapter implements JsonAdapter {

    /**
     * Tag used for every parse and serialization failure logged by this adapter.
     */
    private static final String LOG_TAG = "JacksonAdapter";

    /**
     * One mapper per adapter, configured only in the constructor and never changed afterwards.
     */
    private final ObjectMapper objectMapper;


    /**
     * Initializes the adapter.
     * Configures the object mapper with all desired configurations:
     *  - doesn't fail when JSON contains unknown properties
     *  - accepts single values as an array
     *  - doesn't fail on ignored properties
     *  - accepts properties in case insensitive mode
     */
    public JacksonAdapter() {
        // The default is lenient, so JSON fields that have no matching Java property are skipped.
        this(false);
    }

    /**
     * Initializes the adapter.
     * Configures the object mapper with all desired configurations:
     *  - accepts single values as an array
     *  - doesn't fail on ignored properties
     *  - accepts properties in case insensitive mode
     *
     * @param failOnUnknownProperties Indicates whether an exception should be thrown when JSON contains
     *                                unknown properties.
     */
    public JacksonAdapter(final boolean failOnUnknownProperties) {
        objectMapper = new ObjectMapper();
        // When true, an unknown field makes the read throw, so the parse methods below return
        // null.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, failOnUnknownProperties);
        objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        objectMapper.configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false);
        objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
    }


    @Override
    public <T> T parse(final String json, final Class<T> type) {
        T parsedObject = null;

        // Null or blank input returns null without calling the mapper. parseWithType has no such
        // check.
        if (ValueChecks.isNotBlankText(json)) {
            try {
                parsedObject = objectMapper.readValue(json, type);
            } catch (Exception e) {
                Logger.errorWithThrowable(LOG_TAG, "JSON parse exception: ", e);
            }
        }

        return parsedObject;
    }

    @Override
    public <T> T parseWithType(final String json, final TypeReference<T> type) {
        T parsedObject = null;

        // No blank check here: null or empty input goes to the mapper, and any failure is logged
        // and yields null.
        try {
            parsedObject = objectMapper.readValue(json, type);
        } catch (Exception e) {
            Logger.errorWithThrowable(LOG_TAG, "JSON parse exception: ", e);
        }

        return parsedObject;
    }

    @Override
    public String serialize(Object obj) {
        String serializedObject = null;

        // Only JsonProcessingException is caught; other runtime exceptions from the mapper reach
        // the caller.
        try {
            serializedObject = objectMapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            Logger.errorWithThrowable(LOG_TAG, "Object serialization exception: ", e);
        }

        return serializedObject;
    }
}
