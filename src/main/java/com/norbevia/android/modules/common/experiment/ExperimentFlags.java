/*
 * Pairs each ExperimentFlag constant with a typed experiment object and its default value, so
 * callers ask for an experiment by getter rather than building one from a flag. Each of the
 * sixteen constants is used by exactly one getter here. Fifteen getters return a
 * BooleanExperiment; the star-rating getter returns a plain Experiment whose default comes from a
 * display mode.
 */
package com.norbevia.android.modules.common.experiment;

import com.norbevia.android.modules.common.display.DisplayMode;

/**
 * Builds experiment objects on demand; each getter creates a new instance on every call, so two
 * calls never return the same object. Boolean experiments are all given false as their default
 * value.
 */
public class ExperimentFlags {

    /**
     * Each getter must pass its own constant, because the returned object carries that flag and
     * its label; passing another constant would make this getter answer for a different
     * experiment.
     */
    public BooleanExperiment getMultipleRoomLevelPhotosOnPdp() {
        return new BooleanExperiment(ExperimentFlag.MULTIPLE_ROOM_LEVEL_PHOTOS_ON_PDP, false);
    }

    public BooleanExperiment getRecommendedDestinationsModule() {
        return new BooleanExperiment(ExperimentFlag.RECOMMENDED_DESTINATIONS_MODULE, false);

    }

    public BooleanExperiment getAutoSuggestShowRecommendedDestinations() {
        return new BooleanExperiment(ExperimentFlag.AUTO_SUGGEST_SHOW_RECOMMENDED_DESTINATIONS, false);
    }

    public BooleanExperiment getBestRatedHotelsHighlight() {
        return new BooleanExperiment(ExperimentFlag.BEST_RATED_HOTELS_HIGHLIGHT, false);
    }

    public BooleanExperiment getSqmStepperInsteadOfSpinner() {
        return new BooleanExperiment(ExperimentFlag.SQM_STEPPER_INSTEAD_OF_SPINNER, false);
    }

    public BooleanExperiment getPdpSwipe() {
        return new BooleanExperiment(ExperimentFlag.PDP_SWIPE, false);
    }

    public BooleanExperiment getTripPlanner() {
        return new BooleanExperiment(ExperimentFlag.TRIP_PLANNER, false);
    }

    public BooleanExperiment getHotelNameOnHeroCard() {
        return new BooleanExperiment(ExperimentFlag.HOTEL_NAME_ON_HERO_CARD, false);
    }

    public BooleanExperiment getHomePageAaTest() {
        return new BooleanExperiment(ExperimentFlag.HOME_PAGE_AA_TEST, false);
    }

    public BooleanExperiment getSrpAaTest() {
        return new BooleanExperiment(ExperimentFlag.SRP_AA_TEST, false);
    }

    public BooleanExperiment getPdpAaTest() {
        return new BooleanExperiment(ExperimentFlag.PDP_AA_TEST, false);
    }

    public BooleanExperiment getAutoSuggestOneCharacter(){
        return new BooleanExperiment(ExperimentFlag.AUTO_SUGGEST_ONE_CHARACTER,false);
    }

    /**
     * Not a boolean experiment: its default is the value of DisplayMode.STAR.
     */
    public Experiment getStarRatingReplacementOnSrp(){
        // The default is read from DisplayMode.STAR on every call, so a change to that value is
        // picked up here without editing this class.
        return new Experiment(ExperimentFlag.STAR_RATING_RPLACEMENT_ON_SRP, DisplayMode.STAR.getValue());
    }

    /**
     * Behaves like the multi-line getters above, just written on one line.
     */
    public BooleanExperiment getMultiLinesHotelNameOnSrp(){return new BooleanExperiment(ExperimentFlag.MULTI_LINES_HOTEL_NAME_ON_SRP, false);}

    public BooleanExperiment getTrackingOnPdpPhotos() {
        return new BooleanExperiment(ExperimentFlag.TRACKING_ON_PDP_PHOTOS, false);
    }

    /**
     * Same pattern, also on one line: a new BooleanExperiment with false on every call.
     */
    public BooleanExperiment getHotelsRewardsPage() {return new BooleanExperiment(ExperimentFlag.HOTELS_REWARDS_PAGE, false);}
}
