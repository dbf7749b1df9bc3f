/*
 * Builds dictation sentences and interpretations from NLSML recognition results as a SAX parser
 * delivers them. Each element name is pushed on a stack, and getParsingState scans that stack from
 * the root on every call to decide where the current element sits. startElement creates sentences,
 * word tokens and slots. characters fills in word text, statistics and details. endElement matches
 * the closing tag against the stack, then commits a finished slot, sentence or interpretation. The
 * results are read afterwards through getDictationResult and getInterpretationResult.
 */
package com.ixnotec.dragon.toolkit.recognition.dictation.parser;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.recognition.dictation.Sentence;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.DictationResultImpl;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.SentenceImpl;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.TokenImpl;
import com.ixnotec.dragon.toolkit.recognition.interpretation.Interpretation;
import com.ixnotec.dragon.toolkit.recognition.interpretation.InterpretationImpl;
import com.ixnotec.dragon.toolkit.recognition.interpretation.InterpretationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * State builds up over the whole parse, and no start-of-document hook resets it, so a second
 * document parsed with the same instance adds to the earlier sentences and interpretations.
 */
class NLSMLResultsHandler extends DefaultHandler implements XMLSaxParser.ResultsHandler {

    // these contants represent the parsing states
    public static final int PARSING_NONE = 0;
    /**
     * States at or below PARSING_PREITN_WORD are public, and getParsingState derives each one from
     * the path of open elements, not from a stored field.
     */
    public static final int PARSING_RESULT = 1;
    public static final int PARSING_EXTRA_INFO = 2;
    public static final int PARSING_INTERPRETATION = 3;

    public static final int PARSING_SWI_LITERAL = 4;
    public static final int PARSING_INPUT_POSTITN = 5;
    public static final int PARSING_INPUT_PREITN = 6;

    /**
     * Because the values are equal, getParsingState treats an alternatives parent exactly like
     * SWI_literalTimings: both accept input children and both turn a word child into
     * PARSING_SWI_WORD.
     */
    public static final int PARSING_ALTERNATIVES = 4; // same value as PARSING_SWI_LITERAL

    public static final int PARSING_SWI_WORD = 7;
    public static final int PARSING_POSTITN_WORD = 8;
    public static final int PARSING_PREITN_WORD = 9;

    /**
     * These states appear only inside getParsingState and the handlers, so their values just need
     * to differ from the public ones.
     */
    private static final int PARSING_SWI_MEANING_FILLERS = 16;
    private static final int PARSING_SLOT = 17;
    private static final int PARSING_SLOT_WORD = 18;
    private static final int PARSING_SLOT_TYPE = 19;
    private static final int PARSING_DETAILS = 20;
    private static final int PARSING_DETAILS_FILL = 21;
    private static final int PARSING_WORD_ALTERNATIVES = 22;

    /**
     * One entry per open element, root first. An "input" is pushed as input_postItn or
     * input_preItn so getParsingState can tell its kind, and endElement maps it back to "input"
     * before matching. A word_alternative opened under word_alternatives takes two entries: one
     * from startElementWordAlternative and one from startElement.
     */
    private Stack<String> tokenStack = new Stack<String>();

    /**
     * Gets one entry each time an alternatives element closes, and that entry can be null if no
     * sentence was built. The whole list becomes null once a closing tag fails to match the stack.
     */
    private ArrayList<SentenceImpl> sentences = new ArrayList<SentenceImpl>();

    /**
     * Maps element names under NSS_Audio_Statistics to their text. Like sentences, it becomes null
     * on a tag mismatch.
     */
    private Map<String, String> extraInformation = new HashMap<String, String>();

    /**
     * These hold the candidate sentences of the current alternatives element. pickSentence chooses
     * one of them and clears all three.
     */
    private SentenceImpl SWISentence = null;
    private SentenceImpl postItnSentence = null;
    private SentenceImpl preItnSentence = null;

    /**
     * Set when an interpretation starts and copied into every sentence created afterwards.
     * pickSentence and pickFiller reset it to 0, so a sentence opened after a slot closes in the
     * same interpretation starts at 0.
     */
    private double sentenceConfidence = 0f;

