/*
 * One group of the autosuggest reply; its Entities list stays null until set.
 */
package com.norbevia.android.modules.autosuggest.model;

import java.util.List;

/**
 * One group of the autosuggest reply.
 */
public class Suggestions {

    private List<Entities> entities;

    public List<Entities> getEntities() {
        return entities;
    }

    public void setEntities(List<Entities> entities) {
        this.entities = entities;
    }
}
