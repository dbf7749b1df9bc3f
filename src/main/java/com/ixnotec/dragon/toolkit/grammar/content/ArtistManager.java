package com.ixnotec.dragon.toolkit.grammar.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;

/**
 * ContentManager implementation for the artist content type.
 */
public class ArtistManager extends UriContentManager {
	/**
	 * URI from which information is retrieved
	 */
	private static final Uri URI = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
	
	/**
	 * Fields to retrieve from {@link #URI}
	 */
	private static final String[] PROJECTION = { 
		MediaStore.Audio.Artists.ARTIST 
	};
		
	/**
	 * Constructor.
	 * 
	 * @param fileName the name of the intermediate file
	 * @param fileMgr the {@link FileManager} to use
	 * @param context the context
	 */
	public ArtistManager(String fileName, FileManager fileMgr, Context context) {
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
	public ArtistManager(String fileName, FileManager fileMgr, boolean manualPlktformFullUpdate, Context context) {
		this(fileName, fileMgr, false, manualPlktformFullUpdate, context);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param fileName the name of the intermediate file
	 * @param fileMgr the {@link FileManager} to use
	 * @param startContentFresh if true, this manager's previously synced information will not be reused. 
	 * @param context the context
	 */
	public ArtistManager(String fileName, FileManager fileMgr, boolean startContentFresh, boolean manualPlktformFullUpdate, 
			Context context) {
		super(fileName, fileMgr, URI, startContentFresh, manualPlktformFullUpdate, context);
	}
	
	/**
	 * Get the {@link PlatformFullIterator} for this manager.
	 * 
	 * @return the iterator
	 */
	protected PlatformFullIterator getPlatformFullIterator() {
		// The iterator queries the manager's URI with the single artist column; init caches that
		// column's index once per cursor so getNext does not resolve it again for each row.
		return new UriPlatformFullIterator(_context, _uri, PROJECTION) {			
			private int colArtist;
			
			@Override
			protected void init(Cursor cus) {
				colArtist = cus.getColumnIndex(PROJECTION[0]);
			}
			
			@Override
			protected WordAction getNext(Cursor cus) {
				while (cus.moveToNext()) {
					String artist = cus.getString(colArtist);

					// An empty artist name is handled the same as a null one: the row is skipped
					// and the loop continues with the next row rather than stopping.
					if (artist != null && artist.length() == 0) {
						artist = null;
					}
									
					if (artist != null) {
						// true marks the word as an addition; null means no phonetic form is
						// supplied for artists.
						return new WordAction(new Word(artist, null), true);
					}
				}
				
				// Reached only after the cursor has no more rows, which signals the end of the
				// list.
				return null;
			}						
		};
	}

}
