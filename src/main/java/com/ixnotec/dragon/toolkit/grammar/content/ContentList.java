package com.ixnotec.dragon.toolkit.grammar.content;

import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.internal.AsyncTaskHandler;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import junit.framework.Assert;

import org.pcollections.TreePVector;

/**
 * WordList implementation for ContentManagers.
 */
class ContentList extends WordList {
	/**
	 * File format version
	 */
	private static int FILE_VERSION = 1;

	/**
	 * Object for synchronizing any modification to the lists
	 */
	private final Object _syncObj;
	
	/**
	 * FileManager used to store to and load from a file
	 */
	private final FileManager _fileManager;
	
	/**
	 * Name of file to use
	 */
	private final String _fileName;
	
	/**
	 * True if content should not be reused from previous syncs
	 */
	private final boolean _startFromScratch;
	
	/**
	 * AsyncTaskHandler used to handle accept and updates to the full list in 
	 * a worker thread.
	 */
	private final AsyncTaskHandler _workerThreadHandler;
		
	/**
	 * The list of words accepted by the application.
	 */
	private TreePVector<WordAction> _acceptedList;
	
	/**
	 * The checksum of the currently accepted list.
	 */
	private int _acceptedChecksum;
	
	/**
	 * The list of word updates not yet accepted
	 */
	private List<WordAction> _changeList;
	
	/**
	 * The full list of words. Should have no duplicates.
	 */
	private List<WordAction> _fullList;
	
	/**
	 * A unique identifier for the current full list
	 */
	private String _fullListId;
	
	/**
	 * The currently active iterator, or null if no iterator active. 
	 * Synchronize on {@link #_syncObj} on access.
	 */
	private WordIteratorBase _curIt;
	
	/**
	 * Temporary change list used by iterators while accept() is being processed.
	 * Synchronize on {@link #_syncObj} on access.
	 */
	private List<WordAction> _changeList4It;
	
	/**
	 * Temporary accepted list used by iterators while accept() is being processed.
	 * Synchronize on {@link #_syncObj} on access.
	 */
	private TreePVector<WordAction> _acceptedList4It;
	
	/**
	 * True while accept() is being processed. 
	 * Synchronize on {@link #_syncObj} on access.
	 */
	private boolean _accepting;
	
	/**
	 * Used to synchronize any use of initialization status variables.
	 */
	private final Object _initSync = new Object();	
	
	/**
	 * True if currently going through initialization process.
	 * Synchronize on {@link #_initSync} on access.
	 */
	private boolean _initializing;
	
	/**
	 * True if initialization process is complete.
	 * Synchronize on {@link #_initSync} on access.
	 */
	private boolean _initializeComplete;
	
	/**
	 * Create ContentList using content from the given ContentManager, using the given FileManager,
	 * and using the given file to store intermediate results.
	 * 
	 * @param syncObj an object to use for thread synchronization
	 * @param fileManager the FileManager to use
	 * @param fileName the name of the file to use for storing lists
	 * @param startFromScratch true if content should not be read from intermediate file
	 */
	ContentList(ContentManager mgr, FileManager fileManager, String fileName, 
			boolean startFromScratch, Object syncObj) {
		_fileManager = fileManager;
		_fileName = fileName;
		_startFromScratch = startFromScratch;
		_workerThreadHandler = new AsyncTaskHandler();
		_syncObj = syncObj;
		
		// Marking the list as initializing at construction makes waitForInitialization block until
		// initialize() finishes, instead of logging an error and returning at once.
		synchronized (_initSync) {
			_initializing = true;
		}		
	}
	
