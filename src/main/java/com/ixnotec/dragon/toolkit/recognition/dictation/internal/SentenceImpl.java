package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONArray;
import com.ixnotec.dragon.toolkit.recognition.dictation.Sentence;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of the {@link com.ixnotec.dragon.toolkit.recognition.dictation.Sentence} interface. A sentence contains
 * a sequence words aligned with timestamps. These words are represented by the {@link Token Token} interface.
 */
public class SentenceImpl implements JSONCompliant, Sentence {

    /**
     * Kept in ascending start-time order; getTokens stops early and the insert search takes the
     * first token starting at or after a time, so both rely on it.
     */
    private final ArrayList<TokenImpl> tokens;
    /**
     * Stays 0.0 until set, or until an insert into an empty sentence copies the inserted
     * sentence's score.
     */
    private double confidence;

    private static final String KEY_TOKENS = "tokens";
    private static final String KEY_CONFIDENCE = "conf";

    /**
     * Create a sentence with no tokens and a confidence score of 0.0.
     */
    public SentenceImpl() {
        this.tokens = new ArrayList<TokenImpl>();
    }

    /**
     * Takes ownership of the given list without copying; createFromJSON builds the list for this
     * use alone.
     */
    private SentenceImpl(ArrayList<TokenImpl> tokens, double confidence) {
        this.confidence = confidence;
        this.tokens = tokens;
    }

    /**
     * inserts a sentence that fits into a timing slot in the current/original sentence
     * 
     * @param sentenceToInsert the sentence to be jammed in the condensed section slot
     * @param condensedSectionTimingBegin the original beginning timestamp of the section to replace
     * @param condensedSectionTimingEnd the original ending timestamp of the section to replace
     * @param timeShiftThisSentence the time increment added to the new sentenceToInsert
     */
    void insertSentenceWithinTimings(SentenceImpl sentenceToInsert, long condensedSectionTimingBegin,
            long condensedSectionTimingEnd, long timeShiftThisSentence) {

        // Both timings must be non-negative and begin must not exceed end; begin equal to end is a
        // zero-width slot that removes nothing.
        if (condensedSectionTimingBegin < 0 || condensedSectionTimingEnd < 0) {
            throw new IllegalArgumentException("Timings cannot be negative");
        }

        if (condensedSectionTimingBegin > condensedSectionTimingEnd) {
            throw new IllegalArgumentException(
                    "The timings are corrupted, the timingBegin is greater than the timingEnd");
        }

        // re-timestamp the new sentence segment before it is inserted.
        SentenceImpl sentenceToInsertCopy = null;

        // A null sentence is allowed: the slot is then only emptied and the later tokens shifted.
        if (sentenceToInsert != null) {
            // cloned to leave the original argument untouched
            sentenceToInsertCopy = (SentenceImpl) sentenceToInsert.clone();
        }

        // If the current sentence is empty, don't need to do anything but put in the tokens from the updating
        // sentence.
        if (tokens.size() == 0) {
            // On an empty sentence the tokens go in without adding condensedSectionTimingBegin or
            // the shift, and the confidence is replaced; in every other case the confidence is
            // left as it was.
            if (sentenceToInsertCopy != null) {
                tokens.addAll(sentenceToInsertCopy.tokens);
                confidence = sentenceToInsertCopy.confidence;
            }
            return;
        }

        // here's the grossly long way to find out when to insert the new token(s)
        ArrayList<Token> tokensWithinTimeRange = getTokens(condensedSectionTimingBegin, condensedSectionTimingEnd);
        // remove(Object) matches through TokenImpl.equals (word, times, confidence), so it removes
        // the first equal token in the list.
        if (tokensWithinTimeRange.size() != 0) {
            for (int i = 0; i < tokensWithinTimeRange.size(); i++) {
                tokens.remove(tokensWithinTimeRange.get(i));
            }
        }

        // fast forward all tokens starting from the slot that is being replaced by an updating sentence, adjusting
        // time up by timeShiftThisSentence (in other words, ignore all the tokens we've just deleted at this point)
        // this gets ALL the tokens that follow this updating sentence
        shiftTimingsStartingAtTiming(condensedSectionTimingBegin, timeShiftThisSentence);

        // then finally determine if this sentence is being appended (w/ index = size) to the existing tokens or
        // inserted somewhere (index < sentence.size())
        int insertIndex = findTokenStartTimeThatFollowThisTiming(condensedSectionTimingBegin);
        // -1 means no remaining token starts at or after the slot, so the new tokens are appended.
        if (insertIndex == -1) {
            insertIndex = tokens.size();
        }

        // the only thing left is to splice the updating sentence into the original sentence
        if (sentenceToInsertCopy != null && sentenceToInsertCopy.tokens.size() != 0) {
            // The inserted tokens are relative to the slot, so they are offset by its begin, not
            // by timeShiftThisSentence. Example: begin 1000, a token at 0-300 becomes 1000-1300.
            sentenceToInsertCopy.shiftTimingsStartingAtToken(condensedSectionTimingBegin, 0);
            insertSentenceAtIndex(insertIndex, sentenceToInsertCopy);
        }
    }