    public static final String ELEM_FILL = "fill";
    public static final String ELEM_WORD = "word";

    /**
     * One entry per space-separated word of the inner sentence. Only the first word of a token
     * holds that token, and the following words of the same token hold null.
     */
    private class TokenTemp {
        Token _token;
        TokenTemp(Token token, String name) {
            _token = token;
        }
    }

    public static final String ATTR_POST_ITN = "post-itn";
    public static final String ATTR_PRE_ITN = "pre-itn";
    public static final String ATTR_INPUTAUDIOLENGTH = "InputAudioLength";
    public static final String ATTR_CONFIDENCE = "confidence";
    public static final String ATTR_START = "start";
    public static final String ATTR_END = "end";
    private static final String ATTR_NAME = "name";

    public static final String ELEM_SWI_MEANING_FILLERS = "SWI_meaning_fillers";
    public static final String ELEM_SLOT = "slot";

    public static final String ELEM_SWI_LITERAL = "SWI_literalTimings";
    public static final String ELEM_INPUT_POSTITN = "input_postItn";
    public static final String ELEM_INPUT_PREITN = "input_preItn";
    public static final String ELEM_INPUT = "input";
    public static final String ELEM_ALTERNATIVES = "alternatives";
    public static final String ELEM_AUDIO_STATIS = "NSS_Audio_Statistics";
    public static final String ELEM_SLOT_TYPE = "SLOT_TYPE";
    public static final String ELEM_DETAILS = "details";
    public static final String ATTR_TYPE = "type";

    // For word alternatives
    public static final String ELEM_WORD_ALTERNATIVES = "word_alternatives";
    public static final String ELEM_WORD_ALTERNATIVE = "word_alternative";
    public static final String ATTR_WORD_ID = "wordId";
    public static final String WORD_ALTERNATIVE_TYPE_HOMOPHONE = "homophone";

    public static final String ELEM_RESULT = "result";
    public static final String ELEM_INTERPRETATION = "interpretation";

    /**
     * Maps a slot name to every slot sentence parsed under that name in the current
     * interpretation. A repeated name adds to its list, and pickInterp clears the map.
     */
    private HashMap<String, ArrayList<SentenceImpl>> _fillerSentences = new HashMap<String, ArrayList<SentenceImpl>>();
    /**
     * Holds only interpretations whose inner sentence was not null. pickInterp adds to it.
     */
    private List<InterpretationImpl> _interpretations = new ArrayList<InterpretationImpl>();

    /**
     * The interpretation now open. It is created at the interpretation start tag and set back to
     * null by pickInterp.
     */
    private InterpretationImpl _interpretation = null;
    /**
     * Slot fields are set by a named slot start tag and cleared by pickFiller at the matching end
     * tag.
     */
    private SentenceImpl _slotSentence = null;
    private String _slotKey = null;
    /**
     * The raw text of details/fill, kept until pickInterp splits it into pieces.
     */
    private String _details_fill_str = null;
    /**
     * Name, text and confidence of the latest element under details. endElement passes these three
     * to addSlot.
     */
    private String _currentSlotName = null;
    private String _currentSlotValue = null;
    private double _currentSlotConfidence = 0.0d;

    /* Word Alternative parsing support (for homophones) */
    private Hashtable<Integer, Hashtable<String, List<String>>> _wordAlternativeTable = new Hashtable<Integer, Hashtable<String, List<String>>>();
    private int _wordAlternativeWordId = 0; // The word id of the current word alternative being
                                            // parsed
    private String _wordAlternativeType = null; // the type of the alternative (homophone,..) being
                                                // parsed
    private String _wordAlternativeValue = null;// value of the word alternative being parsed

    /**
     * A result element is accepted only when the stack is empty, meaning it must be the root
     * element.
     */
    private void startElementResult() throws SAXException {
        if (tokenStack.size() != 0) {
            throw new SAXException(
                    "StartElement> Found result but it is not the first token.");
        }
    }

