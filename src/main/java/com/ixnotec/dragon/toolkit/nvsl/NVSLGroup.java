package com.ixnotec.dragon.toolkit.nvsl;

import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named group of speakers kept in insertion order. createSpeaker keeps speaker IDs unique, but
 * speakers loaded through createFromJSON are added without a duplicate check.
 */
public class NVSLGroup implements JSONCompliant {

    private static final String KEY_GROUP_ID = "groupid";
    private static final String KEY_SPEAKERS = "speakers";

    private final String _groupId;
    private final List<NVSLSpeaker> _speakers;

    NVSLGroup(String groupId) {
        Checker.checkStringArgForNullOrEmpty("groupId", groupId);
        this._groupId = groupId;
        _speakers = new ArrayList<NVSLSpeaker>();
    }

    public String getGroupId() {
        return _groupId;
    }

    /**
     * Create a speaker object under this group, or return the existing one with the same ID
     * @param speakerId the speaker ID
     * @return the speaker object
     */
    public NVSLSpeaker createSpeaker(String speakerId) {
        // getSpeaker runs Checker on the ID before this, so an ID Checker rejects fails here
        // before anything is added.
        NVSLSpeaker speaker = getSpeaker(speakerId);
        if (speaker == null) {
            speaker = new NVSLSpeaker(speakerId);
            _speakers.add(speaker);
        }
        return speaker;
    }

    /**
     * Find a speaker under the group
     * @param speakerId the speaker ID
     * @return the speaker object, null if not exist.
     */
    public NVSLSpeaker getSpeaker(String speakerId) {
        Checker.checkStringArgForNullOrEmpty("speakerId", speakerId);
        if (_speakers.size() == 0) {
            return null;
        }
        // Linear scan that returns the first match. With duplicate IDs from JSON, later copies are
        // never found here.
        for(NVSLSpeaker s : _speakers) {
            if (s.getSpeakerId().equals(speakerId)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Remove a speaker
     * @param fileManager fileManager of the app
     * @param speakerId id of the speaker
     * @return true if there was a speaker object to be removed
     */
    public boolean removeSpeaker(FileManager fileManager, String speakerId) {
        boolean rc = false;
        // On an empty group this returns false without calling getSpeaker, so the speakerId check
        // is skipped only in that case.
        if (_speakers.size() != 0) {
            NVSLSpeaker speaker = getSpeaker(speakerId);
            if (speaker != null) {
                // Voiceprints are removed first. If that call throws, the speaker stays in the
                // list.
                speaker.removeAllVoiceprints(fileManager);
                rc = _speakers.remove(speaker);
            }
        }

        return rc;
    }

    /**
     * Remove all speakers in this group
     * @param fileManager fileManager of the app
     */
    public void removeAllSpeakers(FileManager fileManager) {
        // Always removes the speaker at index 0. Its ID resolves back to index 0 even with
        // duplicate IDs, so each pass shrinks the list by one.
        while (_speakers.size() > 0) {
            removeSpeaker(fileManager, _speakers.get(0).getSpeakerId());
        }
    }

    /**
     * Get a list of speakers under the group
     * @return the speakers of this group
     */
    public List<NVSLSpeaker> getSpeakers() {
        // Returns the live list, not a copy. Caller changes alter this group, including its
        // hashCode and equals.
        return _speakers;
    }

    /**
     * Add a speaker, for JSON only
     * @param speaker the speaker to add
     */
    private void addSpeaker(NVSLSpeaker speaker) {
        _speakers.add(speaker);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
               + ((_groupId == null) ? 0 : _groupId.hashCode());
        result = prime * result
               + ((_speakers == null) ? 0 : _speakers.hashCode());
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
        if (obj instanceof NVSLGroup == false) {
            return false;
        }
        NVSLGroup other = (NVSLGroup) obj;
        if (_groupId == null) {
            if (other._groupId != null) {
                return false;
            }
        } else if (!_groupId.equals(other._groupId)) {
            return false;
        }
        if (_speakers == null) {
            if (other._speakers != null) {
                return false;
            }
        } else if (!_speakers.equals(other._speakers)) {
            return false;
        }
        return true;
    }

    @Override
    public JSONObject toJSON() {
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        json.tryPut(KEY_GROUP_ID, _groupId);
        JSONArray arr = new JSONArray();
        for (NVSLSpeaker s : _speakers) {
            arr.put(s.toJSON());
        }
        json.tryPut(KEY_SPEAKERS, arr);

        return json;
    }

    /**
     * Both "groupid" and "speakers" are required; a missing key throws JSONException. Speakers
     * keep their array order and duplicates are not merged.
     */
    public static NVSLGroup createFromJSON(JSONObject json) throws JSONException {
        String groupId = json.getString(KEY_GROUP_ID);

        NVSLGroup group = new NVSLGroup(groupId);
        JSONArray arr = json.getJSONArray(KEY_SPEAKERS);
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            NVSLSpeaker s = NVSLSpeaker.createFromJSON(o);
            group.addSpeaker(s);
        }
        return group;
    }
}
