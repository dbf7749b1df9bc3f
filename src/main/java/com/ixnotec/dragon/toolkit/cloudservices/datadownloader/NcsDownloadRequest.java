/*
 * Holds the immutable parameters of a chunked download request (id, type, chunk size and a nested
 * target descriptor) and converts them to and from JSON. A request is built either through the
 * Builder, which validates its inputs, or through createFromJSON, which restores a request written
 * by toJSON. Because id and type are never null after building, equals and hashCode call them
 * directly, while TargetInfo fields may be null and are compared null-safely.
 */
package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable class which represents parameters and option for a download transaction request.
 */
public class NcsDownloadRequest implements JSONCompliant {

    /**
     * Both id and type are non-empty when built through the Builder; equals and hashCode depend on
     * them being non-null.
     */
    public final String id;
    public final String type;
    public final int chunkSize;
    public final TargetInfo targetInfo;
    
    private static final String KEY_ID      = "dr_id";
    private static final String KEY_TYPE    = "dr_type";
    private static final String KEY_CHUNK_SIZE = "dr_chunk_size";
    private static final String KEY_TARGET_INFO = "dr_target_info";

    /**
     * Private, so instances come only from the Builder or createFromJSON, which gives the fields
     * their one assignment.
     */
    private NcsDownloadRequest(String id, String type, int chunkSize, TargetInfo targetInfo) {
        this.id = id;
        this.type = type;
        this.chunkSize = chunkSize;
        this.targetInfo = targetInfo;
    }
    
    @Override
    public String toString() {
        return "[id:" + id + ", type:" + type + ", chunkSize:" + chunkSize + ", targetInfo" +  targetInfo + "]"; 
    }   
    

    /**
     * Collects optional settings over the mandatory id and type; each build() call makes a new
     * request from the current values.
     */
    public static class Builder {
    	
    	private final String _id;
    	private final String _type; 
        /**
         * Default chunk size used when setChunkSize is never called.
         */
        private int _chunkSize = 1000; 
        /**
         * Default target built with the TargetInfo.Builder defaults: user and device "PUBLIC", no
         * application id.
         */
        private TargetInfo _targetInfo = new TargetInfo.Builder().build();
    
    	/**
    	 * Rejects a null or empty id or type at construction, so later code can skip these checks.
    	 */
    	public Builder(String id, String type) {

    		Checker.checkStringArgForNullOrEmpty("id", id);
            Checker.checkStringArgForNullOrEmpty("type", type);

            _id = id;
            _type = type;
    	}
    	       
        /**
         * Accepts only values above zero; for example 0 or -5 fail the check and the current chunk
         * size stays as it was.
         */
        public Builder setChunkSize(int chunkSize) {
            Checker.checkArgForCondition("commandSize", "stricly greater than 0", chunkSize > 0);
            _chunkSize = chunkSize;
            return this;
        }
        
        /**
         * A null target is rejected, so targetInfo is never null after build().
         */
        public Builder setTargetInfo(TargetInfo _orig) {
            Checker.checkArgForNull("targetInfo", _orig);
            _targetInfo = _orig;
            return this;
        }        
        
        public NcsDownloadRequest build() {
            return new NcsDownloadRequest(_id, _type, _chunkSize, _targetInfo);
        }
    }
        
    /**
     * Two requests are equal only when id, type, chunk size and target all match; the checks stop
     * at the first difference.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj)
        {
            if (obj == null) {
                result = false;
            }
            else if (getClass() != obj.getClass()) {
                result = false;
            }
            else {
                final NcsDownloadRequest other = (NcsDownloadRequest) obj;
                
                //id's are guaranteed to be non-null
                if (!this.id.equals(other.id)) {
                    result = false;
                }
                else if (!this.type.equals(other.type)) {
                    result = false;   
                }
                else if (this.chunkSize != other.chunkSize) {
                    result = false;   
                }
                else if (!this.targetInfo.equals(other.targetInfo)) {
                    result = false;   
                }
            }
        }
        return result;
    }
    
    /**
     * Combines the same four fields that equals compares, keeping equal requests on equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        
        //for non-nullable types
        result = prime * result + id.hashCode();
        result = prime * result + type.hashCode();
        result = prime * result + chunkSize;
        result = prime * result + targetInfo.hashCode();

        return result;
    }

    /**
     * Writes the target as a nested JSONCompliant value under its own key, which createFromJSON
     * reads back with getJSONObject.
     */
    @Override
    public JSONObject toJSON() {
        
        final com.ixnotec.dragon.toolkit.oem.api.json.JSONObject jsonObj = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        
        jsonObj.tryPut(KEY_ID, this.id);
        jsonObj.tryPut(KEY_TYPE, this.type);
        jsonObj.tryPut(KEY_CHUNK_SIZE, this.chunkSize);
        jsonObj.tryPut(KEY_TARGET_INFO, this.targetInfo);
        
        return jsonObj;
    }
        
