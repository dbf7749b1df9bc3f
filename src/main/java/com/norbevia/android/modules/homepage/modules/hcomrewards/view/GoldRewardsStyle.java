/*
 * Gold variant of the rewards module styling; it overrides every resource getter of RewardsStyle,
 * so apply paints the gold drawables.
 */
package com.norbevia.android.modules.homepage.modules.hcomrewards.view;

import com.norbevia.android.R;

public class GoldRewardsStyle extends RewardsStyle {

    /**
     * Shadows the base class's private array of the same name, and apply reads it through the
     * overridden getItemBackgrounds. Its ten entries pair by index with the ten item images, so
     * item 1 gets bg_1.
     */
    private int[] itemBackgrounds = {R.drawable.ic_hotel_rewards_bg_1_gold, R.drawable.ic_hotel_rewards_bg_2_gold,
            R.drawable.ic_hotel_rewards_bg_3_gold, R.drawable.ic_hotel_rewards_bg_4_gold, R.drawable.ic_hotel_rewards_bg_5_gold,
            R.drawable.ic_hotel_rewards_bg_6_gold, R.drawable.ic_hotel_rewards_bg_7_gold, R.drawable.ic_hotel_rewards_bg_8_gold,
            R.drawable.ic_hotel_rewards_bg_9_gold, R.drawable.ic_hotel_rewards_bg_10_gold};

    public GoldRewardsStyle(RewardsViewHolder holder) {
        super(holder);
    }

    @Override
    public int[] getItemBackgrounds() {
        return itemBackgrounds;
    }

    @Override
    public int getEqualSignIcon() {
        return R.drawable.ic_equality_sign_gold;
    }

    @Override
    public int getFreeNightIcon() {
        return R.drawable.ic_free_night_gold;
    }

    @Override
    public int getNightsBackground() {
        return R.drawable.hr_nights_bg_gold;
    }

    @Override
    public int getModuleBackground() {
        return R.drawable.hr_module_bg_gold;
    }
}
