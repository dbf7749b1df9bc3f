package com.ixnotec.dragon.toolkit.core;

import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds information about a word, either as a surface and spoken form or as a
 * custom form dictionary, along with a userid.
 *
 */
public class Word implements JSONCompliant, Serializable
{
    private static final long serialVersionUID = 1L;
    private static final String KEY_SURFACE = "surface";
    private static final String KEY_SPOKEN = "spoken";
    private static final String KEY_CUSTOMFORM = "customform";
    private static final String KEY_USERID = "userid";
    /**
     * Longest surface or spoken form kept. Longer values are cut and logged. This also keeps each
     * writeUTF far below its 65535-byte limit: 400 characters at up to 3 bytes each is at most
     * 1200 bytes.
     */
    private static final int FIELD_MAX = 400;
    /**
     * Upper bound on the JSON text length of the additional dictionary. Above it the whole
     * dictionary is dropped, not shortened.
     */
    private static final int ADDITIONNAL_INFO_MAX = 2000;
    private static final int INVALID_USER_ID = -1;

    /**
     * Defines a word with an invalid userid (-1), along with the surface form for that word.
     * @param surfaceForm The surface form of the word to define.
     */
    public Word(String surfaceForm) {
        this(INVALID_USER_ID, surfaceForm, null);
    }

    /**
     * Defines a word with an invalid userid (-1), along with surface and spoken forms for that word.
     * @param surfaceForm The surface form of the word to define.
     * @param spokenForm The spoken form of the word to define.
     */
    public Word(String surfaceForm, String spokenForm) {
        this(INVALID_USER_ID, surfaceForm, spokenForm);
    }

    /**
     * Defines a word with some arbitrary userid, along with surface and spoken forms for that word.
     * @param userId The userid of the word.
     * @param surfaceForm The surface form of the word to define.
     * @param spokenForm The spoken form of the word to define. May be null.
     */
    public Word(int userId, String surfaceForm, String spokenForm) {
        // Only the surface form is required; a null spoken form stays null through sanitizing.
        Checker.checkArgForNull("surfaceForm", surfaceForm);
        this._surfaceForm = Word.getSanitizedFieldForm(surfaceForm);
        this._spokenForm = Word.getSanitizedFieldForm(spokenForm);
        this._customForm = null;
        this._userid = userId;
    }

    /**
     * Defines a word with an invalid userid (-1) along with all information in a Dictionary.
     * @param main The set of information to pass in the custom form.
     * @param additional Set of arbitrary information to pass in the additional_info field. If its JSON form
     *          is too long, a warning will be issued and only the main information will be used.
     */
    public Word(Data.Dictionary main, Data.Dictionary additional) {
        Checker.checkArgForNull("main", main);
        this._surfaceForm = null;
        this._spokenForm = null;
        // Builds a new dictionary, so the caller's main is left unchanged when additional_info is
        // added.
        this._customForm = Word.getSanitizedCustomForm(main, additional);
        this._userid = INVALID_USER_ID;
    }

    /**
     * Defines a word with some arbitrary userid, along with all information in a Dictionary object.
     * @param userId The userid of the word.
     * @param customForm The set of information to pass in the custom form.
     */
    public Word(int userId, Data.Dictionary customForm) {
        this._surfaceForm = null;
        this._spokenForm = null;
        this._customForm = customForm;
        this._userid = userId;
    }

    /**
     * Reads the layout that writeTo produces, field for field and in the same order: the
     * custom-form flag, the userid, then either the dictionary or the surface form, a spoken flag
     * and the optional spoken text.
     */
    Word(ObjectInputStream in) throws IOException {
        boolean customForm = in.readBoolean();
        this._userid = in.readInt();
        if(customForm) {
            try {
                this._surfaceForm = null;
                this._spokenForm = null;
                this._customForm = (Data.Dictionary)in.readObject();
            } catch(ClassNotFoundException ex) {
                // The constructor declares only IOException, so a missing class for the stored
                // dictionary becomes a bare IOException with no cause.
                throw new IOException();
            }
        } else {
            String surface = in.readUTF();
            // Strings read back are sanitized again, so a stream from any writer yields fields of
            // at most 400 characters.
            this._surfaceForm = Word.getSanitizedFieldForm(surface);
            boolean hasSpoken = in.readBoolean();
            if(hasSpoken) {
                String spoken = in.readUTF();
                this._spokenForm = Word.getSanitizedFieldForm(spoken);
            } else {
                this._spokenForm = null;
            }
            this._customForm = null;
        }
    }

    /**
     * Get the surface form, as defined by this word.
     * This will be null if this object represents a Custom Form instead of the default phrase form.
     */
    public String getSurfaceForm() {
        return _surfaceForm;
    }

    /**
     * Get the spoken form, as defined by this word.
     * This will be null if no spoken form is defined, or if this object represents a Custom Form.
     */
    public String getSpokenForm() {
        return _spokenForm;
    }

    /**
     * Get the Custom Form that contains all definition information for this object.
     */
    public Data.Dictionary getCustomForm() {
        return this._customForm;
    }

