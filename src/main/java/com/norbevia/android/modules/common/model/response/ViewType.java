package com.norbevia.android.modules.common.model.response;

/**
 * Kind of page a service response stands for.
 */
public enum ViewType {
    SUCCESS, ERROR, NONE, DISAMBIGUATION
}
