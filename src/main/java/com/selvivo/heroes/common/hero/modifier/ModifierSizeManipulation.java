package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.WorldHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.function.IntConsumer;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;

/**
 * Grows or shrinks between MIN_SIZE and MAX_SIZE times the default scale. Scrolling while the key
 * is held sets SIZE_STATE to 1 (grow) or -1 (shrink); the scale then changes every tick, at once
 * when IS_INSTANT, until it reaches the limit or no longer fits, and SIZE_STATE returns to 0.
 */
public class ModifierSizeManipulation extends Modifier
{
    public static final String KEY = "SIZE_MANIPULATION";

    /**
     * Each tick of gradual change scales by this much.
     */
    private static final float STEP = 1.05F;

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled)
        {
            byte state = Vars.SIZE_STATE.get(entity);
            float scale = Vars.SCALE.get(entity);
            // The limits scale with the default, e.g. MAX_SIZE 4 at default 0.5 gives 2.
            float defScale = SHHelper.getDefaultScale(entity, hero);
            float min = entry.get(PowerProperty.MIN_SIZE) * defScale;
            float max = entry.get(PowerProperty.MAX_SIZE) * defScale;
            // Pulled into the limits, e.g. 3.0 with max 2.0 gives 2.0, so a changed limit takes
            // hold at once.
            float next = Math.max(Math.min(scale, max), min);

            // Every side follows the synced state the same way, so the scale is not sent.
            if (state != 0)
            {
                float target = state > 0 ? max : min;

                if (entry.get(PowerProperty.IS_INSTANT))
                {
                    next = target;
                }
                else
                {
                    // 5% a tick, e.g. 1.0, 1.05, 1.1025, never past the target; 1 to 2 takes 15
                    // ticks.
                    next = state > 0 ? Math.min(next * STEP, target) : Math.max(next / STEP, target);
                }

                // Only growing is checked; a grow that does not fit keeps the old scale this tick.
                if (next > scale && !fits(entity, scale, next))
                {
                    next = scale;
                }

                // The server ends the change for everyone: a client that ended it itself would
                // do so before its new state had been sent.
                if ((next == target || next == scale) && !entity.field_70170_p.field_72995_K)
                {
                    Vars.SIZE_STATE.set(entity, (byte) 0).sync();
                }
            }

            // Only written when it changed.
            if (next != scale)
            {
                Vars.SCALE.set(entity, next);
            }
        }
    }

    /**
     * Any upward roll grows and any downward roll shrinks, whatever its size; null leaves the
     * wheel to others.
     */
    @Override
    public IntConsumer onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry)
    {
        // Only takes the wheel while the key is held.
        return hero.isKeyPressed(player, KEY) ? roll -> Vars.SIZE_STATE.set(player, (byte) (roll > 0 ? 1 : -1)).sync() : null;
    }

    /**
     * Whether the entity's box, grown from scale to the next scale, is free of blocks. The width
     * grows to both sides and the height upward.
     */
    private static boolean fits(EntityLivingBase entity, float scale, float next)
    {
        // The width gain is split across both sides, e.g. width 0.6 growing from scale 1 to 1.05
        // adds 0.015 each side.
        double w = (entity.field_70130_N / scale * next - entity.field_70130_N) / 2;
        double h = entity.field_70131_O / scale * next - entity.field_70131_O;
        // Height only grows upward; the max keeps a smaller height from shrinking the box.
        AxisAlignedBB aabb = entity.field_70121_D.func_72329_c().func_72314_b(w, 0, w).func_72321_a(0, Math.max(h, 0), 0);

        return WorldHelper.getCollidingBoundingBoxes(entity, aabb).isEmpty();
    }
}