    /**
     * Get a string digest representing this object's custom form.
     */
    public String getCustomFormDigest() {
        String digest;

        // A word without a custom form gives the empty string.
        if (this._customForm != null) {
            digest = this._customForm.toString();
        } else {
            digest = "";
        }

        return digest;
    }

    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a plain Word.
        if(this.getClass() != obj.getClass()) {
            return false;
        }
        Word other = (Word)obj;
        // Custom form, spoken form, surface form and userid must all match, with two nulls
        // counting as equal.
        if(this._customForm == null) {
            if(other._customForm != null) {
                return false;
            }
        } else if(!this._customForm.equals(other._customForm)) {
            return false;
        }
        if(this._spokenForm == null) {
            if(other._spokenForm != null) {
                return false;
            }
        } else if(!this._spokenForm.equals(other._spokenForm)) {
            return false;
        }
        if(this._surfaceForm == null) {
            if(other._surfaceForm != null) {
                return false;
            }
        } else if(!this._surfaceForm.equals(other._surfaceForm)) {
            return false;
        }
        if(this._userid != other._userid) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int code = 0;

        // Null and empty custom forms hash the same, although equals tells them apart.
        if ((this._customForm != null) && (! this._customForm.getEntries().isEmpty())) {
            code = this._customForm.hashCode();
        }

        final int prime = 31;
        // Example: no custom form, spoken null, surface "a" (hash 97), userid -1 gives 31, then
        // 961, then 29888, then 926527.
        int result = prime + code;

        result = prime * result + ((this._spokenForm == null) ? 0 : this._spokenForm.hashCode());
        result = prime * result + ((this._surfaceForm == null) ? 0 : this._surfaceForm.hashCode());
        result = prime * result + this._userid;

        return result;
    }

    public String toString() {
        return "Word [_surfaceForm=" + _surfaceForm
                + ", _spokenForm=" + _spokenForm
                + ", _customForm=" + _customForm
                + ", _userid=" + _userid + "]";
    }

    public JSONObject toJSON() {
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        json.tryPut(KEY_CUSTOMFORM, this._customForm != null);
        json.tryPut(KEY_USERID, _userid);
        if(_customForm != null) {
            json.tryPut(KEY_CUSTOMFORM, _customForm.toJSON());
        } else {
            json.tryPut(KEY_SURFACE, _surfaceForm);
            json.tryPut(KEY_SPOKEN, _spokenForm);
        }
        return json;
    }

    /**
     * Creates a new Word from a JSON representation.
     * @param json The JSON object representing the Word.
     * @return A fully contructed Word.
     * @throws JSONException if the JSON object couldn't possibly represent a Word.
     */
    public static Word createFromJSON(JSONObject json) throws JSONException
    {
        // Unlike the constructors, userid has no default here. A missing customform or userid key
        // throws JSONException.
        // toJSON writes false there for a plain word, and the form itself for a custom-form word.
        boolean isCustomForm = json.get(Word.KEY_CUSTOMFORM) instanceof JSONObject;
        int userid = json.getInt(Word.KEY_USERID);

        if(isCustomForm) {
            JSONObject formJson = json.getJSONObject(KEY_CUSTOMFORM);
            Data.Dictionary form = Data.Dictionary.createFromJSON(formJson);
            // Custom forms are taken as stored, without the additional_info size check.
            return new Word(userid, form);
        } else {
            String surface = json.getString(Word.KEY_SURFACE);
            // Spoken form is optional. Surface is required and is trimmed the same way as in the
            // constructor.
            String spoken = json.optString(Word.KEY_SPOKEN, null);
            return new Word(userid, surface, spoken);
        }
    }

    void writeTo(ObjectOutputStream out) throws IOException {
        // The flag and userid come first so the reader knows which branch follows. Any change here
        // must be mirrored in Word(ObjectInputStream).
        out.writeBoolean(this._customForm != null);
        out.writeInt(this._userid);

        if (this._customForm != null) {
            // Write the custom form.
            out.writeObject(this._customForm);
        } else {
            // Write the surface and spoken forms.
            out.writeUTF(this._surfaceForm);
            // A presence flag stands in for null, which writeUTF cannot write.
            out.writeBoolean((this._spokenForm != null));
            if(this._spokenForm != null) {
                out.writeUTF(this._spokenForm);
            }
        }
    }

    private static String getSanitizedFieldForm(String field) {
        String s = null;
        // Null passes through as null, which the optional spoken form relies on.
        if(field != null) {
            s = new String(field);
            if(s.length() > FIELD_MAX) {
                LoggerOem.warn(Word.class, "Trimming current field because it is too long: " + s);
                s = s.substring(0, FIELD_MAX);
            }
        }
        return s;
    }

    private static Data.Dictionary getSanitizedCustomForm(Data.Dictionary main, Data.Dictionary additional) {
        // Entries of main are copied into a fresh dictionary, but the values themselves are
        // shared, not copied.
        Data.Dictionary result = new Data.Dictionary();

        // First copy all entries from the original.
        if (main != null) {
            for (Map.Entry<String, Data> entry : main.getEntries()) {
                result.put(entry.getKey(), entry.getValue());
            }
        }

        if (additional != null) {
            // Now add the additional info
            boolean addIt = true;

            String jsonStr = additional.toJSON().toString();
            // Example: an additional dictionary whose JSON text is 2001 characters is left out
            // entirely and only a warning is logged. At 2000 characters it is stored under
            // additional_info.
            if ((jsonStr != null) && (jsonStr.length() > ADDITIONNAL_INFO_MAX)) {
                addIt = false;
                LoggerOem.warn(Word.class, "Trimming current \"" + "additional_info\"" + " because it is too long.");
            }

            if (addIt) {
                result.put("additional_info", additional);
            }
        }

        return result;
    }

    /**
     * Get the userid associated with the word. See {@link Word#Word(int, String, String)},
     * {@link Word#Word(int, Data.Dictionary)}.
     */
    public int getUserId() {
        return _userid;
    }

    private final String _surfaceForm;
    private final String _spokenForm;
    private final Data.Dictionary _customForm;
    private final int _userid;
}
