/*
 * Ways a weapon is held; only DUAL triggers the left/right side handling in FiskTagWeapon.shoot.
 */
package com.selvivo.fisktag.common.weapon;

public enum HoldingPose
{
    SINGLE,
    DOUBLE,
    DUAL;
}
