package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONArray;
import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.DictationResultImpl;
import java.util.Objects;
import com.ixnotec.dragon.toolkit.util.internal.ReadOnlyList;
import com.ixnotec.dragon.toolkit.util.internal.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a single interpretations of recognition results, optionally containing tagged phrases.
 */
public final class InterpretedRecognition implements JSONCompliant {

	/**
	 * Value returned from getGateConfidence() when the gate confidence is not available.
	 */
	public static final int GATE_CONFIDENCE_UNAVAILABLE = -1;
	private static final String KEY_CHOICES = "choices";
	private static final String KEY_PROMPT = "prompt";
	private static final String KEY_GATE_CONFIDENCE = "gate_confidence";

	/**
	 * Class representing a phrase in the result interpretation, i.e. a continuous span of recognized words from the
	 * audio with an assigned label.
	 *
	 */
	public static final class Phrase implements JSONCompliant {

		/**
		 * The key of this phrase.
		 */
		private final String _key;

		/**
		 * The transcription for this phrase.
		 */
		private final String _transcription;

		/**
		 * The words associated with this phrase
		 */
		private final ReadOnlyList<Word> _words;

		/**
		 * The set of extra dictionary data associated with this phrase.
		 */
		private final Data.Dictionary _extra;

		/**
		 * Whether this phrase has been recognized
		 */
		private final boolean _isRecognized;

		/**
		 * The dictation result.
		 */
		private final DictationResult _dictationResult;

		/*
		 * Field names for JSONCompliant implementation
		 */
		private static final String KEY_KEY = "key";
		private static final String KEY_TRANSCRIPTION = "trans";
		private static final String KEY_EXTRA = "extra";
		private static final String KEY_WORDS = "words";
		private static final String KEY_DICTATIONRESULT = "dictresult";
		private static final String KEY_ISRECOGNIZED = "isrecognized";

		/**
		 *
		 * Construct a new unresolved phrase.
		 *
		 * @param key
		 *        the key of the phrase
		 * @param transcription
		 *        the transcription of the phrase
		 * @param words
		 *        the words associated with the phrase
		 * @param extra
		 *        the set of extra dictionary data associated with the phrase
		 * @param isRecognized
		 *        whether this phrase has been recognized
		 */
		public Phrase(String key, String transcription, List<InterpretedRecognition.Word> words, Data.Dictionary extra, boolean isRecognized) {
			// No dictation result is passed, so isRecognized true is accepted only with a
			// non-empty word list.
			this(key, transcription, words, null, extra, isRecognized);
		}

		/**
		 * Construct a new phrase based on a dictation result.
		 *
		 * @param key
		 *        the key of the phrase
		 * @param result
		 *        the dictation result for this phrase
		 * @param extra
		 *        the set of dictionary data associated with the dictation result
		 */
		public Phrase(String key, DictationResult result, Data.Dictionary extra) {
			// A phrase built this way is always recognized and has no words, so its start and end
			// times are 0. Its transcription is the result's toString().
			this(key, result.toString(), null, result, extra, true);
		}

		/**
		 * Both public constructors end here, and so does createFromJSON. A recognized phrase needs
		 * a dictation result or at least one word. Only an unrecognized phrase may have neither.
		 */
		private Phrase(String key, String transcription, List<InterpretedRecognition.Word> words, DictationResult dictationResult, Data.Dictionary extra, boolean isRecognized) {
			// Words are required for anything other than unrecognized.
			Assert.assertTrue(!isRecognized || dictationResult != null || (words != null && !words.isEmpty()));
			this._key = key;
			this._transcription = transcription;
			// A null word list becomes an empty list, so the time getters and toJSON never see
			// null.
			this._words = (words == null ? new ReadOnlyList<Word>() : new ReadOnlyList<InterpretedRecognition.Word>(words));
			this._extra = extra;
			this._dictationResult = dictationResult;
			this._isRecognized = isRecognized;
		}

		/**
		 * Get the phrase key.
		 *
		 * @return the key of this phrase.
		 */
		public String getKey() {
			return _key;
		}

		/**
		 * Check if this phrase has been recognized.
		 *
		 * @return whether this phrase has been recognized unambiguously.
		 */
		public boolean isRecognized() {
			return _isRecognized;
		}

