package com.norbevia.android.modules.optinservice.model;

/**
 * Reply of the push opt-in service: the status of the (un)subscription.
 */
public class OptInServiceResponse {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
