package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.recognition.dictation.AlterChoices;
import com.ixnotec.dragon.toolkit.recognition.dictation.DictationEditBuffer;
import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResultManager;
import com.ixnotec.dragon.toolkit.recognition.dictation.EditorItem;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

import java.util.ArrayList;
import java.util.List;

/***
*  This class is the core functionality of the editable records functionality in the dictation feature.
 */
public class DictationEditBufferImpl implements DictationEditBuffer {
	
	private final long _maxSize;
	/**
	 * These are the ordered items whose concatenated text is the buffer. All public positions are
	 * character offsets into that text.
	 */
	private ArrayList<EditorItem> _items;
	private DictationResult _dictResult;
	private long _stamp;
	
	/**
	 * Constructor to be called after a valid DictationResult is returned from SR.
	 * @param maxsize - The max length of a single token that can be added to the buffer
	 * @param dictResult - The dictation result as it was returned from SR.
	 */
	public DictationEditBufferImpl(long maxsize,DictationResultImpl dictResult) 
	{ 
		_stamp = 0L;
		_maxSize = maxsize;
		_items = new ArrayList<EditorItem>();
		_dictResult = dictResult;
		
		// No leading space is added, so the buffer never starts with one.
		if(_dictResult.size() > 0)  //Only sentence 0 is used to fill the buffer.
			this.appendTokens(dictResult.getSentenceAt(0).getTokens(),false);
	}
	
	
	public long length() 
	{
		// The text is rebuilt on every call, so each bounds check costs a pass over all items.
		return this.toString().length();
	}
	
	public AlterChoices getChoices(long start, long end) throws IndexOutOfBoundsException, IllegalArgumentException 
	{
		if (start >= end)  throw new IllegalArgumentException("The indicated range is invalid. The range is treated as [start, end), therefore start cannot be greater or equal to end.");
	
		if (start < 0 || start > this.length() || end < 0 || end > this.length()) throw new IndexOutOfBoundsException("Indicated position is out of bounds.");
	    
		return this.buildAlterChoices(start, end);
	}
	
	public void insert(long pos, char c) throws IndexOutOfBoundsException 
	{
		if (pos < 0 || pos > this.length()) throw new IndexOutOfBoundsException("Indicated position is out of bounds.");
		this.insert(pos, Character.toString(c));
	}
	
	public void insert(long pos, String text) throws IndexOutOfBoundsException 
	{
		if(text == null || text.length() == 0) return;
		this.updateStamp();
		RelativePosition relativePostion= this.getRelativePostion(pos);
		int internalIndex = relativePostion.index;
		//Handles multi-word split that occurs because of an insert in the middle of a word.
		if(relativePostion.offset != 0)
		{
			String modifySection = _items.get(relativePostion.index).toString();
			String leftSide = modifySection.substring(0, relativePostion.offset);
			String rightSide = modifySection.substring(relativePostion.offset);
			text = leftSide + text + rightSide;
			//The split item is replaced by the combined text.
			_items.remove(relativePostion.index);
		}
		int currentIndex = 0; //Where we are in the string.
		
		// Each space becomes its own WHITE_SPACE item, so consecutive spaces stay separate.
		int nextIndex = text.indexOf(" "); // set to where a space occurs next.
		// while there is a space to be found in the string to insert.
		while (nextIndex != -1) {
		
		// if the next index to word break is the starting point, then its a space just add it.
		if (nextIndex == currentIndex) {
		  this._items.add(internalIndex, new Word(" ", Word.Type.WHITE_SPACE));
		  internalIndex++;
		} 
		//The next space occurs later in the sentence, make a word and add the space after that word.
		else if (nextIndex > currentIndex) {
		  this._items.add(internalIndex, new Word(text.substring(currentIndex, nextIndex), Word.Type.WORD));
		  internalIndex++;
		  this._items.add(internalIndex, new Word(" ", Word.Type.WHITE_SPACE));
		  internalIndex++;
		}
		currentIndex = nextIndex + 1;    //Move the current position to one character after the space
		nextIndex = text.indexOf(" ", currentIndex);
		}
		// If there is more string left to be made into a word, then make it into a word and add it to the buffer.
		if (currentIndex < text.length()) {
		  this._items.add(internalIndex,  new Word(text.substring(currentIndex), Word.Type.WORD));
		  internalIndex++;
		}
	}
	
