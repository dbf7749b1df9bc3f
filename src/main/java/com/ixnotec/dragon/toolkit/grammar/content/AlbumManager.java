package com.ixnotec.dragon.toolkit.grammar.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;

/**
 * ContentManager implementation for the album content type.
 */
public class AlbumManager extends UriContentManager {
	/**
	 * URI from which information is retrieved
	 */
	private static final Uri URI = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
	
	/**
	 * Fields to retrieve from {@link #URI}
	 */
	private static final String[] PROJECTION = { 
		MediaStore.Audio.Albums.ALBUM 
	};
		
	/**
	 * Constructor.
	 * 
	 * @param fileName the name of the intermediate file
	 * @param fileMgr the {@link FileManager} to use
	 * @param context the context
	 */
	public AlbumManager(String fileName, FileManager fileMgr, Context context) {
		this(fileName, fileMgr, false, false, context);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param fileName the name of the intermediate file
	 * @param fileMgr the {@link FileManager} to use
	 * @param manualPlktformFullUpdate true for manual platform full update, false otherwise
	 * @param context the context
	 */
	public AlbumManager(String fileName, FileManager fileMgr, boolean manualPlktformFullUpdate, Context context) {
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
	public AlbumManager(String fileName, FileManager fileMgr, boolean startContentFresh, boolean manualPlktformFullUpdate, 
			Context context) {
		super(fileName, fileMgr, URI, startContentFresh, manualPlktformFullUpdate, context);
	}
	
	/**
	 * Get the {@link PlatformFullIterator} for this manager.
	 * 
	 * @return the iterator
	 */
	protected PlatformFullIterator getPlatformFullIterator() {
		// The iterator queries the manager's URI with the single album column; init caches that
		// column's index once per cursor, so getNext need not look it up for every row.
		return new UriPlatformFullIterator(_context, _uri, PROJECTION) {			
			private int colAlbum;
			
			@Override
			protected void init(Cursor cus) {
				colAlbum = cus.getColumnIndex(PROJECTION[0]);
			}
			
			@Override
			protected WordAction getNext(Cursor cus) {
				while (cus.moveToNext()) {
					String album = cus.getString(colAlbum);
					
					// Empty album names are treated like nulls, so such rows are skipped and the
					// loop goes on to the next row instead of ending the iteration.
					if (album != null && album.length() == 0) {
						album = null;
					}
										
					if (album != null) {
						// true marks the word as an addition; the null second argument means no
						// phonetic form is supplied.
						return new WordAction(new Word(album, null), true);
					}
				}
				
				// Null is returned only once every remaining row has been consumed, signalling the
				// end of the list.
				return null;
			}						
		};
	}

}
