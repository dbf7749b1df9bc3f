package com.norbevia.android.modules.locale.model;

/**
 * Why a POS synchronization failed.
 */
public enum POSErrorCode {
    REMOTE_SERVICE_ACCESS_PROBLEM, POS_SYNCRONIZATION_PROBLEM
}