    // fast forward the tokens in this sentence by adding the timeShift to the timestamps of each token
    // starting from the internal 'index' of the sentence, to the end
    void shiftTimingsStartingAtToken(long timeShift, int index) {
        // The index is inclusive and every token from it to the end moves by the same amount; a
        // negative shift moves them earlier.
        for (int i = index; i < tokens.size(); i++) {
            TokenImpl tok = (TokenImpl) tokenAt(i);
            tok.setStartTime(tok.getStartTime() + timeShift);
            tok.setEndTime(tok.getEndTime() + timeShift);
        }
    }

    // given the stopTiming, shift all the tokens' timings that are later than stopTiming by timeShift
    // in the current sentence
    private void shiftTimingsStartingAtTiming(long stopTiming, long timeShift) {
        // Tokens before the first one starting at or after stopTiming keep their timings.
        int startTokenIndex = findTokenStartTimeThatFollowThisTiming(stopTiming);
        if (startTokenIndex != -1) {
            shiftTimingsStartingAtToken(timeShift, startTokenIndex);
        }
    }

    // Return the token in the current sentence that follows the stopTiming (or -1),
    // this can be either the index where tokensWithinTimeRange starts, or the
    // index where the new sentence is inserted in the original sentence
    private int findTokenStartTimeThatFollowThisTiming(long stopTiming) {
        // A linear scan that returns the first match, which is only the boundary while the tokens
        // stay in time order.
        int startIndex = -1;
        for (int i = 0; i < tokens.size(); i++) {
            TokenImpl tok = (TokenImpl) tokenAt(i);
            if (tok.getStartTime() >= stopTiming) {
                startIndex = i;
                break;
            }
        }
        return startIndex;
    }

    // insert the tokens of the given sentence at the given index, keeping their order.
    private void insertSentenceAtIndex(int i, SentenceImpl sentenceToInsert) {

        // Inserting from the last token backwards at a fixed index keeps the order: c, then b
        // before c, then a gives a, b, c. The token objects themselves are moved in, not copied.
        for (int y = sentenceToInsert.tokens.size() - 1; y >= 0; y--) {
            tokens.add(i, sentenceToInsert.tokens.get(y));
        }
    }

    /**
     * Add a token to the sentence.
     * 
     * @param token the token to append to the sentence.
     */
    public void appendTokenToSentence(TokenImpl token) {
        this.tokens.add(token);
    }