	/**
	 * Initialize this list the given full list and full list identifier. The full 
	 * list is only required to have no duplicates. Should only be called once, but 
	 * before anyone tries to use this list. If forceFull is true the change list is
	 * ignored and the full list is trusted and used as changes.
	 * 
	 * @param fullList the full list
	 * @param fullListId the full list identifier
	 * @param forceFull true if the full list should be trusted to be different and used as changes
	 */
	void initialize(List<WordAction> fullList, String fullListId, boolean forceFull) {
		TreePVector<WordAction> acceptedList = null;
		int acceptedChecksum = 0;
		List<WordAction> changeList;
		
		Assert.assertNotNull(fullListId);
		
		_fullListId = fullListId;
		
		AcceptedState state;
		// The saved accepted state is reused only when not forced, not starting fresh, the file
		// loads, and its id matches fullListId. Because of short-circuiting, loadFile is not
		// called at all when forced or starting fresh.
		if (!forceFull && !_startFromScratch && (state = loadFile()) != null && fullListId.equals(state.fullListId)) {
			acceptedList = state.acceptedList;
			acceptedChecksum = state.acceptedChecksum;
		}
		
		// With no usable saved state, the whole full list becomes the change list and the old file
		// is deleted, so it can no longer be matched later.
		if (acceptedList == null) {
			acceptedList = TreePVector.empty();
			
			changeList = fullList;
			
			_fileManager.delete(_fileName);
		} else {
			changeList = findChangeList(fullList, acceptedList);
		}
		
		synchronized (_syncObj) {
			_acceptedChecksum = acceptedChecksum;
			_acceptedList = acceptedList;
			_fullList = fullList;
			_changeList = changeList;
		}
		
		// This must come after the fields are assigned, because it releases the threads waiting in
		// waitForInitialization.
		completeInitialization();
	}
	
	/**
	 * Update the ContentList with the given full word list. The change list is 
	 * automatically calculated compared to the current accepted list produced
	 * by calls to accept(). If the accepted list is empty, the full list is set
	 * as the change list instead. Afterwards, the {@link ContentManager#onSyncDone()} method 
	 * of the given manager is called.
	 * 
	 * @param fullList the full list
	 * @param mgr the ContentManager to callback with onSyncDone().  
	 */
	void updateFullList(final List<WordAction> fullList, final ContentManager mgr) {
		// This runs on the worker thread, and mgr.onSyncDone() is called while _syncObj is still
		// held.
		_workerThreadHandler.post(new Runnable() {
				@Override
				public void run() {	
					synchronized (_syncObj) {
						_fullList = fullList;
						_changeList = findChangeList(fullList, _acceptedList);

						LoggerOem.debug(this, "Word list sync real done");

						mgr.onSyncDone();
					}
				}
			});		
	}

	@Override
	public boolean fullUpdateRequired() {
		waitForInitialization();		
		
		synchronized (_syncObj) {
			// While an accept is pending, a full update is never reported as required.
			if (_accepting) {
				LoggerOem.debug(this, "Full update NOT required, the list is currently being accepted.");				
				return false;
			} else if (_acceptedList.isEmpty() && !_fullList.isEmpty()) {
				LoggerOem.debug(this, "Full update required, the accepted list is empty.");
				return true;
			} else if (_changeList.size() > _fullList.size()) {
				LoggerOem.debug(this, "Full update required, the change list is bigger than the full list.");
				return true;
			} else {
				LoggerOem.debug(this, "Full update NOT required.");
				return false;
			}
		}
	}

	@Override
	public int getAcceptedChecksum() {
		waitForInitialization();
		
		synchronized (_syncObj) {
			return _acceptedChecksum;
		}
	}
	
	@Override
	public WordIterator getFullIterator() {
		return getIterator(true);
	}
	
	@Override
	public WordIterator getModifiedIterator() {
		return getIterator(false);
	}
	
	private WordIterator getIterator(boolean full) {
		waitForInitialization();
		
		synchronized (_syncObj) {
			// A full iterator starts from an empty accepted state. If the full list is empty, it
			// falls back to the modified lists.
			if (full && !_fullList.isEmpty()) {
				TreePVector<WordAction> empty = TreePVector.empty();
				_curIt = new WordIteratorBase(empty, _fullList);
			} else if (_accepting) {
				_curIt = new WordIteratorBase(_acceptedList4It, _changeList4It);
			} else {
				_curIt = new WordIteratorBase(_acceptedList, _changeList);
			}
	
			// Only this newest iterator can accept; any earlier iterator is rejected in accept().
			return _curIt;
		}
	}
	
	private void waitForInitialization() {
		synchronized (_initSync) {
			while (!_initializeComplete) {
				LoggerOem.debug(this, "Waiting for initialization to complete...");
				
				// If the list is neither initializing nor complete, the loop breaks instead of
				// waiting forever. Interrupts are swallowed and the wait resumes.
				if (!_initializing) {
					LoggerOem.error(this, "Not initialized or initializing!");
					
					break;
				} else {
					try {
						_initSync.wait();
					} catch (InterruptedException ex) {
					}
				}
			}
		}
	}
	
