/*
 * Immutable pair of load options, an online compilation flag and a delimiter string, built through
 * Builder with the defaults false and null; only code in the same package can read them back.
 */
package com.ixnotec.dragon.toolkit.vocon;

/**
 * Specifies extra parameters to be used when loading a grammar.
 */
public class GrammarLoadParam
{
    /**
     * Builder for GrammarLoadParam object.
     */
    public static class Builder
    {
        private boolean onlineCompile = false;
        private String delimiters = null;

        /**
         * Each setter returns the builder for chaining; build can be called more than once, and
         * each result takes the builder's values at that moment.
         */
        public Builder setOnlineCompile(boolean onlineCompile)
        {
            this.onlineCompile = onlineCompile;
            return this;
        }

        public Builder setDelimiters(String delimiters)
        {
            this.delimiters = delimiters;
            return this;
        }

        public GrammarLoadParam build()
        {
            return new GrammarLoadParam(this);
        }
    }

    private final boolean _isOnlineCompile;
    private final String _delimiters;

    private GrammarLoadParam(Builder builder)
    {
        this._isOnlineCompile = builder.onlineCompile;
        this._delimiters = builder.delimiters;
    }

    boolean isOnlineCompile()
    {
        return _isOnlineCompile;
    }

    String getDelimiters()
    {
        return _delimiters;
    }

    @Override
    public String toString()
    {
        return "RecognitionParam [_delimiters=" + _delimiters + ", _isOnlineCompile=" + _isOnlineCompile + "]";
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the constants Boolean.hashCode uses; with null delimiters the result
        // is 31 * 1 + 1237 = 1268 for false and 31 * 1 + 1231 = 1262 for true.
        result = prime * result + (_isOnlineCompile ? 1231 : 1237);
        // The delimiters only contribute a further step when set
        if (_delimiters != null)
        {
            result = prime * result + _delimiters.hashCode();
        }
        return result;
    }

    @Override
    public boolean equals(final Object obj)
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
        final GrammarLoadParam other = (GrammarLoadParam) obj;
        if (_isOnlineCompile != other._isOnlineCompile)
        {
            return false;
        }
        // Null delimiters match only null, which agrees with hashCode adding no step for them.
        if (_delimiters == null)
        {
            if (other._delimiters != null)
            {
                return false;
            }
        }
        else if (!_delimiters.equals(other._delimiters))
        {
            return false;
        }
        return true;
    }
}
