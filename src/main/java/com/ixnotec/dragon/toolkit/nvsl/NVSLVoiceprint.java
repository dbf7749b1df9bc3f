/*
 * Models one voiceprint: a voice tag, an optional speaker id, a configuration set name, a
 * voiceprint file name and an ordered list of audio segment pairs, each an audio file name plus an
 * optional noise file name. The audio type starts as UNKNOWN, is fixed by the first segment
 * accepted through checkAudioConsistent, and after that blocks segments of any other type. Segment
 * removal deletes the files through a FileManager, either right away or by posting the deletes to
 * this object's AsyncTaskHandler. toJSON and createFromJSON round-trip the tag, id, names, audio
 * type and segment pairs, but not the adaptation flag or the segment limit.
 */
package com.ixnotec.dragon.toolkit.nvsl;

import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.internal.AsyncTaskHandler;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import android.util.Pair;
import com.ixnotec.dragon.toolkit.util.internal.ReadOnlyList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a voiceprint. It contains a voice tag, an optional speaker id and its audio segment files.
 */
public class NVSLVoiceprint implements JSONCompliant {

	/**
	 * JSON keys shared by toJSON and createFromJSON; changing one breaks reading data that has
	 * already been stored.
	 */
	private static final String KEY_VOICE_TAG = "voicetag";
	private static final String KEY_SPEAKER_ID = "speakerid";
	private static final String KEY_CONFSET_NAME = "confsetname";
	private static final String KEY_VPFILENAME = "vpfilename";
	private static final String KEY_AUDIOTYPE = "audiotype";
	private static final String KEY_AUDIOSEGFILES = "audiosegfiles";
	
	private final String _voiceTag;
	private final String _speakerId;
	private String _configSetName;
	private String _vpFileName;
	/**
	 * Each pair is (audio file, noise file). first is what getAudioSegFiles returns; second may be
	 * null and is skipped by getAudioNoiseFiles.
	 */
	private final List<Pair<String, String>> _audioSegFiles;
	/**
	 * Package-visible so that createFromJSON can assign it directly, which skips the
	 * UNKNOWN-then-lock logic in checkAudioConsistent.
	 */
	AudioType audioType;

	/**
	 * One handler per voiceprint, used only by the two removeAudioFile methods to run file
	 * deletion.
	 */
	private final AsyncTaskHandler _workerThreadHandler;
	/**
	 * Stored and reported through getMaxAudioSegNum only; addAudioSegFile in this class does not
	 * compare the list size against it.
	 */
	private final int _maxAudioSeg;
	/**
	 * Defaults to false and is left out of equals, hashCode and JSON, so a voiceprint read from
	 * JSON always has it false.
	 */
	private boolean _isAdaptation;

	public NVSLVoiceprint(String voicetag){
		// The public constructor gives no speaker id, so generated file names carry no speaker
		// prefix.
		this(null, voicetag, 30);
    }
	
	/**
	 * Creates a new voiceprint.
	 * @param speakerId user identifier
	 * @param voicetag unique voice tag of this voiceprint
	 */
	NVSLVoiceprint(String speakerId, String voicetag) {
        this(speakerId, voicetag, 30);
    }
	

	/**
	 * The config set name and voiceprint file name start as empty strings, not null, so
	 * generateVpFileName adds the ".svm" suffix even before a set name is assigned.
	 */
	NVSLVoiceprint(String speakerId, String voicetag, int maxAudioSeg) {
		Checker.checkStringArgForNullOrEmpty("voicetag", voicetag);
		_voiceTag = voicetag;
		_speakerId = speakerId;
		_audioSegFiles = new ArrayList<Pair<String, String>>();
		audioType = AudioType.UNKNOWN;
		_configSetName = "";
		_vpFileName="";
		_workerThreadHandler = new AsyncTaskHandler();
		_maxAudioSeg = maxAudioSeg;
	}


	void setConfigSetName(String indexFile) {
		_configSetName = indexFile;
	}

	public String getConfigSetName() {
		return _configSetName;
	}
	
	public String getVoiceTag() {
		return _voiceTag;
	}

	public String getSpeakerId() {
		return _speakerId;
	}

