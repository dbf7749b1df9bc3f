package com.ixnotec.dragon.toolkit.elvis;

/**
 * Rewrites an Elvis result, e.g. to drop choices.
 */
public interface ElvisResultFilter {
    /**
     * @return the filtered result, or null if no choice is left
     */
    ElvisResult applyFilter(ElvisResult result);
}
