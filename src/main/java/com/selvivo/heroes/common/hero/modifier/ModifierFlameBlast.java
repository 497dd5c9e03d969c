/*
 * The synced FLAME_BLAST var drives the blast on every side: each END tick, onUpdate fires shoot
 * while the var is set, and the local client player then writes its key state into the var and
 * syncs it. Because the var is read before it is written, the stream starts the tick after the key
 * is pressed. shoot raytraces along the aim; the server applies damage and may set fire, while the
 * client only draws flame particles along the same path.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.config.GriefRules;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.Raytrace;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A stream of fire from the hands while the key is held: everything within RANGE along the aim
 * takes the damage profile, and with CAN_DO_GRIEFING the block it reaches catches fire.
 */
public class ModifierFlameBlast extends Modifier
{
    public static final String KEY = "FLAME_BLAST";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled)
        {
            // Read from the synced var rather than the key, so the server and other clients, which
            // see no key presses, fire too.
            boolean blasting = Vars.FLAME_BLAST.get(entity);

            if (blasting)
            {
                shoot(entity, entry);
            }

            if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
            {
                Vars.FLAME_BLAST.set(entity, hero.isKeyPressed(entity, KEY)).sync();
            }
        }
    }

    private static void shoot(EntityLivingBase entity, ModifierEntry entry)
    {
        World world = entity.field_70170_p;
        // Scale stretches both the reach and the 0.5 value passed to the raytrace: RANGE 10 at
        // scale 2 reaches 20 blocks with 1.0.
        float scale = Vars.SCALE.get(entity);
        float range = entry.get(PowerProperty.RANGE) * scale;
        List<Entity> entities = new ArrayList<>();
        // The raytrace fills entities with what it passes through and returns the block or entity
        // hit, or null.
        MovingObjectPosition mop = Raytrace.rayTrace(entity, entities, 0.5F * scale, range);

        if (!world.field_72995_K)
        {
            for (Entity target : entities)
            {
                // Clearing hurt resistance every fourth tick lets the stream land about five hits
                // a second.
                if (entity.field_70173_aa % 4 == 0)
                {
                    target.field_70172_ad = 0;
                }

                entry.get(PowerProperty.DAMAGE_PROFILE).apply(target, entity, ModDamageSources.BURN, true);
            }

            // Fire needs the power's griefing property, the global flame blast rule and the
            // entity's edit permission on the hit block, all three together.
            if (mop != null && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && entry.get(PowerProperty.CAN_DO_GRIEFING) && GriefRules.FLAMEBLAST.get()
                    && FiskServerUtils.canEntityEdit(entity, mop, null))
            {
                // Fire is placed on the face that was hit, where there is room for it.
                int x = mop.field_72311_b + (mop.field_72310_e == 4 ? -1 : mop.field_72310_e == 5 ? 1 : 0);
                // Sides 0 to 5 step to y-1, y+1, z-1, z+1, x-1, x+1; a hit on the top (side 1) of
                // a block at y 64 puts fire at y 65.
                int y = mop.field_72312_c + (mop.field_72310_e == 0 ? -1 : mop.field_72310_e == 1 ? 1 : 0);
                int z = mop.field_72309_d + (mop.field_72310_e == 2 ? -1 : mop.field_72310_e == 3 ? 1 : 0);

                if (world.func_147437_c(x, y, z))
                {
                    // Fire goes only into an air block, so the blast never replaces an existing
                    // block.
                    world.func_147449_b(x, y, z, Blocks.field_150480_ab);
                }
            }
        }
        else
        {
            // Particles start slightly beside the entity rather than at its eyes, and end at the
            // hit point, or at full range when nothing was hit.
            Vec3 src = Vectors.getOffsetCoords(entity, -0.3, -0.3, 0.6);
            Vec3 dst = mop != null ? mop.field_72307_f : Vectors.getOffsetCoords(entity, 0, 0, range);
            double d = src.func_72438_d(dst);

            // One flame every half block: a 6-block stream gives 12 particles, with dist 0 to 5.5.
            for (double dist = 0; dist < d; dist += 0.5)
            {
                Vec3 pos = Vectors.interpolateD(src, dst, d - dist);
                // Each flame is jittered up to 0.1 on each axis so the stream does not draw a
                // straight line.
                world.func_72869_a("flame", pos.field_72450_a + (Math.random() - 0.5) * 0.2, pos.field_72448_b + (Math.random() - 0.5) * 0.2, pos.field_72449_c + (Math.random() - 0.5) * 0.2, 0, 0, 0);
            }
        }
    }
}
