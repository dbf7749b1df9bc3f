package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.recognition.dictation.Alternative;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

import java.util.ArrayList;

/**
 * An alternative as an ordered list of tokens; every token must be a TokenImpl, since toString
 * casts each one.
 */
class AlternativeImpl implements Alternative {
    private ArrayList<Token> tokenList;

    public AlternativeImpl() {
        LoggerOem.debug(this, "AlternativeImpl()");
        tokenList = new ArrayList<Token>();
    }

    public AlternativeImpl(ArrayList<Token> toks) {
        LoggerOem.debug(this, "AlternativeImpl(tokens)");
        // The given list is stored, not copied, so later changes to toks show here.
        tokenList = toks;
    }

    @Override
    /**
     * Joins the tokens into a String, separating them by a space unless the previous token
     * has a no-space-after directive or the current one has a no-space-before directive.
     */
    public String toString() {
        String result = "";
        if (tokenList.size() == 0)
            return result;

        StringBuffer resultBuffer = new StringBuffer(result);

        // Starts true so the first token gets no leading space.
        boolean noBefore = true;
        for (int i = 0; i < tokenList.size(); i++) {

            TokenImpl current = (TokenImpl) tokenList.get(i);

            // For "hello", "," (no space before) and "world", this gives "hello, world".
            if ((!current.hasNoSpaceBeforeDirective()) && (!noBefore)) {
                resultBuffer.append(' ');
            }

            resultBuffer.append(tokenAt(i).toString());

            noBefore = current.hasNoSpaceAfterDirective();

        }
        result = resultBuffer.toString();
        return result;
    }

    /* Returns the number of Tokens in this item. */
    @Override
    public int size() {
        return tokenList.size();
    }

    /* Returns the token at index x. */
    @Override
    public Token tokenAt(int x) {
        // An out-of-range index throws IndexOutOfBoundsException from ArrayList.get.
        return (TokenImpl) tokenList.get(x);
    }
}