	public int getNumOfAudioSegFiles() {
		return _audioSegFiles == null ? 0 : _audioSegFiles.size();
	}

	public List<String> getAudioSegFiles() {
		// Builds a new list on each call and wraps it in ReadOnlyList, so later segment changes do
		// not show up in a list already returned.
		List<String> list = new ArrayList<String>();
		for (Pair<String, String> item: _audioSegFiles) {
			list.add(item.first);
		}
		return new ReadOnlyList<String>(list);
	}

	public AudioType getAudioType() {
		return audioType;
	}

	public int getMaxAudioSegNum() {
		return _maxAudioSeg;
	}

	List<String> getAudioNoiseFiles() {
		List<String> list = new ArrayList<String>();
		for (Pair<String, String> item: _audioSegFiles) {
			if (item.second != null) {
				list.add(item.second);
			}
		}
		return new ReadOnlyList<String>(list);
	}
	
	void removeAllAudioSegs(FileManager fileManager) {
		// Always removes index 0 until the list is empty. Each call removes the entry right away
		// and posts its file deletion.
		while (_audioSegFiles.size() > 0) {
			removeAudioFile(fileManager, 0);
		}
	}
	
	void clearAllAudioSegs(FileManager fileManager) {
		// Unlike removeAllAudioSegs, this deletes every file on the calling thread before clearing
		// the list.
		for (Pair<String, String> audioFilePair : _audioSegFiles) {
			if (fileManager.exists(audioFilePair.first)) {
				fileManager.delete(audioFilePair.first);
			}
			if (audioFilePair.second != null) {
				if (fileManager.exists(audioFilePair.second)) {
					fileManager.delete(audioFilePair.second);
				}
			}
		}
		_audioSegFiles.clear();
	}
	
	void removeVpFile(FileManager fileManager) {
		// _vpFileName is reset to "" only when the file existed, so a name that points to a
		// missing file is kept.
		if (_vpFileName != null) {
			if (fileManager.exists(_vpFileName)) {
				fileManager.delete(_vpFileName);
				_vpFileName="";
			}
		}
	}

	Pair<String, String> generateVpAudioSegFileName() {
		// The timestamp has one-second resolution, so two calls for the same speaker within the
		// same second produce the same pair of names.
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss", Locale.getDefault());
		String date = simpleDateFormat.format(calendar.getTime());

		String identification_Num = "";
		
		if(_speakerId != null)
		{
			identification_Num = _speakerId;
		}

		// With a null speaker id the names start directly with the timestamp; the noise name adds
		// "_Noise" before the extension.
		String audioFileName = new String(identification_Num + date + ".pcm");
		String noiseFileName = new String(identification_Num + date + "_Noise.pcm");
		return new Pair<String, String>(audioFileName, noiseFileName) ;

	}
	
	/**
	 * For example, speaker "spk1", tag "home" and set "cs" give "spk1_home_cs.svm". With the
	 * default set "" the result is "spk1_home_.svm". A null set gives plain "spk1_home" with no
	 * extension.
	 */
	String generateVpFileName() {
		StringBuilder sb = new StringBuilder();
		if (_speakerId != null) {
			sb.append(_speakerId+"_");
		}
		sb.append(_voiceTag);
		if (_configSetName != null) {
			sb.append("_"+_configSetName+".svm");
		}
		return sb.toString();
	}

	void setVpFileName(String vpFileName) {
		_vpFileName = vpFileName;
	}

	public String getVpFileName() {
		return _vpFileName;
	}

	void addAudioSegFile(Pair<String, String> audioFilePair,  AudioType audioType) {
		// A type mismatch drops the pair after a warning; the caller gets no return value telling
		// it the segment was rejected.
		if (!checkAudioConsistent(audioType)) {
	        LoggerOem.warn(this, "Unable to add audio segment file to voiceprint: frequency inconsistent");
	        return;
		}
		_audioSegFiles.add(audioFilePair);
	}
	
	Pair<String, String> getAudioSegFile(int idx) {
		if (_audioSegFiles == null) {
			return null;
		}
		if (_audioSegFiles.size() == 0) {
			return null;
		}
		// Returns null for a negative or too-large index instead of throwing.
		if (idx < 0 || idx >= _audioSegFiles.size()) {
			return null;
		}
		return _audioSegFiles.get(idx);
	}
	