    /**
     * If there is no confidence attribute, the previous value is kept. That is usually 0 after a
     * reset.
     */
    private void setSentenceConfidence(Attributes attributes) throws SAXException {
        if (attributes.getLength() > 0 && attributes.getValue(ATTR_CONFIDENCE) != null) {
            sentenceConfidence = Double.parseDouble(attributes.getValue(ATTR_CONFIDENCE));
        }
    }

    /**
     * At least three attributes are required, and start, end and confidence must all be present
     * and numeric. The token starts with empty text because characters supplies the word text
     * afterwards.
     */
    private void createWord(Sentence sentence, Attributes attributes) throws SAXException {
        if (attributes.getLength() < 3) {
            throw new SAXException("sentences is empty or attributes is missing in createWord!");
        }
        long startTime = Long.parseLong(attributes.getValue(ATTR_START));
        long endTime = Long.parseLong(attributes.getValue(ATTR_END));
        double confidence = Double.parseDouble(attributes.getValue(ATTR_CONFIDENCE));
        TokenImpl tempToken = new TokenImpl("", startTime, endTime, confidence);
        ((SentenceImpl) sentence).appendTokenToSentence(tempToken);
    }

    /**
     * Appends the text to the last token's current text. A word split across several characters
     * callbacks therefore ends up joined, for example "New" then " York" gives "New York".
     */
    private void setWordText(Sentence sentence, String wordTxt) throws SAXException {
        if (sentence.size() == 0) {
            throw new SAXException("sentence is empty in setWord!");
        }
        TokenImpl tempToken = (TokenImpl) sentence.tokenAt(sentence.size() - 1);
        tempToken.setWord(tempToken.toString() + wordTxt);
    }

    /**
     * Runs when alternatives closes. It takes the post-itn sentence first, then SWI, then pre-itn,
     * makes that sentence the inner sentence of the open interpretation and records it, even if it
     * is null. An interpretation must be open at this point.
     */
    private void pickSentence() {
        SentenceImpl sentence;
        if (postItnSentence != null) {
            sentence = postItnSentence;
        } else if (SWISentence != null) {
            sentence = SWISentence;
        } else if (preItnSentence != null) {
            sentence = preItnSentence;
        } else {
            sentence = null;
        }
        _interpretation.setInnerSentence(sentence);
        sentences.add(sentence);

        SWISentence = null;
        postItnSentence = null;
        preItnSentence = null;
        sentenceConfidence = 0f;
    }

    /**
     * Runs when slot closes. A slot without a name, or one that never started a sentence, is
     * dropped, but the fields are still cleared so the next slot starts fresh.
     */
    private void pickFiller() {
        if (_slotKey != null && _slotSentence != null) {
            ArrayList<SentenceImpl> fillerSentences;
            if (!_fillerSentences.containsKey(_slotKey)) {
                fillerSentences = new ArrayList<SentenceImpl>();
                _fillerSentences.put(_slotKey, fillerSentences);
            } else {
                fillerSentences = _fillerSentences.get(_slotKey);
            }

            fillerSentences.add(_slotSentence);
        }

        _slotKey = null;
        _slotSentence = null;
        sentenceConfidence = 0f;
    }

