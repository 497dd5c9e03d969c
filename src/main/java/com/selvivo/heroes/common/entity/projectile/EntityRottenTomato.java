/*
 * A thrown rotten tomato that splatters on whatever it hits. The server deals zero damage to
 * entities and removes the tomato. Status 17 triggers the splat: the server broadcasts it for
 * entity hits, and the client replays it itself for block hits. The status handler turns it into
 * eight item-breaking particles.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.client.particle.SHParticlesClient;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.particle.EntityBreakingFX;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class EntityRottenTomato extends EntityThrowable
{
    public EntityRottenTomato(World world)
    {
        super(world);
    }
    
    public EntityRottenTomato(World world, EntityLivingBase entity)
    {
        super(world, entity);
    }
    
    public EntityRottenTomato(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }
    
    @Override
    protected void func_70184_a(MovingObjectPosition mop)
    {
        // Hits that SHHelper says to ignore do nothing here.
        if(SHHelper.shouldIgnoreCollision(field_70170_p, mop))
        {
            return;
        }
        
        if(!field_70170_p.field_72995_K)
        {
            // Entity hits broadcast status 17 for the splat, then attack the entity with amount 0
            // as thrown damage from the tomato and its thrower.
            if(mop.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY)
            {
                field_70170_p.func_72960_a(this, (byte) 17);
                mop.field_72308_g.func_70097_a(DamageSource.func_76356_a(this, func_85052_h()), 0);
            }
            
            // Any accepted server-side hit removes the tomato.
            func_70106_y();
        }
        else if(mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
        {
            // On the client, block hits snap to the hit point and run status 17 locally, because
            // the server broadcasts it only for entity hits.
            field_70165_t = mop.field_72307_f.field_72450_a;
            field_70163_u = mop.field_72307_f.field_72448_b;
            field_70161_v = mop.field_72307_f.field_72449_c;
            func_70103_a((byte) 17);
        }
    }
    
    @SideOnly(Side.CLIENT)
    @Override
    public void func_70103_a(byte id)
    {
        // Status 17 spawns eight breaking particles of the tomato item on the client. The parent
        // handler then gets every id.
        if(id == 17 && field_70170_p.field_72995_K)
        {
            for(int i = 0; i < 8; i++)
            {
                SHParticlesClient.spawnParticleClient(new EntityBreakingFX(field_70170_p, field_70165_t, field_70163_u, field_70161_v, ModItems.rottenTomato), 16.0D);
            }
        }
        
        super.func_70103_a(id);
    }
}
