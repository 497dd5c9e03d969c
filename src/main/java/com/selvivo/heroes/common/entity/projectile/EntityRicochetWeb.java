/*
 * A fast web projectile that bounces once off a block before behaving like a normal web. A watched
 * byte in slot 2 records whether the bounce has happened. The server sets it and the client reads
 * it, so both sides agree on whether the next block hit bounces or sticks. The bounce reflects the
 * motion across the struck face and spawns web particles on the client.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.client.particle.SHParticlesClient;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.damage.DamageProfile;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.particle.EntityDiggingFX;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class EntityRicochetWeb extends AbstractEntityWeb
{
    public EntityRicochetWeb(World world)
    {
        super(world);
    }
    
    public EntityRicochetWeb(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }
    
    public EntityRicochetWeb(World world, EntityLivingBase shooter, DamageProfile profile, int side)
    {
        super(world, shooter, profile, side);
    }
    
    /**
     * Launch speed factor 6, four times the 1.5 that EntityProjectileNew returns.
     */
    @Override
    public float getVelocityFactor()
    {
        return 6.0F;
    }
    
    @Override
    protected void func_70088_a()
    {
        // Slot 2 is the bounce flag, 0 until the first bounce.
        field_70180_af.func_75682_a(2, (byte) 0);
    }
    
    @Override
    protected void onImpactBlock(MovingObjectPosition mop)
    {
        // Once the flag is set, block hits use the inherited sticking behaviour.
        if(field_70180_af.func_75683_a(2) > 0)
        {
            super.onImpactBlock(mop);
            return;
        }
        
        ForgeDirection dir = ForgeDirection.getOrientation(mop.field_72310_e);
        Block block = field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);
        
        // Runs the block's entity-collision callback for any non-air block, bounce or not.
        if(block.func_149688_o() != Material.field_151579_a)
        {
            block.func_149670_a(field_70170_p, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d, this);
        }
        
        if(block.func_149668_a(field_70170_p, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) != null)
        {
            // Bounces only off blocks with a collision box whose neighbour across the hit face is
            // air, so it never bounces into a solid block.
            if(field_70170_p.func_147437_c(mop.field_72311_b + dir.offsetX, mop.field_72312_c + dir.offsetY, mop.field_72309_d + dir.offsetZ))
            {
                float f = 0.6F;
                // Flips the motion axis along the face normal and scales every axis by 0.6.
                // Example: a hit on the top face (offsetY 1) turns motion (0.5, -1, 0.5) into
                // (0.3, 0.6, 0.3).
                field_70159_w *= (1 - Math.abs(dir.offsetX) * 2) * f;
                field_70181_x *= (1 - Math.abs(dir.offsetY) * 2) * f;
                field_70179_y *= (1 - Math.abs(dir.offsetZ) * 2) * f;
                
                field_70165_t = mop.field_72307_f.field_72450_a;
                field_70163_u = mop.field_72307_f.field_72448_b;
                field_70161_v = mop.field_72307_f.field_72449_c;
                field_70249_b = 7;
                
                // Only the server sets the flag; the client shows particles instead.
                if(!field_70170_p.field_72995_K)
                {
                    field_70180_af.func_75692_b(2, (byte) 1);
                }
                else
                {
                    doParticles();
                }
            }
        }
        
        // The bounce sound plays on every unflagged block hit, including hits that did not bounce.
        func_85030_a(SHSounds.ENTITY_WEB_BOUNCE.toString(), 1.0F, 0.75F + field_70146_Z.nextFloat() * 0.5F);
    }
    
    /**
     * Four motionless white digging particles at the current position, spawned through
     * SHParticlesClient.
     */
    @SideOnly(Side.CLIENT)
    private void doParticles()
    {
        for(int i = 0; i < 4; i++)
        {
            EntityFX fx = new EntityDiggingFX(field_70170_p, field_70165_t, field_70163_u, field_70161_v, 0.0D, 0.0D, 0.0D, Blocks.field_150321_G, 0, 0);
            
            fx.func_70538_b(1.0F, 1.0F, 1.0F);
            SHParticlesClient.spawnParticleClient(fx, 24.0D);
        }
    }
}