	public void delete(long pos) throws IndexOutOfBoundsException 
	{ 
		this.delete(pos, pos+1);
	}
	
	public void delete(long start, long end) throws IndexOutOfBoundsException, IllegalArgumentException
	{
	    if (start >= end) throw new IllegalArgumentException("The indicated range is invalid. The range is treated as [start, end), therefore start cannot be greater or equal to end.");
	
		this.updateStamp();
		RelativeRange relativeRange= getRelativeRange(start,end);
		
		// Start at the very end of the buffer leaves nothing to delete.
		if(relativeRange.start.index == _items.size()) throw new IndexOutOfBoundsException("Index out of bounds!");
		
		//Start and end are in the same word. Break it up. Then remove the selected part.
		if(relativeRange.end.index == relativeRange.start.index)
		{
			String modifySection = _items.get(relativeRange.end.index).toString();
			String leftSide = modifySection.substring(0, relativeRange.start.offset);
			String rightSide = modifySection.substring(relativeRange.end.offset);
			_items.set(relativeRange.end.index,new Word(leftSide + rightSide,Word.Type.WORD));
		}
		else //Partition the word separately, and delete partitions in between.
		{
			int leftEndIndx = relativeRange.start.index;
			int rightStartIndex = relativeRange.end.index;
			EditorItem leftItem = _items.get(relativeRange.start.index);
			EditorItem rightItem;
			
			if(relativeRange.start.offset != 0)
			{
				String modifySection = leftItem.toString();
				String leftSide = modifySection.substring(0, relativeRange.start.offset);
				_items.set(relativeRange.start.index, new Word(leftSide,Word.Type.WORD));
				// The kept left part stays, so clearing starts after it. The right item at
				// end.index is excluded by subList's exclusive bound.
				leftEndIndx += 1;
			}
			if(relativeRange.end.index != _items.size())
			{
				rightItem = _items.get(relativeRange.end.index);
				if(relativeRange.end.offset != 0)
				{
					String modifySection = rightItem.toString();
					String rightSide = modifySection.substring(relativeRange.end.offset);
					_items.set(relativeRange.end.index, new Word(rightSide,Word.Type.WORD));
				}
			}
			if(leftEndIndx < rightStartIndex)	
				_items.subList(leftEndIndx, rightStartIndex).clear();	
		}
	}
	public void replace(long start, long end, String text) throws IndexOutOfBoundsException
	{
		long length = this.length();
		if (start < 0 || start > length || end < 0 || end > length) throw new IndexOutOfBoundsException("Indicated position is out of bounds.");
		
		this.updateStamp();
		// delete and insert bump the stamp again, so one replace moves it more than once.
		this.delete(start,end);
		this.insert(start, text);
	}
	
