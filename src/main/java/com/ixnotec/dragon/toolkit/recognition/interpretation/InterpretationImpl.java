/*
 * Collects one interpretation while NLSML results are parsed: slots and ordered raw pieces are
 * appended, and an inner sentence and a slot type are set. The text of the interpretation is the
 * inner sentence's text. The confidence given at construction is stamped on slots filled by
 * dictation results, while text slots carry their own confidence.
 */
package com.ixnotec.dragon.toolkit.recognition.interpretation;

import com.ixnotec.dragon.toolkit.recognition.dictation.internal.DictationResultImpl;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.SentenceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * An interpretation built while parsing NLSML results.
 */
public class InterpretationImpl implements Interpretation {
    private final double _confidence;
    private final List<Slot> _slots = new ArrayList<Slot>();
    private final List<RawPiece> _pieces = new ArrayList<RawPiece>();
    private SentenceImpl _innerSentence;
    private String _slotType;

    public InterpretationImpl(double confidence) {
        _confidence = confidence;
    }

    public SentenceImpl getInnerSentence() {
        return _innerSentence;
    }

    public void setInnerSentence(SentenceImpl sentence) {
        _innerSentence = sentence;
    }

    public void addPiece(RawPiece piece) {
        _pieces.add(piece);
    }

    public void addSlot(String name, DictationResultImpl result) {
        // The slot text is the dictation result's toString, so result must not be null.
        _slots.add(new Slot(name, result.toString(), result, _confidence));
    }

    public void addSlot(String name, String value, double confidence) {
        _slots.add(new Slot(name, value, null, confidence));
    }

    public void setSlotType(String slotType) {
        _slotType = slotType;
    }

    @Override
    public List<Slot> getSlots() {
        // Returns the live list, so callers see slots added later.
        return _slots;
    }

    @Override
    public String getRecogType() {
        return _slotType;
    }

    @Override
    public String toString() {
        // Gives empty text, not null, when no inner sentence was set.
        return _innerSentence != null ? _innerSentence.toString() : "";
    }
}
