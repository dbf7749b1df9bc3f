package com.ixnotec.dragon.toolkit.elvis;

import com.ixnotec.dragon.toolkit.language.Language;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration for Elvis
 *
 */
public final class ElvisConfig implements JSONCompliant
{
	private static final String KEY_BINFILE = "binfile";
	private static final String KEY_LANGUAGE = "language";
	private static final String KEY_QUALITY = "quality";
	private static final String KEY_SAMPLING_RATE = "sampling_rate";
	
	//Either the language, quality, and sampling rate or bin file will be defined, not both.
	final String binfile;
	/**
	 * Exactly one form is set: either binfile, or language with quality and sampling rate. toJSON
	 * tells them apart by whether language is null.
	 */
	final String language;
	final String quality;
	final int samplingRate;
	
	/**
	 * Constructs an ElvisConfig that specifies the model that is used for acoustics by the binary file.
	 * @param binfile the path to a compiled ElvisConfig
	 */
	public ElvisConfig(String binfile)
	{
		Checker.checkStringArgForNullOrEmpty("binfile", binfile);
		language = null;
		quality = null;
		// A bin-file config has no language, quality or rate, so samplingRate is left at 0.
		samplingRate = 0;
		this.binfile = binfile;
	}
	
	/**
	 * Constructs an ElvisConfig with an unspecified language and unspecified quality
	 * @param samplingRate the sampling rate the ElvisConfig supports
	 */
	public ElvisConfig(int samplingRate)
	{
		// Uses an unspecified language and the quality "unspecified".
		this(LangSpecs.UNSPECIFIED, "unspecified", samplingRate);
	}
	
	/**
	 * Constructs an ElvisConfig with a specific language and unspecified quality.
	 * @param language the language this ElvisConfig supports
	 * @param samplingRate the sampling rate the ElvisConfig supports
	 */
	public ElvisConfig(ElvisLanguage language, int samplingRate)
	{
		this(language, "unspecified", samplingRate);
	}
	
	/**
	 * Constructs an ElvisConfig that supports a language, quality, and sampling rate.
	 * @param language language this ElvisConfig supports
	 * @param quality quality this ElvisConfig supports
	 * @param samplingRate the sampling rate the ElvisConfig supports
	 */
	public ElvisConfig(ElvisLanguage language, String quality, int samplingRate)
	{
		Checker.checkArgForNull("language", language);
		Checker.checkArgForNull("quality", quality);
		this.language = language.name;
		this.quality = quality;
		this.samplingRate = samplingRate;
		this.binfile = null;
	}
	
	/**
	 * Constructs an ElvisConfig with an unspecified quality.
	 * @param language language this ElvisConfig supports
	 * @param samplingRate the sampling rate the ElvisConfig supports
	 */
	public ElvisConfig(Language language, int samplingRate)
	{
		this(language, "unspecified", samplingRate);
	}
	
	/**
	 * Constructs an ElvisConfig with a language, quality, and sampling rate
	 * @param language language this ElvisConfig supports
	 * @param quality quality this ElvisConfig supports
	 * @param samplingRate the sampling rate the ElvisConfig supports
	 */
	public ElvisConfig(Language language, String quality, int samplingRate)
	{
		Checker.checkArgForNull("language", language);
		Checker.checkArgForNull("quality", quality);
		// Only the name of the mapped Elvis language is stored.
		this.language = language.getElvisLanguage().name;
		this.quality = quality;
		this.samplingRate = samplingRate;
		this.binfile = null;
	}
	
	/**
	 * Constructs an ElvisConfig from raw language, quality and sampling rate values without checking them.
	 * @param language string that tells you which language this ElvisConfig supports
	 * @param quality string that tells you what quality this ElvisConfig supports
	 * @param samplingRate the sampling rate the ElvisConfig supports
	 */
	private ElvisConfig(String language, String quality, int samplingRate)
	{
		// No checks here. createFromJSON passes names straight from JSON, and these need not match
		// any ElvisLanguage.
		this.language = language;
		this.samplingRate = samplingRate;
		this.quality = quality;
		this.binfile = null;
	}
	
	/**
	 * Writes this elvis configuration to a JSON object
	 */
	@Override
	public JSONObject toJSON()
	{
		com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
		if(this.language != null)
		{
			json.tryPut(KEY_LANGUAGE, language);
			json.tryPut(KEY_QUALITY, quality);
			json.tryPut(KEY_SAMPLING_RATE, Integer.valueOf(samplingRate));
		}
		else
		{
			json.tryPut(KEY_BINFILE, binfile);
		}
		return json;
	}
	
	/**
	 * Creates a ElvisConfig from a JSON Object previously obtained using toJSON()
	 * @throws JSONException if the JSON does not match the proper format for a ElvisConfig.
	 */
	public static ElvisConfig createFromJSON(JSONObject json) throws JSONException
	{
		ElvisConfig ret = null;
		// A binfile key takes priority, and the other keys are then ignored. Without it, language,
		// quality and sampling_rate are all required, and a missing one throws JSONException.
		String binfile = json.optString(KEY_BINFILE, null);
		if(binfile != null)
		{
			ret = new ElvisConfig(binfile);
		}
		else
		{
			String language = json.getString(KEY_LANGUAGE);
			String quality = json.getString(KEY_QUALITY);
			int samplingRate = json.getInt(KEY_SAMPLING_RATE);
			ret = new ElvisConfig(language, quality, samplingRate);
		}
		return ret;
	}
}