		/**
		 * Get the phrase words.
		 *
		 * @return words associated with this phrase
		 */
		public List<InterpretedRecognition.Word> getWords() {
			return _words;
		}

		/**
		 * Get the start time of this phrase.
		 *
		 * @return the start time of this phrase
		 */
		public long getStartTime() {
			// return start time of first word.
			return (_words.isEmpty() ? 0 : _words.get(0)._start);
		}

		/**
		 * Get the end time of this phrase.
		 *
		 * @return the end time of this phrase
		 */
		public long getEndTime() {
			// return end time of last word
			return (_words.isEmpty() ? 0 : _words.get(_words.size() - 1)._end);
		}

		/**
		 * Get the set of dictionary data associated with the phrase.
		 *
		 * @return the set of extra dictionary data associated with this phrase
		 */
		public Data.Dictionary getExtra() {
			return _extra;
		}

		/**
		 * Get the dictation result associated with this phrase.
		 *
		 * @return the dictation result for this phrase
		 */
		public DictationResult getDictationResult() {
			return _dictationResult;
		}

		/**
		 * Returns the transcription for this phrase.
		 *
		 * @return the transcription of this phrase.
		 */
		@Override
		public String toString() {
			return _transcription;
		}

		/**
		 * Hashes the same six fields that equals compares. 1231 and 1237 are the values
		 * Boolean.hashCode uses for true and false.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((_dictationResult == null) ? 0 : _dictationResult.hashCode());
			result = prime * result + ((_extra == null) ? 0 : _extra.hashCode());
			result = prime * result + (_isRecognized ? 1231 : 1237);
			result = prime * result + ((_key == null) ? 0 : _key.hashCode());
			result = prime * result + ((_transcription == null) ? 0 : _transcription.hashCode());
			result = prime * result + ((_words == null) ? 0 : _words.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			Phrase other = (Phrase) obj;
			if (_dictationResult == null) {
				if (other._dictationResult != null) {
					return false;
				}
			} else if (!_dictationResult.equals(other._dictationResult)) {
				return false;
			}
			if (_extra == null) {
				if (other._extra != null) {
					return false;
				}
			} else if (!_extra.equals(other._extra)) {
				return false;
			}
			if (_isRecognized != other._isRecognized) {
				return false;
			}
			if (_key == null) {
				if (other._key != null) {
					return false;
				}
			} else if (!_key.equals(other._key)) {
				return false;
			}
			if (_transcription == null) {
				if (other._transcription != null) {
					return false;
				}
			} else if (!_transcription.equals(other._transcription)) {
				return false;
			}
			if (_words == null) {
				if (other._words != null) {
					return false;
				}
			} else if (!_words.equals(other._words)) {
				return false;
			}
			return true;
		}

		// ------------------------------------------------------------
		// Implementation of the JSONCompliant interface
		// ------------------------------------------------------------

		@Override
		public JSONObject toJSON() {
			com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();

			json.tryPut(KEY_KEY, this._key);
			json.tryPut(KEY_TRANSCRIPTION, this._transcription);
			if (this._extra != null) {
				json.tryPut(KEY_EXTRA, this._extra.toJSON());
			}
			// Words are written even when the list is empty, because createFromJSON requires the
			// array.
			json.tryPutList(KEY_WORDS, this._words);
			json.tryPut(KEY_ISRECOGNIZED, this._isRecognized);
			if (this._dictationResult != null) {
				json.tryPut(KEY_DICTATIONRESULT, this._dictationResult.toJSON());
			}

			return json;
		}

		/**
		 * Reads back what toJSON writes. Transcription, the recognition flag and words are
		 * required, and a missing one throws JSONException. Key, extra and dictation result are
		 * optional. A missing key reads back as an empty string, not null.
		 */
		public static Phrase createFromJSON(JSONObject json) throws JSONException {
			String key = json.optString(KEY_KEY);
			String transcription = json.getString(KEY_TRANSCRIPTION);
			boolean isRecognized = json.getBoolean(KEY_ISRECOGNIZED);

			org.json.JSONArray wordArray = json.getJSONArray(KEY_WORDS);
			List<Word> words = new ArrayList<Word>(wordArray.length());
			for (int i = 0; i < wordArray.length(); i++) {
				words.add(InterpretedRecognition.Word.createFromJSON(wordArray.getJSONObject(i)));
			}

			JSONObject extraJSON = json.optJSONObject(KEY_EXTRA);
			Data.Dictionary extra = extraJSON != null ? Data.Dictionary.createFromJSON(extraJSON) : null;

			JSONObject dictationJSON = json.optJSONObject(KEY_DICTATIONRESULT);
			DictationResult dictationResult = dictationJSON != null ? DictationResultImpl.createFromJSON(dictationJSON) : null;

			// Goes through the asserting constructor, so a recognized phrase with neither words
			// nor a dictation result fails here.
			return new Phrase(key, transcription, words, dictationResult, extra, isRecognized);
		}

	}