    /* package */List<TokenImpl> getTokens() {
        // Returns the live list; changes made through it change this sentence.
        return tokens;
    }
    
    
    /**
     * Get the tokens from this sentence corresponding to the provided start/end time range.
     * @param startTime the starting timestamp
     * @param endTime the ending timestamp
     * @return the tokens within the specified timing range in the sentence, or an empty list if there are no matching tokens.
     */
    public ArrayList<Token> getTokens(long startTime, long endTime) {

        ArrayList<Token> result = new ArrayList<Token>();
        for (int i = 0; i < tokens.size(); i++) {
            TokenImpl tok = (TokenImpl) tokenAt(i);
            long tokStart = tok.getStartTime();
            long tokEnd = tok.getEndTime();
            // The overlap is strict, so a token that only touches the range is skipped. Example:
            // for 100-200, a token at 200-250 is skipped and one at 50-101 is kept.
            if (tokStart < endTime && tokEnd > startTime) {
                result.add(tok);
            } else if (tokStart > endTime) {
                break; // Done
            }
        }
        return result;
    }

    /**
     * Set the confidence score for the sentence.
     * 
     * @param confidenceScore the new confidence score.
     */
    public void setConfidenceScore(double confidenceScore) {
        this.confidence = confidenceScore;
    }

    /**
     * Retrieve the confidence score for the current element. The value returned is exposed to the client on any
     * {@link Sentence} based class, such as {@link SentenceImpl}. The confidence score is a value between 0 and 1 that
     * represents how much confidence the dictation engine has in the authenticity of the information it provides. A
     * value of 1 means that the engine is 100% certain about the information, whereas a value of 0 would mean that the
     * engine is not certain at all (pure guess).
     * 
     * @return the confidence score of the current element.
     */
    @Override
    public double getConfidenceScore() {

        return confidence;
    }

    /**
     * override to support cloning value elements
     */
    @Override
    protected Sentence clone() {

        // A deep copy: each token is cloned, so shifting the copy's timings leaves this sentence
        // unchanged.
        SentenceImpl result = new SentenceImpl();
        result.confidence = this.confidence;
        for (int i = 0; i < tokens.size(); i++) {
            result.tokens.add(((TokenImpl) tokenAt(i)).clone());
        }
        return result;
    }

    /*
     * We want to return the tokens concatenated in a single line string.
     */
    @Override
    public String toString() {

        String result = null;

        if (tokens.size() == 0) {
            result = "";
        } else {
            StringBuffer buffer = new StringBuffer();
            // Starts as true so the first token gets no leading space.
            boolean noSpaceNext = true;
            for (int i = 0; i < tokens.size(); i++) {
                TokenImpl token = tokens.get(i);
                // A space goes in unless this token has no-space-before or the previous one had
                // no-space-after. Example: "hello", "," (no-space-before), "world" gives "hello,
                // world".
                if (!token.hasNoSpaceBeforeDirective() && !noSpaceNext) {
                    buffer.append(' ');
                }
                buffer.append(tokenAt(i).toString());
                noSpaceNext = token.hasNoSpaceAfterDirective();
            }
            result = buffer.toString();
        }

        return result;
    }

    /**
     * Obtain the number of Tokens in this sentence.
     * 
     * @return the number of tokens in this sentence.
     */
    @Override
    public int size() {

        return this.tokens.size();
    }

    /**
     * Obtain the token at the given position in this sentence.
     * 
     * @param index the position of the token.
     * @return the token at the given position.
     */
    @Override
    public Token tokenAt(int index) {

        return tokens.get(index);
    }

    /**
     * Override the existing implementation of the hashCode to generate a hashCode value based on the state of
     * this object.
     * 
     * @return an integer value which is a hash value based on the state of this object.
     */
    @Override
    public int hashCode() {
    	// Built from the same fields equals compares; the score is scaled and truncated, so 0.5
    	// adds 500.
    	return tokens.hashCode() + ((int) (1000.0 * confidence));
    }

    /**
     * This method overrides the equals of the object class.
     * 
     * @param obj the object instance to compare with this instance.
     * @return A boolean that indicates if the specified object instance is the same as this instance.
     */
    @Override
    public boolean equals(Object obj) {

        boolean isEqual;
        if (obj == this) {
            isEqual = true;
        } else if (obj == null) {
            isEqual = false;
        } else if (!(obj instanceof SentenceImpl)) {
            isEqual = false;
        } else {
            SentenceImpl sentence = (SentenceImpl) obj;

            isEqual = true;
            // The scores must match exactly; tokens are compared with TokenImpl.equals, which
            // ignores homophones, spoken forms and spacing flags.
            if (this.confidence != sentence.confidence) {
                isEqual = false;
            } else if (!this.tokens.equals(sentence.tokens)) {
                isEqual = false;
            }
        }

        return isEqual;
    }

