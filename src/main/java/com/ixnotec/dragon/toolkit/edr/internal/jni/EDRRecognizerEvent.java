/*
 * Recognizer event kinds numbered from 0 in declaration order by the no-argument constructor, so
 * RESULTS is 0, END_OF_RECOGNITION 1 and AUDIO_SAMPLE_INFORMATION 2; intToEnum and enumToInt map
 * between codes and constants.
 */
package com.ixnotec.dragon.toolkit.edr.internal.jni;

public enum EDRRecognizerEvent
{

    /**
	 * Event that returns the latest interim recognition results.
	 */
	EDRRECOGNIZEREVENT_RESULTS,
	

    /**
	 * Event that ends recognition.
	 */
	EDRRECOGNIZEREVENT_END_OF_RECOGNITION,
	

	EDRRECOGNIZEREVENT_AUDIO_SAMPLE_INFORMATION
	

	;
	
	private final int javaValue;
	
    private static class NextValue
    {
        private static int _nextValue = 0;
    }

    private EDRRecognizerEvent()
    {
        javaValue = NextValue._nextValue++;
    }

    /**
     * A constant given an explicit value would fix its code, and the constants after it would
     * count up from value + 1.
     */
    private EDRRecognizerEvent(int value)
    {
        javaValue = value;
        NextValue._nextValue = value + 1;
    }
    
    private int getIntValue()
    {
        return javaValue;
    }
    
    /**
     * Scans every constant; any code outside 0 to 2 throws IllegalArgumentException.
     */
    public static EDRRecognizerEvent intToEnum(int integerValue) {
        EDRRecognizerEvent[] enums = EDRRecognizerEvent.class.getEnumConstants();
        for (EDRRecognizerEvent e: enums) {
            if (e.getIntValue()==integerValue) { return e; }
        }
        throw new IllegalArgumentException("Undefined enumeration value in " + EDRRecognizerEvent.class+" for integer '" + integerValue +"'.");
    }

	public int enumToInt()
	{
        return javaValue;
	}

}
