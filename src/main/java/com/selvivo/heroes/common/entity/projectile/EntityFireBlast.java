/*
 * A slow fireball carrying a damage profile and a blast radius. While it flies, clients draw a
 * trail of flame and smoke particles. On impact the server damages the entity hit, melts mod ice
 * layers within the radius, deals scaled splash damage to other nearby entities and removes the
 * fireball. Clients learn of the burst through entity status 17, either broadcast by the server
 * for entity hits or raised locally when the client sees the impact, and func_70103_a turns that
 * status into flames and an explosion particle; radius and profile persist through NBT.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntityFireBlast extends EntityThrowable implements INonSolid
{
    private DamageProfile damageProfile = DamageProfiles.FIREBALL;
    /**
     * Sets both the ice-melting sphere and the splash-damage range. It is zero for entities built
     * with the world-only constructor until NBT sets it.
     */
    private float blastRadius;

    public EntityFireBlast(World world)
    {
        super(world);
    }

    public EntityFireBlast(World world, EntityLivingBase entity, DamageProfile profile, float radius)
    {
        super(world, entity);
        damageProfile = profile;
        blastRadius = radius;
    }

    @Override
    protected float func_70185_h()
    {
        // Low gravity and a speed of 1.5 give a slow, flat arc.
        return 0.01F;
    }

    @Override
    protected float func_70182_d()
    {
        return 1.5F;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);

        // A missing tag reads as 0, which gives no splash and no melting.
        blastRadius = nbt.func_74760_g("BlastRadius");

        if (nbt.func_150297_b("DamageProfile", 10))
        {
            damageProfile = DamageProfile.readFromNBT(nbt.func_74775_l("DamageProfile"));
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);

        nbt.func_74776_a("BlastRadius", blastRadius);

        if (damageProfile != null)
        {
            nbt.func_74782_a("DamageProfile", damageProfile.writeToNBT(new NBTTagCompound()));
        }
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        // Discards the fireball once its age passes 1200 ticks.
        if (field_70173_aa > 1200)
        {
            func_70106_y();
        }
        
        // Trail particles spawn only on clients: two flame and two smoke per tick.
        if (field_70170_p.field_72995_K)
        {
            float jitter = 0.1F;
            float spread = 0.2F;
            
            for (int i = 0; i < 2; i++)
            {
                // Placed at the previous-tick coordinates with up to 0.05 blocks of jitter, and
                // given a random velocity of up to 0.1 per axis.
                SHParticleType.FLAME_BALL.spawn(
                        field_70169_q + (field_70146_Z.nextFloat() - 0.5F) * jitter,
                        field_70167_r + (field_70146_Z.nextFloat() - 0.5F) * jitter,
                        field_70166_s + (field_70146_Z.nextFloat() - 0.5F) * jitter,
                        (field_70146_Z.nextFloat() - 0.5F) * spread,
                        (field_70146_Z.nextFloat() - 0.5F) * spread,
                        (field_70146_Z.nextFloat() - 0.5F) * spread);
                SHParticleType.BIG_SMOKE.spawn(
                        field_70169_q + (field_70146_Z.nextFloat() - 0.5F) * jitter,
                        field_70167_r + (field_70146_Z.nextFloat() - 0.5F) * jitter,
                        field_70166_s + (field_70146_Z.nextFloat() - 0.5F) * jitter,
                        (field_70146_Z.nextFloat() - 0.5F) * spread,
                        (field_70146_Z.nextFloat() - 0.5F) * spread,
                        (field_70146_Z.nextFloat() - 0.5F) * spread);
            }
        }
    }

    @Override
    protected void func_70184_a(MovingObjectPosition mop)
    {
        if (SHHelper.shouldIgnoreCollision(field_70170_p, mop))
        {
            return;
        }
        Vec3 pos = mop.field_72307_f;
        
        // Some hits carry no hit vector, so the fireball's own centre is used instead.
        if (pos == null)
        {
            pos = Vectors.centerOf(this);
        }

        if (!field_70170_p.field_72995_K)
        {
            // The profile's base damage, read before any splash scaling below.
            float dmg = damageProfile.damage();
            
            if (mop.field_72308_g != null)
            {
                damageProfile.apply(mop.field_72308_g, func_85052_h(), ModDamageSources.causeFireballDamage(this, func_85052_h()), false);
            }
            
            // r is the radius rounded up, so the cube from -r to r covers the whole sphere. For
            // example, radius 2.5 gives r = 3, a 7x7x7 scan in which only blocks whose centres lie
            // within 2.5 of the hit point count.
            int r = MathHelper.func_76143_f(blastRadius), x, y, z;
            Block block;
            
            x = MathHelper.func_76128_c(pos.field_72450_a);
            y = MathHelper.func_76128_c(pos.field_72448_b);
            z = MathHelper.func_76128_c(pos.field_72449_c);
            
            for (int x1 = -r; x1 <= r; ++x1)
            {
                for (int y1 = -r; y1 <= r; ++y1)
                {
                    for (int z1 = -r; z1 <= r; ++z1)
                    {
                        // Compares squared distances, which avoids a square root.
                        if (pos.func_72445_d(x + x1 + 0.5, y + y1 + 0.5, z + z1 + 0.5) < blastRadius * blastRadius)
                        {
                            block = field_70170_p.func_147439_a(x + x1, y + y1, z + z1);

                            // Only mod ice layers are affected; every other block is left alone.
                            if (block == ModBlocks.iceLayer)
                            {
                                field_70170_p.func_147468_f(x + x1, y + y1, z + z1);
                            }
                        }
                    }
                }
            }
            
            for (Entity entity : Vectors.<Entity>getEntitiesNear(Entity.class, field_70170_p, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, blastRadius))
            {
                // The thrower and the directly hit entity are skipped, so neither takes splash
                // damage on top of the direct hit.
                if (entity != func_85052_h() && entity != mop.field_72308_g)
                {
                    float scale = FiskMath.getScaledDistance(pos, Vectors.centerOf(entity), blastRadius);
                    // The multiplier is the scaled damage, floored at 1, divided by the base
                    // damage. With base 8, a scale of 0.5 gives 4/8 = 0.5, while a scale of 0.05
                    // gives max(0.4, 1)/8 = 0.125.
                    damageProfile.apply(entity, func_85052_h(), ModDamageSources.causeFireballDamage(this, func_85052_h()), Math.max(dmg * scale, 1.0F) / dmg, false);
                }
            }

            // Only entity hits broadcast status 17 from the server; for block hits, the burst
            // appears only where a client registers the impact itself.
            if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY)
            {
                field_70170_p.func_72960_a(this, (byte) 17);
            }

            func_70106_y();
        }
        else
        {
            // The client snaps to the hit point first so the burst is drawn where the impact
            // happened.
            field_70165_t = pos.field_72450_a;
            field_70163_u = pos.field_72448_b;
            field_70161_v = pos.field_72449_c;

            func_70103_a((byte) 17);
        }

        // Runs on both sides once the impact has been handled.
        func_85030_a(SHSounds.ENTITY_FIREBALL_EXPLODE.toString(), 1.5F, 0.9F);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_70103_a(byte id)
    {
        // Status 17 draws sixty short flames within a 1.5-block cube around the fireball, with
        // velocities up to 0.25 per axis, plus one large explosion particle.
        if (id == 17 && field_70170_p.field_72995_K)
        {
            float spread = 1.5F;
            float velocity = 0.5F;
            
            for (int i = 0; i < 60; ++i)
            {
                SHParticleType.SHORT_FLAME.spawn(
                        field_70165_t + (field_70146_Z.nextFloat() - 0.5F) * spread,
                        field_70163_u + (field_70146_Z.nextFloat() - 0.5F) * spread,
                        field_70161_v + (field_70146_Z.nextFloat() - 0.5F) * spread,
                        (field_70146_Z.nextFloat() - 0.5F) * velocity,
                        (field_70146_Z.nextFloat() - 0.5F) * velocity,
                        (field_70146_Z.nextFloat() - 0.5F) * velocity);
            }
            
            field_70170_p.func_72869_a("largeexplode", field_70165_t, field_70163_u, field_70161_v, 0, 0, 0);
        }
        
        // Every id, including 17, is still passed on to the superclass.
        super.func_70103_a(id);
    }
}
