package com.tune;

/**
 * Stand-in for the Tune SDK (no registry serves it), under the obfuscated name its callers use: a
 * measured event with its name and three attribute values (a, b, c).
 */
public class f_2 {

    private final String name;
    private String attribute1;
    private String attribute2;
    private String attribute3;

    public f_2(String name) {
        this.name = name;
    }

    public f_2 a(String value) {
        this.attribute1 = value;
        return this;
    }

    public f_2 b(String value) {
        this.attribute2 = value;
        return this;
    }

    public f_2 c(String value) {
        this.attribute3 = value;
        return this;
    }
}
