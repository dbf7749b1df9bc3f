/*
 * Builds a plain WordSetDefault for the EDR layer from a ContentManager's word list, adding each
 * word's surface form as an item. The list is read from the file named by this set's id plus
 * ".lst".
 */
package com.ixnotec.dragon.toolkit.edr.internal;

import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.edr.internal.jni.WordSet;
import com.ixnotec.dragon.toolkit.edr.internal.jni.WordSetDefault;
import com.ixnotec.dragon.toolkit.grammar.content.ContentManager;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;

public class WordSetImpl extends WordSetBase
{
    private final ContentManager _contentManager;
    
    public WordSetImpl(String id_, ContentManager cm_, FileManager fileManager_)
    {
        super(id_,fileManager_);
        _contentManager = cm_;
    }

    public ContentManager getContentManager() {
        return _contentManager;
    }
    
    @Override
    public WordSet getEDRWordSet()
    {
        // Null when there is no content manager; a present manager whose word list comes back null
        // yields an initialised but empty set.
        WordSetDefault result = null;
        
        if (_contentManager != null)
        {
            result = new WordSetDefault();
            result.init(this.getId(), 0L);
            WordList wordlist = _contentManager.createWordList(getFileManager(),getId() + ".lst", false);
            if (wordlist != null)
            {
                WordList.WordIterator wordIterator = wordlist.getFullIterator();
                while (wordIterator.hasNext())
                {
                    // Only the surface form is read from each word.
                    result.addItem(wordIterator.next().getWord().getSurfaceForm());
                }
            }
        }                
        return result;
    }

}
