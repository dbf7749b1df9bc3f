/*
 * Log severity levels whose integer codes follow declaration order. FATAL is pinned to 1 and each
 * later constant takes the next number, so ERROR is 2 and TRACE is 6; intToEnum and enumToInt
 * convert between codes and constants.
 */
package com.ixnotec.dragon.toolkit.edr.internal.jni;

public enum EDRLogLevel
{

    /**
	 * Fatal error.
	 */
	EDRLOGLEVEL_FATAL(1),
	


    /**
	 * Non-Fatal error.
	 */
	EDRLOGLEVEL_ERROR,
	

    /**
	 * Warning.
	 */
	EDRLOGLEVEL_WARNING,
	

    /**
	 * Informational.
	 */
	EDRLOGLEVEL_INFO,
	

    /**
	 * Debug.
	 */
	EDRLOGLEVEL_DEBUG,
	

    /**
	 * Trace.
	 */
	EDRLOGLEVEL_TRACE
	

	;
	
	private final int javaValue;
	
    /**
     * Holds the running counter in a nested class because an enum constructor cannot read the
     * enum's own non-constant static fields.
     */
    private static class NextValue
    {
        private static int _nextValue = 0;
    }

    private EDRLogLevel()
    {
        javaValue = NextValue._nextValue++;
    }

    private EDRLogLevel(int value)
    {
        javaValue = value;
        NextValue._nextValue = value + 1;
    }
    
    private int getIntValue()
    {
        return javaValue;
    }
    
    /**
     * Linear search over all constants; a code with no constant, such as 0 or 7, throws
     * IllegalArgumentException.
     */
    public static EDRLogLevel intToEnum(int integerValue) {
        EDRLogLevel[] enums = EDRLogLevel.class.getEnumConstants();
        for (EDRLogLevel e: enums) {
            if (e.getIntValue()==integerValue) { return e; }
        }
        throw new IllegalArgumentException("Undefined enumeration value in " + EDRLogLevel.class+" for integer '" + integerValue +"'.");
    }

	public int enumToInt()
	{
        return javaValue;
	}

}