	public void update(String text) throws IllegalArgumentException
	{
		if (text == null) throw new IllegalArgumentException("text cannot be null.");
		this.updateStamp();
	    //Seek forwards to find how much of the strings are the same
		
		String textBuffer =this.toString();
		CharSequence currentText = textBuffer.subSequence(0, textBuffer.length());
		CharSequence newText = text.subSequence(0, text.length());
		int current = currentText.length();
		int next = newText.length();
		int ci = 0;
		int miniLen;
		
		if(current > next)
			miniLen = next;
		else
			miniLen = current;
		
		while (ci < miniLen && currentText.charAt(ci) == newText.charAt(ci))
			ci++;
		
		//ci now holds the amount of characters that are the same.
		//Seek backwards to find how much of the strings are the same
		int ri = 0;
		// Each side is capped at the shorter length, so prefix and suffix can count the same
		// characters. The check below corrects for that.
		while (ri < miniLen && (currentText.charAt(current - ri - 1) == newText.charAt(next - ri - 1)))
			ri++;
	
		//ri now holds amount of characters that are the same seeking backwards.
		
		int ins_len = next - ri - 1 - ci + 1; // if there are two sets that are the same, find the amount of characters that are in the middle.
	
		//The amount of characters in the middle of the current text.
		int del_len = (current - ri - 1) - ci + 1;
		if (ins_len < 0) ins_len = 0;
		if (del_len < 0) del_len = 0;
		
		// When the common prefix and suffix overlap, the lengths above go wrong. For example,
		// going from "aa" to "aaa" gives ci=2 and ri=2, so both lengths clamp to 0. Since 3 != 2,
		// ins_len becomes 1, and "a" is inserted at 2.
		if (next != current - del_len + ins_len) 
		{ 
			//Corrects the lengths when the same prefix and suffix overlap.
			if (current > next) 
			{
				del_len = current - next;
			} 
			else 
			{ 
				ins_len = next - current; 
			}
		} 

	    if (del_len != 0 || ins_len != 0) 
	    {			
			if (ins_len == 0) 
			{
			    this.delete(ci, ci + del_len);
			} 
			else if (del_len == 0) 
			{
				this.insert(ci, text.substring(ci, ci + ins_len));
			} 
			else 
			{
				this.replace(ci, ci + del_len, text.substring(ci, ci + ins_len));
			}
		}
	}
	
	
	public String toString()
	{
		String returnstring;
		if(_items.size() == 0)
			returnstring = "";
		else
		{
			returnstring = new String();
			for(int i = 0; i < _items.size();++i)
			{
				returnstring+=_items.get(i).toString();
			}
		}
		return returnstring;
		
	}
	
	public EditorItem[] getItems()
	{
		return _items.toArray(new EditorItem[_items.size()]);
	}
	
