package com.ixnotec.dragon.toolkit.core.data;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides document filtering capabilities on the client.
 */
public class DataSpec implements JSONCompliant{
	
	private final short      _type;
	private final String     _alias;
	private final boolean    _keep;
	private Map<String,DataSpec>   _dictContent;
	private DataSpec         _sequenceContent;
	
	/**
	 * Create a new DataSpec
	 * 
	 * @param type data type 
	 * @param alias alias to be used in the output 
	 * @param keep true if the content should be kept (if it matches this data type) 
	 */
	public DataSpec(short type, String alias, boolean keep){
		this._type = type;
		this._alias = alias;
		this._keep = keep;
		
		// 224 = dictionary, 16 = sequence
		if(type == 224){
			this._dictContent = new HashMap<String,DataSpec>();
		}else if(type == 16){
			// Sequence specs start with a non-kept element spec, so until content is set every
			// element is dropped and the output is an empty sequence.
			this._sequenceContent = new DataSpec((short) 5, null, false);
		}
	}
	
	/**
	 * return the type of data this DataSpec specifies
	 */
	public short getType(){
		return this._type;
	}
	
	/**
	 * Set the content of the sequence of this DataSpec.
	 * 
	 * @param type data type
	 * @param alias alias to be used in the output
	 */
	public DataSpec setSequenceContent(short type, String alias){
		DataSpec data = new DataSpec(type, alias, true);
		this.setSequenceContent(data);
		return data;
	}
	
	/**
	 * Set the content of the sequence of this DataSpec.
	 * 
	 * @param data data
	 */
	public void setSequenceContent(DataSpec data){
		// Only sequence specs (type 16) accept sequence content; any other type fails the
		// assertion.
		Assert.assertEquals(this._type, (short) 16);
		this._sequenceContent = data;
	}
	
	/**
	 * Add content to the dictionary for this DataSpec
	 * 
	 * @param key key to store the dictionary under 
	 * @param type data type
	 * @param alias alias of the entry
	 */
	public DataSpec addDictContent(String key, short type, String alias){
		DataSpec data = new DataSpec(type, alias, true);
		this.addDictContent(key, data);
		return data;
	}
	
	/**
	 * Add content to the dictionary for this DataSpec (that should be discarded).
	 * 
	 * @param key key to store the dictionary under
	 * @param type data type of the entry
	 */
	public DataSpec addDictContentToDiscard(String key, short type){
		DataSpec data = new DataSpec(type, null, false);
		this.addDictContent(key, data);
		return data;
	}
	
	/**
	 * Add content to the dictionary for this DataSpec.
	 * 
	 * @param key key to store the dictionary under
	 * @param data spec of the entry
	 */
	public void addDictContent(String key, DataSpec data){
		// Only dictionary specs (type 224) hold entries; a repeated key replaces the earlier spec.
		Assert.assertEquals(this._type, (short) 224);
		this._dictContent.put(key,data);
	}
	
	/**
	 * Apply the DataSpec to the given data.
	 * 
	 * @param data input data
	 * @return the filtered data (null if no data was kept)
	 */
	public Data process(Data data){
		Data ret = this.processInternal(data);
		
		// The top-level alias wraps the whole result in a dictionary under that name.
		if(ret != null && this._alias != null){
			Data.Dictionary d = new Data.Dictionary();
			d.put(this._alias,ret);
			ret = d;
		}
		
		return ret;
	}
	