	private void completeInitialization() {
		synchronized (_initSync) {
			// Only the first call changes state or wakes waiters; later calls do nothing.
			if (!_initializeComplete) {
				_initializing = false;				
				_initializeComplete = true;
				
				_initSync.notifyAll();				
			}
		}
	}
	
	private void accept(WordIterator it, final List<WordAction> fullList, final TreePVector<WordAction> acceptedList, 
			final int checksum) {
		synchronized (_syncObj) {
			// Only the most recently created iterator may finish; an older one is ignored.
			if (it != _curIt) {
				LoggerOem.error(this, "Can't accept changes on old iterator");
				
				return;
			}
	
			_curIt = null;
			
			// A null accepted list means discard: the only effect is clearing _curIt.
			if (acceptedList != null) {
				LoggerOem.debug(this, "Storing temporary list while accept finishes");
	
				_accepting = true;

				// The temporary lists are published synchronously, so iterators created before the
				// worker runs already see the accepted result.
				_acceptedList4It = acceptedList;			
				_changeList4It = findChangeList(_fullList, acceptedList);

				_acceptedChecksum = checksum;
				
				_workerThreadHandler.post(new Runnable() {
						@Override
						public void run() {
							synchronized (_syncObj) {
								if (!_accepting) {
									LoggerOem.error(ContentList.this, "Accepting unexpectedly interrupted");
									
									return;
								}
								
								_acceptedChecksum = checksum;
								_acceptedList = acceptedList;
								_changeList = findChangeList(_fullList, acceptedList);
		
								_acceptedList4It = null;
								_changeList4It = null;
								
								_accepting = false;
								
								LoggerOem.debug(this, "Updated accepted list");
							}
							
							// The state is saved after the lock is released; saveFile takes
							// _syncObj itself.
							saveFile(new AcceptedState(acceptedList, checksum, _fullListId));
						}												
					});
			}			
		}
	}
	
	private List<WordAction> findChangeList(List<WordAction> fullList, List<WordAction> acceptedList) {
		if (acceptedList.isEmpty()) {
			// The given list instance itself is returned, not a copy.
			return fullList;
		} else {
			List<WordAction> changeList = new ArrayList<WordAction>();
			// A copy is used so that each full entry consumes exactly one matching accepted entry.
			// For example, full [a,b,c] and accepted [b,d] give [a add, c add, d removal].
			List<WordAction> tmpAccepted = new ArrayList<WordAction>(acceptedList);
			
			for (WordAction fullWa : fullList) {
				if (tmpAccepted.contains(fullWa)) {
					tmpAccepted.remove(fullWa);	
				} else {
					changeList.add(fullWa);
				}
			}
					
			// Accepted words no longer in the full list become removals
			for (WordAction wa : tmpAccepted) {
				WordAction newWa = new WordAction(wa.getWord(), false);
				
				changeList.add(newWa);
			}
	
			return changeList;
		}
	}
	
	private boolean saveFile(AcceptedState state) {
		boolean success = false;
		
		synchronized (_syncObj) {
			LoggerOem.debug(this, "Writing to file " + _fileName);
		
			ObjectOutputStream oos = ContentManager.createWriteStream(_fileManager, _fileName);
			
			if (oos != null) {
				try {
					// The write order (version, id, checksum, list) must match the read order in
					// loadFile.
					oos.writeInt(FILE_VERSION);
					oos.writeUTF(state.fullListId);
					oos.writeInt(state.acceptedChecksum);
					WordAction.writeListTo(state.acceptedList, oos);
					LoggerOem.debug(this, "Saved " + state.acceptedList.size() + " items");
					
					success = true;
				} catch (IOException ex) {			
					LoggerOem.error(this, "Error reading to file " + _fileName, ex);								
				}
				
				// The stream is closed whether or not writing succeeded.
				try {
					oos.close();
				} catch (IOException ex) {
				}
			}
									
			LoggerOem.debug(this, "Done writing to file");
		}
		
		return success;
	}	
	