	/**
	 * 
	 * @param start - The relative position of the start position.
	 * @param end - The relative position of the end position.
	 * @return The portion of EditorItem array objects that was contained within the relative position range.
	 */
	public ArrayList<EditorItem> getItems(long start, long end)
	{
		// An empty buffer gives null, not an empty list.
		if(_items.size() == 0) return null;
		ArrayList<EditorItem> returnlist = new ArrayList<EditorItem>();
		long runPosition = 0;
		for(int i = 0; i < _items.size(); ++i )
		{
			EditorItem result = _items.get(i);
			
			// An item starting exactly at end is still included, because only items starting past
			// end stop the scan.
			if(runPosition > end) break;
			//An item that start falls inside of is added whole.
			if(runPosition + result.length() > start)
				returnlist.add(result);
			
			runPosition += result.length();
		}
		
		return returnlist;
	}
	
	
	/**
	 * merge application specific data in the EditBuffer
	 * 
	 * @param record the dictation result from SR.
	 * @param start The relative position of the start position.
	 * @param end The relative position of the end position.
	 * @throws IllegalArgumentException is thrown if the range passed is out of bounds. 
	 */
	public void merge(byte[] record, long start, long end) throws IllegalArgumentException  
	{
		if(start < 0 || end > this.length() || start >= end) throw new IllegalArgumentException("Invalid start or end position");
		this.updateStamp();
		// The time range must be read before the delete, because the delete removes the tokens
		// whose times define it.
		TimeRange timeRange = getTimeRange(start,end);
		this.delete(start, end);
		//Delete the existing characters that are under the range.
		
		DictationResult returnResult = DictationResultManager.createDictationResult(record);
		if(returnResult.size() > 0)
		{
			long rstart = timeRange.start;
			long rend = rstart + returnResult.sentenceAt(0).getEndTime();
			_dictResult.merge(returnResult, timeRange.start, timeRange.end);
			SentenceImpl s = (SentenceImpl)_dictResult.sentenceAt(0);
			if(s.size() > 0)
			{
				ArrayList<Token> tokens = s.getTokens(rstart, rend);
				// This is where start falls after the delete, splitting the item there if start is
				// inside it. The item before it decides whether a leading space is needed.
				int indx = this.splitItemAt(start);
				if(indx > 0)
				{
					EditorItem previousItem = _items.get(indx - 1);
					if(previousItem.getType() == EditorItem.Type.WHITE_SPACE)
						this.insertTokens(indx, tokens,false);
					else if(previousItem.getType() == EditorItem.Type.TOKEN)
						this.insertTokens(indx, tokens,!((Token)previousItem).hasNoSpaceAfterDirective());
					else //It has to be a word here, so add a space in front, just in case.
						this.insertTokens(indx, tokens, true);
				}
				else
					this.insertTokens(indx, tokens, false);
			}
			if(timeRange.start == -1)
				timeRange.start = _dictResult.sentenceAt(0).getStartTime();
			if(timeRange.end == -1)
				timeRange.end = _dictResult.sentenceAt(0).getEndTime();
		}
		else
		{
			//There is no result from the dictation, so the time range is reset.
			timeRange.start = 0;
			timeRange.end = 0;
		}
	}
	
	
	/**
	 * append application specific data in the EditBuffer
	 * 
	 * @param record
	 * @throws IllegalArgumentException is a general exception
	 */
	public void append(byte[] record) throws IllegalArgumentException 
	{
		this.updateStamp();
		DictationResult returnResult = DictationResultManager.createDictationResult(record);
		if(returnResult.size() > 0)
		{
			// The old end time of sentence 0 marks where the appended tokens begin. With no prior
			// sentence, all tokens are taken.
			long rstart = 0;
			if(_dictResult.size() > 0)
				rstart = _dictResult.sentenceAt(0).getEndTime();
			_dictResult.append(returnResult);
			SentenceImpl s = (SentenceImpl)_dictResult.sentenceAt(0);
			if(s.size() > 0)
			{
				ArrayList<Token> tokens = s.getTokens(rstart, s.getEndTime());
				if(_items.size() > 0 )
				{
					EditorItem lastItem = _items.get(_items.size()-1);
					if(lastItem.getType() == EditorItem.Type.WHITE_SPACE)
						this.appendTokens(tokens,false);
					else if(lastItem.getType() == EditorItem.Type.TOKEN)
						this.appendTokens(tokens,!((Token)lastItem).hasNoSpaceAfterDirective());
					else //it has to be a word here.
						this.appendTokens(tokens, true);
				}
				else //_items.size() == 0
					this.appendTokens(tokens,false);
			}
		}
	}
	
	
	private RelativePosition getRelativePostion(long originalPosition) throws IndexOutOfBoundsException 
	{
		if(originalPosition < 0) throw new IndexOutOfBoundsException("Position is less than 0!");
		
		RelativePosition relativePostion = new RelativePosition();
		long curPosition = 0;
		for(int i = 0 ; i < _items.size(); i++)
		{
			EditorItem item = _items.get(i);
			// A position on the boundary between two items maps to the later item with offset 0.
			// With items "hi", " ", "yo", position 2 gives index 1, offset 0, and position 5 gives
			// index 3.
			if(originalPosition >= curPosition && originalPosition < curPosition + item.length())
			{
				relativePostion.index = i;
				relativePostion.offset = (int)(originalPosition - curPosition);
				return relativePostion;
			}
			else
				curPosition+= item.length();
		}
	
		//The position is right after the last item.
		if(originalPosition == curPosition)
		{
			relativePostion.index = _items.size();
			relativePostion.offset = 0;
		}
		else
			throw new IndexOutOfBoundsException("Position is greater than buffer length!");
		return relativePostion;
	}
	
