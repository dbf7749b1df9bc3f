package com.norbevia.android.modules.common.result;

/**
 * Possible operation result statuses
 */
public enum OperationResult {

    /** Operation successful */
    SUCCESS,
    
    /** Operation failed */
    FAILED

}
