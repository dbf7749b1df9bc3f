/*
 * Extends the item holder with the module's layouts and text views, all found once in the
 * constructor from the same inflated view. RewardsStyle.apply uses the night and main layouts for
 * backgrounds, while the text views are only exposed through getters here.
 */
package com.norbevia.android.modules.homepage.modules.hcomrewards.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.TypefacedTextView;

public class RewardsViewHolder extends RewardsItemsHolder {

    private RelativeLayout nightLayout;
    /**
     * Typed as a plain View, so any view type may carry this id; RewardsStyle only calls
     * setBackgroundResource on it.
     */
    private View mainLayout;
    private TypefacedTextView usernameText;
    private TypefacedTextView redeemText;
    private TypefacedTextView lastUpdateText;
    private TypefacedTextView activityText;
    private TypefacedTextView taxesText;
    private TypefacedTextView signInText;
    private TypefacedTextView createAccountText;

    public RewardsViewHolder(View v) {
        // The superclass constructor runs first and collects the item, equal and free-moon images
        // from the same view.
        super(v);

        mainLayout = v.findViewById(R.id.rewards_main_layout);
        // Cast to RelativeLayout, so the view with this id must be one; otherwise a
        // ClassCastException follows.
        nightLayout = (RelativeLayout) v.findViewById(R.id.hp_rewards_night_layout);
        usernameText = (TypefacedTextView) v.findViewById(R.id.hp_hcom_rewards_username_text);
        redeemText = (TypefacedTextView) v.findViewById(R.id.hp_hcom_rewards_redeem_text);
        lastUpdateText = (TypefacedTextView) v.findViewById(R.id.hp_hcom_rewards_last_update_text);
        activityText = (TypefacedTextView) v.findViewById(R.id.hp_hcom_rewards_activity);
        taxesText = (TypefacedTextView) v.findViewById(R.id.hp_hcom_rewards_taxes_text);
        signInText = (TypefacedTextView) v.findViewById(R.id.hp_hcom_rewards_signin);
        createAccountText = (TypefacedTextView) v.findViewById(R.id.hp_hcom_rewards_create_account);
    }

    public View getMainLayout() {
        return mainLayout;
    }

    public TypefacedTextView getUsernameText() {
        return usernameText;
    }

    public TypefacedTextView getRedeemText() {
        return redeemText;
    }

    public TypefacedTextView getLastUpdateText() {
        return lastUpdateText;
    }

    public TypefacedTextView getActivityText() {
        return activityText;
    }

    public TypefacedTextView getSignInText() {
        return signInText;
    }

    public TypefacedTextView getCreateAccountText() {
        return createAccountText;
    }

    public RelativeLayout getNightLayout() {
        return nightLayout;
    }

    public TypefacedTextView getTaxesText() {
        return taxesText;
    }
}
