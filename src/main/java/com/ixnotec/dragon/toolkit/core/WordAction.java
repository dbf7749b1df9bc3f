package com.ixnotec.dragon.toolkit.core;

import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pcollections.TreePVector;

/**
 * WordAction pairs a Word with the action (add, remove or update) performed on it.
 *
 */
public class WordAction implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ADD is used to add a new word.
     */
    public static final byte ADD = 1;
    
    /**
     * REMOVE is used to remove an existing word.
     */
    public static final byte REMOVE = 2;
    
    /**
     * UPDATE is used to update an existing word.
     */
    public static final byte UPDATE = 3; 
    
    /**
     * Create a WordAction that indicates whether the given word was actually added or removed.
     *
     * @param word Word to be added or removed.
     * @param isAdded true, if the word was actually added to the dictionary; otherwise, false, indicating it was removed.
     */
    public WordAction(Word word, boolean isAdded) {
        this._word = word;
        // This constructor only ever produces ADD or REMOVE, never UPDATE.
        if (isAdded) {
            this._action = ADD;
        } else {
            this._action = REMOVE;
        }
    }

    /**
     * Create a WordAction that indicates whether the given word was actually added, removed, or updated.
     *
     * @param word Word to be added or removed.
     * @param action ADD, if the word was actually added to the dictionary; if REMOVE, it was removed; or if UPDATE, it was updated.
     */
    public WordAction(Word word, byte action) {
        // Only the three defined actions are accepted here. The stream constructor reads the byte
        // without this check.
        Checker.checkState(this, action == ADD || action == REMOVE || action == UPDATE, "Invalid action");
        this._word = word;
        this._action = action;
    }

    /* For readListFrom() & readPersistentListFrom */
    WordAction(ObjectInputStream in) throws IOException {
        // The action byte precedes the word, matching writeTo.
        this._action = in.readByte();
        this._word = new Word(in);
    }

    /**
     * Get the Word that was added or removed.
     * @return The Word that was added or removed.
     */
    public Word getWord() {
        return this._word;
    }

    /**
     * Was the Word was added?
     *
     * @return true if the Word was added, otherwise, false.
     */
    public boolean isAdded() {
        // False for both REMOVE and UPDATE.
        return this._action == ADD;
    }

    /**
     * Get the action that was performed on the word.
     *
     * @return ADD if the Word was added, REMOVE if removed or UPDATE if updated.
     */
    public int getAction() {
        return this._action;
    }

    /**
     * Get a textual representation of what action was performed on the word.
     *
     * @return a human-readable representation of the action performed on the word.
     */
    public String getActionString() {
        String actionStr = null;

        if (this._action == ADD) {
            actionStr = "add";
        } else if (this._action == REMOVE) {
            actionStr = "remove";
        } else if (this._action == UPDATE) {
            actionStr = "update";
        } else {
            // Reached only with an action byte read from a stream that is not one of the three
            // constants.
            Checker.checkState(this, false, "invalid action");
        }

        return actionStr;
    }

    @Override
    public boolean equals(Object obj) {
        WordAction other = (WordAction)obj;
        return ((this._action == other._action) && this._word.equals(other._word));
    }

    @Override
    public String toString() {
        return "[Word:"+this._word+", Action:"+this._action+"]";
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal actions hash alike.
        return (this._word.hashCode()*31)+this._action;
    }

    /*package*/void writeTo(ObjectOutputStream out) throws IOException {
        out.writeByte(this._action);
        this._word.writeTo(out);
    }

    public static void writeListTo(List<WordAction> actions, ObjectOutputStream out) throws IOException {
        // Layout: an int count, then for each entry the action byte followed by the word as
        // written by Word.writeTo.
        out.writeInt(actions.size());
        for (WordAction action: actions) {
            action.writeTo(out);
        }
    }

    public static List<WordAction> readListFrom(ObjectInputStream in) throws IOException {
        int count = in.readInt();
        // A negative count makes the ArrayList constructor throw IllegalArgumentException. A count
        // of zero yields an empty list.
        ArrayList<WordAction> actions = new ArrayList<WordAction>(count);
        while (count-- > 0) {
            actions.add(new WordAction(in));
        }
        return actions;
    }

    public static TreePVector<WordAction> readPersistentListFrom(ObjectInputStream in) throws IOException {
        int count = in.readInt();
        TreePVector<WordAction> actions = TreePVector.empty();
        while (count-- > 0) {
            // Each call's return value replaces actions, so the result of every append is kept.
            actions = actions.plus(new WordAction(in));
        }
        return actions;
    }

    private final byte _action;
    private final Word _word;
}
