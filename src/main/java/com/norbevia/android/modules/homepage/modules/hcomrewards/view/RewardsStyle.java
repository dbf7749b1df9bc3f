/*
 * Default plum styling for the rewards module. apply walks a RewardsViewHolder and sets each item
 * image, the equal-sign and free-night icons, and the night and main layout backgrounds from the
 * getters. Subclasses change the look only by overriding those getters.
 */
package com.norbevia.android.modules.homepage.modules.hcomrewards.view;

import com.norbevia.android.R;

public class RewardsStyle {

    private int[] itemBackgrounds = {R.drawable.ic_hotel_rewards_bg_1_plum, R.drawable.ic_hotel_rewards_bg_2_plum, R.drawable.ic_hotel_rewards_bg_3_plum,
            R.drawable.ic_hotel_rewards_bg_4_plum, R.drawable.ic_hotel_rewards_bg_5_plum, R.drawable.ic_hotel_rewards_bg_6_plum,
            R.drawable.ic_hotel_rewards_bg_7_plum, R.drawable.ic_hotel_rewards_bg_8_plum, R.drawable.ic_hotel_rewards_bg_9_plum,
            R.drawable.ic_hotel_rewards_bg_10_plum};

    private RewardsViewHolder holder;

    public RewardsStyle(RewardsViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Item image i takes getItemBackgrounds()[i], so the array needs at least as many entries as
     * the holder has images (ten each here); otherwise this throws ArrayIndexOutOfBoundsException.
     */
    public void apply() {
        for (int i = 0; i < holder.getItemImages().size(); i++) {
            holder.getItemImages().get(i).setImageResource(getItemBackgrounds()[i]);
        }
        holder.getEqualImage().setImageResource(getEqualSignIcon());
        holder.getFreeMoonImage().setImageResource(getFreeNightIcon());

        holder.getNightLayout().setBackgroundResource(getNightsBackground());
        holder.getMainLayout().setBackgroundResource(getModuleBackground());
    }

    public int[] getItemBackgrounds() {
        return itemBackgrounds;
    }

    public int getEqualSignIcon() {
        return R.drawable.ic_equality_sign_plum;
    }

    public int getFreeNightIcon() {
        return R.drawable.ic_free_night_plum;
    }

    public int getNightsBackground() {
        return R.drawable.hr_nights_bg_default;
    }

    public int getModuleBackground() {
        return R.drawable.hr_module_bg;
    }
}
