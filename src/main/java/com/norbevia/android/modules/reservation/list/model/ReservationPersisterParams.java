/*
 * Bundles a reservation result, a Context and a mail string for the reservation persister, all
 * fixed when the object is built.
 */
package com.norbevia.android.modules.reservation.list.model;

import android.content.Context;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;

/**
 * What the reservation persister stores: the result and the user (mail) it belongs to.
 */
public class ReservationPersisterParams {

    private final ReservationResult result;
    private final Context context;
    /**
     * Stored as given; nothing here checks it for null or for its format.
     */
    private final String mail;

    public ReservationPersisterParams(ReservationResult result, Context context, String mail) {
        this.result = result;
        this.context = context;
        this.mail = mail;
    }

    public ReservationResult getResult() {
        return result;
    }

    public Context getContext() {
        return context;
    }

    public String getMail() {
        return mail;
    }
}
