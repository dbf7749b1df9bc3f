/*
 * Sends a remove-trip request on a background thread for the trip id passed as the first execute
 * argument, and returns nothing.
 */
package com.norbevia.android.modules.planner.task;

import android.os.AsyncTask;

import com.norbevia.android.modules.shortlist.removetrip.model.RemoveTripRequest;
import com.norbevia.android.modules.shortlist.removetrip.service.RemoveTripService;

public class RemoveTripTask extends AsyncTask<String, Void, Void> {

    private RemoveTripService removeTripManager;

    public RemoveTripTask() {
        removeTripManager = new RemoveTripService();
    }

    @Override
    protected Void doInBackground(String... params) {
        return removeTrip(params);
    }

    protected Void removeTrip(String... params) {
        // Only the first argument is read, so at least one must be passed or indexing fails.
        String tripId = params[0];

        RemoveTripRequest removeTripRequest = new RemoveTripRequest();
        removeTripRequest.setTripId(tripId);

        removeTripManager.removeTrip(removeTripRequest);
        return null;
    }

}