	boolean isAdaptation() {
		return _isAdaptation;
	}
	
	void setAdaptation(boolean bAdapt) {
		_isAdaptation = bAdapt;
	}

	boolean checkAudioConsistent(AudioType audioType) {
		// Has a side effect: the first non-matching call on an UNKNOWN voiceprint adopts the given
		// type, after which only equal types pass.
		if (this.audioType == AudioType.UNKNOWN) {
			this.audioType = audioType;
			return true;
		} else if (this.audioType.equals(audioType)) {
			return true;
		} else {
			LoggerOem.warn(this, "Audio segment is inconsistent to voiceprint.");
		}
		return false;
	}
	
	// Files are deleted on the worker thread; the entry is removed from the list right away
	private boolean removeAudioFile(FileManager fileManager, int index) {
		if ((_audioSegFiles == null) || (_audioSegFiles.size() == 0) ||
				(index < 0) || (index >= _audioSegFiles.size())) {
			return false;
		}
		// The pair is read before the list entry is removed, so the posted task still has both
		// file names after the entry is gone.
		final Pair<String, String> audioFilePair = _audioSegFiles.get(index);
		
		Runnable realRemoveAudio = 
				new Runnable() {  
					public void run() { 
						if (fileManager.exists(audioFilePair.first)) {
							fileManager.delete(audioFilePair.first);
						}
						if (audioFilePair.second != null) {
							if (fileManager.exists(audioFilePair.second)) {
								fileManager.delete(audioFilePair.second);
							}
						}
					} 
				}; 
				
		// The deletion is posted before the entry is removed, so the list can shrink before the
		// files are actually gone.
		_workerThreadHandler.post(realRemoveAudio);	
		boolean ret = _audioSegFiles.remove(index) != null;
		return ret;
	}
	
	/**
	 * This method removes the audio segment file's information in current stored voiceprint.
	 * @param FileManager fileManager
	 * @param audioFilePair voiceprint audio file want to remove
	 * @return true if the audio segment was removed.
	 */
	boolean removeAudioFile(FileManager fileManager, Pair<String, String> audioFilePair) {
		// contains and remove use Pair.equals, which compares both names, so the noise name must
		// match too, including null.
		if ((_audioSegFiles == null) || (_audioSegFiles.size() == 0) 
				|| ((_audioSegFiles.contains(audioFilePair)) == false)) {
			return false;
		}
		
		Runnable realRemoveAudio = 
				new Runnable() {  
					public void run() { 
						if (fileManager.exists(audioFilePair.first)) {
							fileManager.delete(audioFilePair.first);
						}
						if (audioFilePair.second != null) {
							if (fileManager.exists(audioFilePair.second)) {
								fileManager.delete(audioFilePair.second);
							}
						}
					} 
				}; 
				
		_workerThreadHandler.post(realRemoveAudio);
		// Removes only the first equal pair if the list holds duplicates.
		boolean ret = _audioSegFiles.remove(audioFilePair);
	    return ret;

	}
	
