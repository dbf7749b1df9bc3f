/*
 * Holds the ranked choices of one recognition as a read-only list of entries, each carrying its
 * words, the constraint it matched and its score. Entry.toString joins the non-null full phrases
 * of its words, and that string is the "text" ElvisResult writes for each choice. Word equality
 * compares all four fields, while its hash uses only the full phrase.
 */
package com.ixnotec.dragon.toolkit.elvis;

import com.ixnotec.dragon.toolkit.util.internal.ReadOnlyList;

import java.util.List;

/**
 * The n-best choices of an Elvis recognition, best first.
 */
public class ElvisNbestList extends ReadOnlyList<ElvisNbestList.Entry> {

    /**
     * One choice: its words, the constraint it matched and its score.
     */
    public static class Entry {

        /**
         * A recognized word: the slot it fills (null for none), its full phrase and spoken form, and whether it is
         * generic (unrecognized) speech.
         */
        public static class Word {
            public final String wordSlot;
            public final String fullPhrase;
            public final String spokenForm;
            public final boolean isGenericSpeech;

            public Word(String wordSlot, String fullPhrase, String spokenForm, boolean isGenericSpeech) {
                this.wordSlot = wordSlot;
                this.fullPhrase = fullPhrase;
                this.spokenForm = spokenForm;
                this.isGenericSpeech = isGenericSpeech;
            }

            @Override
            public boolean equals(Object o) {
                if (!(o instanceof Word)) {
                    return false;
                }
                Word other = (Word) o;
                // Strings are compared through same, so a null slot, phrase or spoken form matches
                // only another null in the same field.
                return isGenericSpeech == other.isGenericSpeech && same(wordSlot, other.wordSlot)
                        && same(fullPhrase, other.fullPhrase) && same(spokenForm, other.spokenForm);
            }

            @Override
            public int hashCode() {
                // Equal words always share a full phrase, so this stays consistent with equals;
                // words that differ only in slot or spoken form share a hash but are still
                // unequal.
                return fullPhrase != null ? fullPhrase.hashCode() : 0;
            }

            private static boolean same(String a, String b) {
                return a == null ? b == null : a.equals(b);
            }
        }

        private final List<Word> _words;
        private final String _constraint;
        private final int _score;

        public Entry(List<Word> words, String constraint, int score) {
            // The caller's list is wrapped in a ReadOnlyList, so getWords hands out that wrapper
            // rather than the list passed in.
            _words = new ReadOnlyList<Word>(words);
            _constraint = constraint;
            _score = score;
        }

        public List<Word> getWords() {
            return _words;
        }

        public String getConstraint() {
            return _constraint;
        }

        public int getScore() {
            return _score;
        }

        public boolean hasGenericSpeech() {
            // Returns true at the first generic word; an entry with no words gives false.
            for (Word w : _words) {
                if (w.isGenericSpeech) {
                    return true;
                }
            }
            return false;
        }

        /**
         * @return the full phrases of the words, separated by spaces
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (Word w : _words) {
                if (w.fullPhrase != null) {
                    // A space goes before every phrase but the first, and null phrases add
                    // nothing, so phrases "call", null, "home" give "call home" with no double
                    // space.
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(w.fullPhrase);
                }
            }
            return sb.toString();
        }
    }

    public ElvisNbestList(List<Entry> entries) {
        super(entries);
    }

    /**
     * Builds a one-entry list, for a result with a single choice.
     */
    public ElvisNbestList(Entry entry) {
        super(entry);
    }
}
