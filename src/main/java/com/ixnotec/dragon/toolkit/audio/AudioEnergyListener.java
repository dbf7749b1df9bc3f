package com.ixnotec.dragon.toolkit.audio;

/**
 * Receives the energy level of the audio flowing through an energy calculator.
 */
public interface AudioEnergyListener {
    void onEnergyLevelAvailable(float energyLevel, boolean speech);
}
