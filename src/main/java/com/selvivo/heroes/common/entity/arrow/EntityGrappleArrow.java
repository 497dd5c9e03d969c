package com.selvivo.heroes.common.entity.arrow;

import com.selvivo.heroes.common.data.arrow.GrappleArrowData;
import com.selvivo.heroes.common.data.arrow.IArrowData;
import com.selvivo.heroes.common.data.type.DataManager;
import com.selvivo.heroes.common.network.MessageGrappleArrowCut;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.util.Vectors;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * An arrow on a cable to its shooter. Stuck in a block it reels the shooter in; stuck in a living
 * entity it reels that entity towards the shooter. The cable is cut when the two are close, when
 * the shooter sneaks, or after a while.
 */
public class EntityGrappleArrow extends EntityTrickArrow
{
    /**
     * Longest cable, in blocks.
     */
    public static final float MAX_LENGTH = 48.0F;

    /**
     * How far fire has eaten along the cable, from the arrow (0) to the shooter (1), where it
     * parts.
     */
    public float fireSpread;

    private EntityLivingBase stuckIn;
    private boolean isCableCut;
    private int pullTicks;

    public EntityGrappleArrow(World world)
    {
        super(world);
    }

    /**
     * When stuck in an entity, the entity's arrow data holds the cut flag set by cutCable. The own
     * field counts only when no matching data is found.
     */
    public boolean getIsCableCut()
    {
        if (stuckIn != null)
        {
            for (IArrowData data : DataManager.getArrowsInEntity(stuckIn))
            {
                if (data instanceof GrappleArrowData && data.getEntity(field_70170_p) == this)
                {
                    return ((GrappleArrowData) data).isCableCut();
                }
            }
        }

        return isCableCut;
    }

    @Override
    public void func_70071_h_()
    {
        // Fire spreads 0.05 per tick, so 20 burning ticks part the cable. The spread only advances
        // while burning and uncut.
        if (func_70027_ad() && !getIsCableCut() && (fireSpread = Math.min(fireSpread + 0.05F, 1.0F)) >= 1.0F)
        {
            if (stuckIn != null)
            {
                cutCable();
            }

            // Set here too so an arrow stuck in a block stops pulling.
            isCableCut = true;
        }

        if (stuckIn != null)
        {
            // An arrow held by an entity skips flight entirely.
            updateStuckInEntity();
            return;
        }

        super.func_70071_h_();

        Entity shooter = getShooter();

        // Stuck in a block, the cable draws the shooter in.
        if (field_70254_i && !isCableCut && shooter != null)
        {
            // Cut when the shooter is dead or sneaking, beyond 48 blocks, within 2 blocks, or
            // after 200 ticks of pulling.
            if (!shooter.func_70089_S() || shooter.func_70093_af() || shooter.func_70032_d(this) > MAX_LENGTH || shooter.func_70032_d(this) < 2.0F || ++pullTicks > 200)
            {
                isCableCut = true;
            }
            else
            {
                pull(shooter, this, 0.35D);
            }
        }
    }

    private void updateStuckInEntity()
    {
        // The base entity update still runs, since the flight update is skipped.
        func_70030_z();

        Entity shooter = getShooter();

        if (!stuckIn.func_70089_S())
        {
            // The arrow goes with the entity it is stuck in.
            func_70106_y();
            return;
        }

        // Stays at the middle of the entity it is stuck in.
        func_70107_b(stuckIn.field_70165_t, stuckIn.field_70121_D.field_72338_b + stuckIn.field_70131_O / 2.0F, stuckIn.field_70161_v);

        if (!getIsCableCut())
        {
            // Measured to the entity rather than the arrow, with 3 blocks as the close limit.
            if (shooter == null || !shooter.func_70089_S() || shooter.func_70093_af() || shooter.func_70032_d(stuckIn) < 3.0F || shooter.func_70032_d(stuckIn) > MAX_LENGTH || ++pullTicks > 200)
            {
                cutCable();
            }
            else
            {
                pull(stuckIn, shooter, 0.25D);
            }
        }
        else if (!field_70170_p.field_72995_K)
        {
            // Once cut, only the server removes the arrow; clients follow it.
            func_70106_y();
        }
    }

    /**
     * Moves the entity towards the target, harder the farther apart they are, up to the given
     * pull at 4 blocks.
     */
    private void pull(Entity entity, Entity target, double pull)
    {
        // Unit direction towards the target. Example: 2 blocks apart with pull 0.35 adds 2/4 ×
        // 0.35 = 0.175 per tick; from 4 blocks on, the full 0.35.
        Vec3 dir = Vec3.func_72443_a(target.field_70165_t - entity.field_70165_t, target.field_70163_u - entity.field_70163_u, target.field_70161_v - entity.field_70161_v).func_72432_b();
        dir = Vectors.multiply(dir, Math.min(entity.func_70032_d(target) / 4.0F, 1.0F) * pull);

        // Old motion keeps 90% each tick, so the pull builds up without growing forever.
        entity.field_70159_w = entity.field_70159_w * 0.9D + dir.field_72450_a;
        entity.field_70181_x = entity.field_70181_x * 0.9D + dir.field_72448_b;
        entity.field_70179_y = entity.field_70179_y * 0.9D + dir.field_72449_c;

        // Moving up clears fall distance, so height gained on the cable does not count as a fall.
        if (entity.field_70181_x >= 0.0D)
        {
            entity.field_70143_R = 0.0F;
        }
    }

    private void cutCable()
    {
        // Only the server marks the entity's data and tells clients in the dimension.
        if (!field_70170_p.field_72995_K)
        {
            for (IArrowData data : DataManager.getArrowsInEntity(stuckIn))
            {
                if (data instanceof GrappleArrowData && data.getEntity(field_70170_p) == this)
                {
                    ((GrappleArrowData) data).setIsCableCut(true);
                }
            }

            SHNetworkManager.wrapper.sendToDimension(new MessageGrappleArrowCut(stuckIn, this), field_71093_bK);
        }
    }

    /**
     * Hits as a normal arrow, but stays stuck in a living entity, which both sides remember.
     */
    @Override
    protected void onImpactEntity(MovingObjectPosition mop)
    {
        super.onImpactEntity(mop);

        // A hit that went through has ended the arrow; it lives on in the entity instead.
        if (field_70128_L && mop.field_72308_g instanceof EntityLivingBase && mop.field_72308_g.func_70089_S())
        {
            stuckIn = (EntityLivingBase) mop.field_72308_g;
            field_70128_L = false;
            // Registered by entity id, which getIsCableCut and cutCable match against.
            DataManager.addArrowToEntity(stuckIn, new GrappleArrowData(func_145782_y()));
        }
    }

    @Override
    public boolean func_70039_c(NBTTagCompound nbt)
    {
        // An arrow stuck in an entity is not saved; its cable would have nothing to hold.
        return stuckIn == null && super.func_70039_c(nbt);
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        // Only the own flag is saved; an arrow stuck in an entity is never saved.
        nbt.func_74757_a("CableCut", isCableCut);
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        isCableCut = nbt.func_74767_n("CableCut");
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        super.writeSpawnData(buf);
        // Written after the base spawn data and read back in the same order.
        buf.writeBoolean(isCableCut);
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        super.readSpawnData(buf);
        isCableCut = buf.readBoolean();
    }
}
