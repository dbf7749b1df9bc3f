/*
 * Describes a grammar of type instant_item_list; each getDictionary call builds a new dictionary
 * with the id and the items in list order.
 */
package com.ixnotec.speechkit;

import com.ixnotec.dragon.toolkit.core.data.Data;

import java.util.List;

class TemporaryItemList implements GrammarDefinition {
    private List<String> m_items ;
    private String m_id;

    /**
     * The list is kept as given, so later changes to it appear in the next getDictionary.
     */
    TemporaryItemList(List <String> items, String id) {
        m_items = items;
        m_id = id;
    }

    @Override
    public Data.Dictionary getDictionary()
    {
        Data.Dictionary grammar = new Data.Dictionary();
        grammar.put("id", m_id);
        grammar.put("type", "instant_item_list");
        Data.Sequence items = new Data.Sequence();
        for (String str : m_items){
            items.add(str);
        }
        grammar.put("item_list", items);
        return grammar;
    }
}
