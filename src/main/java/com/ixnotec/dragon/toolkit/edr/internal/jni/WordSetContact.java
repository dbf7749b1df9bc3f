package com.ixnotec.dragon.toolkit.edr.internal.jni;

import java.util.ArrayList;
import java.util.List;

/**
 * A word set of contacts: display name and name parts.
 */
public class WordSetContact extends WordSet {
    private final List<String[]> _contacts = new ArrayList<String[]>();

    public void addContact(String displayName, String firstName, String lastName, String middleName, String nickName) {
        _contacts.add(new String[] {displayName, firstName, lastName, middleName, nickName});
    }
}
