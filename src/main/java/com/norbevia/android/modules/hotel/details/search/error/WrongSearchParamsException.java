package com.norbevia.android.modules.hotel.details.search.error;

import com.octo.android.robospice.persistence.exception.SpiceException;

/**
 * Exception thrown when search parameters fail validation.
 * 
 */
public class WrongSearchParamsException extends SpiceException {

    /**
     * It carries only a message, so listeners see getCause() as null.
     */
    public WrongSearchParamsException() {
        super("Wrong hotel search params!");
    }

}
