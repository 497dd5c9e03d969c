/*
 * Spawns colored smoke particles around a living entity on each client tick while the property is
 * active. onClientTick resolves the cloud definition through HolderAccess and picks a center point
 * on the entity. It then builds several EntitySHCloudSmokeFX particles with random offsets and the
 * entity's velocity, and hands each one to SHParticlesClient. The nested Effect supplies a new
 * instance for each create call.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.json.cloud.JsonCloud;
import com.selvivo.heroes.client.particle.EntitySHCloudSmokeFX;
import com.selvivo.heroes.client.particle.SHParticlesClient;
import com.selvivo.heroes.common.hero.HeroIteration;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;

public class RenderPropCloud extends AbstractRenderPropCloud
{
    @Override
    void onClientTick(EntityLivingBase entity, HeroIteration iter, int slot, TickEvent.Phase phase)
    {
        // Work happens only in the END phase, and only for a slot below zero or the hero's core
        // piece slot, so just one slot of a set qualifies.
        if (phase == TickEvent.Phase.END && cloudHolder != null && (slot < 0 || slot == iter.hero.getCorePieceOfSet()) && isActive(entity))
        {
            JsonCloud cloud = HolderAccess.get(cloudHolder);

            if (cloud != null)
            {
                double x = entity.field_70165_t;
                // y is the midpoint between field_72338_b of field_70121_D and that value plus
                // field_70131_O.
                double y = entity.field_70121_D.field_72338_b + entity.field_70131_O / 2.0F;
                double z = entity.field_70161_v;
                double spread = 0.2F;
                double motionScale = 1;
                double motionJitter = 0;
                int thickness = 4;

                // First person: spread the particles wider and push them away from the camera
                if (FiskHeroes.proxy.isClientPlayer(entity) && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0)
                {
                    spread *= 6;
                    motionScale = -0.5;
                    thickness = 1;
                }

                // Each axis gets its own offset in [-spread, spread); for example, with spread 0.2
                // and Math.random() returning 0.75, the offset is (0.75*2-1)*0.2 = 0.1. In first
                // person, spread grows to 1.2 and only one particle spawns per tick instead of
                // four.
                for (int i = 0; i < thickness; i++)
                {
                    // Velocity is field_70159_w, field_70181_x and field_70179_y times
                    // motionScale, so a motionScale of -0.5 sends particles the opposite way at
                    // half speed.
                    EntitySHCloudSmokeFX particle = new EntitySHCloudSmokeFX(entity.field_70170_p,
                            cloud.color,
                            x + (Math.random() * 2 - 1.0) * spread,
                            y + (Math.random() * 2 - 1.0) * spread,
                            z + (Math.random() * 2 - 1.0) * spread,
                            entity.field_70159_w * motionScale + (Math.random() * 2 - 1.0) * motionJitter,
                            entity.field_70181_x * motionScale + (Math.random() * 2 - 1.0) * motionJitter,
                            entity.field_70179_y * motionScale + (Math.random() * 2 - 1.0) * motionJitter);
                    SHParticlesClient.spawnParticleClient(particle);
                }
            }
        }
    }

    public static class Effect extends AbstractRenderPropCloud.Effect<RenderPropCloud>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropCloud();
        }
    }
}
