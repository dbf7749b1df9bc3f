/*
 * Turns a contact word list into a WordSetContact for the EDR layer. getEDRWordSet asks the
 * StructuredContactManager to build a list from the file named after this set's id plus ".lst",
 * then adds one contact per word, built from the first, last and middle name fields of the word's
 * custom form.
 */
package com.ixnotec.dragon.toolkit.edr.internal;

import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.edr.internal.jni.WordSet;
import com.ixnotec.dragon.toolkit.edr.internal.jni.WordSetContact;
import com.ixnotec.dragon.toolkit.grammar.content.StructuredContactManager;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;

public class WordSetContactImpl extends WordSetBase
{
    private final StructuredContactManager _contentManager;

    public WordSetContactImpl(String id_,StructuredContactManager cm_, FileManager fileManager_)
    {
        super(id_, fileManager_);
        _contentManager = cm_;
    }

    @Override
    public WordSet getEDRWordSet()
    {
        // Stays null when no content manager was given, so callers get null rather than an empty
        // set.
        WordSetContact result = null;
        if (_contentManager != null)
        {
            result = new WordSetContact();
            result.init(this.getId(), 0L);
            WordList wordlist = _contentManager.createWordList(getFileManager(), getId() + ".lst", true);
            // A null word list leaves the result initialised but holding no contacts.
            if (wordlist != null)
            {
                WordList.WordIterator wordIterator = wordlist.getFullIterator();
                while (wordIterator.hasNext())
                {
                    Data.Dictionary dict = wordIterator.next().getWord().getCustomForm();
                    // Missing name keys fall back to empty strings, so the concatenation below
                    // never contains the text "null".
                    String firstname = "";
                    String lastname = "";
                    String middlename = "";
                    if (dict.getString("fn") != null)
                    {
                        firstname = dict.getString("fn")
                                .toString();
                    }
                    if (dict.getString("ln") != null)
                    {
                        lastname = dict.getString("ln")
                                .toString();
                    }
                    if (dict.getString("mn") != null)
                    {
                        middlename = dict.getString("mn")
                                .toString();
                    }
                    // The first argument joins first, last and middle names in that order with
                    // single spaces, so empty parts leave extra spaces; e.g. fn "Ann", ln "Lee"
                    // and no mn give "Ann Lee ".
                    result.addContact(firstname + " " + lastname + " " + middlename, firstname, lastname, middlename, "");
                }
            } 
        } 
        return result;
    }
}