	private AcceptedState loadFile() {
		synchronized (_syncObj) {
			LoggerOem.debug(this, "Reading from file " + _fileName);
			
			ObjectInputStream ois = ContentManager.createReadStream(_fileManager, _fileName);
			
			TreePVector<WordAction> acceptedList = null;
			String fullListId = null;
			int acceptedChecksum = 0;
			
			if (ois != null) {
				try {
					// A version mismatch leaves acceptedList null, so the file is treated as
					// having no saved state.
					if (ois.readInt() == FILE_VERSION) {
						fullListId = ois.readUTF();
						acceptedChecksum = ois.readInt();
						acceptedList = WordAction.readPersistentListFrom(ois);
						
						LoggerOem.debug(this, "Loaded " + acceptedList.size() + " items");
					}
				} catch (IOException ex) {	
					LoggerOem.error(this, "Error reading from file " + _fileName, ex);
				}
				
				try {
					ois.close();
				} catch (IOException ex) {	
				}			
			}
			
			LoggerOem.debug(this, "Done reading from file");
			
			AcceptedState state = null;
			if (acceptedList != null) {
				state = new AcceptedState(acceptedList, acceptedChecksum, fullListId);
			}
			
			return state;
		}
	}

	private static class AcceptedState {
		final TreePVector<WordAction> acceptedList;
		final int acceptedChecksum;
		final String fullListId;
		
		AcceptedState(TreePVector<WordAction> acceptedList, int acceptedChecksum, String fullListId) {
			this.acceptedList = acceptedList;
			this.acceptedChecksum = acceptedChecksum;
			this.fullListId = fullListId;
		}
	}
		
	/**
	 * Builds the new accepted list and its checksum as change items are consumed; the result
	 * applies only through acceptChanges or discardChanges, and only once.
	 */
	private class WordIteratorBase implements WordIterator {
		private final List<WordAction> _changeList;
		private final Iterator<WordAction> _it;
		private final TreePVector<WordAction> _oldAccepted;
		private int _checksum;
		private TreePVector<WordAction> _newAccepted;
		private int _numAccepted;
		private final int _count;
		private boolean _finished;

		WordIteratorBase(TreePVector<WordAction> acceptedList, List<WordAction> changeList) {
			Assert.assertNotNull(changeList);
			Assert.assertNotNull(acceptedList);

			_changeList = changeList;
			_oldAccepted = acceptedList;
			_newAccepted = acceptedList;
			_checksum = acceptedList.isEmpty() ? 0 : _acceptedChecksum;
			_numAccepted = 0;
			_it = _changeList.iterator();
			_count = _changeList.size();
		}			
		
		private void finish(boolean accept) {
			Checker.checkState(this, !_finished);

			_finished = true;
			
			accept(this, _oldAccepted, accept ? _newAccepted : null, getChecksum());
		}

		@Override
		public void acceptChanges() {
			// If nothing was consumed, accepting behaves the same as discarding.
			finish(_numAccepted > 0);
		}
		
		@Override
		public void discardChanges() {
			finish(false);
		}
		
		@Override
		public boolean hasNext() {
			return _it.hasNext();
		}

		@Override
		public WordAction next() {
			WordAction wa = _it.next();

			++_numAccepted;

			// Actions 1 and 3 add the word to the accepted list, any other removes it
			if (wa.getAction() == 1 || wa.getAction() == 3) {
				WordAction newWa = new WordAction(wa.getWord(), true);

				// The checksum is the sum of word hash codes and wraps on int overflow. Removals
				// subtract the same amount, so the result does not depend on order.
				_checksum += wa.getWord().hashCode(); 
				_newAccepted = _newAccepted.plus(newWa);
			} else {
				// The removal is looked up with action true because entries are stored that way
				// when added.
				WordAction newWa = new WordAction(wa.getWord(), true);

				if (_newAccepted.contains(newWa)) {
					_newAccepted = _newAccepted.minus(newWa);
					_checksum -= wa.getWord().hashCode(); 
				} else {
					Assert.assertTrue(false);
				}
			}

			return wa;
		}
		
		@Override
		public void remove() {
		}

		@Override
		public int getChecksum() {
			return _checksum;
		}

		@Override
		public int getCount() {
			return _count;
		}	
	}

}
