package com.norbevia.android.modules.common.model.response;

import java.util.ArrayList;

/**
 * The error messages of a service response; an empty list still marks the response as failed.
 * Services with error details extend it.
 */
public class ResponseErrors extends ArrayList<String> {
}