    /**
     * Turns the open interpretation into an ordered list of pieces. If there is no fill string,
     * every inner token becomes one piece. Otherwise the fill string is read word by word against
     * the inner sentence's word positions.
     */
    private void pickInterp() {
        if (_details_fill_str != null) {
            Sentence innerSentence = _interpretation.getInnerSentence();

            int fillIndex = 0;
            String fillerName = null;

            // Flattens the tokens into word positions. For example, tokens "New York" and "today"
            // become three positions: the first token, null, and the token "today".
            ArrayList<TokenTemp> tokenTempArray = new ArrayList<TokenTemp>();

            for (int x = 0; x < innerSentence.size(); x++) {
                Token token = innerSentence.tokenAt(x);
                String[] words = token.toString().split(" ");

                boolean insertedToken = false;
                for (String word : words) {
                    tokenTempArray.add(new TokenTemp(insertedToken ? null : token, word));
                    insertedToken = true;
                }
            }

            // With the positions above, the fill "[city] * * [/city] today" works as follows.
            // [city] opens a filler. Each "*" advances the index to 1 and then 2. [/city] adds the
            // city slot. "today" reads position 2 and emits the token "today".
            String[] fillStr = _details_fill_str.split(" ");
            for (String fill : fillStr) {
                // An opening bracket only records the filler name. The words it covers are skipped
                // with "*" and produce no pieces of their own.
                if (fill.startsWith("[") && fill.endsWith("]") && !fill.startsWith("[/")) {
                    fillerName = fill.substring(1, fill.length() - 1);
                } else if (fill.startsWith("[/") && fill.endsWith("]")) {
                    // The closing tag adds the filler under the name recorded by the last opening
                    // tag, not the name written in the closing tag. Its value is every slot
                    // sentence gathered under that name.
                    DictationResultImpl result = new DictationResultImpl(
                            _fillerSentences.get(fillerName), null);
                    Interpretation.RawPiece rp = new Interpretation.RawPiece(
                            Interpretation.RawPiece.Type.DICTATION_RESULT, fillerName, result);
                    _interpretation.addPiece(rp);
                    _interpretation.addSlot(fillerName, result);

                    fillerName = null;
                } else if (fill.equals("*")) {
                    ++fillIndex;
                } else {
                    Token token = null;
                    // A plain word emits a token only at the first word of a multi-word token, so
                    // each token appears once. Indexes past the end emit nothing but still
                    // advance.
                    if (fillIndex < tokenTempArray.size()) {
                        token = tokenTempArray.get(fillIndex)._token;
                    }
                    if (token != null) {
                        Interpretation.RawPiece rp = new Interpretation.RawPiece(
                                Interpretation.RawPiece.Type.TOKEN, "", token);
                        _interpretation.addPiece(rp);
                    }
                    ++fillIndex;
                }
            }
        } else {
            Sentence sentence = _interpretation.getInnerSentence();
            if (sentence != null) {
                for (int x = 0; x < sentence.size(); ++x) {
                    Token token = sentence.tokenAt(x);
                    Interpretation.RawPiece rp = new Interpretation.RawPiece(
                            Interpretation.RawPiece.Type.TOKEN, "", token);
                    _interpretation.addPiece(rp);
                }
            }
        }

        // An interpretation without an inner sentence gets its pieces but is never stored.
        if (_interpretation.getInnerSentence() != null) {
            _interpretations.add(_interpretation);
        }

        _interpretation = null;
        _details_fill_str = null;
        // Filler sentences belong to one interpretation only, so the next interpretation starts
        // with an empty map.
        _fillerSentences.clear();
    }

