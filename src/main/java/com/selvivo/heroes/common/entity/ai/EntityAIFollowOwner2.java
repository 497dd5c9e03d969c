/*
 * Moves an owned creature toward its owner. The task starts when the owner is at least maxDist
 * away. It keeps running until the navigator finishes or the creature comes within minDist. While
 * running it requests a new path every ten ticks. If the path request fails and the owner is 12 or
 * more blocks away, it places the creature on a free spot in a ring around the owner. The start
 * hook saves a navigator flag and sets it off; the reset hook restores it and forgets the owner.
 */
package com.selvivo.heroes.common.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * The tameable follow-owner task, for any creature with an owner: it walks after the owner once
 * farther than maxDist, stops within minDist, and jumps next to the owner when 12 blocks behind.
 */
public class EntityAIFollowOwner2 extends EntityAIBase
{
    private final EntityCreature theEntity;
    private final World theWorld;
    private final PathNavigate petPathfinder;
    private final double speed;
    private final float maxDist;
    private final float minDist;

    /**
     * Set only when the start check succeeds, and cleared on reset, so the running hooks always
     * have a non-null owner.
     */
    private Entity theOwner;
    private int pathTimer;
    private boolean avoidedWater;

    public EntityAIFollowOwner2(EntityCreature entity, double speed, float maxDist, float minDist)
    {
        theEntity = entity;
        theWorld = entity.field_70170_p;
        petPathfinder = entity.func_70661_as();
        this.speed = speed;
        this.maxDist = maxDist;
        this.minDist = minDist;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a()
    {
        // The creature must implement IEntityOwnable, or this cast throws.
        Entity owner = ((IEntityOwnable) theEntity).func_70902_q();

        // Squared distances avoid a square root. With maxDist 10 the task starts once the squared
        // distance reaches 100.
        if (owner == null || theEntity.func_70068_e(owner) < maxDist * maxDist)
        {
            return false;
        }

        theOwner = owner;
        return true;
    }

    @Override
    public boolean func_75253_b()
    {
        return !petPathfinder.func_75500_f() && theEntity.func_70068_e(theOwner) > minDist * minDist;
    }

    @Override
    public void func_75249_e()
    {
        pathTimer = 0;
        // Saves the current flag before this task turns it off, so resetting the task restores
        // whatever value the creature had before.
        avoidedWater = theEntity.func_70661_as().func_75486_a();
        theEntity.func_70661_as().func_75491_a(false);
    }

    @Override
    public void func_75251_c()
    {
        theOwner = null;
        petPathfinder.func_75499_g();
        theEntity.func_70661_as().func_75491_a(avoidedWater);
    }

    @Override
    public void func_75246_d()
    {
        theEntity.func_70671_ap().func_75651_a(theOwner, 10.0F, theEntity.func_70646_bf());

        // pathTimer is 0 at start, so the first tick already asks for a path, and after that every
        // tenth tick.
        if (--pathTimer <= 0)
        {
            pathTimer = 10;

            // 144 is 12 squared. A creature that is nearer, or that has a path, keeps walking
            // instead of being moved.
            if (!petPathfinder.func_75497_a(theOwner, speed) && theEntity.func_70068_e(theOwner) >= 144.0D)
            {
                // Too far behind and no path: appear on solid ground next to the owner.
                int x = MathHelper.func_76128_c(theOwner.field_70165_t) - 2;
                int z = MathHelper.func_76128_c(theOwner.field_70161_v) - 2;
                int y = MathHelper.func_76128_c(theOwner.field_70121_D.field_72338_b);

                // Scans a 5 by 5 square whose corner is two blocks before the owner's block on
                // each axis, so the square is centred on the owner.
                for (int i = 0; i <= 4; ++i)
                {
                    for (int j = 0; j <= 4; ++j)
                    {
                        // Only the outer ring counts (i or j equal to 0 or 4), which gives 16
                        // cells and skips the 3 by 3 around the owner. A cell needs the block
                        // below to pass the world check and the two blocks at foot and head height
                        // to fail the block check. The first match wins, starting from the corner.
                        if ((i < 1 || j < 1 || i > 3 || j > 3) && World.func_147466_a(theWorld, x + i, y - 1, z + j) && !theWorld.func_147439_a(x + i, y, z + j).func_149721_r() && !theWorld.func_147439_a(x + i, y + 1, z + j).func_149721_r())
                        {
                            // Adding 0.5 centres the creature in the block, and its current yaw
                            // and pitch are kept.
                            theEntity.func_70012_b(x + i + 0.5F, y, z + j + 0.5F, theEntity.field_70177_z, theEntity.field_70125_A);
                            // Clears the old route so the creature does not walk back along it. If
                            // no cell qualifies, nothing moves, and the next try comes ten ticks
                            // later.
                            petPathfinder.func_75499_g();
                            return;
                        }
                    }
                }
            }
        }
    }
}
