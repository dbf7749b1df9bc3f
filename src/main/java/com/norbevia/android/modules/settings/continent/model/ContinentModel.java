package com.norbevia.android.modules.settings.continent.model;

import com.norbevia.android.R;
import com.norbevia.android.modules.settings.common.model.CountrySelectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The continents of the country selection, each with its countries. Travels as the "continent"
 * intent extra.
 */
public enum ContinentModel {

    NORTH_AMERICA(R.string.set_continent_north_america, CountrySelectModel.UNITED_STATES),
    EUROPE(R.string.set_continent_europe, CountrySelectModel.UNITED_KINGDOM, CountrySelectModel.GERMANY,
            CountrySelectModel.FRANCE, CountrySelectModel.ITALY);

    private final int text;
    private final CountrySelectModel[] countries;

    ContinentModel(int text, CountrySelectModel... countries) {
        this.text = text;
        this.countries = countries;
    }

    public int getText() {
        return text;
    }

    /**
     * The countries of the continent whose POS is registered.
     */
    public CountrySelectModel[] getPointOfSales() {
        List<CountrySelectModel> available = new ArrayList<CountrySelectModel>();
        for (CountrySelectModel country : countries) {
            if (country.getPos() != null) {
                available.add(country);
            }
        }
        return available.toArray(new CountrySelectModel[available.size()]);
    }

    /**
     * The continents with at least one available country.
     */
    public static ContinentModel[] getNotEmptyValues() {
        List<ContinentModel> notEmpty = new ArrayList<ContinentModel>();
        for (ContinentModel continent : values()) {
            if (continent.getPointOfSales().length > 0) {
                notEmpty.add(continent);
            }
        }
        return notEmpty.toArray(new ContinentModel[notEmpty.size()]);
    }
}