    /**
     * The state is recomputed from root to top each time, with each element able to move the state
     * only from the parent state its branch requires. For example, the path result,
     * interpretation, SWI_literalTimings, input_postItn, word yields PARSING_POSTITN_WORD. An
     * element that matches no branch leaves the state unchanged, so deeper unknown elements
     * inherit their ancestor's state.
     */
    private int getParsingState() {
        int parsingState = PARSING_NONE;
        for (int index = 0; index < tokenStack.size(); index++) {
            if (tokenStack.get(index).equals(ELEM_RESULT)) {
                parsingState = PARSING_RESULT;
            } else if (parsingState == PARSING_RESULT
                    && tokenStack.get(index).equals(ELEM_AUDIO_STATIS)) {
                // Extra info is reported only when the statistics element is the parent of the top
                // element, so its direct children's text is captured. Text directly inside the
                // statistics element leaves the state at PARSING_RESULT.
                if (index == tokenStack.size() - 2) {
                    parsingState = PARSING_EXTRA_INFO;
                    return parsingState;
                }
            } else if (parsingState == PARSING_RESULT
                    && tokenStack.get(index).equals(ELEM_INTERPRETATION)) {
                parsingState = PARSING_INTERPRETATION;
            } else if (parsingState == PARSING_INTERPRETATION
                    && tokenStack.get(index).equals(ELEM_SWI_LITERAL)) {
                parsingState = PARSING_SWI_LITERAL;
            } else if (parsingState == PARSING_INTERPRETATION
                    && tokenStack.get(index).equals(ELEM_ALTERNATIVES)) {
                parsingState = PARSING_ALTERNATIVES;
            } else if (parsingState == PARSING_INTERPRETATION
                    && tokenStack.get(index).equals(ELEM_SWI_MEANING_FILLERS)) {
                parsingState = PARSING_SWI_MEANING_FILLERS;
            } else if (parsingState == PARSING_SWI_MEANING_FILLERS
                    && tokenStack.get(index).equals(ELEM_SLOT)) {
                parsingState = PARSING_SLOT;
            } else if (parsingState == PARSING_SWI_LITERAL
                    && tokenStack.get(index).equals(ELEM_WORD)) {
                parsingState = PARSING_SWI_WORD;
            } else if ((parsingState == PARSING_SWI_LITERAL
                    || parsingState == PARSING_SWI_MEANING_FILLERS)
                    && tokenStack.get(index).equals(ELEM_INPUT_POSTITN)) {
                parsingState = PARSING_INPUT_POSTITN;
            } else if (parsingState == PARSING_INPUT_POSTITN
                    && tokenStack.get(index).equals(ELEM_WORD)) {
                parsingState = PARSING_POSTITN_WORD;
            } else if (parsingState == PARSING_INPUT_POSTITN
                    && tokenStack.get(index).equals(ELEM_WORD_ALTERNATIVES)) {
                parsingState = PARSING_WORD_ALTERNATIVES;
            } else if ((parsingState == PARSING_ALTERNATIVES || parsingState == PARSING_SWI_MEANING_FILLERS)
                    && tokenStack.get(index).equals(ELEM_INPUT_PREITN)) {
                parsingState = PARSING_INPUT_PREITN;
            } else if (parsingState == PARSING_INPUT_PREITN
                    && tokenStack.get(index).equals(ELEM_WORD)) {
                parsingState = PARSING_PREITN_WORD;
            } else if (parsingState == PARSING_SLOT && tokenStack.get(index).equals(ELEM_WORD)) {
                parsingState = PARSING_SLOT_WORD;
            } else if (parsingState == PARSING_INTERPRETATION && tokenStack.get(index).equals(ELEM_SLOT_TYPE)) {
                parsingState = PARSING_SLOT_TYPE;
            } else if (parsingState == PARSING_INTERPRETATION && tokenStack.get(index).equals(ELEM_DETAILS)) {
                parsingState = PARSING_DETAILS;
            } else if (parsingState == PARSING_DETAILS && tokenStack.get(index).equals(ELEM_FILL)) {
                parsingState = PARSING_DETAILS_FILL;
            }
        }
        return parsingState;
    }

