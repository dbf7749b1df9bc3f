package com.ixnotec.dragon.toolkit.util.internal;

import java.util.ArrayList;
import java.util.List;

/**
 *This class provides convenience methods for joining, splitting and appending strings.
 */
public class StringUtils {
	/**
	 *Joins the set of strings using separator and returns the resultant string.
	 *
	 *@param array The strings to join
	 *@param separator The separator to put between items
	 *@return The joined string
	 */
	public static String joinStrings(Iterable<? extends Object> array, String separator) {
		StringBuffer buffer = new StringBuffer();
		boolean firstMatch = true;
		// An empty iterable gives an empty string. A null element throws, since toString() is
		// called on it.
		for (Object string : array) {
			if (!firstMatch) {
				buffer.append(separator);
			} else {
				firstMatch = false;
			}
			buffer.append(string.toString());
		}
		return buffer.toString();
	}
	
	/**
	 * Split input into separate substrings
	 * 
	 * @param input
	 *            the string to split
	 * @param delimiter
	 *            the character separating the substrings
	 * @return split string as an array of strings
	 */
	public static String[] splitString(String input, char delimiter) {
        // Every delimiter ends one piece, so empty pieces are kept. With ',' as delimiter, "a,,b"
        // gives [a, , b], "a," gives [a, ] and "" gives one empty string.
        List<String> list = new ArrayList<String>();
        int start = 0;
        int end = 0;
        do {
            end = input.indexOf(delimiter, start);
            if(end >= 0) {
                list.add(input.substring(start,end));
                start = end +1;
            }
            else {
                //add the last substring
                list.add(input.substring(start,input.length()));
                // Here end is -1, so start becomes 0 and the loop ends. After a match, start is
                // always at least 1.
                start = end +1;
            }
        } while(start > 0);
        return list.toArray(new String[list.size()]);
    }
    
    /**
     * This function is used to append two strings where either of them can be null.
     * 
     * @param a
     *            the first string to append (null accepted)
     * @param b
     *            the second string to append (null accepted)
     * @return "ab" or "a" or "b"
     */
    public static String appendWithNulls(String a, String b) {
        // The result is null only when both arguments are null.
        String accumulateStr;
        if (a == null) {
            accumulateStr = b;
        }
        else {
            if (b == null) {
                accumulateStr = a;
            }
            else {
                accumulateStr = a + b;
            }
        }
        return accumulateStr;
    }
}
