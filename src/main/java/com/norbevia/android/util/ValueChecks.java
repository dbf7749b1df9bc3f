/*
 * Null and emptiness checks, each with its negation. Text is blank when null or whitespace only;
 * arrays, collections and maps are empty when null or without elements; an Activity is not alive
 * when null or finishing; a ServiceResponse is empty when null or holding neither a result nor
 * errors.
 */
package com.norbevia.android.util;

import android.app.Activity;

import com.norbevia.android.modules.common.model.response.ServiceResponse;

import java.util.Collection;
import java.util.Map;

/*
 * This class is for utility checks which are making the code more readable
 */
public final class ValueChecks {

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    public static boolean isFinishingOrNull(Activity activity) {
        // The || stops at null, so isFinishing is never called on a null Activity.
        return isNull(activity) || activity.isFinishing();
    }

    public static boolean isActivityAlive(Activity activity) {
        return !isFinishingOrNull(activity);
    }

    public static boolean hasResponse(ServiceResponse serviceResponse) {
        return !isEmptyResponse(serviceResponse);
    }

    public static boolean isEmptyResponse(ServiceResponse svcRes) {
        // A response with errors but no result is not empty, so hasResponse is true for it.
        return svcRes == null || (svcRes.getResult() == null && !svcRes.hasErrors());
    }

    public static boolean isEmptyArray(Object[] objArr) {
        return objArr == null || objArr.length == 0;
    }
    
 
    public static boolean isNotEmptyArray(Object[] objArr) {
        return !isEmptyArray(objArr);
    }
    
    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmptyCollection(Collection<?> collection) {
        return !isEmptyCollection(collection);
    }

    public static boolean isNotEmptyMap(Map<?, ?> collection) {
        return !isEmptyMap(collection);
    }

    public static boolean isEmptyMap(Map<?, ?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isBlankText(CharSequence text) {
        // trim drops every char up to U+0020, so a string of spaces and tabs is blank.
        return text == null || "".equals(text.toString().trim());
    }

    public static boolean isNotBlankText(CharSequence text) {
        return !isBlankText(text);
    }

    /**
     * Null is empty; so are a text, collection, map or array without elements. Any other object
     * is empty only when null.
     */
    public static boolean isEmpty(Object value) {
        if (value instanceof CharSequence) {
            // Only length counts here, so a single space is not empty, unlike with isBlankText.
            return ((CharSequence) value).length() == 0;
        } else if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        } else if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        } else if (value instanceof Object[]) {
            // Primitive arrays such as int[] are not Object[]; they fall through and are empty
            // only when null.
            return ((Object[]) value).length == 0;
        }
        return value == null;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean hasValue(Object value) {
        return !isEmpty(value);
    }
}
