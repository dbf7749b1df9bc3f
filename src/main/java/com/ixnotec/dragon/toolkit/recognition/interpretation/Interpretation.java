package com.ixnotec.dragon.toolkit.recognition.interpretation;

import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;

import java.util.List;

/**
 * One interpretation of a recognition: its slots and the type the recognizer gave it. toString gives its text.
 */
public interface Interpretation {

    /**
     * A named slot: its text, or the dictation result filling it.
     */
    class Slot {
        public final String name;
        public final String text;
        public final DictationResult dictationResult;
        public final double confidence;

        public Slot(String name, String text, DictationResult dictationResult, double confidence) {
            this.name = name;
            this.text = text;
            this.dictationResult = dictationResult;
            this.confidence = confidence;
        }
    }

    /**
     * A piece of the interpretation in order: a dictation result filling a slot, or a token.
     */
    class RawPiece {
        public enum Type {
            DICTATION_RESULT,
            TOKEN
        }

        public final Type type;
        public final String name;
        public final Object value;

        public RawPiece(Type type, String name, Object value) {
            this.type = type;
            this.name = name;
            this.value = value;
        }
    }

    List<Slot> getSlots();

    String getRecogType();
}
