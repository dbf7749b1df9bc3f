package com.norbevia.android.modules.settings.common.model;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.model.locale.POS;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries the user can pick in the settings: each names its point of sale (by the POS
 * registration name) and carries its display name and flag.
 */
public enum CountrySelectModel {

    UNITED_STATES(R.string.set_country_united_states, R.drawable.flag_united_states),
    UNITED_KINGDOM(R.string.set_country_united_kingdom, R.drawable.flag_united_kingdom),
    GERMANY(R.string.set_country_germany, R.drawable.flag_germany),
    FRANCE(R.string.set_country_france, R.drawable.flag_france),
    ITALY(R.string.set_country_italy, R.drawable.flag_italy);

    private final int text;
    private final int flag;

    CountrySelectModel(int text, int flag) {
        this.text = text;
        this.flag = flag;
    }

    public int getText() {
        return text;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * The registered POS of the country, or null when the POS set does not hold it.
     */
    public POS getPos() {
        return POS.findByName(name());
    }

    /**
     * The country of the POS, or null when none stands for it.
     */
    public static CountrySelectModel fromPos(POS pos) {
        if (pos != null) {
            for (CountrySelectModel model : values()) {
                if (model.name().equals(pos.getName())) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * The countries whose POS is registered, in declaration order.
     */
    public static CountrySelectModel[] getAvailableValues() {
        List<CountrySelectModel> available = new ArrayList<CountrySelectModel>();
        for (CountrySelectModel model : values()) {
            if (model.getPos() != null) {
                available.add(model);
            }
        }
        return available.toArray(new CountrySelectModel[available.size()]);
    }
}
