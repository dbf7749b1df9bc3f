package com.ixnotec.dragon.toolkit.grammar.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;

/**
 * ContentManager implementation for the contact content type.
 */
public class ContactManager extends UriContentManager {
	/**
	 * URI from which information is retrieved
	 */
	private static final Uri URI = Data.CONTENT_URI;
	
	/**
	 * Fields to retrieve from {@link #URI}
	 */
	private static final String[] PROJECTION = { 
		Contacts.LOOKUP_KEY,  
		Contacts.DISPLAY_NAME, 
		Contacts.IN_VISIBLE_GROUP,		
		StructuredName.PHONETIC_GIVEN_NAME,		
		StructuredName.PHONETIC_MIDDLE_NAME,		
		StructuredName.PHONETIC_FAMILY_NAME
	};

	/**
	 * Constructor.
	 * 
	 * @param fileName the name of the intermediate file
	 * @param fileMgr the {@link FileManager} to use
	 * @param context the context
	 */
	public ContactManager(String fileName, FileManager fileMgr, Context context) {
		this(fileName, fileMgr, false, false, context);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param fileName the name of the intermediate file
	 * @param fileMgr the {@link FileManager} to use
	 * @param manualPlktformFullUpdate <code>true</code> for manual platform full update, <code>false</code> otherwise
	 * @param context the context
	 */
	public ContactManager(String fileName, FileManager fileMgr, boolean manualPlktformFullUpdate, Context context) {
		this(fileName, fileMgr, false, manualPlktformFullUpdate, context);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param fileName the name of the intermediate file
	 * @param fileMgr the {@link FileManager} to use
	 * @param startContentFresh if <code>true</code>, this manager's previously synced information will not be reused.
	 * @param context the context
	 */
	public ContactManager(String fileName, FileManager fileMgr, boolean startContentFresh, boolean manualPlktformFullUpdate, 
			Context context) {
		super(fileName, fileMgr, URI, startContentFresh, manualPlktformFullUpdate, context);
	}
	
	/**
	 * Get the {@link PlatformFullIterator} for this manager.
	 * 
	 * @return the iterator
	 */
	protected PlatformFullIterator getPlatformFullIterator() {
		// Data.CONTENT_URI returns rows of every data kind; this MIMETYPE selection keeps only
		// structured-name rows, which are the rows that carry the phonetic given, middle and
		// family columns.
		return new UriPlatformFullIterator(_context, _uri, PROJECTION, StructuredName.MIMETYPE + "='" + 
				StructuredName.CONTENT_ITEM_TYPE + "'", null, null) {
			private int colLookupKey;
			private int colName;
			private int colVisible;
			private int colGivenName;
			private int colMiddleName;
			private int colFamilyName;
				
			@Override
			protected void init(Cursor cus) {
				// The indices follow the order of PROJECTION, so reordering PROJECTION requires
				// changing these positions as well.
				colLookupKey = cus.getColumnIndex(PROJECTION[0]);				
				colName = cus.getColumnIndex(PROJECTION[1]);
				colVisible = cus.getColumnIndex(PROJECTION[2]);
				colGivenName = cus.getColumnIndex(PROJECTION[3]);
				colMiddleName = cus.getColumnIndex(PROJECTION[4]);
				colFamilyName = cus.getColumnIndex(PROJECTION[5]);
			}
			
			@Override
			protected WordAction getNext(Cursor cus) {						
				// Any RuntimeException thrown while reading the cursor ends the iteration as if
				// the cursor were exhausted, so the words returned so far are kept and the error
				// does not propagate.
				try {
					while (cus.moveToNext()) {
						int visible = cus.getInt(colVisible);
						
						// Contacts with IN_VISIBLE_GROUP equal to 0 are skipped.
						if (visible != 0) {
							String lookupKey = cus.getString(colLookupKey);
							String name = cus.getString(colName);
							
							// A row is used only if it has a non-empty display name and a lookup
							// key; other rows are passed over and the loop continues.
							if (name != null && name.length() != 0 && lookupKey != null &&
									!name.equals((char) 0)) {
								return new WordAction(new Word(name, getPhoneticName(cus)), true);
							}
						}
					}
				} catch (RuntimeException ex) {
				}
				
				return null;
			}
			
			// Joins the family, middle and given parts in that order with no separators, skipping
			// null or empty parts. For example, family "ab", middle null and given "cd" produce
			// "abcd".
			private String getPhoneticName(Cursor cus) {
				String result = "";
				String given = cus.getString(colGivenName);
				String middle = cus.getString(colMiddleName);
				String family = cus.getString(colFamilyName);
				
				if (family != null && family.length() != 0) {
					result = family;
				}
				
				if (middle != null && middle.length() != 0) {
					result += middle;
				}
				
				if (given != null && given.length() != 0) {
					result += given;
				}
				
				// When no phonetic part exists, null is returned instead of "", the same value the
				// album and artist managers pass for no phonetic form.
				if (result.length() == 0) {
					result = null;
				}
				
				return result;
			}
		};
	}

}
