/*
 * Holds one speaker's voiceprints in a list and converts that list to and from JSON.
 * createVoiceprint returns the existing voiceprint with the same tag or appends a new one that
 * carries this speaker's id, so voiceprints built that way have one entry per tag. createFromJSON
 * appends whatever the array holds through addVoiceprint, so duplicate tags in the JSON are kept.
 * Removal first has each voiceprint delete its own segment and voiceprint files, then drops it
 * from the list.
 */
package com.ixnotec.dragon.toolkit.nvsl;

import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NVSLSpeaker implements JSONCompliant {

	/**
	 * Set once in the constructor and copied into every voiceprint that createVoiceprint builds.
	 */
	private final String _speakerId;
	/**
	 * Kept in insertion order; equals, hashCode and toJSON all depend on this order.
	 */
	private final List<NVSLVoiceprint> _voiceprints;
	
	private static final String KEY_SPEAKER_ID= "speakerid";
	private static final String KEY_VOICEPRINTS= "voiceprints";
	
	NVSLSpeaker(String speakerId) {
		Checker.checkStringArgForNullOrEmpty("speakerId", speakerId);
		_speakerId = speakerId;
		_voiceprints = new ArrayList<NVSLVoiceprint>();
	}

	public String getSpeakerId() {
		return _speakerId;
	}
	
	/**
	 * Lookup happens before creation, so a second call with the same tag returns the same object
	 * instead of adding another.
	 */
	public NVSLVoiceprint createVoiceprint(String vpTag) {
		Checker.checkStringArgForNullOrEmpty("vpTag", vpTag);
		NVSLVoiceprint vp = getVoiceprint(vpTag);
		if (vp == null) {
			vp = new NVSLVoiceprint(_speakerId, vpTag);
			_voiceprints.add(vp);
		}
		return vp;
	}
	
	/**
	 * Linear scan that returns the first voiceprint whose tag matches exactly, or null when none
	 * does.
	 */
	public NVSLVoiceprint getVoiceprint(String vpTag) {
		Checker.checkStringArgForNullOrEmpty("vpTag", vpTag);
		if (_voiceprints.size() == 0) {
			return null;
		}
		for (NVSLVoiceprint voiceprint:_voiceprints) {
			if (voiceprint.getVoiceTag().equals(vpTag)) {
				return voiceprint;
			}
		}
		return null;
	}
	
	/**
	* This method deletes the specified voiceprint in the voiceprint list. The voiceprint file is
	* deleted as well.
	*
	* <PRE>
	* @param FileManager fileManager
	* @param vpTag voiceprint's voiceTag
	* 
	* @return boolean returns true if the voiceprint is deleted successfully.
	*
	* </PRE>
	*/	
    public boolean removeVoiceprint(FileManager fileManager, String vpTag ) {
		boolean ret = false;
		// When the list is empty this returns false before getVoiceprint runs, so vpTag is not
		// checked in that case.
		if (_voiceprints.size() != 0) {
			NVSLVoiceprint vp = getVoiceprint(vpTag);
			if ( vp != null ) {
				// Segment files go first and the voiceprint file second, and only then is the
				// entry removed. remove(vp) works through equals, and an equal entry must have the
				// same tag, so the entry removed is the one getVoiceprint found.
				vp.removeAllAudioSegs(fileManager);
				vp.removeVpFile(fileManager);
				ret = _voiceprints.remove(vp);
			}
		}
		return ret;
	}

	/**
	*
	* This method deletes all voiceprints in the voiceprint list.
	*
	* <PRE>
	* @param FileManager fileManager
	*
	* </PRE>
	*/	
    public void removeAllVoiceprints(FileManager fileManager ) {
		// Always takes the tag at index 0. getVoiceprint returns the first match, which is that
		// same entry, so each pass removes one entry and the loop ends when the list is empty.
		while(_voiceprints.size() > 0) {
			String vpTag = _voiceprints.get(0).getVoiceTag();
			removeVoiceprint(fileManager, vpTag);
		}
	}

	/**
	 * Returns the live list, so changes made by a caller change this speaker and its hash.
	 */
	public List<NVSLVoiceprint> getVoiceprints() {
		return _voiceprints;
	}
	
	/**
	 * Appends without the tag lookup that createVoiceprint does; only createFromJSON uses it.
	 */
	private void addVoiceprint(NVSLVoiceprint vp) {
		_voiceprints.add(vp);
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The list is included, so the hash changes whenever a voiceprint is added or removed, or
		// when a voiceprint's own fields change.
		result = prime * result + ((_speakerId==null) ? 0 : _speakerId.hashCode());
		result = prime * result + ((_voiceprints==null) ? 0 : _voiceprints.hashCode());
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
		if (!(obj instanceof NVSLSpeaker)) {
			return false;
		} 
		NVSLSpeaker speaker = (NVSLSpeaker) obj;
		
		if (_speakerId == null) {
			if (speaker._speakerId != null) {
				return false;
			}
		} else if (!_speakerId.equals(speaker._speakerId)) {
			return false;
		}
		
		if (_voiceprints == null) {
			if (speaker._voiceprints != null) {
				return false;
			} 
		} else if (!_voiceprints.equals(speaker._voiceprints)) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public JSONObject toJSON() {
		// The toolkit's JSONObject is returned as an org.json JSONObject, and its tryPut is used
		// for each key.
		com.ixnotec.dragon.toolkit.oem.api.json.JSONObject result = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject(); 
		result.tryPut(KEY_SPEAKER_ID, _speakerId);

		JSONArray vps = new JSONArray();
		for (NVSLVoiceprint voiceprint: _voiceprints) {
			vps.put(voiceprint.toJSON());
		}
		result.tryPut(KEY_VOICEPRINTS, vps);
		return result;
	}
	
	/**
	* This method creates an NVSLSpeaker object from a JSONObject.
	*
	* <PRE>
	* @param JSONObject json
    *
	* 
	* @return NVSLSpeaker
	*
	* @throw JSONException if an error occurs while resolving JSONObject
	*
	* </PRE>
	*/	
	public static NVSLSpeaker createFromJSON(JSONObject json) throws JSONException {
		// getString and getJSONArray throw JSONException when the key is missing, so both keys are
		// required.
		String speakerId = json.getString(KEY_SPEAKER_ID);
		NVSLSpeaker speaker = new NVSLSpeaker(speakerId);
		
		JSONArray jsonArray = json.getJSONArray(KEY_VOICEPRINTS);
		
		for (int i = 0 ; i < jsonArray.length() ; i++) {
			NVSLVoiceprint voiceprint = NVSLVoiceprint.createFromJSON(
					jsonArray.getJSONObject(i));
			// Voiceprints are appended in array order, which keeps the order toJSON wrote.
			speaker.addVoiceprint(voiceprint);
		}
		
		return speaker;
	}
}
