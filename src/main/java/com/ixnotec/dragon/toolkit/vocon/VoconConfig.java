package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.language.Language;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one of two modes. In file mode acmodfile and clcfile are set and language is null. In
 * language mode language, size and domain are set and both files are null.
 */
public class VoconConfig implements JSONCompliant
{
    final String acmodfile, clcfile, language, domain;
    final int size;

    private static final String KEY_ACMODFILE = "acmodfile";
    private static final String KEY_CLCFILE = "clcfile";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SIZE = "size";
    private static final String KEY_DOMAIN = "domain";

    /**
     * Creates a VoconConfig that uses a particular acoustic model file and clc file.
     * 
     * @param acmodfile the file specifying the acoustic model.
     * @param clcfile the clc file.
     */
    public VoconConfig(String acmodfile, String clcfile)
    {
        Checker.checkStringArgForNullOrEmpty("acmodfile", acmodfile);
        Checker.checkStringArgForNullOrEmpty("clcfile", clcfile);

        this.acmodfile = acmodfile;
        this.clcfile = clcfile;
        this.language = null;
        // In file mode size is 0 and domain is null. toJSON does not write them in this mode.
        this.size = 0;
        this.domain = null;
    }

    /**
     * Creates a VoconConfig that uses a particular language with an unspecified size and the domain "unspecified".
     **/
    public VoconConfig(VoconLanguage language)
    {
        // A size of -1 marks the size as unspecified.
        this(language, -1, "unspecified");
    }
    
    /**
     * Creates a VoconConfig that uses a particular language with an unspecified size and the domain "unspecified".
     **/
    public VoconConfig(Language language)
    {
        this(language, -1, "unspecified");
    }

    /**
     * Creates a VoconConfig that uses a particular language and size.
     * 
     * @param language language to recognize
     * @param size quality of the models.
     * @param domain domain for the recognition.
     */
    @Deprecated
    public VoconConfig(VoconLanguage language, int size, String domain)
    {
        Checker.checkArgForNull("language", language);
        Checker.checkStringArgForNullOrEmpty("domain", domain);

        this.acmodfile = null;
        this.clcfile = null;
        this.language = language.name;
        this.size = size;
        this.domain = domain;
    }
    
    /**
     * Creates a VoconConfig that uses a particular language and size.
     * 
     * @param language language to recognize
     * @param size quality of the models.
     * @param domain domain for the recognition.
     */
    @Deprecated
    public VoconConfig(Language language, int size, String domain)
    {
        Checker.checkArgForNull("language", language);
        Checker.checkStringArgForNullOrEmpty("domain", domain);

        this.acmodfile = null;
        this.clcfile = null;
        // Only the VoconLanguage name is kept, so the config stores the same kind of value as the
        // VoconLanguage constructor.
        this.language = language.getVoconLanguage().name;
        this.size = size;
        this.domain = domain;
    }

    /**
     * Used by createFromJSON. It takes the language name, size and domain as read, without the
     * null or empty checks of the public constructors.
     */
    private VoconConfig(String language, int size, String domain)
    {
        this.acmodfile = null;
        this.clcfile = null;
        this.language = language;
        this.size = size;
        this.domain = domain;
    }

    @Override
    public JSONObject toJSON()
    {
        final com.ixnotec.dragon.toolkit.oem.api.json.JSONObject result = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        // The mode is chosen by whether language is set, which matches how createFromJSON tells
        // the two modes apart.
        if (language != null)
        {
            result.tryPut(KEY_LANGUAGE, language);
            result.tryPut(KEY_SIZE, size);
            result.tryPut(KEY_DOMAIN, domain);
        }
        else
        {
            result.tryPut(KEY_ACMODFILE, acmodfile);
            result.tryPut(KEY_CLCFILE, clcfile);
        }
        return result;
    }

    public static VoconConfig createFromJSON(org.json.JSONObject jsonObject) throws JSONException
    {
        final String acmodfile = jsonObject.optString(KEY_ACMODFILE, null);
        final String clcfile = jsonObject.optString(KEY_CLCFILE, null);
        // File mode is used only when both file keys are present. If either is missing, language,
        // size and domain are required, and a missing key throws JSONException.
        if ((acmodfile != null) && (clcfile != null))
        {
            return new VoconConfig(acmodfile, clcfile);
        }
        else
        {
            return new VoconConfig(jsonObject.getString(KEY_LANGUAGE), jsonObject.getInt(KEY_SIZE), jsonObject.getString(KEY_DOMAIN));
        }
    }
}
