/*
 * Converts a local ElvisResult n-best list into an InterpretedRecognition, keeping the gate
 * confidence and each choice's text, constraint and score. For every choice, consecutive words are
 * grouped into phrases by slot name. Words whose slot carries a grouping token are merged with
 * their neighbours in the same slot. processForCloud reports whether the top choice contains
 * generic speech.
 */
package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.cloudservices.DataParam;
import com.ixnotec.dragon.toolkit.elvis.ElvisNbestList;
import com.ixnotec.dragon.toolkit.elvis.ElvisResult;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import java.util.Objects;
import com.ixnotec.dragon.toolkit.util.internal.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ElvisInterpreter implements RecognitionInterpreter<LocalRecognitionResult> {

	private static final char SLOT_GROUPING_TOKEN = '~';

	@Override
	public InterpretedRecognition getInterpretedResult(LocalRecognitionResult result) throws InterpretException {
		Checker.checkArgForCondition("elvisResult", "instanceof ElvisResult", result instanceof ElvisResult);
		ElvisResult elvisResult = (ElvisResult) result;
		InterpretedRecognition interpretedResult = new InterpretedRecognition(elvisResult.getGateConfidence());
		for (ElvisNbestList.Entry choice : elvisResult.getChoiceList()) {
			List<InterpretedRecognition.Phrase> tags = new ArrayList<InterpretedRecognition.Phrase>();
			List<ElvisNbestList.Entry.Word> elvisWords = choice.getWords();
			List<InterpretedRecognition.Word> iWords = new ArrayList<InterpretedRecognition.Word>(elvisWords.size());
			
			if (elvisWords.isEmpty()) {
				throw new InterpretException("Elvis Nbest list can't be empty");
			} else {
				String lastSlot = null;
				boolean lastSlotted = false;
				String fullPhrase = null;
				String spokenPhrase = null;
				// Starting at -1 primes lastSlot and lastSlotted with the first word's slot. From
				// then on, iteration i handles word i while currSlot describes word i+1, so each
				// word is compared with its successor.
				for (int i = -1, len = elvisWords.size(); i < len; i++) {
					ElvisNbestList.Entry.Word elvisWord = null;
					ElvisNbestList.Entry.Word nextElvisWord = (i + 1 < len) ? elvisWords.get(i + 1) : null;
					String currSlot;
					boolean currSlotted;

					if (nextElvisWord != null) {
						// Recognizer might send us slot names with a grouping
						// token, e.g. "pantry~5", "pantry~6" etc. The token is
						// stripped, and consecutive words of the same grouped
						// slot are merged into a single word.
						int specialTokenPos = nextElvisWord.wordSlot == null ? -1 : nextElvisWord.wordSlot.indexOf(SLOT_GROUPING_TOKEN);
						if (specialTokenPos >= 0) {
							currSlotted = true;
							currSlot = nextElvisWord.wordSlot.substring(0, specialTokenPos);
						} else {
							currSlotted = false;
							currSlot = nextElvisWord.wordSlot;
						}
					} else {
						// Past the last word the previous slot is carried over. differentSlot is
						// still true because nextElvisWord is null, so the final group is always
						// closed.
						currSlot = lastSlot;
						currSlotted = lastSlotted;
					}

					if (i >= 0) {
						elvisWord = elvisWords.get(i);
						// A group ends at the last word, at generic speech on either side, or when
						// the stripped slot name changes.
						boolean differentSlot = nextElvisWord == null ||
								elvisWord.isGenericSpeech ||
								nextElvisWord.isGenericSpeech ||
								!Objects.equals(lastSlot, currSlot);
						fullPhrase = StringUtils.appendWithNulls(fullPhrase, elvisWord.fullPhrase);
						spokenPhrase = StringUtils.appendWithNulls(spokenPhrase, elvisWord.spokenForm);
						// Example with slots "pantry~5", "pantry~6", "date": word 0 is grouped and
						// followed by the same slot, so its text only accumulates. Word 1 precedes
						// a new slot, so words 0 and 1 become one Word and a "pantry" phrase. Word
						// 2 becomes its own Word and a "date" phrase.
						if (!lastSlotted || differentSlot) {
							InterpretedRecognition.Word word = new InterpretedRecognition.Word(fullPhrase, null, spokenPhrase, 0, 0);
							iWords.add(word);
							fullPhrase = null;
							spokenPhrase = null;
						}
						if (differentSlot) {
							// Add a tag for the words collected so far
							tags.add(new InterpretedRecognition.Phrase(lastSlot, StringUtils.joinStrings(iWords, " "), iWords, null, !elvisWord.isGenericSpeech));
							iWords.clear();
						}
					}
					lastSlot = currSlot;
					lastSlotted = currSlotted;
				}
				
				interpretedResult.addChoice(choice.toString(), choice.getConstraint(), choice.getScore(), tags, null);
			}
		}
		return interpretedResult;
	}

	@Override
	public boolean processForCloud(LocalRecognitionResult result, List<DataParam> dataParams) {
		Checker.checkArgForCondition(
				"elvisResult",
				"instanceof ElvisResult",
				result instanceof ElvisResult);
		ElvisResult elvisResult = (ElvisResult) result;
		// Only the top choice decides whether the result is sent to the cloud.
		return elvisResult.getChoiceList().get(0).hasGenericSpeech();
	}

	@Override
	public List<String> getUpdateRequiredList(LocalRecognitionResult result) {
		// No updates required
		return new ArrayList<String>(0);
	}

}
