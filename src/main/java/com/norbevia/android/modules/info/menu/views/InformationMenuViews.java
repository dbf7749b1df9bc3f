/*
 * Looks up the information menu's privacy-policy and terms buttons in a window once and hands them
 * out through getters.
 */
package com.norbevia.android.modules.info.menu.views;

import android.view.Window;
import android.widget.Button;

import com.norbevia.android.R;

public class InformationMenuViews {

	private final Button privacyPolicyButton;
	private final Button termsButton;
	
	public InformationMenuViews(Window window) {
		// The window's content has to be set already: findViewById gives null for an absent id.
		// The cast assumes both views are Buttons.
		privacyPolicyButton = (Button) window.findViewById(R.id.inf_p_information_menu_privacy_policy_link);
		termsButton = (Button) window.findViewById(R.id.inf_p_information_menu_terms_and_conditions_link);
	}
	
	public Button getPrivacyPolicyButton() {
		return privacyPolicyButton;
	}
	
	public Button getTermsButton() {
		return termsButton;
	}
}