    /**
     * This method converts this object into a JSONObject.
     * 
     * @return The JSONObject representing this object.
     * @see com.ixnotec.dragon.toolkit.oem.api.JSONCompliant#toJSON()
     */
    @Override
    public org.json.JSONObject toJSON() {

        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject jObj = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        // These keys must match the ones createFromJSON reads.
        jObj.tryPut(KEY_CONFIDENCE, confidence);
        JSONArray jArray = new JSONArray();
        for (TokenImpl tok : tokens) {
            jArray.tryPut(tok.toJSON());
        }
        jObj.tryPut(KEY_TOKENS, jArray);
        return jObj;
        
    }

    /**
     * This method creates a new SentenceImpl object from a JSONObject.
     * 
     * @param jObj the JSONObject containing the representation of a SentenceImpl object.
     * @return the SentenceImpl object created from the JSONObject.
     * @throws JSONException when a JSON parsing error occurs.
     */
    static SentenceImpl createFromJSON(org.json.JSONObject jObj) throws JSONException {

        // A missing key or a value of the wrong type throws JSONException. Tokens come back
        // without homophones, spoken forms or spacing flags, because toJSON writes none of them.
        double conf = jObj.getDouble(KEY_CONFIDENCE);
        org.json.JSONArray jArray = jObj.getJSONArray(KEY_TOKENS);
        ArrayList<TokenImpl> list = new ArrayList<TokenImpl>(jArray.length());
        for (int i = 0; i < jArray.length(); i++) {
            list.add(TokenImpl.createFromJSON(jArray.getJSONObject(i)));
        }
        return new SentenceImpl(list, conf);
    }

	@Override
	public long getStartTime() {
		// An empty sentence reports 0 for both start and end.
		if (tokens.isEmpty()) {
			return 0;
		}
		// First start and last end give the sentence span only while the tokens are in time order.
		return tokens.get(0).getStartTime();
	}

	@Override
	public long getEndTime() {
		if (tokens.isEmpty()) {
			return 0;
		}
		return tokens.get(tokens.size()-1).getEndTime();
		
	}

    /**
     * Rewrites every token word so that each line break uses the platform separator.
     */
    void replaceAllNewLineBySystemNewLine() {
        String systemNewLine = System.getProperty("line.separator");
        // The property can be unset, and System.getProperty then returns null.
        if (systemNewLine == null) {
            systemNewLine = "\n";
        }

        for (int tokenIdx = 0; tokenIdx < tokens.size(); tokenIdx++) {
            TokenImpl currToken = (TokenImpl) tokenAt(tokenIdx);
            StringBuffer strBuff = new StringBuffer(currToken.getWord());
            // First pass: collapse "\r\n" to "\n", so the second pass sees one break and not two.
            for (int j = 0; j < strBuff.length();) {
                int idx = strBuff.toString().indexOf("\r\n", j);
                if (idx == -1) {
                    break;
                } else {
                    strBuff.deleteCharAt(idx);
                    strBuff.deleteCharAt(idx);
                    strBuff.insert(idx, '\n');
                    j = idx + 1;
                }
            }
            // Second pass: swap each "\n" for the separator. Skipping past the inserted text keeps
            // a "\n" inside it from matching again and looping. Example: "a\r\nb" becomes "a\nb",
            // then "a" + separator + "b". A lone "\r" is left alone.
            for (int j = 0; j < strBuff.length();) {
                int idx = strBuff.toString().indexOf("\n", j);
                if (idx == -1) {
                    break;
                } else {
                    strBuff.deleteCharAt(idx);
                    strBuff.insert(idx, systemNewLine);
                    j = idx + systemNewLine.length();
                }
            }
            currToken.setWord(strBuff.toString());
        }  
    }
}
