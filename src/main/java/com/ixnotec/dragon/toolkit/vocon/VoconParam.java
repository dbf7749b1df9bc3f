package com.ixnotec.dragon.toolkit.vocon;

/**
 * A Vocon engine parameter: type 0 for the front end (fx), 1 for a context; its numeric id and name.
 */
public class VoconParam {
    public final int type;
    public final int id;
    public final String name;

    public VoconParam(int type, int id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VoconParam)) {
            return false;
        }
        VoconParam other = (VoconParam) o;
        return type == other.type && id == other.id && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        return 31 * type + id;
    }

    @Override
    public String toString() {
        return name;
    }
}
