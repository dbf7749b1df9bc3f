package com.norbevia.android.modules.common.model.response;

/**
 * Errors of a service response; services with error details extend it.
 */
public class ResponseErrors {
}
