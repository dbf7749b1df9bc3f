package com.norbevia.android.modules.reservation.list.model.list;

import java.io.Serializable;
import java.util.List;

/**
 * Error object of a failed reservation call: the error messages of the server.
 */
public class ReservationFail implements Serializable {

    private List<String> errors;

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }
}