    /**
     * Reads every key with getString, getInt or getJSONObject, so a missing key throws
     * JSONException; the Builder's empty-string and positive-size checks are not applied here.
     */
    public static NcsDownloadRequest createFromJSON(org.json.JSONObject JSONObj) throws JSONException {
        
        final String id = JSONObj.getString(KEY_ID);
        final String type = JSONObj.getString(KEY_TYPE);
        final int chunkSize = JSONObj.getInt(KEY_CHUNK_SIZE);
        final TargetInfo targetInfo = TargetInfo.createFromJSON(JSONObj.getJSONObject(KEY_TARGET_INFO));
        return new NcsDownloadRequest(id, type, chunkSize, targetInfo);
    }
    
    /**
     * Immutable target information object used for target specifying user, device and application.
     */
    public static class TargetInfo implements JSONCompliant {
    	
        /**
         * Any of these may be null, since the Builder setters and createFromJSON accept null.
         */
        public final String userId;
        public final String deviceId;
        public final String applicationId;
        
        protected static final String KEY_USER_ID      = "ti_uid";
        protected static final String KEY_DEVICE_ID    = "ti_did";
        protected static final String KEY_APPLICATION_ID    = "ti_aid";
        
        /**
         * Private, so values come from TargetInfo.Builder or createFromJSON.
         */
        private TargetInfo(String uid, String did, String aid) {
        	userId = uid;
        	deviceId = did;
    		applicationId = aid;
        }    	
        
        @Override
        public String toString() {
            return "[userId:" + userId + ", deviceId:" + deviceId + ", applicationId:" + applicationId + "]"; 
        }
    
        /**
         * Setters return nothing, so they cannot be chained like the request Builder's methods.
         */
        public static class Builder {
        	
            //target info builder
        	private String _userId = "PUBLIC";
        	private String _deviceId = "PUBLIC";
        	/**
        	 * Unlike user and device, the application id defaults to null and is left out of the
        	 * request info unless set.
        	 */
        	private String _applicationId = null;
                    	        		        	       
        	/**
        	 * Stores the value without a check; null is accepted.
        	 */
        	public void setUserId(String token) {
            	_userId = token;
            }
            
        	public void setDeviceId(String deviceId) {
            	_deviceId = deviceId;
            }
            
        	public void setApplicationId(String applicationId) {
            	_applicationId = applicationId;
            }
            
            public TargetInfo build() {
                return new TargetInfo(_userId, _deviceId, _applicationId);
            }
        }
    	
        /**
         * For each field, two non-null values are compared with equals; otherwise the reference
         * comparison holds only when both are null.
         */
        @Override
        public boolean equals(Object obj) {
            
            boolean result = true;
            
            if (this != obj)
            {
                if (obj == null) {
                    result = false;
                }
                else if (getClass() != obj.getClass()) {
                    result = false;
                }
                else {
                    final TargetInfo other = (TargetInfo) obj;
                    
                    //null-safe comparison of each field
                    if ((userId != null && other.userId != null) ? !userId.equals(other.userId) : userId != other.userId) {
                        result = false;
                    }
                    else if ((deviceId != null && other.deviceId != null) ? !deviceId.equals(other.deviceId) : deviceId != other.deviceId) {
                        result = false;
                    }
                    else if ((applicationId != null && other.applicationId != null) ? !applicationId.equals(other.applicationId) : applicationId != other.applicationId) {
                        result = false;
                    }
                }
            }
            
            return result;
        }
        
        /**
         * A null field adds 0; for example all three null gives ((1*31+0)*31+0)*31+0 = 29791.
         */
        @Override
        public int hashCode() {
            
            final int prime = 31;
            
            int result = 1;
            
            //userId
            result = prime * result + ((userId == null) ? 0 : userId.hashCode());
            
            //deviceId
            result = prime * result + ((deviceId == null) ? 0 : deviceId.hashCode());
            
            //applicationId
            result = prime * result + ((applicationId == null) ? 0 : applicationId.hashCode());

            return result;
        }
        
    	/**
    	 * Keys carry a ti_ prefix, kept apart from the dr_ keys of the enclosing request.
    	 */
    	@Override
		public JSONObject toJSON() {
        	
            final com.ixnotec.dragon.toolkit.oem.api.json.JSONObject jsonObj = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
            jsonObj.tryPut(KEY_USER_ID, this.userId);
            jsonObj.tryPut(KEY_DEVICE_ID, this.deviceId);
            jsonObj.tryPut(KEY_APPLICATION_ID, this.applicationId);
            
            return jsonObj;
        }
		
		/**
		 * Unlike the request's parser, each key is optional here: a missing key leaves that field
		 * null instead of throwing.
		 */
		public static TargetInfo createFromJSON(org.json.JSONObject JSONObj) throws JSONException {
        	
			String userId = null;
			
			if (JSONObj.has(KEY_USER_ID)) {
        		userId = JSONObj.getString(KEY_USER_ID);
        	}

			String deviceId = null;
			
        	if (JSONObj.has(KEY_DEVICE_ID)) {
        		deviceId = JSONObj.getString(KEY_DEVICE_ID);
			}
			
        	String applicationId = null;
			
        	if (JSONObj.has(KEY_APPLICATION_ID)) {
				applicationId = JSONObj.getString(KEY_APPLICATION_ID);
			}
			// No defaults are filled in, so an absent user or device key gives null rather than
			// "PUBLIC".
			return new TargetInfo(userId, deviceId, applicationId);
        }
    }
}