    /**
     * The parsing state is read before the new name is pushed, so the checks below see the
     * parent's state, not the element's own state.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        LoggerOem.debug(this, "Received startElement " + localName);

        // This name is pushed, not always localName, because an input of type post-itn or pre-itn
        // is stored as input_postItn or input_preItn.
        String tokenName = localName;

        if (localName.equals(ELEM_RESULT)) {
            startElementResult();
        } else if (localName.equals(ELEM_INTERPRETATION)) {
            setSentenceConfidence(attributes);
            _interpretation = new InterpretationImpl(sentenceConfidence);
        } else if (localName.equals(ELEM_SWI_LITERAL)) {
            SWISentence = new SentenceImpl();
            SWISentence.setConfidenceScore(sentenceConfidence);
        } else if (localName.equals(ELEM_WORD_ALTERNATIVE)) {
            // Only a word_alternative whose path ends under input_postItn and word_alternatives is
            // handled. Elsewhere it is just pushed.
            if (PARSING_WORD_ALTERNATIVES == getParsingState()) {
                startElementWordAlternative(attributes);
            }
        } else if (localName.equals(ELEM_INPUT)) {

            // An input without a type, or with another type, is pushed under the plain name
            // "input" and creates no sentence.
            if (attributes.getLength() > 0 && attributes.getValue(ATTR_TYPE) != null) {
                if (attributes.getValue(ATTR_TYPE).equals(ATTR_POST_ITN)) {
                    tokenName = ELEM_INPUT_POSTITN;
                    postItnSentence = new SentenceImpl();
                    postItnSentence.setConfidenceScore(sentenceConfidence);
                } else if (attributes.getValue(ATTR_TYPE).equals(ATTR_PRE_ITN)) {
                    tokenName = ELEM_INPUT_PREITN;
                    preItnSentence = new SentenceImpl();
                    preItnSentence.setConfidenceScore(sentenceConfidence);
                }

                // Inside a slot, the input's confidence attribute becomes the slot sentence's
                // confidence, so that attribute must be present and numeric there.
                if (_slotSentence != null) {
                    double cCslotSentence = Double.parseDouble(attributes
                            .getValue(ATTR_CONFIDENCE));
                    _slotSentence.setConfidenceScore(cCslotSentence);
                }
            }
        } else if (localName.equals(ELEM_SLOT)) {
            int listSize = attributes.getLength();
            String name = attributes.getValue(ATTR_NAME);
            if (listSize > 0 && name != null && !name.equals("")) {
                _slotKey = name;
                _slotSentence = new SentenceImpl();
            }
        } else if (localName.equals(ELEM_WORD)) {
            // Because the word is not pushed yet, the state here is that of its parent. A word
            // under alternatives also reports PARSING_SWI_LITERAL and goes to SWISentence.
            if (getParsingState() == PARSING_SWI_LITERAL) {
                createWord(SWISentence, attributes);
            } else if (getParsingState() == PARSING_INPUT_POSTITN) {
                createWord(postItnSentence, attributes);
            } else if (getParsingState() == PARSING_INPUT_PREITN) {
                createWord(preItnSentence, attributes);
            } else if (getParsingState() == PARSING_SLOT) {
                createWord(_slotSentence, attributes);
            }
        }

        // True for any element whose parent path resolves to details, including fill itself. Its
        // name and confidence are kept until endElement turns them into a slot. The confidence is
        // not reset when the attribute is missing, so the previous value carries over.
        if (getParsingState() == PARSING_DETAILS) {
            _currentSlotName = localName;
            if (attributes.getLength() > 0 && attributes.getValue(ATTR_CONFIDENCE) != null) {
                _currentSlotConfidence = Double.parseDouble(attributes
                        .getValue(ATTR_CONFIDENCE));
            }
        }

        // The push comes last so that every check above runs against the parent path.
        tokenStack.push(tokenName);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        LoggerOem.debug(this, "Received endElement " + localName);

        // Input entries are stored with their type suffix and mapped back to "input" so they can
        // be compared with the real closing tag name.
        String inputTokenName = tokenStack.pop();
        String correctToken = localName;

        if (inputTokenName.equals(ELEM_INPUT_POSTITN)) {
            inputTokenName = ELEM_INPUT;
        } else if (inputTokenName.equals(ELEM_INPUT_PREITN)) {
            inputTokenName = ELEM_INPUT;
        }

        // A mismatch does not throw. It discards the dictation sentences and extra information, so
        // getDictationResult then carries nulls.
        if (!inputTokenName.equals(correctToken)) {
            sentences = null;
            extraInformation = null;
        } else {
            if (correctToken.equals(ELEM_SLOT)) {
                pickFiller();
            }

            if (correctToken.equals(ELEM_INTERPRETATION)) {
                pickInterp();
            }

            // Word alternatives are merged before pickSentence, because pickSentence clears
            // postItnSentence, which the merge writes into.
            if (localName.equals(ELEM_ALTERNATIVES)) {
                mergeWordAlternatives();
                pickSentence();
            }

            // Checked after the pop, so this is true when the closed element sat under details,
            // including fill. Each such element becomes a slot with the latest name, text and
            // confidence.
            if (getParsingState() == PARSING_DETAILS) {
                _interpretation.addSlot(_currentSlotName, _currentSlotValue, _currentSlotConfidence);
            }

            // This pops the second stack entry pushed by startElementWordAlternative, after the
            // regular entry was popped above.
            if (localName.equals(ELEM_WORD_ALTERNATIVE)) {
                endElementWordAlternative();
            }

        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        LoggerOem.debug(this, "Received characters: " + new String(ch, start, length));

        // SAX may split one text node into several calls. Word text is appended across calls,
        // while the other fields below keep only the latest chunk.
        StringBuffer charBuffer = new StringBuffer(length);
        charBuffer.append(ch, start, length);

        // Unlike startElement, the current element is already on the stack here, so the state is
        // that of the element holding the text.
        final int parsingState = getParsingState();
        // Each child of the statistics element is stored under its own tag name.
        if (parsingState == PARSING_EXTRA_INFO) {
            final String elementName = tokenStack.peek();
            if (elementName.equals(ATTR_INPUTAUDIOLENGTH)) {
                // the input audio length is also stored under the short key "IAL"
                extraInformation.put("IAL", new String(charBuffer));
            }
            extraInformation.put(elementName, new String(charBuffer));
        } else if (parsingState == PARSING_SWI_WORD) {
            setWordText(SWISentence, new String(charBuffer));
        } else if (parsingState == PARSING_POSTITN_WORD) {
            setWordText(postItnSentence, new String(charBuffer));
        } else if (parsingState == PARSING_PREITN_WORD) {
            setWordText(preItnSentence, new String(charBuffer));
        } else if (parsingState == PARSING_SLOT_WORD) {
            if (_slotSentence != null) {
                setWordText(_slotSentence, new String(charBuffer));
            }
        } else if (parsingState == PARSING_SLOT_TYPE) {
            _interpretation.setSlotType(new String(charBuffer));
        } else if (parsingState == PARSING_DETAILS_FILL) {
            // The fill text is kept both for pickInterp and as the value of the slot that
            // endElement adds when fill closes.
            _details_fill_str = new String(charBuffer);
            _currentSlotValue = new String(charBuffer);
        } else if (parsingState == PARSING_DETAILS) {
            _currentSlotValue = new String(charBuffer);
        } else if (parsingState == PARSING_WORD_ALTERNATIVES) {
            _wordAlternativeValue = new String(charBuffer);
        }

    }

    /**
     * Merges the collected word alternatives into the tokens of the post itn sentence. Fails if
     * there are word alternatives but no post itn sentence.
     * 
     * @throws SAXException
     */
    private void mergeWordAlternatives() throws SAXException {
        // _wordAlternativeTable maps a word id to alternative types, and each type to the values
        // collected in document order.
        if (_wordAlternativeTable.size() == 0) {
            // if there is nothing to merge, just leave now
            return;
        }
        if (postItnSentence == null) {
            // there is nothing to merge it to
            throw new SAXException(
                    "There is no Post-ITN sentence in current context for word alternatives");
        }
        for (Map.Entry<Integer, Hashtable<String, List<String>>> alternativesPostItn : _wordAlternativeTable
                .entrySet()) {
            // The word id is used as an index into the post-itn sentence's tokens, for example
            // wordId 2 refers to its third token.
            int postItnWordID = alternativesPostItn.getKey();

            // the token of the post-itn sentence at that word id
            TokenImpl currentWord = (TokenImpl) postItnSentence.tokenAt(postItnWordID);

            Hashtable<String, List<String>> alternatives = alternativesPostItn.getValue();
            for (Map.Entry<String, List<String>> wordAlternative : alternatives.entrySet()) {
                String type = wordAlternative.getKey();

                List<String> spokenFormList = wordAlternative.getValue();

                // Values of type "homophone" become homophones, and every other type is added as a
                // spoken form under its type name.
                for (String spokenforms : spokenFormList) {
                    // Finally, add the alternative spoken forms (if any) to the token
                    if (type.equals(WORD_ALTERNATIVE_TYPE_HOMOPHONE)) {
                        currentWord.addHomophone(spokenforms);
                    } else {
                        currentWord.addSpokenForm(type, spokenforms);
                    }
                }
            }
        }

        // All the word alternatives have been merged so we can close the table
        _wordAlternativeTable.clear();
    }

