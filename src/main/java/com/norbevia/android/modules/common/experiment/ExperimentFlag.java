/*
 * Lists the experiments the app can check, each constant carrying a label that pairs an experiment
 * code with a short readable name.
 */
package com.norbevia.android.modules.common.experiment;

public enum ExperimentFlag {

    MULTIPLE_ROOM_LEVEL_PHOTOS_ON_PDP("APP3464i1:Multiple Room level photos on PDP"),
    RECOMMENDED_DESTINATIONS_MODULE("APP3515i1:Recommended Destinations Module"),
    BEST_RATED_HOTELS_HIGHLIGHT("APP3840i1:Highlight best rated hotels on SRP"),
    AUTO_SUGGEST_SHOW_RECOMMENDED_DESTINATIONS("APP3662i1: Autosuggest show recommended destination before user types"),
    SQM_STEPPER_INSTEAD_OF_SPINNER("APP4125i1: +/- input for Adult / children number"),
    PDP_SWIPE("APP3996i1: Android PDP swipe"),
    TRIP_PLANNER("APP3933i2: Android Trip planner"),
    HOTEL_NAME_ON_HERO_CARD("APP4134i1: Hotel name on hero card"),
    HOME_PAGE_AA_TEST("APP4271i1: AA Test on HP"),
    SRP_AA_TEST("APP4272i1: AA Test on SRP"),
    PDP_AA_TEST("APP4404i1: AA Test on PDP"),
    AUTO_SUGGEST_ONE_CHARACTER("APP3661i1: Autosuggest: show recommendations after typing 1 character"),
    STAR_RATING_RPLACEMENT_ON_SRP("APP4231i1: Star rating test on SRP"),
    MULTI_LINES_HOTEL_NAME_ON_SRP("APP4428i1: Multiline hotel names on SRP"),
    TRACKING_ON_PDP_PHOTOS("APP4158i1: More granular tracking on PDP photos"),
    /**
     * Unlike the other entries, its label calls it a technical switch rather than a test.
     */
    HOTELS_REWARDS_PAGE("APP4590i1: New activity page technical switch");

    /**
     * Labels follow the pattern code, colon, name, but spacing after the colon varies
     * (APP3464i1:Multiple versus APP3662i1: Autosuggest), so code that splits or compares labels
     * must accept both forms.
     */
    private String description;

    ExperimentFlag(String description) {
        this.description = description;
    }

    /**
     * Get a description of what experiment flag controls.
     */
    public String getDescription() {
        return description;
    }
}
