/*
 * Looks up the homepage's module container, search button, search text card and voice search
 * button once from the window and holds them for reuse.
 */
package com.norbevia.android.modules.homepage.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.card.CardView;

public class HomepageViewHolder {

    private final LinearLayout moduleContainer;

    private final ViewGroup searchButton;

    private final CardView searchText;

    private final View voiceSearchButton;

    /**
     * Must run after the window's content view with these ids is set; a view of another type makes
     * the cast throw ClassCastException, and a missing id leaves the field null.
     */
    public HomepageViewHolder(Window window) {
        moduleContainer = (LinearLayout) window.findViewById(R.id.hp_module_container);
        searchButton = (ViewGroup) window.findViewById(R.id.hp_search_button);
        searchText = (CardView) window.findViewById(R.id.hp_search_text);
        voiceSearchButton = window.findViewById(R.id.hp_voice_search_button);
    }

    public LinearLayout getModuleContainer() {
        return moduleContainer;
    }


    public CardView getSearchText() {
        return searchText;
    }


    public View getVoiceSearchButton() {
        return voiceSearchButton;
    }


}
