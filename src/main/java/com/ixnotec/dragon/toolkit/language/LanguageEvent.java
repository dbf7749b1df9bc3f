package com.ixnotec.dragon.toolkit.language;

/**
 * Something that must follow a change of the application's language.
 */
public abstract class LanguageEvent {

    public interface Listener {
        void onComplete(boolean success);
    }

    /**
     * The application's language changed; the listener is told when the change has been handled.
     */
    public abstract void onApplicationLanguageChange(Object cloudServices, Listener listener);
}
