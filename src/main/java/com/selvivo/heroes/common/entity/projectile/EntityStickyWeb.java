package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.util.Vectors;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A web that sticks to the first living entity it hits and holds it in place until it dissolves.
 * Where it hit is kept in the entity's own frame (hitOffset: sideways and forwards in widths, up
 * in blocks), so it turns with the entity.
 */
public class EntityStickyWeb extends AbstractEntityWeb
{
    public EntityLivingBase hitEntity;
    public Vec3 hitOffset;
    /**
     * The web's heading when it hit, relative to the entity's body, in degrees.
     */
    public float yawOffset;

    private int dissolveTime = 120;
    private int stuckTicks;

    public EntityStickyWeb(World world)
    {
        super(world);
    }

    public EntityStickyWeb(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }

    public EntityStickyWeb(World world, EntityLivingBase shooter, int dissolveTime, int side)
    {
        super(world, shooter, DamageProfiles.IMPACT_WEB, side);
        this.dissolveTime = dissolveTime;
    }

    @Override
    public int getLifespan()
    {
        return dissolveTime;
    }

    @Override
    public void func_70071_h_()
    {
        if (hitEntity == null)
        {
            super.func_70071_h_();
            return;
        }

        // The web dies with the entity. With a dissolveTime of 120 the pre-increment holds the
        // entity for ticks 1 to 120 and removes the web on tick 121.
        if (!hitEntity.func_70089_S() || ++stuckTicks > dissolveTime)
        {
            func_70106_y();
            return;
        }

        // Once stuck, the web stops flying and follows the entity's position every tick.
        func_70107_b(hitEntity.field_70165_t, hitEntity.field_70163_u, hitEntity.field_70161_v);

        // The entity can neither walk nor jump while the web holds it.
        hitEntity.field_70159_w = 0.0D;
        hitEntity.field_70179_y = 0.0D;
        // Only upward motion is cut, so a held entity can still fall.
        hitEntity.field_70181_x = Math.min(hitEntity.field_70181_x, 0.0D);

        // The effect is applied on the server only. It lasts 5 ticks and is renewed every tick, so
        // it lapses within 5 ticks of the web going.
        if (!field_70170_p.field_72995_K)
        {
            hitEntity.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, 5, 4, true));
        }
    }

    @Override
    protected void onImpactEntity(MovingObjectPosition mop)
    {
        // Only the first hit counts, and the shooter is never caught.
        if (hitEntity == null && mop.field_72308_g instanceof EntityLivingBase && mop.field_72308_g != getShooter())
        {
            EntityLivingBase entity = (EntityLivingBase) mop.field_72308_g;
            // Measured from the entity's feet (bottom of its box) and its horizontal centre.
            Vec3 rel = Vec3.func_72443_a(field_70165_t - entity.field_70165_t, field_70163_u - entity.field_70121_D.field_72338_b, field_70161_v - entity.field_70161_v);
            // Turned by the body yaw so the offset is in the entity's own frame.
            rel = Vectors.rotateAroundY(rel, Math.toRadians(entity.field_70761_aq));

            hitEntity = entity;
            // atan2(motionX, motionZ) is the web's heading. For example, a body yaw of 90 and a
            // heading of 30 give 60.
            yawOffset = entity.field_70761_aq - (float) Math.toDegrees(Math.atan2(field_70159_w, field_70179_y));
            // For example, a sideways offset of 0.3 on an entity 0.6 wide becomes 0.5.
            hitOffset = Vec3.func_72443_a(rel.field_72450_a / entity.field_70130_N, rel.field_72448_b, rel.field_72449_c / entity.field_70130_N);
            // The stuck time counts from this hit.
            stuckTicks = 0;
        }
    }

    @Override
    public boolean func_70039_c(NBTTagCompound nbt)
    {
        // A web on an entity holds no longer than the entity's chunk is loaded.
        return hitEntity == null && super.func_70039_c(nbt);
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        nbt.func_74768_a("DissolveTime", dissolveTime);
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        dissolveTime = nbt.func_74762_e("DissolveTime");
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        super.writeSpawnData(buf);
        // Must be written after, and read in the same order as, the superclass's data.
        buf.writeInt(dissolveTime);
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        super.readSpawnData(buf);
        dissolveTime = buf.readInt();
    }
}
