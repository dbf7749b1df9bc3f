package com.ixnotec.dragon.toolkit.elvis;

import java.util.ArrayList;
import java.util.List;

/**
 * A results filter that removes entries from a choice list whose intent matches an earlier entry.
 * Two entries have the same intent if they have the same constraint and each of their words are equal.
 * 
 */
public class DefaultResultFilter implements ElvisResultFilter
{
	/**
	 * Keeps the first entry of each intent and drops later matches, preserving order. For entries
	 * A, B, C where B matches A, the result holds A and C. Each candidate is checked against every
	 * entry kept so far.
	 */
	@SuppressWarnings("all")
	@Override
	public ElvisResult applyFilter(ElvisResult result)
	{
		ElvisResult resultValue = null;
		
		// With no choices the filter returns null rather than an empty result.
		if(result.getChoiceCount() >= 1)
		{
			ElvisNbestList choices = result.getChoiceList();
			ArrayList<ElvisNbestList.Entry> mergedList = new ArrayList<ElvisNbestList.Entry>(choices.size());
			
			mergedList.add(choices.get(0)); // first entry is top confidence so no need to compare.
			
			for(int i = 1; i < choices.size(); i++)
			{
				ElvisNbestList.Entry next = choices.get(i);
				
				for(int j = 0; j < mergedList.size(); j++)
				{
					if(compareEntries(mergedList.get(j), next)) // if these entries have the same intents
					{
						next = null;
						break;
					}
				}
				
				if(next != null)
				{
					mergedList.add(next);
				}
			}
			
			ElvisNbestList mergedChoices = new ElvisNbestList(mergedList);
			
			// Only the choice list changes. Gate confidence, wakeup timestamps, status and logging
			// are copied from the input.
			resultValue = (mergedChoices.size() > 0) ? 
					new ElvisResult(mergedChoices,                         // new choice list
									result.getGateConfidence(),            // carried over previous gate confidence
									result.getWakeupStartTimestamp(),      // carried over original wakeup start
									result.getWakeupEndTimestamp(),        // carried over original wakeup end
									result.getWakeupCommandStartTimestamp(), // carried over original wakeup command start
									result.getWakeupCommandEndTimestamp(), // carried over original wakeup command end
									result.getWakeupStatus(), 
									result.getMiscLogging()) :               // carried over miscLogging
					null;
		}
		
		return resultValue;
	}
	
	/**
	 * Compare 2 Entries for matching intents.
	 * 
	 * @param left
	 * @param right
	 * @return true if they have the same intent, false if they have different intents.
	 */
	boolean compareEntries(ElvisNbestList.Entry left, ElvisNbestList.Entry right)
	{
		String leftConstraint = left.getConstraint();
		String rightConstraint = right.getConstraint();
		
		// Two null constraints count as matching; a null against a non-null constraint does not.
		if((leftConstraint != null && rightConstraint == null) ||
		   (leftConstraint == null && rightConstraint != null) ||
		   (leftConstraint != null && rightConstraint != null && !rightConstraint.equals(leftConstraint)))
		{
			return false;           // if the constraints don't match, they can't have the same intent
		}
		else
		{
			List<ElvisNbestList.Entry.Word> leftWords  = left.getWords();   // get the words that make up each Entry
			List<ElvisNbestList.Entry.Word> rightWords = right.getWords();
			
			int numWords = leftWords.size();
			
			if( numWords != rightWords.size())
			{
				return false;     // if the number of words differ then they can't have the same intent
			}
			else
			{
				// Words are compared by position, so the same words in another order are a
				// different intent.
				for(int i = 0; i < numWords; i++)
				{
					if(!compareWords(leftWords.get(i),rightWords.get(i))) // if any word doesn't match then they can't have the same intent
					{
						return false;
					}
				}
				return true; // if you get here, everything matched.
			}
		}
	}
	
	/**
	 * Compares two words and returns true if they are equal.
	 * 
	 * @param left
	 * @param right
	 * @return true if the words are equal, else false
	 */
	boolean compareWords(ElvisNbestList.Entry.Word left, ElvisNbestList.Entry.Word right)
	{
		return left.equals(right);
	}
}