	/**
	 * Simple class to represent a spoken word.
	 *
	 */
	public static final class Word implements JSONCompliant {

		/**
		 * Value returned from {@link #getStartTime()} and {@link #getEndTime()} if the timing is not supported.
		 */
		public static final int TIMING_NOT_SUPPORTED = 0;

		/**
		 * The word's text.
		 */
		private final String _text;

		/**
		 * The word's text as spoken.
		 */
		private final String _fullText;

		/**
		 * The word's pronunciation.
		 */
		private final String _pron;

		/**
		 * The word's start time.
		 */
		private final long _start;

		/**
		 * The word's end time.
		 */
		private final long _end;

		/*
		 * Field names for JSONCompliant implementation
		 */
		private static final String KEY_TEXT = "text";
		private static final String KEY_FULLTEXT = "fulltext";
		private static final String KEY_PRON = "pron";
		private static final String KEY_START = "start";
		private static final String KEY_END = "end";

		/**
		 * Construct a new word with the given text, pronunciation, start and end time.
		 *
		 * @param text
		 *        the text of the word.
		 * @param fullText
		 *        the text as spoken
		 * @param pron
		 *        the pronunciation of the word.
		 * @param start
		 *        the start time of the word.
		 * @param end
		 *        the end time of the word.
		 */
		public Word(String text, String fullText, String pron, long start, long end) {
			this._text = text;
			this._fullText = fullText;
			this._pron = pron;
			this._start = start;
			this._end = end;
		}

		/**
		 * Get the word's text.
		 *
		 * @return the text of the word.
		 */
		public String getText() {
			return this._text;
		}

		/**
		 * Get the word's text as spoken.
		 * If only the basic word is available, it will be returned.
		 *
		 * @return the text as spoken
		 */
		public String getFullText() {
			return _fullText != null ? _fullText : _text;
		}

		/**
		 * Get the word's pronunciation.
		 *
		 * @return the pronunciation of the word.
		 */
		public String getPronunciation() {
			return this._pron;
		}

		/**
		 * Get the word's start time.
		 *
		 * @return the start time of the word.
		 */
		public long getStartTime() {
			return this._start;
		}

		/**
		 * Get the word's end time.
		 *
		 * @return the end time of the word.
		 */
		public long getEndTime() {
			return this._end;
		}
		
		/**
		 * Indicates whether timing is supported, i.e. whether the start or end time is set.
		 */
		public boolean isTimingSupported(){
			// Timing counts as unsupported only when both times equal TIMING_NOT_SUPPORTED (0).
			// For example, start 0 with end 420 still counts as supported.
			return !((_start == 0) && (_end == 0));
		}

		// ------------------------------------------------------------
		// Implementation of the JSONCompliant interface
		// ------------------------------------------------------------

		@Override
		public JSONObject toJSON() {
			com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();

			json.tryPut(KEY_TEXT, this._text);
			json.tryPut(KEY_FULLTEXT, this._fullText);
			json.tryPut(KEY_PRON, this._pron);
			json.tryPut(KEY_START, this._start);
			json.tryPut(KEY_END, this._end);

			return json;
		}

