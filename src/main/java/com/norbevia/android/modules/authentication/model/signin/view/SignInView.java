/*
 * Holds the sign-in screen's widgets, looks them up once from an inflated root view and hands them
 * out through getters for callers to use. All lookups happen in the constructor, which also pads
 * the email and password fields. The fields are final, so a SignInView is tied to one root view
 * and must be built again if the layout is inflated again.
 */
package com.norbevia.android.modules.authentication.model.signin.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.login.widget.LoginButton;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.TypefacedButton;
import com.norbevia.android.modules.common.widget.TypefacedEditText;
import com.norbevia.android.modules.common.widget.TypefacedTextView;
import com.norbevia.android.util.DeviceUtils;

public class SignInView {

    /**
     * A value in dp that DeviceUtils.dpToPx converts to pixels for the current device before use;
     * it ends up on all four sides of each padded field.
     */
    private static final int VERTICAL_PADDING = 11;

    private final RoundedProfilePictureView fbUserProfileImage;
    private final LinearLayout fbProfileLayout;
    private final TypefacedEditText emailAddressPromptEditText;
    private final TypefacedEditText passwordPromptEditText;
    private final TypefacedButton signInButton;
    private final TypefacedTextView signUpButton;
    private final LinearLayout signUpLayout;
    private final LinearLayout fbSignInLayout;
    private final LoginButton fbLoginButton;
    private final TypefacedTextView signInHeaderText;

    /**
     * Each id must exist in rootView with the matching widget type. A wrong type throws
     * ClassCastException here, and a missing email or password field leaves a null that makes
     * applyPadding throw a NullPointerException.
     */
    public SignInView(View rootView) {
        fbProfileLayout = (LinearLayout) rootView.findViewById(R.id.aut_sig_p_signin_profile_layout);
        fbUserProfileImage = (RoundedProfilePictureView) rootView.findViewById(R.id.aut_sig_p_signin_user_img);
        emailAddressPromptEditText = (TypefacedEditText) rootView.findViewById(R.id.txt_sign_in_email_address);
        passwordPromptEditText = (TypefacedEditText) rootView.findViewById(R.id.txt_sign_in_password);
        signInButton = (TypefacedButton) rootView.findViewById(R.id.aut_sig_p_signin_btn_sign_in);
        signUpLayout = (LinearLayout) rootView.findViewById(R.id.aut_sign_in_signup_layout);
        signUpButton = (TypefacedTextView) rootView.findViewById(R.id.aut_sig_p_signin_btn_sign_up);
        fbSignInLayout = (LinearLayout) rootView.findViewById(R.id.aut_sign_in_fb_signin_layout);
        fbLoginButton = (LoginButton) rootView.findViewById(R.id.fb_login_button);
        signInHeaderText = (TypefacedTextView) rootView.findViewById(R.id.lbl_sign_in_message);
        applyPadding(rootView.getContext(), emailAddressPromptEditText, passwordPromptEditText);
    }

    /**
     * Converts the dp constant once and reuses the pixel value for every target. The same 11 dp
     * value sets both the vertical and the horizontal padding, so each field gets equal padding on
     * all sides.
     */
    private void applyPadding(Context context, View... targets) {
        int verticalPadding = DeviceUtils.dpToPx(context, VERTICAL_PADDING);
        int horizontalPadding = DeviceUtils.dpToPx(context, VERTICAL_PADDING);

        for (View targetToPad : targets) {
            targetToPad.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }

    }

    public LinearLayout getFbProfileLayout() {
        return fbProfileLayout;
    }

    public RoundedProfilePictureView getFbUserProfileImage() {
        return fbUserProfileImage;
    }

    public TypefacedButton getSignInButton() {
        return signInButton;
    }

    public TypefacedEditText getEmailAddressPromptEditText() {
        return emailAddressPromptEditText;
    }

    public TypefacedEditText getPasswordPromptEditText() {
        return passwordPromptEditText;
    }

    public LoginButton getFbLoginButton() {
        return fbLoginButton;
    }

    public TypefacedTextView getSignUpButton() {
        return signUpButton;
    }

    public LinearLayout getSignUpLayout() {
        return signUpLayout;
    }

    public LinearLayout getFbSignInLayout() {
        return fbSignInLayout;
    }


}
