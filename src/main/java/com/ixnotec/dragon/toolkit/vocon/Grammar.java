/*
 * Collects the VoconContext and DynamicSlot objects that make up a grammar, each kept in a map
 * keyed by its own id, so an id appears at most once per map. createGrammar and createFromJSON
 * build a grammar from lists and copy every element, while the package-private add methods insert
 * copies and either overwrite or keep existing entries. attachWordList links word lists to slots
 * by id and creates a slot when none exists. toJSON writes both maps as arrays, and createFromJSON
 * reads them back through createGrammar.
 */
package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Grammar implements JSONCompliant
{
    private static final String KEY_CONTEXTS = "contexts";
    private static final String KEY_SLOTS = "dynmslot";
    /**
     * Keyed by VoconContext.getId; the values are copies made when contexts are added.
     */
    private final HashMap<String, VoconContext> _contexts;
    /**
     * Keyed by DynamicSlot.getId; entries are copies, except the slots that attachWordList creates
     * itself.
     */
    private final HashMap<String, DynamicSlot> _dynamicSlots;

    public Grammar()
    {
        _contexts = new HashMap<String, VoconContext>();
        _dynamicSlots = new HashMap<String, DynamicSlot>();
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_contexts == null) ? 0 : _contexts.hashCode());
        result = prime * result + ((_dynamicSlots == null) ? 0 : _dynamicSlots.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final Grammar other = (Grammar) obj;
        if (_contexts == null)
        {
            if (other._contexts != null)
            {
                return false;
            }
        }
        else if (!_contexts.equals(other._contexts))
        {
            return false;
        }
        if (_dynamicSlots == null)
        {
            if (other._dynamicSlots != null)
            {
                return false;
            }
        }
        else if (!_dynamicSlots.equals(other._dynamicSlots))
        {
            return false;
        }
        return true;
    }

    // Create a Grammar instance from a list of contexts and a list of slots
    public static Grammar createGrammar(List<VoconContext> voconContexts, List<DynamicSlot> dynamicSlots)
    {
        // At least one context is required; the slot list may be null.
        Checker.checkArgForCondition("contexts", "not null or empty", voconContexts != null
                && voconContexts.isEmpty() == false);
        final Grammar grammar = new Grammar();
        for (final VoconContext context : voconContexts)
        {
            // HashMap.put returns the earlier value for that id, so a non-null result means a
            // duplicate; contexts with ids a, b, a fail on the third, and the call returns null
            // rather than a partial grammar.
            if (grammar._contexts.put(context.getId(), context.copy()) != null)
            {
                LoggerOem.error(grammar, "Duplicate VoconContext ID in slots: " + context.getId());
                return null;
            }
        }
        if (dynamicSlots != null)
        {
            for (final DynamicSlot slot : dynamicSlots)
            {
                if (grammar._dynamicSlots.put(slot.getId(), slot.copy()) != null)
                {
                    LoggerOem.error(grammar, "Duplicate DynamicSlot ID in slots: " + slot.getId());
                    return null;
                }
            }
        }
        return grammar;
    }

    // Returns all contexts
    public List<VoconContext> getContexts()
    {
        // A new list on each call, in HashMap order, holding the stored context objects themselves
        // rather than copies.
        final List<VoconContext> result = new ArrayList<VoconContext>();
        for (final VoconContext context : _contexts.values())
        {
            result.add(context);
        }
        return result;
    }

    // Returns the voconcontext object with the corresponding name
    public VoconContext getContextByName(String name)
    {
        return _contexts.get(name);
    }

    // Add a context to the grammar.
    void addContext(VoconContext context, boolean overwrite)
    {
        if (context != null)
        {
            // With overwrite false, an existing context with the same id is kept and the new one
            // is ignored; a null context is ignored as well.
            if (overwrite || !_contexts.containsKey(context.getId()))
            {
                _contexts.put(context.getId(), context.copy());
            }
        }
    }

    void addContexts(List<VoconContext> voconContexts, boolean overwrite)
    {
        if (voconContexts != null)
        {
            for (final VoconContext context : voconContexts)
            {
                // Within one list, a later entry replaces an earlier one with the same id only
                // when overwrite is true.
                if (overwrite || !_contexts.containsKey(context.getId()))
                {
                    _contexts.put(context.getId(), context.copy());
                }
            }
        }

    }

    void clearContexts()
    {
        _contexts.clear();
    }

    public Set<String> getRequiredWordListIds()
    {
        // The slot ids are what this method reports as the required word list ids; the set is
        // rebuilt on each call, so changing it does not touch the grammar.
        final HashSet<String> result = new HashSet<String>();
        for (final String key : _dynamicSlots.keySet())
        {
            result.add(key);
        }
        return result;
    }

    public boolean attachWordList(WordList wordList, String id)
    {
        return attachWordList(wordList, id, DynamicSlot.Domains.DYNAMICSLOT_NORMAL);
    }

    public boolean attachWordList(WordList wordList, String id, String domain)
    {
        Checker.checkArgForNull("wordList", wordList);
        Checker.checkStringArgForEmpty("id", id);
        Checker.checkStringArgForEmpty("domain", domain);

        // An existing slot keeps its own domain and rebuild mode; the domain argument matters only
        // when the slot is created here with the SKIP_EXISTING default. That slot is stored
        // directly, not copied, and the method never returns false.
        DynamicSlot dynamicSlot = _dynamicSlots.get(id);
        if (dynamicSlot == null)
        {
            dynamicSlot = new DynamicSlot(id, domain);
            _dynamicSlots.put(id, dynamicSlot);
        }
        dynamicSlot.attachWordList(wordList);
        return true;
    }

    void addWordSlot(DynamicSlot slot, boolean overwrite)
    {
        if (slot != null)
        {
            if (overwrite || !_dynamicSlots.containsKey(slot.getId()))
            {
                _dynamicSlots.put(slot.getId(), slot.copy());
            }
        }
    }

    void addWordSlots(List<DynamicSlot> dynamicSlots, boolean overwrite)
    {
        if (dynamicSlots != null)
        {
            for (DynamicSlot slot : dynamicSlots)
            {
                if (overwrite || !_dynamicSlots.containsKey(slot.getId()))
                {
                    _dynamicSlots.put(slot.getId(), slot.copy());
                }
            }
        }

    }

    public List<DynamicSlot> getDynamicSlots()
    {
        final List<DynamicSlot> result = new ArrayList<DynamicSlot>();
        for (final DynamicSlot slot : _dynamicSlots.values())
        {
            result.add(slot);
        }
        return result;
    }

    public DynamicSlot getDynamicSlotByName(String name)
    {
        return _dynamicSlots.get(name);
    }

    void clearDynamicSlots()
    {
        _dynamicSlots.clear();
    }

    @Override
    public JSONObject toJSON()
    {
        final com.ixnotec.dragon.toolkit.oem.api.json.JSONObject result = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        // Slots are written under the key dynmslot, which createFromJSON also reads.
        result.tryPutList(KEY_CONTEXTS, getContexts());
        result.tryPutList(KEY_SLOTS, getDynamicSlots());
        return result;
    }

    /**
     * Both arrays must be present, since getJSONArray throws on a missing key. All elements are
     * parsed before createGrammar runs, so a duplicate id or an empty contexts array is caught
     * only afterwards, and a null grammar is turned into a JSONException.
     */
    public static Grammar createFromJSON(org.json.JSONObject jsonObject) throws JSONException
    {
        final JSONArray contextsArray = jsonObject.getJSONArray(KEY_CONTEXTS);
        final List<VoconContext> contexts = new ArrayList<VoconContext>(contextsArray.length());

        for (int i = 0; i < contextsArray.length(); i++)
        {
            contexts.add(VoconContext.createFromJSON(contextsArray.getJSONObject(i)));
        }

        final JSONArray slotsArray = jsonObject.getJSONArray(KEY_SLOTS);
        final List<DynamicSlot> slots = new ArrayList<DynamicSlot>(slotsArray.length());

        for (int i = 0; i < slotsArray.length(); i++)
        {
            slots.add(DynamicSlot.createFromJSON(slotsArray.getJSONObject(i)));
        }

        final Grammar grammar = createGrammar(contexts, slots);

        if (grammar == null)
        {
            throw new JSONException("Error is DynamicSlot or VoconContext list.  Unable to create grammar.");
        }

        return grammar;
    }
}
