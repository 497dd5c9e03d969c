package com.selvivo.heroes.common.data.type;

import com.selvivo.heroes.common.data.var.Vars;

import net.minecraft.entity.EntityLivingBase;

/**
 * The eye height of the viewing player relative to normal, so the camera sits at the eyes of a
 * resized player.
 */
public class PlayerPerspective
{
    public static float eyeHeight = 1;

    /**
     * Called each frame for the viewing entity.
     */
    public static void update(EntityLivingBase viewer, float partialTicks)
    {
        // With no viewer, the height falls back to 1, the normal eye height.
        eyeHeight = viewer != null ? Vars.SCALE.interpolate(viewer, partialTicks) : 1;
    }
}
