/*
 * Grants the STEALTH status effect to nearby entities for which HeroTracker.has is true, plays a
 * fizz sound and sends the centre point to clients through SFXType.SMOKE_EXPLOSION. On the client,
 * executeClient reads that point back and spawns 300 smoke particles. The three floats written in
 * execute and read in executeClient must stay in the same order.
 */
package com.selvivo.heroes.common.world.sfx;

import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.hero.HeroTracker;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class SmokeExplosion
{
    public static void execute(World world, double x, double y, double z)
    {
        float r = 2.5F;
        
        // The box reaches r horizontally but only r/2 vertically, which matches the doubled dy in
        // the distance check below.
        AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(x - r, y - r / 2, z - r, x + r, y + r / 2, z + r);
        List<EntityLivingBase> list = world.func_72872_a(EntityLivingBase.class, aabb);
        
        Vec3.func_72443_a(x, y, z);
        
        for (EntityLivingBase entity : list)
        {
            if (HeroTracker.has(entity))
            {
                double dx = entity.field_70165_t - x;
                double dz = entity.field_70161_v - z;
                // Doubling the vertical offset to the entity's mid-height squashes the range to
                // half height, so an entity 1.25 above the centre already counts as distance r.
                double dy = (entity.field_70163_u + entity.field_70131_O / 2 - y) * 2;
                float dist = MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz) / r;
                
                if (dist <= 1)
                {
                    // Duration grows with distance, 100 + dist*60: 100 at the centre, 160 at the
                    // edge, and about 124 for dist 0.4 (1 block away horizontally).
                    StatusEffect.add(entity, StatEffect.STEALTH, MathHelper.func_76123_f(100 + dist * 60), 0);
                }
            }
        }
        
        // nextFloat lies in [0, 1), so the last argument varies between 0.9 and 1.1.
        world.func_72908_a(x, y, z, SHSounds.ENTITY_SMOKEBOMB_FIZZ.toString(), 2.0F, 0.9F + world.field_73012_v.nextFloat() * 0.2F);
        
        SFXType.SMOKE_EXPLOSION.execute(world, x, y, z, 128, buf ->
        {
            // Writes x, y, z as floats in the order executeClient reads them.
            buf.writeFloat((float) x);
            buf.writeFloat((float) y);
            buf.writeFloat((float) z);
        });
    }
    
    public static void executeClient(World world, ByteBuf buf)
    {
        // Does nothing unless the world's field_72995_K flag is set.
        if (!world.field_72995_K)
        {
            return;
        }
        
        float x = buf.readFloat();
        float y = buf.readFloat();
        float z = buf.readFloat();
        
        float spread = 0.3F;
        
        for (int i = 0; i < 300; i++)
        {
            // A random point in the cube [-1, 1] is normalised below, so only its direction is
            // used.
            double motX = world.field_73012_v.nextFloat() * 2 - 1;
            double motY = world.field_73012_v.nextFloat() * 2 - 1;
            double motZ = world.field_73012_v.nextFloat() * 2 - 1;
            Vec3 v = Vec3.func_72443_a(motX, motY, motZ).func_72432_b();
            
            // Every particle starts at the centre with speed 0.3, and its vertical part is halved.
            SHParticleType.THICK_SMOKE.spawn(x, y, z, v.field_72450_a * spread, v.field_72448_b * spread * 0.5D, v.field_72449_c * spread, 128);
        }
    }
}
