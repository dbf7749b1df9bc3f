/*
 * Silver variant of the rewards module styling; it overrides every resource getter of
 * RewardsStyle, so apply paints the silver drawables.
 */
package com.norbevia.android.modules.homepage.modules.hcomrewards.view;

import com.norbevia.android.R;

public class SilverRewardsStyle extends RewardsStyle {

    /**
     * Kept separate from the base class's private array of the same name, and only the overridden
     * getItemBackgrounds exposes it to apply. It pairs entry 1 with item image 1, through entry 10
     * with image 10.
     */
    private int[] itemBackgrounds = {R.drawable.ic_hotel_rewards_bg_1_silver, R.drawable.ic_hotel_rewards_bg_2_silver,
            R.drawable.ic_hotel_rewards_bg_3_silver, R.drawable.ic_hotel_rewards_bg_4_silver, R.drawable.ic_hotel_rewards_bg_5_silver,
            R.drawable.ic_hotel_rewards_bg_6_silver, R.drawable.ic_hotel_rewards_bg_7_silver, R.drawable.ic_hotel_rewards_bg_8_silver,
            R.drawable.ic_hotel_rewards_bg_9_silver, R.drawable.ic_hotel_rewards_bg_10_silver};

    public SilverRewardsStyle(RewardsViewHolder holder) {
        super(holder);
    }

    @Override
    public int[] getItemBackgrounds() {
        return itemBackgrounds;
    }

    @Override
    public int getEqualSignIcon() {
        return R.drawable.ic_equality_sign_silver;
    }

    @Override
    public int getFreeNightIcon() {
        return R.drawable.ic_free_night_silver;
    }

    @Override
    public int getNightsBackground() {
        return R.drawable.hr_nights_bg_silver;
    }

    @Override
    public int getModuleBackground() {
        return R.drawable.hr_module_bg_silver;
    }
}