    /**
     * Parse the word alternative tag and validate that is all good
     * 
     * @param attributes
     * @throws SAXException
     */
    private void startElementWordAlternative(Attributes attributes) throws SAXException {

        // Validate the stack token and make sure the parent is a word_alternatives
        if (tokenStack.isEmpty() || !tokenStack.peek().equals(ELEM_WORD_ALTERNATIVES)) {
            // A word_alternative should always be inside a "word_alternatives"
            throw new SAXException(
                    "StartElement> The word_alternative token was found without a word_alternatives being opened before.");
        }
        // This extra entry sits below the regular one that startElement pushes afterwards.
        // endElementWordAlternative checks for it and pops it.
        tokenStack.push(ELEM_WORD_ALTERNATIVE);

        String wordIdStr = attributes.getValue(ATTR_WORD_ID);
        String typeStr = attributes.getValue(ATTR_TYPE);

        // Validate the word id and the type
        if (wordIdStr == null) {
            throw new SAXException(
                    "StartElement> There is no wordId associated with this word_alternative.");
        }
        if (typeStr == null) {
            throw new SAXException(
                    "StartElement> There is no type associated with this word_alternative.");
        }
        // The id and type are kept in fields until the matching end tag adds the value to
        // _wordAlternativeTable.
        try {
            _wordAlternativeWordId = Integer.parseInt(wordIdStr);
            _wordAlternativeType = typeStr;
        } catch (NumberFormatException ex) {
            throw new SAXException("StartElement> Could not parse the wordId : " + wordIdStr, ex);
        }
    }