	//The range is [start,end)
	private RelativeRange getRelativeRange(long start, long end) throws IndexOutOfBoundsException
	{
		if(start < 0 || end < start) throw new IndexOutOfBoundsException("start is less than 0 or end is less than start!");
		RelativeRange range = new RelativeRange();
		long curPosition = 0;
		for(int i = 0; i < _items.size(); i++)
		{
			EditorItem item = _items.get(i);
			// Start and end are tested in the same pass, so both can land on one item. Unset
			// indices stay 0.
			if(start >= curPosition && start < curPosition + item.length())
			{
				range.start.index = i;
				range.start.offset = (int) (start - curPosition);
			}
			if(end >= curPosition && end < curPosition + item.length())
			{
				range.end.index = i;
				range.end.offset = (int) (end - curPosition);
				return range;
			}
			curPosition+= item.length();
		}
		// The end of the buffer maps to index size with offset 0.
		if(start == curPosition)
		{
			range.start.index = _items.size();
			range.start.offset = 0;
		}
		if(end == curPosition)
		{
			range.end.index = _items.size();
			range.end.offset = 0;
		}
		
		if(end > curPosition) throw new IndexOutOfBoundsException("end is greater than buffer length!");
		return range;
	}
	
	//Finds the time range of the tokens around the character range [start, end).
	private TimeRange getTimeRange(long start, long end)
	{
		if(start < 0 || end < start) throw new IndexOutOfBoundsException("start is less than 0 or end is less than start!");
		TimeRange range = new TimeRange(-1,-1);
		long curPosition = 0;
		Token tokenBeforeStart = null;
		Token tokenAtStart = null;
		Token tokenAfterEnd = null;
		Token tokenBeforEEnd = null;
		for(int i = 0; i < _items.size(); i++)
		{
			EditorItem item = _items.get(i);
			if(item.getType() == EditorItem.Type.TOKEN)
			{
				if(curPosition< start)
					tokenBeforeStart = (Token)item;
				if(curPosition>= start && tokenAtStart == null)
					tokenAtStart = (Token)item;
				if(curPosition< end)
					tokenBeforEEnd = (Token)item;
				if(curPosition >= end)
				{
					tokenAfterEnd = (Token)item;
					break;
				}
			}
			curPosition+= item.length();
		}
		
		if(end > curPosition) throw new IndexOutOfBoundsException("end is greater than buffer length!");
		
		// The start time comes from the first token at or after start, or else from the end of the
		// last token before it. A value of -1 means no token was found on that side.
		if(tokenAtStart != null) range.start = tokenAtStart.getStartTime();
		else if(tokenBeforeStart != null) range.start = tokenBeforeStart.getEndTime();
		// The end time comes from the last token starting before end, or else from the start of
		// the first token at or after end.
		if(tokenBeforEEnd != null) range.end = tokenBeforEEnd.getEndTime();
		else if(tokenAfterEnd != null) range.end = tokenAfterEnd.getStartTime();
		
		return range;
	}
	private void appendTokens(List<? extends Token> tokensToAdd, boolean add_leading_space) 
	{
		this.insertTokens(this._items.size(), tokensToAdd, add_leading_space);
	}
	
