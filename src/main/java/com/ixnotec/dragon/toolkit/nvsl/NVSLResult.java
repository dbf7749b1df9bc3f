/*
 * Holds one identification result: a final-or-partial flag, a list of Speaker entries and a list
 * of Language scores, each Speaker carrying identification entries, time intervals and a gender
 * value with confidence. Package code builds it by creating the result, filling each Speaker
 * through its package-private adders, and then calling addSpeaker and addLanguage. Callers outside
 * the package read it through getters that return ReadOnlyList wrappers. Every nested type has a
 * toJSON and a static createFromJSON that mirror each other key for key, and the top-level pair
 * nests them, so a result round-trips as one JSON object with "final", "speakers" and "languages";
 * equality and hashing compare all of this content, with list order counting.
 */
package com.ixnotec.dragon.toolkit.nvsl;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.util.internal.ReadOnlyList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NVSLResult implements JSONCompliant {
    final private static String KEY_ISFINAL = "final";
    final private static String KEY_SPEAKERS = "speakers";
    final private static String KEY_LANGUAGES = "languages";
    /**
     * Both lists are created once and never reassigned, so the null branches in hashCode and
     * equals are never taken; insertion order is kept and matters for equality.
     */
    final private List<Speaker> _speakers = new ArrayList<NVSLResult.Speaker>();
    final private List<Language> _languages = new ArrayList<NVSLResult.Language>();
    /**
     * Set only by the constructor.
     */
    private boolean _isFinal;
    
    /**
     * One candidate match: a voice ID with a raw score and a mapped score, both stored exactly as
     * given.
     */
    public static class IdentEntry implements JSONCompliant {
        final private static String KEY_VOICEID = "voiceid";
        final private static String KEY_RAWSCORE = "rawscore";
        final private static String KEY_MAPPEDSCORE = "mappedscore";

        public String voiceId;
        public int rawScore;
        public int mappedScore;
        
        /**
         * s1 becomes rawScore and s2 becomes mappedScore; the fields stay public and mutable after
         * construction.
         */
        IdentEntry(String id, int s1, int s2) {
            voiceId = id;
            rawScore = s1;
            mappedScore = s2;
        }
        
        public JSONObject toJSON() {
            com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
            json.tryPut(KEY_VOICEID, voiceId);
            json.tryPut(KEY_RAWSCORE, rawScore);
            json.tryPut(KEY_MAPPEDSCORE, mappedScore);
            return json;
        }
        
        /**
         * Reads the three keys written by toJSON; a missing key or a non-integer score makes the
         * org.json getter throw JSONException, which propagates to the caller.
         */
        public static IdentEntry createFromJSON(JSONObject json) throws JSONException {
            String id = json.getString(KEY_VOICEID);
            int rawScore = json.getInt(KEY_RAWSCORE);
            int mappedScore = json.getInt(KEY_MAPPEDSCORE);
            return new IdentEntry(id, rawScore, mappedScore);
        }

        /**
         * Hashes the same three fields that equals compares, so equal entries hash alike.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + rawScore;
            result = prime * result + mappedScore;
            result = prime * result + ((voiceId == null) ? 0 : voiceId.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            // Requires the exact same class, so a subclass instance is never equal to an
            // IdentEntry.
            if (getClass() != obj.getClass()) return false;
            IdentEntry other = (IdentEntry) obj;
            if (rawScore != other.rawScore) return false;
            if (mappedScore != other.mappedScore) return false;
            if (voiceId == null) {
                if (other.voiceId != null) return false;
            } else if (!voiceId.equals(other.voiceId)) return false;
            return true;
        }
    }
    
    /**
     * A start and end value pair stored as given; nothing here checks that start comes before end.
     */
    public static class Interval implements JSONCompliant {
        final private static String KEY_START = "start";
        final private static String KEY_END = "end";
        public float startInterval;
        public float endInterval;
        
        Interval(float start, float end) {
            startInterval = start;
            endInterval = end;
        }
        
        public JSONObject toJSON() {
            com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
            json.tryPut(KEY_START, startInterval);
            json.tryPut(KEY_END, endInterval);
            return json;
        }
        
        public static Interval createFromJSON(JSONObject json) throws JSONException {
            // getDouble returns a double, which is narrowed to float to fit the fields.
            float start = (float) json.getDouble(KEY_START);
            float endT = (float) json.getDouble(KEY_END);
            return new Interval(start, endT);
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Folds each float into the hash through its bit pattern.
            result = prime * result + Float.floatToIntBits(startInterval);
            result = prime * result + Float.floatToIntBits(endInterval);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            Interval other = (Interval) obj;
            if (startInterval != other.startInterval) return false;
            if (endInterval != other.endInterval) return false;
            return true;
        }
    }
    
    /**
     * One identified speaker: a list of IdentEntry candidates, a list of Interval values and a
     * gender character with its confidence. Package code fills it through addIdentEntry,
     * addInterval and setGenderResult before adding it to a result.
     */
    public static class Speaker implements JSONCompliant {
        final private static String KEY_ENTRIES = "entries";
        final private static String KEY_INTERVALS = "intervals";
        final private static String KEY_GENDER = "gender";
        final private static String KEY_GENDERCONF = "genderconf";
       
        /**
         * Stays at the char default of zero, with confidence 0, until setGenderResult is called.
         */
        private char _genderChar;
        private int _genderConfidence;
        private final List<IdentEntry> _entries = new ArrayList<NVSLResult.IdentEntry>();
        private final List<Interval> _intervals = new ArrayList<NVSLResult.Interval>();
        
        Speaker() { }
                
        void addIdentEntry(IdentEntry e) {
            _entries.add(e);
        }
        
        void addInterval(Interval i) {
            _intervals.add(i);
        }
        
        void setGenderResult(char gender, int confidence) {
            _genderChar = gender;
            _genderConfidence = confidence;
        }
        
        /**
         * Wraps the backing list in a new ReadOnlyList on each call; getOrgIdentEntries is the
         * package-private route to the list itself.
         */
        public List<IdentEntry> getIdentEntries() {
            return new ReadOnlyList<IdentEntry>(_entries);
        }

        /**
         * Returns the backing list itself, so package code that changes it changes this Speaker's
         * entries, equality and JSON.
         */
        List<IdentEntry> getOrgIdentEntries() {
            return _entries;
        }

        public List<Interval> getIntervals() {
            return new ReadOnlyList<Interval>(_intervals);
        }
        
        public char getGenderChar() {
            return _genderChar;
        }
        
        public int getGenderConfidence() {
            return _genderConfidence;
        }
        
        /**
         * Writes the gender fields first, then entries and intervals as arrays in list order;
         * createFromJSON reads the same four keys.
         */
        public JSONObject toJSON() {
            com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
            json.tryPut(KEY_GENDERCONF, _genderConfidence);
            json.tryPut(KEY_GENDER, _genderChar);
            JSONArray arr = new JSONArray();
            for (IdentEntry entry : _entries) {
                arr.put(entry.toJSON());
            }
            json.tryPut(KEY_ENTRIES, arr);
            arr = new JSONArray();
            for (Interval interval : _intervals) {
                arr.put(interval.toJSON());
            }
            json.tryPut(KEY_INTERVALS, arr);
            
            return json;
        }
        
        public static Speaker createFromJSON(JSONObject json) throws JSONException {
            // Gender is read as an integer and cast to char, so 77 becomes 'M'; a value above
            // 65535 keeps only its low 16 bits.
            char gender = (char) json.getInt(KEY_GENDER);
            int conf = json.getInt(KEY_GENDERCONF);
            Speaker speaker = new Speaker();
            speaker.setGenderResult(gender, conf);
            // Entries and intervals are appended in array order, which keeps a parsed Speaker
            // equal to the one serialized, as long as the JSON arrays keep that order.
            JSONArray arr = json.getJSONArray(KEY_ENTRIES);
            for (int i = 0; i < arr.length(); i++) {
                IdentEntry e = IdentEntry.createFromJSON(arr.getJSONObject(i));
                speaker.addIdentEntry(e);
            }
            arr = json.getJSONArray(KEY_INTERVALS);
            for (int i = 0; i < arr.length(); i++) {
                Interval interval = Interval.createFromJSON(arr.getJSONObject(i));
                speaker.addInterval(interval);
            }
            return speaker;
        }

        /**
         * Combines both lists and both gender fields, the same four fields that equals checks.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((_entries == null) ? 0 : _entries.hashCode());
            result = prime * result + ((_intervals == null) ? 0 : _intervals.hashCode());
            result = prime * result + _genderConfidence;
            result = prime * result + _genderChar;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            // Uses instanceof, unlike IdentEntry, Interval and Language, so a subclass instance
            // with matching content compares equal to a Speaker.
            if (obj instanceof Speaker == false) return false;
            Speaker other = (Speaker) obj;
            if (_genderConfidence != other._genderConfidence) return false;
            if (_genderChar != other._genderChar) return false;
            if (_entries == null) {
                if (other._entries != null) return false;
            } else if (!_entries.equals(other._entries)) return false;
            if (_intervals == null) {
                if (other._intervals != null) return false;
            } else if (!_intervals.equals(other._intervals)) return false;
            return true;
        }
    }
    
    /**
     * One language candidate: code, description and score, all public and final, set once by the
     * package-private constructor.
     */
    public static class Language implements JSONCompliant {
        final private static String KEY_LANGCODE = "langCode";
        final private static String KEY_LANGDESCR = "langDescr";
        final private static String KEY_SCORE = "score";
        public final String langCode;
        public final String langDescr;
        public final int score;

        Language(String langCode, String langDescr, int score) {
            this.langCode = langCode;
            this.langDescr = langDescr;
            this.score = score;
        }
        
        public JSONObject toJSON() {
            com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
            json.tryPut(KEY_LANGCODE, langCode);
            json.tryPut(KEY_LANGDESCR, langDescr);
            json.tryPut(KEY_SCORE, score);
            return json;
        }
        
        /**
         * Both strings and the score are required; a missing key throws JSONException.
         */
        public static Language createFromJSON(JSONObject json) throws JSONException {
            String code = json.getString(KEY_LANGCODE);
            String descr = json.getString(KEY_LANGDESCR);
            int score = json.getInt(KEY_SCORE);
            return new Language(code, descr, score);
        }

        /**
         * Null-safe on both strings, matching the null checks in equals.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + score;
            result = prime * result + ((langCode == null) ? 0 : langCode.hashCode());
            result = prime * result + ((langDescr == null) ? 0 : langDescr.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            Language other = (Language) obj;
            if (score != other.score) return false;
            if (langCode == null) {
                if (other.langCode != null) return false;
            } else if (!langCode.equals(other.langCode)) return false;
            if (langDescr == null) {
                if (other.langDescr != null) return false;
            } else if (!langDescr.equals(other.langDescr)) return false;
            return true;
        }
    }
    
    /**
     * bFinal is fixed here, since no method changes it afterwards; both lists start empty.
     */
    public NVSLResult(boolean bFinal) {
        _isFinal = bFinal;
    }
    /**
     * Public, unlike addLanguage, so code outside the package can append speakers but not
     * languages.
     */
    public void addSpeaker(Speaker speaker) {
        _speakers.add(speaker);
    }
    void addLanguage(Language l) {
        _languages.add(l);
    }
    /**
     * Each call constructs a new ReadOnlyList around the speaker list; package code changes the
     * list through addSpeaker.
     */
    public List<Speaker> getSpeakers() {
        return new ReadOnlyList<NVSLResult.Speaker>(_speakers);
    }
    public List<Language> getLanguages() {
        return new ReadOnlyList<NVSLResult.Language>(_languages);
    }
    public boolean isFinal() {
        return _isFinal;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the same constants Boolean.hashCode uses for true and false.
        result = prime * result + (_isFinal ? 1231 : 1237);
        result = prime * result + ((_speakers == null) ? 0 : _speakers.hashCode());
        result = prime * result + ((_languages == null) ? 0 : _languages.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Uses instanceof, but the class is final, so only NVSLResult instances pass this check.
        if (obj instanceof NVSLResult == false) return false;
        NVSLResult other = (NVSLResult) obj;
        if (_isFinal != other._isFinal) return false;
        if (_speakers == null) {
            if (other._speakers != null) return false;
        } else if (!_speakers.equals(other._speakers)) return false;
        if (_languages == null) {
            if (other._languages != null) return false;
        } else if (!_languages.equals(other._languages)) return false;
        return true;
    }
    
    /**
     * Writes the flag and both lists in order, with each element's own toJSON giving the nested
     * objects, so the layout matches what createFromJSON reads.
     */
    public JSONObject toJSON() {
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        json.tryPut(KEY_ISFINAL, _isFinal);
        JSONArray arr = new JSONArray();
        for (Speaker speaker : _speakers) {
            arr.put(speaker.toJSON());
        }
        json.tryPut(KEY_SPEAKERS, arr);
        arr = new JSONArray();
        for (NVSLResult.Language l : _languages) {
            arr.put(l.toJSON());
        }
        json.tryPut(KEY_LANGUAGES, arr);
        
        return json;
    }
    
    /**
     * All three keys are required: a missing key or a wrong type throws JSONException from the
     * org.json getter, and any nested parse failure propagates, so no partial result is returned.
     */
    public static NVSLResult createFromJSON(JSONObject json) throws JSONException {
        boolean bFinal = json.getBoolean(KEY_ISFINAL);
        NVSLResult result = new NVSLResult(bFinal);
        JSONArray arr = json.getJSONArray(KEY_SPEAKERS);
        for (int i = 0; i < arr.length(); i++) {
            Speaker speaker = Speaker.createFromJSON(arr.getJSONObject(i));
            result.addSpeaker(speaker);
        }
        arr = json.getJSONArray(KEY_LANGUAGES);
        for (int i = 0; i < arr.length(); i++) {
            Language l = Language.createFromJSON(arr.getJSONObject(i));
            result.addLanguage(l);
        }
        
        return result;
    }

}
