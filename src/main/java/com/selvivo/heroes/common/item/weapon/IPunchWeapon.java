package com.selvivo.heroes.common.item.weapon;

/**
 * Marker interface for punch weapons.
 */
public interface IPunchWeapon {}