    /**
     * Close the word alternative node. All the information has been collected, try to add it to the
     * hash
     * 
     * @throws SAXException
     */
    private void endElementWordAlternative() throws SAXException {
        // The regular entry has already been popped, so the extra entry pushed by
        // startElementWordAlternative must now be on top. An alternative without text is rejected.
        if (tokenStack.isEmpty() || tokenStack.peek() != ELEM_WORD_ALTERNATIVE) {
            throw new SAXException(
                    "End Element> The top of the stack does not contain the token "
                            + ELEM_WORD_ALTERNATIVE);
        }
        if (_wordAlternativeValue == null) {
            throw new SAXException("Did not get any character from word");
        }
        // All the information for this word_alternative has been collected.
        // Lets add it to the hash

        // First, lets search if there is already a hash of word alternatives for that word id
        Hashtable<String, List<String>> fetchedHash = _wordAlternativeTable.get(_wordAlternativeWordId);
        if (fetchedHash == null) {
            // nothing for that word yet. Lets initiate it
            fetchedHash = new Hashtable<String, List<String>>();
            _wordAlternativeTable.put(_wordAlternativeWordId, fetchedHash);
        }

        // From this backet, lets search for other alternatives of the
        // same type
        List<String> fetchedWordAlternatives = fetchedHash.get(_wordAlternativeType);
        if (fetchedWordAlternatives == null) {
            // the list for this type does not exist. lets initiate it
            fetchedWordAlternatives = new LinkedList<String>();
            fetchedHash.put(_wordAlternativeType, fetchedWordAlternatives);
        }
        // lets add this word alternative to the list
        fetchedWordAlternatives.add(_wordAlternativeValue);

        // reset the internal variables
        _wordAlternativeWordId = 0;
        _wordAlternativeType = null;
        _wordAlternativeValue = null;
        // The fields reset after each alternative, so one alternative's id, type or value never
        // carries into the next.
        tokenStack.pop();
    }

    @Override
    public DictationResultImpl getDictationResult() {
        // Wraps the current sentences and extra information, which are null if a tag mismatch
        // occurred.
        return new DictationResultImpl(sentences, extraInformation);
    }

    @Override
    public InterpretationResult getInterpretationResult() {
        // Returns null, not an empty result, when no interpretation with an inner sentence was
        // stored.
        return _interpretations != null && _interpretations.size() > 0 ? new InterpretationResult(
                _interpretations, extraInformation) : null;
    }
}
