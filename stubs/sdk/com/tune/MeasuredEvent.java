package com.tune;

/**
 * Stand-in for the Tune SDK (no registry serves it): a measured event with its name and three
 * attribute values (withAttribute1, withAttribute2, withAttribute3).
 */
public class MeasuredEvent {

    private final String name;
    private String attribute1;
    private String attribute2;
    private String attribute3;

    public MeasuredEvent(String name) {
        this.name = name;
    }

    public MeasuredEvent withAttribute1(String value) {
        this.attribute1 = value;
        return this;
    }

    public MeasuredEvent withAttribute2(String value) {
        this.attribute2 = value;
        return this;
    }

    public MeasuredEvent withAttribute3(String value) {
        this.attribute3 = value;
        return this;
    }
}
