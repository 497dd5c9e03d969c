/*
 * Declares string keys for further animations; interface fields are implicitly public static final
 * constants.
 */
package com.selvivo.heroes.client.animation;

public interface Animations
{
    String PROPELLED_FLIGHT = "PROPELLED_FLIGHT";
    String BLOCKING = "BLOCKING";
    String AIMING = "AIMING";
    String AIMING_LEFT = "AIMING_LEFT";
    String SWORD_POSE = "SWORD_POSE";
    String HEAT_VISION = "HEAT_VISION";
    String ENERGY_PROJ = "ENERGY_PROJECTION";
    String CHARGED_BEAM = "CHARGED_BEAM";
	String WEB_RAPPEL = "WEB_RAPPEL";
}
