package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.recognition.dictation.EditorItem;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of the {@link com.ixnotec.dragon.toolkit.recognition.dictation.Token Token} interface.
 * 
 */
public class TokenImpl implements JSONCompliant, Token {

    /**
     * Literal markers "\*no-space-before" and "\*no-space-after" embedded in word text;
     * removeSpaceMarkers strips them and sets the flags.
     */
    private static final String NO_SPACE_BEFORE = "\\*no-space-before";
    private static final String NO_SPACE_AFTER = "\\*no-space-after";
    
    private long startTime;
    private long endTime;
    private double confidence;
    private String word;
    private List<String> homophones;
    private Hashtable<String, String> spokenForms;
    /**
     * Set only by removeSpaceMarkers or copied by clone; nothing clears them again.
     */
    private boolean noSpaceBefore = false;
    private boolean noSpaceAfter = false;

    private static final String KEY_WORD = "word";
    private static final String KEY_START = "start";
    private static final String KEY_END = "end";
    private static final String KEY_CONFIDENCE = "conf";

    /**
     * Token constructor.
     * 
     * @param word the word string.
     * @param homophones an optional set of homophones for the current word.
     * @param startTime the start timing of the current word.
     * @param endTime the end timing of the current word.
     * @param confidenceScore the confidence score of the token.
     */
    public TokenImpl(String word, List<String> homophones, long startTime, long endTime, double confidenceScore) {

        // Field initializers run before this body, so flags set here are not reset to false. A
        // null word fails inside removeSpaceMarkers.
        this.word = removeSpaceMarkers(word);

        // The given homophones are copied into a new list, so later changes to the caller's list
        // do not reach this token.
        this.homophones = new LinkedList<String>();
        if (homophones != null) {
            this.homophones.addAll(homophones);
        }
        this.startTime = startTime;
        this.endTime = endTime;
        this.confidence = confidenceScore;
    }

    /**
     * Token constructor without homophone information.
     * 
     * @param word the word string.
     * @param startTime the start timing of the current word.
     * @param endTime the end timing of the current word.
     * @param confidenceScore the confidence score of the token.
     */
    public TokenImpl(String word, long startTime, long endTime, double confidenceScore) {

        this(word, null, startTime, endTime, confidenceScore);
    }

    /**
     * Retrieve the word string.
     * 
     * @return the word string.
     */
    public String getWord() {

        return this.word;
    }

    /**
     * Updates the word string.
     * 
     * @param word The new word string
     */
    public void setWord(String word) {

        // The new word is stored as given: markers are not stripped and the flags do not change.
        this.word = word;
    }

    /**
     * Retrieve the timing representing the start of the word.
     * 
     * @return the start timing.
     */
    @Override
    public long getStartTime() {

        return this.startTime;
    }

    /**
     * Updates the start timing, if needed.
     * 
     * @param time the new start timing.
     */
    public void setStartTime(long time) {

        this.startTime = time;
    }

    /**
     * Retrieve the timing representing the end of the word.
     * 
     * @return the end timing.
     */
    @Override
    public long getEndTime() {

        return this.endTime;
    }

    /**
     * Update the end timing of the word, if needed.
     * 
     * @param time the new end timing.
     */
    public void setEndTime(long time) {

        this.endTime = time;
    }

    /**
     * Retrieve the confidence score for the current element. The value returned is exposed to the client on any
     * {@link Token} based class, such as {@link TokenImpl}. The confidence score is a value between 0 and 1 that
     * represents how much confidence the dictation engine has in the authenticity of the information it provides. A
     * value of 1 means that the engine is 100% certain about the information, whereas a value of 0 would mean that the
     * engine is not certain at all (pure guess).
     * 
     * @return the confidence score of the current element.
     */
    @Override
    public double getConfidenceScore() {

        return this.confidence;
    }

    /**
     * This method overrides the existing implementation of the toString. This way it is possible to dump this object
     * instance to the console properly.
     * 
     * @return a string which is a representation of this object.
     */
    @Override
    public String toString() {

        // Throws if word is null.
        return new String(this.word);
    }

    /**
     * This method overrides the existing implementation of the clone.
     * 
     * @return a TokenImpl that is the copy of this TokenImpl.
     */
    @Override
    public TokenImpl clone() {

        // Going through the constructor copies the homophones into a new list; spoken forms are
        // copied into a new table below.
        TokenImpl result = new TokenImpl(this.word, this.homophones, this.startTime, this.endTime, this.confidence);
        if (this.spokenForms != null) {
            result.spokenForms = new Hashtable<String, String>(this.spokenForms);
        }

        // Copied explicitly, since the word was already stripped and re-parsing it cannot set the
        // flags again.
        result.noSpaceAfter = noSpaceAfter;
        result.noSpaceBefore = noSpaceBefore;
        return result;
    }

    /**
     * Append a string to this word.
     * 
     * @param string the string to append to the word.
     */
    public void append(String string) {
        // Appended text is not searched for space markers.
        this.word = this.word + string;
    }

