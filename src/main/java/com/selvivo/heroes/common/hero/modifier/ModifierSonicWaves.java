/*
 * While enabled, each tick end fires the waves if SONIC_WAVES is set, then lets the local client
 * player set it from the key unless the power is a toggle. Firing casts one ray along the look:
 * every entity it gathers is pushed, and on the server it is also damaged, and the block the ray
 * stops on may shatter. Push and reach both scale with the entity's size.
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

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

/**
 * A scream that hits everything in front of the entity, up to 16 blocks away: it takes the damage
 * profile and is pushed away by KNOCKBACK each tick; with CAN_BREAK_GLASS, glass it reaches
 * shatters.
 */
public class ModifierSonicWaves extends Modifier
{
    public static final String KEY = "SONIC_WAVES";

    private static final float RANGE = 16;

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled)
        {
            // The flag read here is the one from before the key is checked below, so a press fires
            // one tick later.
            if (Vars.SONIC_WAVES.get(entity))
            {
                shoot(entity, entry);
            }

            if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && !entry.get(PowerProperty.IS_TOGGLE))
            {
                Vars.SONIC_WAVES.set(entity, hero.isKeyPressed(entity, KEY)).sync();
            }
        }
    }

    private static void shoot(EntityLivingBase entity, ModifierEntry entry)
    {
        float scale = Vars.SCALE.get(entity);
        float knockback = entry.get(PowerProperty.KNOCKBACK);
        Vec3 look = entity.func_70040_Z();
        List<Entity> entities = new ArrayList<>();
        // Both distances scale with SCALE: at scale 2 the reach is 32 blocks and the first value
        // 3.
        MovingObjectPosition mop = Raytrace.rayTrace(entity, entities, 1.5F * scale, RANGE * scale);

        for (Entity target : entities)
        {
            // Runs on every side, along the unit look vector times KNOCKBACK: a level look with
            // KNOCKBACK 0.5 pushes 0.5 horizontally each tick.
            target.func_70024_g(look.field_72450_a * knockback, look.field_72448_b * knockback, look.field_72449_c * knockback);

            if (!entity.field_70170_p.field_72995_K)
            {
                // Clearing hurt resistance every fourth tick lets the waves land about five hits
                // a second.
                if (entity.field_70173_aa % 4 == 0)
                {
                    target.field_70172_ad = 0;
                }

                entry.get(PowerProperty.DAMAGE_PROFILE).apply(target, entity, ModDamageSources.SONIC_WAVES, true);
            }
        }

        // Only the block the ray ended on is tested, and only on the server.
        if (mop != null && !entity.field_70170_p.field_72995_K && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && entry.get(PowerProperty.CAN_BREAK_GLASS)
                && GriefRules.CANARYCRY.get() && FiskServerUtils.canEntityEdit(entity, mop, null)
                && entity.field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d).func_149688_o() == Material.field_151592_s)
        {
            // The false argument breaks the glass without dropping it.
            entity.field_70170_p.func_147480_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d, false);
        }
    }
}