		public static Word createFromJSON(JSONObject json) throws JSONException {
			String text = json.getString(KEY_TEXT);
			// Absent optional fields stay null, and getFullText then falls back to the text.
			String fullText = json.optString(KEY_FULLTEXT, null);
			String pron = json.optString(KEY_PRON, null);
			// Times are read through getInt, so only values within int range read back as written.
			long start = (long) json.getInt(KEY_START);
			long end = (long) json.getInt(KEY_END);

			return new Word(text, fullText, pron, start, end);
		}

		/**
		 * Returns the word text.
		 *
		 * @return the word text
		 */
		@Override
		public String toString() {
			return _text;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Folds each long into an int the same way Long.hashCode does.
			result = prime * result + (int) (_end ^ (_end >>> 32));
			result = prime * result + ((_fullText == null) ? 0 : _fullText.hashCode());
			result = prime * result + ((_pron == null) ? 0 : _pron.hashCode());
			result = prime * result + (int) (_start ^ (_start >>> 32));
			result = prime * result + ((_text == null) ? 0 : _text.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			Word other = (Word) obj;
			if (_end != other._end) {
				return false;
			}
			if (_fullText == null) {
				if (other._fullText != null) {
					return false;
				}
			} else if (!_fullText.equals(other._fullText)) {
				return false;
			}
			if (_pron == null) {
				if (other._pron != null) {
					return false;
				}
			} else if (!_pron.equals(other._pron)) {
				return false;
			}
			if (_start != other._start) {
				return false;
			}
			if (_text == null) {
				if (other._text != null) {
					return false;
				}
			} else if (!_text.equals(other._text)) {
				return false;
			}
			return true;
		}

	}
	
	/**
	 * Class representing an interpretation of a recognition result.
	 *
	 */
	public static final class Choice implements JSONCompliant {

		/**
		 * The recognition type
		 */
		private final String _recognitionType;

		/**
		 * The transcription of this interpretation.
		 */
		private final String _transcription;

		/**
		 * The interpretation score.
		 */
		private final int _score;

		/**
		 * The phrases in this interpretation.
		 */
		private final List<Phrase> _phrases;

		/**
		 * The map of key to phrase for this interpretation
		 */
		private final Map<String, Phrase> _phraseMap;

		/**
		 * Extra dictionary data related to this interpretation.
		 */
		private final Data.Dictionary _extra;

		/**
		 * Whether this choice has all the phrases recognized.
		 */
		private final boolean _isAllRecognized;

		/**
		 * JSON Field names.
		 */
		private static final String KEY_RECOGNITION_TYPE = "type";
		private static final String KEY_TRANSCRIPTION = "trans";
		private static final String KEY_SCORE = "score";
		private static final String KEY_PHRASES = "phrases";
		private static final String KEY_EXTRA = "extra";

		/**
		 *
		 * Construct a new choice.
		 *
		 * @param transcription
		 *        the transcription of this interpretation
		 * @param type
		 *        the recognition type associated with this interpretation.
		 * @param score
		 *        the score of this interpretation.
		 * @param phrases
		 *        the list of phrases in this interpretation.
		 * @param extra
		 *        the extra dictionary data for this interpretation.
		 */

		private Choice(String transcription, String type, int score, List<InterpretedRecognition.Phrase> phrases, Data.Dictionary extra) {
			// Choices are built only through addChoice or createFromJSON. The phrases are copied
			// into a new list, so later changes to the caller's list do not show here. A null list
			// throws, and an empty list gives isAllRecognized true.
			this._recognitionType = type;
			this._phraseMap = new HashMap<String, Phrase>();
			this._phrases = new ArrayList<InterpretedRecognition.Phrase>(phrases.size());
			this._transcription = transcription;
			this._score = score;
			this._extra = extra;

			this._phrases.addAll(phrases);

			boolean allPhrasesRecognized = true;
			// The list keeps every phrase, but the map keeps only the last phrase per key. With
			// duplicate keys, getPhrase returns the later one.
			for (Phrase phrase : phrases) {
				// Map phrase by key
				this._phraseMap.put(phrase.getKey(), phrase);
				// Stays false once any phrase is unrecognized. For example, recognized,
				// unrecognized, recognized gives false.
				allPhrasesRecognized = allPhrasesRecognized && phrase.isRecognized();
			}

			this._isAllRecognized = allPhrasesRecognized;
		}

