package com.ixnotec.speechkit;

import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * A grammar sent with a recognition request.
 */
interface GrammarDefinition {
    Data.Dictionary getDictionary();
}
