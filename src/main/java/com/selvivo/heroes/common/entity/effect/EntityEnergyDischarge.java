/*
 * A variant of EntityLightningCast that turns the inherited doExplosion bit flags into a one-time
 * burst and is removed once field_70173_aa exceeds 7. On the client, bit 1 spawns firework
 * particles tinted by the caster's energy colour plus an explosion particle. On the server, bit 2
 * plays the explosion sound.
 */
package com.selvivo.heroes.common.entity.effect;

import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropColor;
import com.selvivo.heroes.client.render.hero.property.RenderPropEnergyManip;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntityEnergyDischarge extends EntityLightningCast
{
    public EntityEnergyDischarge(World world)
    {
        super(world);
    }

    public EntityEnergyDischarge(World world, EntityLivingBase caster, Entity entity, Vec3 pos, int explode)
    {
        super(world, caster, entity, pos, explode);
    }

    @Override
    public void func_70071_h_()
    {
        if (doExplosion > 0)
        {
            if (field_70170_p.field_72995_K)
            {
                if ((doExplosion & 1) == 1)
                {
                    // Red is the fallback without a caster. With one, AbstractRenderPropColor.get
                    // resolves the colour from the caster's hero iteration for
                    // RenderPropEnergyManip and passes red as the default.
                    Vec3 color = SHRenderHelper.RED;

                    if (casterEntity != null)
                    {
                        HeroIteration iter = HeroTracker.iter(casterEntity);
                        color = AbstractRenderPropColor.get(iter, casterEntity, RenderPropEnergyManip.class, color);
                    }

                    SHParticleType.FIREWORK_BACKGROUND.spawn(field_70165_t, field_70163_u, field_70161_v, color.field_72450_a, color.field_72448_b, color.field_72449_c);
                    field_70170_p.func_72869_a("largeexplode", field_70165_t, field_70163_u, field_70161_v, 0, 0, 0);
                }
            }
            else if ((doExplosion & 2) == 2)
            {
                func_85030_a("random.explode", 6, 0.6F + field_70146_Z.nextFloat() * 0.2F);
            }

            // Cleared after the first pass, so the burst fires once per side; a value of 3 sets
            // both bits, giving particles on the client and sound on the server.
            doExplosion = 0;
        }

        if (field_70173_aa > 7)
        {
            func_70106_y();
        }
    }
}