		/**
		 * Get the recognition type for this interpretation.
		 *
		 * @return the recognition type for this interpretation
		 */
		public String getRecognitionType() {
			return _recognitionType;
		}

		/**
		 * Returns <code>true</code> if all the phrases are unambiguously recognized, <code>false</code> otherwise.
		 *
		 * @return whether or not all phrases are unambiguously recognized
		 */
		public boolean isAllRecognized() {
			return _isAllRecognized;
		}

		/**
		 * Returns <code>true</code> if the other choice matches this one. A choice matches when they have the same number
		 * of phrases tagged with the same keys
		 *
		 * @param other
		 *        the other choice to match against
		 * @return <code>true</code> if choices match, <code>false</code> otherwise
		 */
		public boolean matches(Choice other) {
			// Only this choice's own state decides this shortcut, so matching is not symmetric. A
			// partial choice matches everything, but a full choice may still reject a partial one.
			if (!isAllRecognized()) {
				/*
				 * A choice that is not fully recognized matches any other choice.
				 */
				return true;
			}
			// A fully recognized choice matches only a choice with the same recognition type and
			// the same keys in the same order. Phrase contents are not compared.
			if (!Objects.equals(other.getRecognitionType(), getRecognitionType())) {
				return false;
			}

			// return false if not the same number of phrases.
			int phraseCount = _phrases.size();
			List<Phrase> otherPhrases = other.getPhrases();
			if (otherPhrases.size() != phraseCount) {
				return false;
			}

			for (int i = 0; i < phraseCount; i++) {
				Phrase phrase = _phrases.get(i);
				Phrase otherPhrase = otherPhrases.get(i);

				if (!Objects.equals(phrase.getKey(), otherPhrase.getKey())) {
					return false;
				}
			}

			return true;
		}

		/**
		 * Attempts to resolve all the unrecognized phrases in this interpretation against the list of interpretations
		 * from
		 * a recognition result. Phrases that can't be resolved are left unrecognized when partial resolution is
		 * allowed; otherwise <code>null</code> is returned. A phrase is resolved to a phrase from another choice when
		 * a choice matches this one and that phrase has the same key (or, failing that, the same position). Only
		 * recognized phrases will be picked as replacement.
		 *
		 * @param result
		 *        the recognition result to resolve phrases against
		 * @param partialResolAllowed
		 *        whether to allow some phrases to remain unresolved
		 * @return a new choice where unrecognized phrases have been resolved
		 */
		public Choice resolveUnrecognizedPhrases(InterpretedRecognition result, boolean partialResolAllowed) {
			// With nothing to resolve, the same instance is returned rather than a new choice.
			if (isAllRecognized()) {
				return this;
			}

			List<Phrase> resolvedPhrases = new ArrayList<InterpretedRecognition.Phrase>(this._phrases.size());
			// The new choice's extra holds only data from the choices that supplied replacement
			// phrases. This choice's own extra is not carried over.
			Data.Dictionary resolvedExtra = null;

			// keep track of index of phrase in case we can't find match by key and need to default back to an ordinal
			// look up
			int currentPhraseIndex = -1;

			for (Phrase phrase : this._phrases) {
				// Incremented before any other step, so it always equals the position of the
				// current phrase in this choice.
				++currentPhraseIndex;

				if (!phrase._isRecognized) {
					// Try to resolve the phrase by looking in all the choices that match this one.
					String key = phrase.getKey();
					Phrase resolvedPhrase = null;

					// A phrase without a key is never resolved. With partial resolution it is kept
					// as is; otherwise the whole call returns null.
					if (key != null) {
						// This choice is not fully recognized here, so matches() is true for every
						// candidate. Every choice of the result is therefore tried in order, and
						// the first one that yields a recognized phrase wins.
						for (Choice resultChoice : result._choices) {
							if (!matches(resultChoice)) {
								continue;
							}

							resolvedPhrase = resultChoice.getPhrase(key);

							// Try to find by ordinal if the labels don't match.
							if (resolvedPhrase == null && currentPhraseIndex < resultChoice.getPhrases().size()) {
								resolvedPhrase = resultChoice.getPhrases().get(currentPhraseIndex);
							}

							if (resolvedPhrase != null && resolvedPhrase._isRecognized) {
								// We just need the first one.
								if (resolvedExtra == null) {
									// The first source's dictionary is copied, so that the extra of
									// later sources, merged in by putAll, never lands in that first
									// choice's own dictionary object.
									if (resultChoice._extra != null) {
										resolvedExtra = new Data.Dictionary();
										resolvedExtra.putAll(resultChoice._extra);
									}
								} else {
									if (resultChoice._extra != null) {
										resolvedExtra.putAll(resultChoice._extra);
									}
								}
								break;
							}
							// A phrase that exists but is itself unrecognized is dropped. The loop
							// then tries the next choice, and the check below sees a failure if
							// none is left.
							resolvedPhrase = null;
						}
					}

					// Without partial resolution, one unresolved phrase aborts the whole call.
					// With it, the original unrecognized phrase keeps its place.
					if (resolvedPhrase == null) {
						if (!partialResolAllowed) {
							// could not resolve the phrase
							LoggerOem.warn(this, "Unable to resolve unrecognized phrases in " + _transcription);
							return null;
						}
					} else {
						phrase = resolvedPhrase;
					}
				}

				resolvedPhrases.add(phrase);
			}

			// The transcription is rebuilt from the resolved phrases joined by single spaces,
			// while type and score are kept. The new choice recomputes isAllRecognized and may
			// still be partial.
			return new Choice(StringUtils.joinStrings(resolvedPhrases, " "), this._recognitionType, this._score, resolvedPhrases, resolvedExtra);
		}

