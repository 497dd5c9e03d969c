package com.selvivo.heroes.util;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.function.TriFunction;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.DestroyBlockProgress;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

/**
 * Client-side helpers for rendering: entity movement, fades seen by the local player and the
 * world renderer's state.
 */
@SideOnly(Side.CLIENT)
public class SHClientUtils
{
    /**
     * How visible an invisible target still is to a viewer who sees through that invisibility
     * (its own suit turns invisible the same way), or to the target itself.
     */
    private static final float SEE_THROUGH_VISIBILITY = 0.3F;

    /**
     * The distance the entity moved over the last tick; unlike the motion fields this is right for
     * every entity on the client, since it follows the positions the server sends.
     */
    public static Vec3 getMotion(Entity entity)
    {
        // Previous position subtracted from current: moving from x 10.0 to 10.5 over the tick
        // gives 0.5 on x.
        return Vec3.func_72443_a(entity.field_70165_t - entity.field_70169_q, entity.field_70163_u - entity.field_70167_r, entity.field_70161_v - entity.field_70166_s);
    }

    /**
     * The entity's motion fields as they are now, before this tick has moved it.
     */
    public static Vec3 getCurrMotion(Entity entity)
    {
        return Vec3.func_72443_a(entity.field_70159_w, entity.field_70181_x, entity.field_70179_y);
    }

    public static float getWebSwingTimer(Entity entity)
    {
        return Vars.WEB_SWINGING_TIMER.interpolate(entity);
    }

    /**
     * How visible the target is to the viewer, from 1 (fully) to 0 (not at all), following the
     * target's invisibility fade. The target's suit is the one it wears, or null.
     */
    public static float getInvisibility(EntityLivingBase target, EntityPlayer viewer, HeroIteration iter)
    {
        // A timer of 0 leaves the target fully visible and 1 hides it; a timer of 0.25 gives 0.75.
        float visibility = 1 - Vars.INVISIBILITY_TIMER.interpolate(target);

        // The floor only ever raises a value below it, so a partly faded target above 0.3 keeps
        // its own value. Example: a timer of 0.9 gives 0.1, shown as 0.3 to the target itself or
        // to a viewer who sees through it.
        if (visibility < SEE_THROUGH_VISIBILITY && (target == viewer || SHHelper.canPlayerSeeMartianInvis(viewer)))
        {
            return SEE_THROUGH_VISIBILITY;
        }

        return visibility;
    }

    /**
     * The height of the entity's eyes at its normal size, scaled: a player's eyes are at 1.62,
     * other entities' at their own eye height.
     */
    public static float getDefaultEyeHeight(Entity entity, float scale)
    {
        return (entity instanceof EntityPlayer ? ((EntityPlayer) entity).getDefaultEyeHeight() : entity.func_70047_e()) * scale;
    }

    /**
     * The highest stage (0 to 9) of the blocks being broken that the predicate accepts, or -1 when
     * none is being broken. The function is given a factory of predicates matching one block
     * position, to combine as it needs.
     */
    public static int getBlockDestroyProgress(Function<TriFunction<Integer, Integer, Integer, Predicate<DestroyBlockProgress>>, Predicate<DestroyBlockProgress>> func)
    {
        // x, y and z are boxed, so comparing them with an int unboxes them and compares by value.
        // A null coordinate would throw.
        Predicate<DestroyBlockProgress> predicate = func.apply((x, y, z) -> t -> t.func_73110_b() == x && t.func_73109_c() == y && t.func_73108_d() == z);
        Map<Integer, DestroyBlockProgress> damagedBlocks = Minecraft.func_71410_x().field_71438_f.field_72738_E;
        // Stays -1 when the map is empty or no entry matches.
        int progress = -1;

        for (DestroyBlockProgress destroy : damagedBlocks.values())
        {
            if (predicate.test(destroy))
            {
                // Several entries can match the same position, and the highest stage of them is
                // kept.
                progress = Math.max(progress, destroy.func_73106_e());
            }
        }

        return progress;
    }

    /**
     * Rebuilds the world's chunk renderers, for when blocks must be drawn differently to the
     * player (phasing through them).
     */
    public static void reloadRenderers()
    {
        Minecraft.func_71410_x().field_71438_f.func_72712_a();
    }
}
