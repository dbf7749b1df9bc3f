package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.recognition.dictation.AlterChoice;
import com.ixnotec.dragon.toolkit.recognition.dictation.EditorItem;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

import java.util.ArrayList;

/**
 * One alternative, held as a sequence of tokens and whitespace items.
 */
class AlterChoiceImpl implements AlterChoice {

    /* Stores the entire sentence. */
    private ArrayList<EditorItem> _items;

    /* Construct a copy of otherAlterChoice. */
    public AlterChoiceImpl(AlterChoice otherAlterChoice) {
        // A new list is built, but it holds the same item objects that otherAlterChoice returns.
        _items = new ArrayList<EditorItem>();
        for (int i = 0; i < otherAlterChoice.size(); i++) {
            _items.add(otherAlterChoice.editorItemAt(i));
        }
    }

    /* Default empty constructor. */
    public AlterChoiceImpl() {
        _items = new ArrayList<EditorItem>();
    }

    /* Returns the contents in String form. */
    @Override
    public String toString() {
        String result2 = "";
        if ((_items != null) && (_items.size() != 0)) {
            result2 = new String();

            for (int i = 0; i < _items.size(); i++) {
                result2 += _items.get(i).toString();
            }
        }
        return result2;
    }

    /* Returns the number of items in this alternative. */
    @Override
    public int size() {
        return _items.size();
    }

    /* Returns the item at position i in the tokenized sentence. */
    @Override
    public EditorItem editorItemAt(int i) {
        // Out-of-range indexes give null rather than an exception.
        if ((i < 0) || (i >= _items.size()))
            return null;
        else
            return _items.get(i);

    }

    /* Adds this item to the vector list. */
    public void add(EditorItem item) {
        _items.add(item);
    }

    /**
     * Appends tokens, inserting single spaces where directives allow. If this choice already ends
     * with a prefix of tokens, that prefix is not appended again. tokens must not be empty.
     */
    public void addTokens(ArrayList<Token> tokens) {
        boolean lastWasNoSpace = true;
        int firstIndex = 0;
        int j = _items.lastIndexOf(tokens.get(0));
        if (j != -1) {
            int matched = 0;
            // Whitespace is skipped; a WORD, a mismatch or running out of tokens stops the scan.
            // For items [A, " ", B] and tokens [B, C], the scan reaches the end with matched 1, so
            // only C is appended.
            for (int i = j; ; i++) {
                if (i >= _items.size()) {
                    /* Only a match running up to the end of this choice lets the matched tokens be skipped. */
                    firstIndex = matched;
                    break;
                }
                EditorItem ei = _items.get(i);
                if (ei.getType() == EditorItem.Type.WHITE_SPACE) {
                    continue;
                } else if (ei.getType() == EditorItem.Type.WORD || matched >= tokens.size() || !ei.equals(tokens.get(matched))) {
                    break;
                }
                matched++;
            }

            /* If the expected tokens were matched up to the end of this AlternativeChoice, then remove the whitespace we found. */
            if ((firstIndex == tokens.size()) && (_items.size() > 1)) {
                EditorItem last2 = _items.get(_items.size() - 1);
                EditorItem last1 = _items.get(_items.size() - 2);

                if (last2.getType() == EditorItem.Type.WHITE_SPACE && last1.getType() == EditorItem.Type.TOKEN) {
                    _items.remove(_items.size() - 1); /* Remove the whitespace, if there is some. */
                }
            }

        }

        // lastWasNoSpace starts true, so no space goes before the first token when the choice is
        // empty or ends in whitespace or a word.
        if (_items.size() > 0) {
            EditorItem last1 = _items.get(_items.size() - 1);
            if (last1.getType() == EditorItem.Type.TOKEN) {
                lastWasNoSpace = ((Token) last1).hasNoSpaceAfterDirective();
            }
        }

        for (; firstIndex < tokens.size(); firstIndex++) {
            TokenImpl toAdd = (TokenImpl) tokens.get(firstIndex);
            // A space is added only when neither the previous token forbids a space after it nor
            // this token forbids one before it.
            if (!toAdd.hasNoSpaceBeforeDirective() && !lastWasNoSpace) {
                _items.add(new Word(" ", EditorItem.Type.WHITE_SPACE));
            }
            _items.add(toAdd);
            lastWasNoSpace = toAdd.hasNoSpaceAfterDirective();

        }
    }

    public ArrayList<EditorItem> getItems() {
        return _items;
    }

}