		/**
		 * Get the score for this interpretation
		 *
		 * @return the score of this interpretation
		 */
		public int getScore() {
			return _score;
		}

		/**
		 * Get the list of phrases for this interpretation
		 *
		 * @return the list of phrases in this interpretation
		 */
		public List<Phrase> getPhrases() {
			return _phrases;
		}

		/**
		 * Get a specific phrase given its key.
		 *
		 * @param key
		 *        the key of the phrase.
		 * @return the phrase associated with the key or <code>null</code> if no such phrase exists.
		 */
		public Phrase getPhrase(String key) {
			return _phraseMap.get(key);
		}

		/**
		 * Get the extra dictionary data for this interpretation.
		 *
		 * @return the extra dictionary data for this interpretation
		 */
		public Data.Dictionary getExtra() {
			return _extra;
		}

		/**
		 * Returns the transcription for this phrase.
		 *
		 * @return the transcription of this choice
		 */
		@Override
		public String toString() {
			return _transcription;
		}

		/**
		 * Hashes the same fields equals compares, including both the phrase list and the key map.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((_extra == null) ? 0 : _extra.hashCode());
			result = prime * result + (_isAllRecognized ? 1231 : 1237);
			result = prime * result + ((_phraseMap == null) ? 0 : _phraseMap.hashCode());
			result = prime * result + ((_phrases == null) ? 0 : _phrases.hashCode());
			result = prime * result + ((_recognitionType == null) ? 0 : _recognitionType.hashCode());
			result = prime * result + _score;
			result = prime * result + ((_transcription == null) ? 0 : _transcription.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			Choice other = (Choice) obj;
			if (_extra == null) {
				if (other._extra != null) {
					return false;
				}
			} else if (!_extra.equals(other._extra)) {
				return false;
			}
			if (_isAllRecognized != other._isAllRecognized) {
				return false;
			}
			if (_phraseMap == null) {
				if (other._phraseMap != null) {
					return false;
				}
			} else if (!_phraseMap.equals(other._phraseMap)) {
				return false;
			}
			if (_phrases == null) {
				if (other._phrases != null) {
					return false;
				}
			} else if (!_phrases.equals(other._phrases)) {
				return false;
			}
			if (_recognitionType == null) {
				if (other._recognitionType != null) {
					return false;
				}
			} else if (!_recognitionType.equals(other._recognitionType)) {
				return false;
			}
			if (_score != other._score) {
				return false;
			}
			if (_transcription == null) {
				if (other._transcription != null) {
					return false;
				}
			} else if (!_transcription.equals(other._transcription)) {
				return false;
			}
			return true;
		}

		// ------------------------------------------------------------
		// Implementation of the JSONCompliant interface
		// ------------------------------------------------------------

		@Override
		public JSONObject toJSON() {
			com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();

			json.tryPut(KEY_TRANSCRIPTION, this._transcription);
			json.tryPut(KEY_RECOGNITION_TYPE, this._recognitionType);
			json.tryPut(KEY_SCORE, this._score);
			if (this._extra != null) {
				json.tryPut(KEY_EXTRA, this._extra.toJSON());
			}

			JSONArray phrasesArray = new JSONArray();
			for (Phrase phrase : this._phrases) {
				phrasesArray.tryPut(phrase.toJSON());
			}
			json.tryPut(KEY_PHRASES, phrasesArray);

			return json;
		}

		/**
		 * Transcription, type, score and phrases are required and throw JSONException when
		 * missing. Extra is optional.
		 */
		public static Choice createFromJSON(JSONObject json) throws JSONException {
			String transcription = json.getString(KEY_TRANSCRIPTION);
			String recognitionType = json.getString(KEY_RECOGNITION_TYPE);
			int score = json.getInt(KEY_SCORE);

			org.json.JSONArray phraseArray = json.getJSONArray(KEY_PHRASES);
			List<Phrase> phrases = new ArrayList<Phrase>(phraseArray.length());
			for (int i = 0; i < phraseArray.length(); i++) {
				phrases.add(InterpretedRecognition.Phrase.createFromJSON(phraseArray.getJSONObject(i)));
			}

			JSONObject extraJSON = json.optJSONObject(KEY_EXTRA);

			Data.Dictionary extra = extraJSON != null ? Data.Dictionary.createFromJSON(extraJSON) : null;

			return new Choice(transcription, recognitionType, score, phrases, extra);
		}

	}