	private Data processInternal(Data data){
		Data ret = null;
		
		// Null input or a type mismatch yields null, which callers treat as "nothing kept".
		if(data != null && data.getType() == this._type){
			if(this._type == 224){
				Assert.assertNotNull(this._dictContent);
				
				Data.Dictionary dict = null;
				Data.Dictionary myDict = null;
				
				if(this._keep){
					dict = myDict = new Data.Dictionary();
				}
				
				Data.Dictionary myData = (Data.Dictionary) data;
				
				for(Map.Entry<String, DataSpec> entry :  this._dictContent.entrySet()){
					String key = entry.getKey();
					DataSpec spec = entry.getValue();
					
					Data value = myData.get(key);
					if(value == null) continue;
					
					Data subValue = spec.processInternal(value);
					if(subValue == null) continue;
					
					if(dict == null){
						// When this dictionary is not kept, the first entry that yields data is
						// returned on its own and the other entries are skipped; HashMap order
						// decides which entry that is.
						return subValue;
					}
					
					// An entry's alias replaces its input key, so two entries with the same alias
					// meet under one output key and must be merged.
					String outputKey = (spec._alias != null? spec._alias : key);
					
					Data existing = dict.get(outputKey);
					if(existing == null){
						dict.put(outputKey, subValue);
					}else{
						LoggerOem.debug(this, "Attempting to merge into '"+outputKey+"'");
						if(subValue.getType() == 16 && existing.getType() == 16){
							Data.Sequence existingSeq = (Data.Sequence) existing;
							Data.Sequence subValueSeq = (Data.Sequence) subValue;
							
							// Sequences merge only when their lengths match, pairing elements by
							// index; on a length mismatch the new value is dropped and the
							// existing one stays.
							if(existingSeq.size() == subValueSeq.size()){
								int seqCount = existingSeq.size();
								for(int i = 0; i < seqCount; ++i){
									Data newData = subValueSeq.get(i);
									Data existingData = existingSeq.get(i);
									
									if(newData.getType() == 224 && existingData.getType() == 224){
										Data.Dictionary newData_dict = (Data.Dictionary) newData;
										Data.Dictionary existingData_dict = (Data.Dictionary) existingData;
										// On key clashes, entries from the later value overwrite
										// those already present.
										existingData_dict.putAll(newData_dict);
									}else{
										LoggerOem.error(this, "Unable to merge sequence elements of '"+outputKey+"' due to non-dictionary types");
									}
								}
							}else{
								continue;
							}
						}else if(subValue.getType() == 224 && existing.getType() == 224){
							Data.Dictionary subDict = (Data.Dictionary) subValue;
							Data.Dictionary existingDict = (Data.Dictionary) existing;
							existingDict.putAll(subDict);
						}else{
							LoggerOem.error(this, "Unable to merge multiple data with key '"+outputKey+"' due to different types");
							continue;
						}
					}
				}
				
				ret = myDict;
				
			}else if(this._type == 16){
				Assert.assertNotNull(this._sequenceContent);
				
				// A non-kept sequence yields null even if its elements would match.
				if(this._keep){
					Data.Sequence seq = new Data.Sequence();
					
					Data.Sequence myData = (Data.Sequence) data;

					for(Data d : myData.getValues()){
						Data newData = this._sequenceContent.processInternal(d);
						if(newData == null) continue;
						
						// An element alias wraps each kept element in its own one-entry
						// dictionary.
						if(this._sequenceContent._alias == null){
							seq.add(newData);
						}else{
							Data.Dictionary dict = new Data.Dictionary();
							dict.put(this._sequenceContent._alias, newData);
							seq.add(dict);
						}
					}
					
					ret = seq;
				}
			}else if(this._keep){
				// Leaf types are returned as the same object, not a copy.
				ret = data;
			}
		}
		
		return ret;
	}
	
	
	
	
	
	
	

	private static final String KEY_TYPE = "type";
	private static final String KEY_DATA = "data";
	private static final String KEY_ALIAS = "alias";
	private static final String KEY_CONTENT = "content";
	private static final String KEY_KEEP = "keep";
	
	/* (non-Javadoc)
	 * @see com.ixnotec.dragon.toolkit.oem.api.JSONCompliant#toJSON()
	 */
	@Override
	public JSONObject toJSON() {
		com.ixnotec.dragon.toolkit.oem.api.json.JSONObject obj = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
		
		obj.tryPut(KEY_TYPE, Integer.valueOf(this._type));
		
		if(this._alias != null){
			obj.tryPut(KEY_ALIAS, this._alias);
		}
		
		obj.tryPut(KEY_KEEP, Boolean.valueOf(this._keep));
		
		if(this._type == 16){
			obj.tryPut(KEY_CONTENT, this._sequenceContent.toJSON());
		}else if(this._type == 224){
			com.ixnotec.dragon.toolkit.oem.api.json.JSONObject content = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
			
			for(java.util.Map.Entry<String, DataSpec> entry : this._dictContent.entrySet()){
				com.ixnotec.dragon.toolkit.oem.api.json.JSONObject d = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
				// Each entry's spec is nested under "data", matching what createFromJSON reads.
				d.tryPut(KEY_DATA, entry.getValue().toJSON());
				content.tryPut(entry.getKey(), d);
			}
			
			obj.tryPut(KEY_CONTENT, content);
		}
		
		return obj;
	}
	
	/**
	 * Create a dataspec from json
	 * 
	 * @param obj json representation of the dataspec
	 * @return the created DataSpec
	 * @throws JSONException
	 */
	public static DataSpec createFromJSON(JSONObject obj) throws JSONException{
		short type = (short) obj.getInt(KEY_TYPE);
		// A spec without an alias is written without the "alias" key, and reads back with none.
		String alias = obj.optString(KEY_ALIAS, null);
		
		// A spec written without the "keep" key reads back as kept.
		DataSpec spec = new DataSpec(type, alias, obj.optBoolean(KEY_KEEP, true));
		
		if(type == 16){
			spec.setSequenceContent(createFromJSON(obj.getJSONObject(KEY_CONTENT)));
		}else if(type == 224){
			JSONObject content = obj.getJSONObject(KEY_CONTENT);
			for(Iterator<?> keys = content.keys(); keys.hasNext(); ){
				String key = keys.next().toString();
				spec.addDictContent(key, createFromJSON(content.getJSONObject(key).getJSONObject(KEY_DATA)));
			}
		}
		
		return spec;
	}
	
}