    /**
     * This method returns a boolean that indicates if a space should NOT be inserted before this token. A space should not be inserted before
     * punctuation marks such as "." or ",".
     * @return true if no space should be inserted before this token.
     */
    @Override
    public boolean hasNoSpaceBeforeDirective() {
    
        return this.noSpaceBefore;
    }

    /**
     * This method returns a boolean that indicates if a space should NOT be inserted after this token. A space should not be inserted after
     * special characters such as "@" or "#". 
     * @return true if no space should be inserted after this token.
     */
    @Override
    public boolean hasNoSpaceAfterDirective() {
        return this.noSpaceAfter;
    }

    /**
     * Get the type of the current element.
     * 
     * @return the type of the current element.
     */
    @Override
    public EditorItem.Type getType() {

        return EditorItem.Type.TOKEN;
    }

    /**
     * Size that token represents in characters
     * 
     */
    @Override
    public int length() {

        return word.length();
    }

    /**
     * Override the existing implementation of the hashCode to generate a hashCode value based on the state of
     * this object.
     * 
     * @return an integer value which is a hash value based on the state of this object.
     */
    @Override
    public int hashCode() {
        // Uses the same four fields equals compares; the times are truncated to int, and the score
        // is scaled by 1000 and truncated.
        return word.hashCode() + (int) startTime + (int) endTime + ((int)(1000.0*confidence));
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
        } else if (!(obj instanceof TokenImpl)) {
            isEqual = false;
        } else {
            TokenImpl token = (TokenImpl) obj;
            
            isEqual = true;
            // Only word, times and confidence count; homophones, spoken forms and spacing flags
            // are ignored. SentenceImpl removes tokens by this equality.
            if (!this.word.equals(token.word)) {
                isEqual = false;
            } else if (this.startTime != token.startTime) {
                isEqual = false;
            } else if (this.endTime != token.endTime) {
                isEqual = false;
            } else if (this.confidence != token.confidence) {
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
    public JSONObject toJSON() {
        // Only word, times and confidence are written; flags, homophones and spoken forms are not.
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject jObj = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        jObj.tryPut(KEY_WORD, word);
        jObj.tryPut(KEY_START, startTime);
        jObj.tryPut(KEY_END, endTime);
        jObj.tryPut(KEY_CONFIDENCE, confidence);
        return jObj;        
    }
    
    /**
     * This method creates a new TokenImpl object from a JSONObject.
     * 
     * @param jObj the JSONObject containing the representation of a TokenImpl object.
     * @return the TokenImpl object created from the JSONObject.
     * @throws JSONException when a JSON parsing error occurs.
     */
    static TokenImpl createFromJSON(org.json.JSONObject jObj) throws JSONException {
        // Missing keys or wrong types throw JSONException.
        String word = jObj.getString(KEY_WORD);
        long start = jObj.getLong(KEY_START); 
        long end = jObj.getLong(KEY_END);
        double conf = jObj.getDouble(KEY_CONFIDENCE);
        // Markers still in the stored word are stripped again; the token starts with no homophones
        // and null spoken forms.
        return new TokenImpl(word, null, start, end, conf);
    }

    @Override
    public String getWrittenForm() {
        return word;
    }

    @Override
    public Hashtable<String, String> getSpokenForms() {
        // Null until the first addSpokenForm, then the live table.
        return spokenForms;
    }

    public void addHomophone(String homophone){
        // Markers in a homophone also set this token's spacing flags.
        homophones.add(removeSpaceMarkers(homophone));
    }
      
    public void addSpokenForm(String language, String spokenForm) {
        // Created on first use; Hashtable rejects a null language with NullPointerException.
        if (spokenForms == null) {
            spokenForms = new Hashtable<String, String>();
        }
        spokenForms.put(language, removeSpaceMarkers(spokenForm));
    }
    
    /**
     * Removes only the first occurrence of each marker, no-space-before first. Example:
     * ".\*no-space-before" becomes "." with noSpaceBefore set. A null text throws
     * NullPointerException.
     */
    private String removeSpaceMarkers(String text) {
        // Remove the "no-space" markers if needed
        
        // Check if the text need to be modified.
        if (text.indexOf(NO_SPACE_BEFORE) != -1) {
            noSpaceBefore = true;
            int index = text.indexOf(NO_SPACE_BEFORE);              
            
            // A marker at the very end is cut off; anywhere else the text on both sides is joined.
            if (index + NO_SPACE_BEFORE.length() == text.length()) {
                text = text.substring(0, index);
            }
            else {
                text = text.substring(0, index) + text.substring(index + NO_SPACE_BEFORE.length());
            }
        }
        
        if (text.indexOf(NO_SPACE_AFTER) != -1) {
            noSpaceAfter = true;
            int index = text.indexOf(NO_SPACE_AFTER);
            
            if (index + NO_SPACE_AFTER.length() == text.length()) {
                text = text.substring(0, index);
            }
            else {
                text = text.substring(0, index) + text.substring(index + NO_SPACE_AFTER.length());
            }            
        }
        
        return text;
    }
}
