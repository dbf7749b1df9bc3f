package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.recognition.dictation.AlterChoice;
import com.ixnotec.dragon.toolkit.recognition.dictation.AlterChoices;
import com.ixnotec.dragon.toolkit.recognition.dictation.EditorItem;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

import java.util.ArrayList;

/**
 * The n-best alternatives for the parent buffer range firstPos to lastPos. They are usable only
 * while the parent's stamp still matches.
 */
class AlterChoicesImpl implements AlterChoices {

    private ArrayList<AlterChoice> _alternativesList;

    /*
     * Stores the firstPos and lastPos calculated by the caller, and a pointer to the object that created this one.
     */
    private DictationEditBufferImpl _parent;
    private long _firstPos;
    private long _lastPos;
    private final long _stamp;

    /**
     * True after removeDuplicates until the next add, so repeated calls skip the rescan.
     */
    private boolean _clean = false;

    /* Constructor, gets and stores all the information. */
    public AlterChoicesImpl(DictationEditBufferImpl parent, int numBestAlternatives, long firstPos, long lastPos, long stamp) {

        this._stamp = stamp;

        _alternativesList = new ArrayList<AlterChoice>(numBestAlternatives);

        // Each alternative starts empty. A count of 0 leaves the list empty, and choose then
        // always throws.
        for (int i = 0; i < numBestAlternatives; i++) {
            _alternativesList.add(i, new AlterChoiceImpl());
        }

        _parent = parent;

        _firstPos = firstPos;
        _lastPos = lastPos;
    }

    /* Choose the alternative identified by the given index. */
    @Override
    public void choose(int index) {
        if ((index < 0) || (index >= _alternativesList.size()))
            throw new IndexOutOfBoundsException("Index provided is not within range.");

        AlterChoiceImpl replacement = (AlterChoiceImpl) _alternativesList.get(index);
        // A stale stamp throws and leaves the buffer untouched. getItems hands over the choice's
        // own list, not a copy.
        if (_parent.compareStamp(_stamp))
            _parent.replaceItems(_firstPos, _lastPos, replacement.getItems());
        else
            throw new IllegalStateException(
                    "The DictationEditBuffer has been modified since this AlterChoices object was created.");
    }

    /*
     * Returns an array of strings which corresponds to all the alternative choices in String format.
     */
    @Override
    public String[] toStringArray() {
        String[] result = new String[size()];
        for (int i = 0; i < size(); i++) {
            result[i] = getChoiceAt(i).toString();
        }
        return result;
    }

    /*
     * Returns the number of Items that represent alternatives choices to the selected portion.
     */
    @Override
    public int size() {
        return _alternativesList.size();
    }

    /*
     * Returns the alterChoice at i, or null if i is out of range.
     */
    @Override
    public AlterChoice getChoiceAt(int i) {
        if ((i < 0) || (i >= _alternativesList.size()))
            return null;
        else
            return _alternativesList.get(i);
    }

    /* Add the given EditorItem on all alternatives. */
    public void addEntry(EditorItem item) {
        _clean = false;
        addToAll(item);
    }

    /* Add the given list of tokens to the specified alternative. */
    public void addTokens(int which, ArrayList<Token> tokens) {
        // which is not range-checked here; a bad index throws from ArrayList.get.
        _clean = false;
        ((AlterChoiceImpl) _alternativesList.get(which)).addTokens(tokens);
    }

    /* Adds the given item to every alternative. */
    private void addToAll(EditorItem toAdd) {
        // The same item instance is shared by every alternative.
        for (AlterChoice alterChoice : _alternativesList) {
            ((AlterChoiceImpl) alterChoice).add(toAdd);
        }
    }

    /* Goes through the list of alternate holding elements and removes duplicates. */
    public void removeDuplicates() {
        if (_clean || _alternativesList.size() <= 1)
            return;

        ArrayList<AlterChoice> newList = new ArrayList<AlterChoice>();
        ArrayList<String> temp = new ArrayList<String>();

        // Duplicates are judged by their text. The first occurrence is kept and order is
        // preserved, so "a b", "a b", "c" becomes "a b", "c". Indexes passed to choose and
        // getChoiceAt refer to the shortened list afterwards.
        newList.add(_alternativesList.get(0));
        temp.add(_alternativesList.get(0).toString());

        for (int i = 1; i < _alternativesList.size(); i++) {
            AlterChoice current = _alternativesList.get(i);
            String currentString = current.toString();

            boolean found = false;
            if (temp.contains(currentString))
                found = true;

            if (!found) {
                newList.add(current);
                temp.add(currentString);
            }
        }
        _alternativesList = newList;
        _clean = true;
    }
}
