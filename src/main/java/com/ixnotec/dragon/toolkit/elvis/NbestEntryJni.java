package com.ixnotec.dragon.toolkit.elvis;

import java.util.ArrayList;
import java.util.List;

/**
 * One n-best entry as the native engine fills it in: the constraint, the score and, per word, its slot, full
 * phrase, spoken form and whether it is generic speech.
 */
class NbestEntryJni {
    String _constraint;
    int _score;
    String[] _wordSlots;
    String[] _fullPhrases;
    String[] _spokenForms;
    boolean[] _genericSpeech;

    /**
     * @param grammar the grammar the entry was recognized with, or null (unused: the entry is complete)
     */
    ElvisNbestList.Entry createRealEntry(Grammar grammar) {
        List<ElvisNbestList.Entry.Word> words = new ArrayList<ElvisNbestList.Entry.Word>();
        int count = _fullPhrases != null ? _fullPhrases.length : 0;
        for (int i = 0; i < count; i++) {
            words.add(new ElvisNbestList.Entry.Word(_wordSlots != null ? _wordSlots[i] : null, _fullPhrases[i],
                    _spokenForms != null ? _spokenForms[i] : null, _genericSpeech != null && _genericSpeech[i]));
        }
        return new ElvisNbestList.Entry(words, _constraint, _score);
    }
}
