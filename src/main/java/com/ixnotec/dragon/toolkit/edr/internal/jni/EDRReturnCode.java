package com.ixnotec.dragon.toolkit.edr.internal.jni;

public enum EDRReturnCode
{

    /**
	 * No error.
	 */
	EDRRETURNCODE_SUCCESS(0),
	


    /**
	 * Call failed.
	 */
	EDRRETURNCODE_FAILED,
	

    /**
	 * EDR not properly initialized.
	 */
	EDRRETURNCODE_NOT_INITIALIZED,
	

    /**
	 * Invalid parameter passed to function.
	 */
	EDRRETURNCODE_INVALID_PARAMETER,
	

    /**
	 * Invalid call in current state.
	 */
	EDRRETURNCODE_INVALID_IN_CURRENT_STATE,
	
	

    /**
	 * Audio data delivered during session was discarded.
	 */
	EDRRETURNCODE_AUDIO_DATA_DISCARDED,
	

    /**
	 * Parameter passed is not within a valid range.
	 */
	EDRRETURNCODE_NOT_IN_VALID_RANGE,
	

    /**
	 * Language not supported.
	 */
	EDRRETURNCODE_UNSUPPORTED_LANGUAGE,
	

    /**
	 * The language setting values are incompatible.
	 */
	EDRRETURNCODE_INVALID_LANGUAGE_SETTINGS,
	

    /**
	 * Settings key is invalid.
	 */
	EDRRETURNCODE_INVALID_KEY,
	

    /**
	 * Settings value is invalid.
	 */
	EDRRETURNCODE_INVALID_VALUE,
	

    /**
	 * Invalid setting.
	 */
	EDRRETURNCODE_INVALID_SETTING,
	

    /**
	 * WordSet is already registered to this EDRWordSetMgr object. 
	 */
	EDRRETURNCODE_WORDSET_ALREADY_REGISTERED,
	

    /**
	 * The WordSet is not registered.
	 */
	EDRRETURNCODE_WORDSET_NOT_REGISTERED,
	

    /**
	 * The WordSet is already prebuilt. 
	 */
	EDRRETURNCODE_WORSETS_ALREADY_BUILT,
	

    /**
	 * Failed to open the given file for reading. 
	 */
	EDRRETURNCODE_COULD_NOT_OPEN_FILE,
	

    /**
	 * Failed to open the given file for writing.
	 */
	EDRRETURNCODE_COULD_NOT_OPEN_FILE_WRITE,
	

    /**
	 * The file is not a valid profile
	 */
	EDRRETURNCODE_INVALID_FILE_FORMAT
	

	;
	
	/**
	 * SUCCESS is pinned to 0 and the rest count up in declaration order, so FAILED is 1,
	 * INVALID_KEY 9 and INVALID_FILE_FORMAT 17. Inserting or reordering constants changes every
	 * later code.
	 */
	private final int javaValue;
	
    private static class NextValue
    {
        private static int _nextValue = 0;
    }

    /**
     * Used by each constant without an explicit value. It takes the counter's current value, then
     * advances it.
     */
    private EDRReturnCode()
    {
        javaValue = NextValue._nextValue++;
    }

    /**
     * Restarts counting just after this value, so the next implicit constant gets value + 1.
     */
    private EDRReturnCode(int value)
    {
        javaValue = value;
        NextValue._nextValue = value + 1;
    }
    
    private int getIntValue()
    {
        return javaValue;
    }
    
    /**
     * Unknown codes throw IllegalArgumentException; they never map to FAILED.
     */
    public static EDRReturnCode intToEnum(int integerValue) {
        EDRReturnCode[] enums = EDRReturnCode.class.getEnumConstants();
        for (EDRReturnCode e: enums) {
            if (e.getIntValue()==integerValue) { return e; }
        }
        throw new IllegalArgumentException("Undefined enumeration value in " + EDRReturnCode.class+" for integer '" + integerValue +"'.");
    }

	public int enumToInt()
	{
        return javaValue;
	}

}