	@Override
	public int hashCode() {
		// Covers the same six fields as equals, leaving out the handler, the segment limit and the
		// adaptation flag, so voiceprints that differ only in those compare equal.
		final int prime = 31;
		int result = 1;
		
		result = prime * result + ((_voiceTag==null) ? 0 : _voiceTag.hashCode());
		result = prime * result + ((_speakerId==null) ? 0 : _speakerId.hashCode());
		result = prime * result + ((_configSetName==null) ? 0 : _configSetName.hashCode());
		result = prime * result + ((_audioSegFiles==null) ? 0 :_audioSegFiles.hashCode());
		result = prime * result + ((_vpFileName==null) ? 0 :_vpFileName.hashCode());
		result = prime * result + ((audioType==null)? 0 : audioType.hashCode());
		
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
		if (!(obj instanceof NVSLVoiceprint)) {
			return false;
		} 
		NVSLVoiceprint vp = (NVSLVoiceprint) obj;
		
		if (_voiceTag == null) {
			if (vp._voiceTag != null) {
				return false;
			}
		} else if (!_voiceTag.equals(vp._voiceTag)) {
			return false;
		}
		
		if (_speakerId == null) {
			if (vp._speakerId != null) {
				return false;
			}
		} else if (!_speakerId.equals(vp._speakerId)) {
			return false;
		}
		
		if (_configSetName == null) {
			if (vp._configSetName != null) {
				return false;
			} 
		} else if (!_configSetName.equals(vp._configSetName)) {
			return false;
		}
		
		if (_vpFileName == null) {
			if (vp._vpFileName != null) {
				return false;
			} 
		} else if (!_vpFileName.equals(vp._vpFileName)) {
			return false;
		}
		
		if (audioType == null) {
			if (vp.audioType != null) {
				return false;
			} 
		} else if (!audioType.equals(vp.audioType)) {
			return false;
		}
		
		if (_audioSegFiles == null) {
			if (vp._audioSegFiles != null) {
				return false;
			} 
		} else if (!_audioSegFiles.equals(vp._audioSegFiles)) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public JSONObject toJSON() {
		com.ixnotec.dragon.toolkit.oem.api.json.JSONObject result = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
		result.tryPut(KEY_VOICE_TAG, _voiceTag);
		result.tryPut(KEY_SPEAKER_ID, _speakerId);
		result.tryPut(KEY_CONFSET_NAME, _configSetName);
		result.tryPut(KEY_VPFILENAME, _vpFileName);
		// The audio type is written as the value under its key, and createFromJSON reads it back
		// with getJSONObject and AudioType.fromJSON.
		result.tryPut(KEY_AUDIOTYPE, audioType);
		
		JSONArray jsonArray = new JSONArray();
		// Each segment is written as an object with keys "first" and "second" in list order, so
		// createFromJSON can rebuild the pairs in the same order.
		for (Pair<String, String> oneAudioFilePair: _audioSegFiles) {
			com.ixnotec.dragon.toolkit.oem.api.json.JSONObject JsonOneAudioFilePair = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
			JsonOneAudioFilePair.tryPut("first", oneAudioFilePair.first);
			JsonOneAudioFilePair.tryPut("second", oneAudioFilePair.second);				
			jsonArray.put(JsonOneAudioFilePair);
		}
		result.tryPut(KEY_AUDIOSEGFILES, jsonArray);
		
		return result;
	}
	
	/**
	* This method creates an NVSLVoiceprint object from a JSONObject.
	*
	* <PRE>
	* @param JSONObject json
    *
	* 
	* @return NVSLVoiceprint
	*
	* @throw JSONException if an error occurs while resolving JSONObject
	*
	* </PRE>
	*/	
	public static NVSLVoiceprint createFromJSON(JSONObject json) throws JSONException {
		String voicetag = json.getString(KEY_VOICE_TAG);
		// isNull is true for a missing key or a JSON null, and both cases restore a null speaker
		// id.
		String speakerid = json.isNull(KEY_SPEAKER_ID) ? null : json.getString(KEY_SPEAKER_ID);
		// The two-argument constructor is used, so a restored voiceprint always has the default
		// limit of 30 and adaptation off.
		NVSLVoiceprint voiceprint = new NVSLVoiceprint(speakerid, voicetag);
		
		voiceprint.setConfigSetName(json.getString(KEY_CONFSET_NAME));
		voiceprint.setVpFileName(json.getString(KEY_VPFILENAME));
		// The type is set before any pair is added, so each addAudioSegFile call below passes the
		// consistency check with that same type.
		voiceprint.audioType = AudioType.fromJSON(json.getJSONObject(KEY_AUDIOTYPE));
		
		JSONArray jsonArray = json.getJSONArray(KEY_AUDIOSEGFILES);
		
		for (int i = 0 ; i < jsonArray.length() ; i++) {
			JSONObject oneAudioFilePair = jsonArray.getJSONObject(i);
			String pairFirst = oneAudioFilePair.optString("first", null);
			// optString returns null when the key is absent, so a pair stored without a noise file
			// comes back with a null second.
			String pairSecond = oneAudioFilePair.optString("second", null);
			voiceprint.addAudioSegFile(new Pair<String, String>(pairFirst, pairSecond), 
					voiceprint.audioType);
		}
		
		return voiceprint;
	}
}
