/*
 * A grappling hook created already attached to an entity, which pulls that entity toward wherever
 * the hook lands. update applies the pull: players receive it through updateAll, and non-player
 * entities receive it through onUpdateInternal. Hitting another entity attaches nothing new. The
 * class reports a lifespan of 100 and exposes the attached entity through getAttachment.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.Vectors;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntityGrapplingPair extends AbstractEntityGrapplingHook
{
    public EntityGrapplingPair(World world)
    {
        super(world);
    }

    public EntityGrapplingPair(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }

    public EntityGrapplingPair(World world, EntityLivingBase shooter, Entity entity)
    {
        super(world, shooter);
        // The attached entity is fixed at creation rather than on impact.
        hookedEntity = entity;
    }

    @Override
    protected int getLifespan()
    {
        return 100;
    }

    @Override
    public Entity getAttachment()
    {
        return hookedEntity;
    }

    @Override
    public void updateAll(EntityPlayer player, HeroIteration iter, ItemStack heldItem)
    {
        update(player);
    }

    public void update(Entity entity)
    {
        // Pulls only the attached entity, and only after the hook is in the ground; any other
        // entity passed in is ignored.
        if (hookedEntity == entity && field_70254_i)
        {
            Vec3 dir = Vec3.func_72443_a(field_70165_t - entity.field_70165_t, field_70163_u - entity.field_70163_u, field_70161_v - entity.field_70161_v).func_72432_b();

            double drag = 0.9D;
            double pull = 0.35D;

            // The same easing as the shooter pull, min(distance / 4, 1) * 0.35; at 8 blocks the
            // full 0.35 is added each update.
            dir = Vectors.multiply(dir, Math.min(func_70032_d(entity) / 4.0F, 1.0F) * pull);
            entity.field_70159_w = entity.field_70159_w * drag + dir.field_72450_a;
            entity.field_70181_x = entity.field_70181_x * drag + dir.field_72448_b;
            entity.field_70179_y = entity.field_70179_y * drag + dir.field_72449_c;

            if (entity.field_70181_x >= 0.0D || dir.field_72448_b >= 0.0D)
            {
                entity.field_70143_R = 0.0F;
            }
        }
    }

    @Override
    public void onUpdateInternal()
    {
        if (hookedEntity != null)
        {
            if (!hookedEntity.func_70089_S())
            {
                // A dead target detaches the pair.
                hookedEntity = null;
            }
            else if (!(hookedEntity instanceof EntityPlayer))
            {
                // Players are skipped here and are pulled through updateAll instead.
                update(hookedEntity);
            }
        }

        // The timer ramps by 0.2 per update only once the pair itself is in the ground.
        if (field_70254_i && grappleTimer < 1.0F)
        {
            grappleTimer = Math.min(grappleTimer + 0.2F, 1.0F);
        }
    }

    /**
     * Left empty, so entity hits attach nothing.
     */
    @Override
    protected void onImpactEntity(MovingObjectPosition mop)
    {
    }
}