	/**
	 * Gate confidence score.
	 */
	private final int _gateConfidence;

	/*
	 * Return prompt, if any.
	 */
	private final String _prompt;

	/**
	 * List of interpretations
	 */
	private final List<Choice> _choices;

	/**
	 * Construct an empty recognition interpretation.
	 */
	public InterpretedRecognition() {
		// The cast selects the prompt constructor, so the prompt is null and gate confidence is
		// GATE_CONFIDENCE_UNAVAILABLE.
		this((String) null);
	}

	/**
	 * Construct an empty recognition interpretation with nonstandard gate confidence.
	 *
	 * @param gateConfidence
	 */
	public InterpretedRecognition(int gateConfidence) {
		// Used when a gate confidence is known; the prompt stays null.
		_choices = new ArrayList<InterpretedRecognition.Choice>();
		_prompt = null;
		_gateConfidence = gateConfidence;
	}

	/**
	 * Construct an empty recognition interpretation with the given prompt.
	 *
	 * @param prompt
	 */
	public InterpretedRecognition(String prompt) {
		_choices = new ArrayList<InterpretedRecognition.Choice>();
		_prompt = prompt;
		_gateConfidence = GATE_CONFIDENCE_UNAVAILABLE;
	}

	/**
	 * Construct an interpretation with the given list of choices.
	 * 
	 * @param choices
	 * @param prompt
	 * @param gateConfidence
	 */
	InterpretedRecognition(List<Choice> choices, String prompt, int gateConfidence) {
		// Copies the given choices, so later changes to the caller's list are not seen. A null
		// list throws.
		_choices = new ArrayList<InterpretedRecognition.Choice>(choices.size());
		_choices.addAll(choices);
		_prompt = prompt;
		_gateConfidence = gateConfidence;
	}

	/**
	 * The prompt of this interpretation, if any.
	 * @return prompt
	 */
	public String getPrompt() {
		return _prompt;
	}

	/**
	 * Get the score for this interpretation.
	 *
	 * @return the score for this interpretation
	 */
	public int getScore() {
		// The first choice is the top interpretation, and score, phrases, getPhrase and toString
		// all read from it. With no choices the score is 0.
		return (_choices.isEmpty() ? 0 : _choices.get(0).getScore());
	}

