/*
 * Immutable recognition options built through Builder: a map of VoconParam values given to the
 * Builder constructor, and a blocking flag that defaults to IS_BLOCKING_ISSUE_RESULTS, which is
 * false.
 */
package com.ixnotec.dragon.toolkit.vocon;

import java.util.Map;

/**
 * Specifies extra parameters to be used when setting up recognition.
 */
public class RecognitionParam
{
    public static final boolean IS_BLOCKING_ISSUE_RESULTS = false;

    /**
     * Builder for RecognitionParam object.
     */
    public static class Builder
    {
        private Map<VoconParam, Integer> fxParams;
        private boolean isBlockingIssueResults;

        /**
         * Creates a RecognitionParam Builder with default configuration, except for fxParams.
         * 
         * @param fxParams Map of VoconParams and Integer values.
         */
        public Builder(Map<VoconParam, Integer> fxParams)
        {
            // The map is kept by reference here and again in the built object, so later changes to
            // it by the caller show up in getFxParams, toString, hashCode and equals.
            this.fxParams = fxParams;
            this.isBlockingIssueResults = IS_BLOCKING_ISSUE_RESULTS;
        }

        /**
         * Makes issuing results blocking.
         */
        public Builder setBlockingIssueResults() {
            // There is no setter back to false; leaving this uncalled keeps the default.
            this.isBlockingIssueResults = true;
            return this;
        }

        public RecognitionParam build()
        {
            return new RecognitionParam(this);
        }
    }

    private final Map<VoconParam, Integer> _fxParams;
    private final boolean _isBlockingIssueResults;

    private RecognitionParam(Builder builder)
    {
        this._fxParams = builder.fxParams;
        this._isBlockingIssueResults = builder.isBlockingIssueResults;
    }

    Map<VoconParam, Integer> getFxParams()
    {
        return _fxParams;
    }

    boolean isBlockingIssueResults()
    {
        return _isBlockingIssueResults;
    }

    @Override
    public String toString()
    {
        return "RecognitionParam [_fxParams=" + _fxParams.toString() + ", _isBlockingIssueResults="
                + _isBlockingIssueResults + "]";
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // For a non-blocking param, this step gives 31 * 1 + 1237 = 1268, and the next adds 31 *
        // 1268 = 39308 plus the map's own hash code.
        result = prime * result + (_isBlockingIssueResults ? 1231 : 1237);
        result = prime * result + _fxParams.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        RecognitionParam other = (RecognitionParam) obj;
        if (_isBlockingIssueResults != other._isBlockingIssueResults)
        {
            return false;
        }
        if (_fxParams == null)
        {
            if (other._fxParams != null)
            {
                return false;
            }
        }
        else if (!_fxParams.equals(other._fxParams))
        {
            return false;
        }
        return true;
    }
}