	/**
	 * Insert tokens at the specified position.
	 * Stops at the first token that is longer than the max size.
	 */
	private void insertTokens(int indx, List<? extends Token> tokensToAdd, boolean add_leading_space) 
	{
		Token outputtoken;
		// While add_space is true, no space is put before the next token. It starts true unless a
		// leading space was asked for. After each token it takes that token's no-space-after
		// directive.
		boolean add_space = false;
		if(add_leading_space == false)
			add_space = true;
	
		if(tokensToAdd != null)
		{
			for(int i = 0; i < tokensToAdd.size(); ++i)
			{
				outputtoken = (Token)tokensToAdd.get(i);
				boolean no_space_before = ((TokenImpl)outputtoken).hasNoSpaceBeforeDirective();
		    
				// A token longer than _maxSize ends the whole insert. That token and all later
				// ones are dropped, and tokens already added stay.
				if((0 + ((TokenImpl)outputtoken).length()) > _maxSize)
				{
					return;
				}
				if (add_space == false) 
				{
					if (no_space_before == false) 
					{
						_items.add(indx,new Word(" ",Word.Type.WHITE_SPACE));
						indx++;
					}
				}
		    	_items.add(indx,((TokenImpl)outputtoken));
		    	
		    	indx++;
		    	add_space = ((TokenImpl)outputtoken).hasNoSpaceAfterDirective();
			}
		}
	}
	private void insertItemsAtIndex(int indx, ArrayList<EditorItem> items) 
	{
		_items.addAll(indx,items);
	}
	public void replaceItems(long start, long end, ArrayList<EditorItem> items)
	{
		// The position is taken after the delete. When start is inside an item, that item is
		// split there, so the items go between its two parts.
		this.delete(start,end);
		this.insertItemsAtIndex(this.splitItemAt(start), items);
	}
	private int splitItemAt(long pos)
	{
		RelativePosition position = this.getRelativePostion(pos);
		if(position.offset == 0) return position.index;
		String text = _items.get(position.index).toString();
		_items.set(position.index, new Word(text.substring(0, position.offset), Word.Type.WORD));
		_items.add(position.index + 1, new Word(text.substring(position.offset), Word.Type.WORD));
		return position.index + 1;
	}
	private void updateStamp()
	{
		// Every edit bumps the stamp, including edits that turn out to change nothing.
		_stamp++;
	}
	public boolean compareStamp(long stamp)
	{
		return (stamp == _stamp);
	}
	private AlterChoices buildAlterChoices(long start, long end)
	{
		RelativePosition r_start = this.getRelativePostion(start);
		RelativePosition r_end = this.getRelativePostion(end);
		//size = total number of sentences in the dictate and edit.
		AlterChoicesImpl choices = new AlterChoicesImpl(this,_dictResult.size(),start,end,_stamp);
		int current_index = 0;
		
		//When start falls inside an item, the part of that item from start on is added as a word.
		if(r_start.offset != 0)
		{
			current_index = r_start.index + 1;
			String leftSide = (r_start.index == r_end.index)
				? _items.get(r_start.index).toString().substring(r_start.offset, r_end.offset)
				: _items.get(r_start.index).toString().substring(r_start.offset);
			choices.addEntry(new Word(leftSide,Word.Type.WORD));
		}
		else current_index = r_start.index;
		
		// Only items wholly before the one holding end are walked. A partial end item is handled
		// after the loop.
		int end_index = r_end.index - 1;
		
		while(current_index <= end_index)
		{
			EditorItem.Type item_type = _items.get(current_index).getType();
			switch (item_type) 
			{
				case WORD:
				case WHITE_SPACE:
					choices.addEntry(_items.get(current_index));
					break;
				case TOKEN:
					Token token = (Token)_items.get(current_index);
					for(int sent_indx = 0; sent_indx < _dictResult.size(); sent_indx++) 
					{
						// Every sentence is searched for tokens in this token's time span, giving
						// its alternatives per sentence.
						ArrayList<Token> tokens = ((SentenceImpl)_dictResult.sentenceAt(sent_indx)).getTokens(token.getStartTime(), token.getEndTime());
						if (!tokens.isEmpty()) 
						{
							choices.addTokens(sent_indx,tokens);
						}
					}
			    	break;
			}
		    current_index++;
		}
		
		//When end falls inside an item, the part of that item before end is added as a word.
		if(r_end.offset != 0 && !(r_start.offset != 0 && r_start.index == r_end.index))
		{
			String leftSide = _items.get(r_end.index).toString().substring(0,r_end.offset);
			choices.addEntry(new Word(leftSide,Word.Type.WORD));
		}
		choices.removeDuplicates();
		return choices;
	
	}
	
	//Item index and offset within that item for a buffer position.
	public class RelativePosition {
		public int index;
		public int offset;
		public RelativePosition()
		{
			index = 0;
			offset = 0;
		}
	}
	public class RelativeRange {
		public RelativePosition start;
		public RelativePosition end;
		public RelativeRange()
		{
			start = new RelativePosition();
			end = new RelativePosition();
		}
	}
	/**
	 * A field left at -1 by getTimeRange means no token bounded that side.
	 */
	public class TimeRange
	{
		public long start;
		public long end;
		public TimeRange(long t1,long t2)
		{
			start = t1;
			end = t2;
		}
	}
}