	/**
	 * Get the gate confidence score for this interpretation.
	 *
	 * @return The gate confidence score or {@link #GATE_CONFIDENCE_UNAVAILABLE}.
	 */
	public int getGateConfidence() {
		return _gateConfidence;
	}

	/**
	 * Get the list of phrases for this interpretation.
	 *
	 * @return words associated with this interpretation
	 */
	public List<InterpretedRecognition.Phrase> getPhrases() {
		// The phrases are the ones from the first choice
		return (_choices.isEmpty() ? new ArrayList<Phrase>(0) : _choices.get(0).getPhrases());
	}

	/**
	 * Get a specific phrase given its key.
	 *
	 * @param key
	 *        the key of the phrase.
	 * @return the phrase associated with the key or <code>null</code> if no such phrase exists.
	 */
	public Phrase getPhrase(String key) {
		// Returns null both when there are no choices and when the first choice has no phrase with
		// this key.
		return _choices.isEmpty() ? null : _choices.get(0).getPhrase(key);
	}

	/**
	 * Add a new choice to this recognition.
	 *
	 * @param transcription
	 * @param type
	 * @param score
	 * @param phrases
	 * @param extra
	 */
	public void addChoice(String transcription, String type, int score, List<Phrase> phrases, Data.Dictionary extra) {
		// Choices keep insertion order, so the first one added is the one the single-choice
		// getters report.
		InterpretedRecognition.Choice choice = new InterpretedRecognition.Choice(transcription, type, score, phrases, extra);
		_choices.add(choice);
	}

	public int getChoiceCount() {
		return _choices.size();
	}

	/**
	 * Throws IndexOutOfBoundsException when there are no choices, so check getChoiceCount first.
	 */
	public Choice getFirstChoice() {
		return _choices.get(0);
	}

	public Choice getChoice(int i) {
		return _choices.get(i);
	}

	@Override
	public String toString() {
		// Return the transcription of the first choice, if any.
		return (_choices.isEmpty() ? "[no choices]" : _choices.get(0).toString());
	}

	/**
	 * Covers the same three fields that equals compares.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_choices == null) ? 0 : _choices.hashCode());
		result = prime * result + _gateConfidence;
		result = prime * result + ((_prompt == null) ? 0 : _prompt.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		InterpretedRecognition other = (InterpretedRecognition) obj;
		if (_choices == null) {
			if (other._choices != null) {
				return false;
			}
		} else if (!_choices.equals(other._choices)) {
			return false;
		}
		if (_gateConfidence != other._gateConfidence) {
			return false;
		}
		if (_prompt == null) {
			if (other._prompt != null) {
				return false;
			}
		} else if (!_prompt.equals(other._prompt)) {
			return false;
		}
		return true;
	}

	// ------------------------------------------------------------
	// Implementation of the JSONCompliant interface
	// ------------------------------------------------------------

	@Override
	public JSONObject toJSON() {
		com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();

		JSONArray choiceArray = new JSONArray();
		for (Choice choice : _choices) {
			choiceArray.tryPut(choice.toJSON());
		}
		json.tryPut(KEY_CHOICES, choiceArray);
		// Prompt and gate confidence are always written, and createFromJSON treats both as
		// optional.
		json.tryPut(KEY_PROMPT, _prompt);
		json.tryPut(KEY_GATE_CONFIDENCE, _gateConfidence);

		return json;
	}

	/**
	 * Choices are required. A missing prompt reads back as null and a missing gate confidence as
	 * GATE_CONFIDENCE_UNAVAILABLE.
	 */
	public static InterpretedRecognition createFromJSON(JSONObject json) throws JSONException {

		// For each choice..
		org.json.JSONArray choiceArray = json.getJSONArray(KEY_CHOICES);
		List<Choice> choices = new ArrayList<Choice>(choiceArray.length());
		for (int i = 0; i < choiceArray.length(); i++) {
			choices.add(InterpretedRecognition.Choice.createFromJSON(choiceArray.getJSONObject(i)));
		}

		return new InterpretedRecognition(choices, json.optString(KEY_PROMPT, null), json.optInt(KEY_GATE_CONFIDENCE, GATE_CONFIDENCE_UNAVAILABLE));
	}
}
