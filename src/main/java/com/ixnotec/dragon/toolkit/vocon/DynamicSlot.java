/*
 * Holds one named slot of recognition words: directly added Word objects plus attached WordList
 * objects, together with a domain string and a rebuild mode. Callers fill the slot with addWord,
 * addWords or attachWordList, then call getWords to get a WordIterator. That iterator first hands
 * out the direct words and then drains each word list's iterator in attach order. getRebuildType
 * decides whether those list iterators are full or modified-only, and after draining,
 * WordIterator.finished tells each drained list to accept or discard its changes. Only the id,
 * domain, rebuild mode and direct words go through toJSON and createFromJSON.
 */
package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicSlot implements JSONCompliant
{
    /**
     * Integer codes stored in _rebuildMode; only FULL (0) is tested by getRebuildType and
     * getWords, and the other two are passed through unchanged.
     */
    public static final class RebuildModes
    {
        public static final int DYNAMICSLOT_REBUILD_FULL = 0;
        public static final int DYNAMICSLOT_REBUILD_UPDATE = 1;
        public static final int DYNAMICSLOT_REBUILD_SKIP_EXISTING = 2;
    }

    public static final class Domains
    {
        public static final String DYNAMICSLOT_NORMAL = "normal";
        public static final String DYNAMICSLOT_TITLE = "title";
        public static final String DYNAMICSLOT_NAME = "name";
        public static final String DYNAMICSLOT_ARTIST = "artist";
        public static final String DYNAMICSLOT_ALBUM = "album";
    }

    // Uniquely identifies the slot.
    private final String _id;
    private final List<Word> _words;
    /**
     * Attached word lists, kept free of duplicates by attachWordList through WordList.equals;
     * toJSON does not write them.
     */
    private final List<WordList> _wordLists;
    private final String _domain;
    private final int _rebuildMode;

    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_DOMAIN = "domain";
    private static final String JSON_KEY_WORDS = "words";
    private static final String JSON_KEY_REBUILD_MODE = "rebuildmode";

    public DynamicSlot(String id)
    {
        this(id, Domains.DYNAMICSLOT_NORMAL);
    }

    public DynamicSlot(String id, String domain)
    {
        this(id, domain, RebuildModes.DYNAMICSLOT_REBUILD_SKIP_EXISTING);
    }

    /**
     * rebuildMode is stored without a range check, so values other than 0, 1 or 2 are kept and
     * returned by getRebuildType as they are.
     */
    public DynamicSlot(String id, String domain, int rebuildMode)
    {
        Checker.checkStringArgsForAllNullOrEmpty("id", id);
        Checker.checkStringArgsForAllNullOrEmpty("domain", domain);

        _id = id;
        _words = new ArrayList<Word>();
        _wordLists = new ArrayList<WordList>();
        _domain = domain;
        _rebuildMode = rebuildMode;
    }

    /**
     * The copy has its own lists but holds the same Word and WordList objects, so changes inside a
     * shared word list are seen by both slots, while later add, remove or clear calls affect only
     * one.
     */
    public DynamicSlot copy()
    {
        final DynamicSlot slot = new DynamicSlot(_id, _domain, _rebuildMode);
        slot._words.addAll(_words);
        slot._wordLists.addAll(_wordLists);
        return slot;
    }

    public String getId()
    {
        return _id;
    }

    public String getDomain()
    {
        return _domain;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_domain == null) ? 0 : _domain.hashCode());
        result = prime * result + ((_id == null) ? 0 : _id.hashCode());
        result = prime * result + _rebuildMode;
        result = prime * result + ((_wordLists == null) ? 0 : _wordLists.hashCode());
        result = prime * result + ((_words == null) ? 0 : _words.hashCode());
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
        // Slots are equal only when id, domain, mode and both lists match element by element in
        // order, so the same words added in a different order make two slots unequal.
        final DynamicSlot other = (DynamicSlot) obj;
        if (_domain == null)
        {
            if (other._domain != null)
            {
                return false;
            }
        }
        else if (!_domain.equals(other._domain))
        {
            return false;
        }
        if (_id == null)
        {
            if (other._id != null)
            {
                return false;
            }
        }
        else if (!_id.equals(other._id))
        {
            return false;
        }
        if (_rebuildMode != other._rebuildMode)
        {
            return false;
        }
        if (_wordLists == null)
        {
            if (other._wordLists != null)
            {
                return false;
            }
        }
        else if (!_wordLists.equals(other._wordLists))
        {
            return false;
        }
        if (_words == null)
        {
            if (other._words != null)
            {
                return false;
            }
        }
        else if (!_words.equals(other._words))
        {
            return false;
        }
        return true;
    }

    /**
     * getRebuildType returns 0 (full rebuild) if the slot's rebuild mode is full or any attached word list requires a
     * full update; otherwise it returns the slot's rebuild mode.
     */
    public int getRebuildType()
    {
        // For example, a slot in mode 2 with one list whose fullUpdateRequired is true yields 0,
        // and the same slot with no lists yields 2; a slot already in mode 0 skips the loop.
        int returnValue = _rebuildMode;
        if (_rebuildMode != RebuildModes.DYNAMICSLOT_REBUILD_FULL)
        {
            for (final WordList list : _wordLists)
            {
                if (list.fullUpdateRequired())
                {
                    return RebuildModes.DYNAMICSLOT_REBUILD_FULL;
                }
            }
        }
        return returnValue;
    }

    /**
     * A mode 1 slot whose single list needs a full update gets full iterators for all of its
     * lists, not just for that one.
     */
    public WordIterator getWords(boolean requestFullIterator)
    {
        return new WordIterator(
                _words,
                _wordLists,
                requestFullIterator || getRebuildType() == RebuildModes.DYNAMICSLOT_REBUILD_FULL);
    }

    public boolean hasWordList()
    {
        return !_wordLists.isEmpty();
    }

    /**
     * An equal list attached a second time is ignored.
     */
    public void attachWordList(WordList wordList)
    {
        if (!_wordLists.contains(wordList))
        {
            _wordLists.add(wordList);
        }
    }

    public void addWord(Word word)
    {
        Checker.checkArgForNull("word", word);
        _words.add(word);
    }

    public void addWords(Iterable<Word> words)
    {
        Checker.checkArgForNull("words", words);
        for (Word word : words)
        {
            _words.add(word);
        }
    }

    /**
     * List.remove drops only the first equal occurrence for each element, so a word added twice
     * must appear twice here to be removed completely.
     */
    public void removeWords(Iterable<Word> words)
    {
        Checker.checkArgForNull("words", words);
        for (Word word : words)
        {
            _words.remove(word);
        }
    }

    /**
     * Empties only the direct words; attached word lists remain and still feed getWords.
     */
    public void clear()
    {
        _words.clear();
    }

    @Override
    public JSONObject toJSON()
    {
        // Words are written one by one through Word.toJSON; the attached word lists have no key
        // here and are not written.
        final com.ixnotec.dragon.toolkit.oem.api.json.JSONObject object = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        object.tryPut(JSON_KEY_ID, _id);
        object.tryPut(JSON_KEY_DOMAIN, _domain);
        object.tryPut(JSON_KEY_REBUILD_MODE, _rebuildMode);
        final JSONArray array = new JSONArray();
        for (final Word w : _words)
        {
            array.put(w.toJSON());
        }
        object.tryPut(JSON_KEY_WORDS, array);
        return object;
    }

    /**
     * The throwing getters raise JSONException if id, domain, rebuildmode or words is missing; the
     * values then pass the same constructor checks, and each word goes through addWord.
     */
    public static DynamicSlot createFromJSON(final org.json.JSONObject jsonObject) throws JSONException
    {
        final String id = jsonObject.getString(JSON_KEY_ID);
        final String domain = jsonObject.getString(JSON_KEY_DOMAIN);
        final int rebuildMode = jsonObject.getInt(JSON_KEY_REBUILD_MODE);
        final DynamicSlot slot = new DynamicSlot(id, domain, rebuildMode);
        final org.json.JSONArray array = jsonObject.getJSONArray(JSON_KEY_WORDS);
        for (int i = 0, length = array.length(); i < length; i++)
        {
            slot.addWord(Word.createFromJSON(array.getJSONObject(i)));
        }
        return slot;
    }

    /**
     * Single-use iterator that looks one action ahead: _next holds what the following getNext will
     * return, or null once everything is consumed, and lists move to _completedWordListIterators
     * as each runs dry.
     */
    public static class WordIterator
    {

        private final LinkedList<WordList.WordIterator> _wordListIterators = new LinkedList<WordList.WordIterator>();
        private final LinkedList<WordList.WordIterator> _completedWordListIterators = new LinkedList<WordList.WordIterator>();
        private WordAction _next;
        private final LinkedList<Word> _words = new LinkedList<Word>();

        private WordIterator(List<Word> words, List<WordList> wordLists, boolean requestFullIterator)
        {
            // The words are copied into the iterator's own queue, so later add or remove calls on
            // the slot do not change an iterator that already exists.
            if (words != null)
            {
                _words.addAll(words);
            }
            if (wordLists != null)
            {
                for (WordList wordList : wordLists)
                {
                    _wordListIterators.add(requestFullIterator ? wordList.getFullIterator() : wordList
                            .getModifiedIterator());
                }
            }
            // Prefetching here makes hasNext correct before the first getNext call; for an empty
            // slot with no lists it is false at once.
            _next = getNextWord();
        }

        public WordAction getNext()
        {
            final WordAction result = _next;
            if (_next != null)
            {
                _next = getNextWord();
            }
            return result;
        }

        public boolean hasNext()
        {
            return _next != null;
        }

        /**
         * Indicate if the processing of words in the DynamicSlot was successful or not. The changes of all completed
         * word list iterators are accepted if successful, and discarded otherwise.
         * 
         * @param successful whether the words were processed successfully
         */
        public void finished(boolean successful)
        {
            // Every word list iterator must already be drained, otherwise the junit assertion
            // fails; call this only after the getNext loop has ended.
            Assert.assertTrue(_wordListIterators.isEmpty());
            for (WordList.WordIterator wordListIterator : _completedWordListIterators)
            {
                if (successful)
                {
                    wordListIterator.acceptChanges();
                }
                else
                {
                    wordListIterator.discardChanges();
                }
            }
        }

        private WordAction getNextWord()
        {
            WordAction result = null;

            // Direct words take priority; the word lists are consulted only once the direct word
            // queue is empty.
            if (_words.isEmpty())
            {
                while (!_wordListIterators.isEmpty())
                {
                    WordAction action = null;

                    // Only the head list is read; an iterator with no next, or one that returns
                    // null, is treated as exhausted and moved to the completed list, and the loop
                    // then tries the following list.
                    if (_wordListIterators.getFirst().hasNext())
                    {
                        action = _wordListIterators.getFirst().next();
                    }

                    if (action != null)
                    {
                        result = action;
                        break;
                    }
                    _completedWordListIterators.add(_wordListIterators.remove());
                }
            }
            else
            {
                // Direct words are wrapped with the flag true; a null entry in the queue yields
                // null, which hasNext reports as the end of iteration even if more words or lists
                // remain.
                final Word word = _words.remove();
                if (word != null)
                {
                    result = new WordAction(word, true);
                }
            }

            return result;
        }
    }
}
