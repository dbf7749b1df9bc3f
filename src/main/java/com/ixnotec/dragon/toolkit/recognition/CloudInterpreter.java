/*
 * Turns a cloud recognition result's dictionary into an InterpretedRecognition, optionally
 * reducing it first through a DataSpec. Each entry of the choices sequence becomes one choice. Its
 * words come from its pieces, or from the whole transcription when there are no pieces, and they
 * are grouped under a single phrase with no slot name. Missing dictionaries, choices or
 * transcriptions raise InterpretException. Cloud results are always reported as processed for the
 * cloud and never ask for updates.
 */
package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.cloudservices.DataParam;
import com.ixnotec.dragon.toolkit.cloudservices.recognizer.CloudRecognitionResult;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.core.data.DataSpec;

import java.util.ArrayList;
import java.util.List;

public class CloudInterpreter implements RecognitionInterpreter<CloudRecognitionResult> {
	
	public static final String KEY_CHOICES = "choices";
	public static final String KEY_PIECES = "pieces";
	public static final String KEY_SCORE = "score";
	public static final String KEY_TRANSCRIPTION = "trans";
	
	private final DataSpec _resultSpec;
	
	public CloudInterpreter(DataSpec resultSpec){
		_resultSpec = resultSpec;
	}

	@Override
	public InterpretedRecognition getInterpretedResult(CloudRecognitionResult result) throws InterpretException {
		InterpretedRecognition interpretedResult = new InterpretedRecognition();
		Data.Dictionary entireDictionary = result.getDictionary();
		if (entireDictionary != null){
			Data.Dictionary resultDictionary = null;
			// When a spec is given, only a dictionary produced by it is used. Any other processed
			// type leaves resultDictionary null and ends in the exception below.
			if (_resultSpec != null){
				Data processedData = _resultSpec.process(entireDictionary);
				// 224 is the dictionary data type
				if (processedData != null && processedData.getType() == 224){
					resultDictionary = (Data.Dictionary) processedData;
				}
			} else {
				resultDictionary = entireDictionary;
			}
			if (resultDictionary != null){
				Data.Sequence choices = resultDictionary.getSequence(KEY_CHOICES);
				if (choices != null){
					for (int i = 0, len = choices.size(); i < len; i++) {
						Data.Dictionary choice = choices.getDictionary(i);
						// Null entries in the choices sequence are skipped, so an empty or
						// all-null sequence returns a result with no choices.
						if (choice != null){
							Data.String transcription = choice.getString(KEY_TRANSCRIPTION);
							Data.Integer score = choice.getInt(KEY_SCORE);
							List<InterpretedRecognition.Word> words;
							List<InterpretedRecognition.Phrase> tags;
							if (transcription != null){
								tags = new ArrayList<InterpretedRecognition.Phrase>();
								words = new ArrayList<InterpretedRecognition.Word>();
								// Example: {trans: "call home", score: 80, pieces: [{trans:
								// "call"}, {trans: "home"}]} gives the words "call" and "home" in
								// one phrase "call home". Without pieces, the single word is "call
								// home".
								Data.Sequence pieces = choice.getSequence(KEY_PIECES);
								if (pieces == null){
									words.add(new InterpretedRecognition.Word(transcription.value, null, null, 0, 0));
									tags.add(new InterpretedRecognition.Phrase(null, transcription.value, words, null, true));
								} else {
									for (int j = 0, pLen = pieces.size(); j < pLen; j++) {
										Data.Dictionary piece = pieces.getDictionary(j);
										// A null piece counts as a piece without a transcription
										// and aborts the whole interpretation.
										Data.String pieceTranscription = piece == null ? null : piece.getString(KEY_TRANSCRIPTION);
										if (pieceTranscription == null){
											throw new InterpretException("No piece transcription found");
										}
										words.add(new InterpretedRecognition.Word(pieceTranscription.value, null, null, 0, 0));
									}
									tags.add(new InterpretedRecognition.Phrase(null, transcription.value, words, null, true));
								}
								// A missing score is recorded as 0, and every choice gets the same
								// constraint name.
								interpretedResult.addChoice(transcription.value, "CLOUD_RECOGNITION", score == null ? 0 : score.value, tags, null);
							} else {
								throw new InterpretException("No transcription found");
							}
						}
					}
					return interpretedResult;
				} else {
					throw new InterpretException("No choices found");
				}
				
			} else {
				throw new InterpretException("Unable to process result dictionary according to data spec");
			}
		} else {
			throw new InterpretException("No result dictionary found");
		}
	}

	@Override
	public boolean processForCloud(CloudRecognitionResult result, List<DataParam> dataParams) {
		// Cloud results are always processed for the cloud
		return true;
	}

	@Override
	public List<String> getUpdateRequiredList(CloudRecognitionResult result) {
		// No updates required
		return new ArrayList<String>(0);
	}

}
