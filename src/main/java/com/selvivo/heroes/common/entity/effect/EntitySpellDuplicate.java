package com.selvivo.heroes.common.entity.effect;

import com.selvivo.heroes.common.Vec3Container;
import com.selvivo.heroes.common.data.IDataHolder;
import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.data.var.DataHolderProxy;
import com.selvivo.heroes.common.data.var.DataSyncer;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.entity.IHeroTrackedEntity;
import com.selvivo.heroes.common.entity.INonBreathing;
import com.selvivo.heroes.common.entity.projectile.INonSolid;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.FiskMath;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.scoreboard.Team;
import net.minecraft.server.management.PreYggdrasilConverter;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class EntitySpellDuplicate extends EntityLivingBase implements IEntityOwnable, IDataHolder, DataHolderProxy.Interface, IHeroTrackedEntity, IEntityAdditionalSpawnData, INonSolid, INonBreathing
{
    public final DataContainer data = new DataHolderProxy(DataSyncer.NONE, this);

    /**
     * Grows by 10 per update toward the absolute rotation offset and is clamped to [0, |offset|];
     * prevSpreadTimer keeps the previous value so getMirroredRotation can interpolate between
     * them.
     */
    private float spreadTimer;
    private float prevSpreadTimer;
    /**
     * Point the owner's position is rotated around; it wraps the target, is fixed at the origin
     * after setTarget(null), and stays null on a client that received no living target.
     */
    private Vec3Container rotationCenter;
    /**
     * Cache filled by getOwner on its first successful lookup, so later calls skip the UUID parse.
     */
    private EntityLivingBase ownerEntity;
    private EntityLivingBase target;

    public EntitySpellDuplicate(World world)
    {
        super(world);
        this.field_70144_Y = 1;
    }

    /**
     * The owner must be non-null since its world, size and position are read directly; the offset
     * goes through setRotationOffset, so it is normalized before syncing.
     */
    public EntitySpellDuplicate(EntityLivingBase owner, EntityLivingBase target, float offset)
    {
        this(owner.field_70170_p);
        this.setOwner(owner.func_110124_au().toString());
        this.setTarget(target);

        this.func_70105_a(owner.field_70130_N, owner.field_70131_O);
        this.func_70080_a(owner.field_70165_t, owner.field_70163_u, owner.field_70161_v, owner.field_70177_z, owner.field_70125_A);
        this.setRotationOffset(offset);
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(1);
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20);
    }

    @Override
    public boolean func_70650_aV()
    {
        return true;
    }

    @Override
    public DataContainer getData()
    {
        return data;
    }

    @Override
    public int func_82145_z()
    {
        return 80;
    }

    @Override
    public int func_82147_ab()
    {
        return 10;
    }

    @Override
    protected String func_145776_H()
    {
        return "game.player.swim";
    }

    @Override
    protected String func_145777_O()
    {
        return "game.player.swim.splash";
    }

    @Override
    protected String func_70621_aR()
    {
        return "game.player.hurt";
    }

    @Override
    protected String func_70673_aS()
    {
        return "game.player.die";
    }

    @Override
    public void func_70071_h_()
    {
        field_70716_bi = 0;
        super.func_70071_h_();

        // Upper bound for spreadTimer, so the ease-in works the same for negative offsets.
        float rotation = Math.abs(getRotationOffset());
        prevSpreadTimer = spreadTimer;

        // With an offset of 45 the timer runs 0, 10, 20, 30, 40, 50, and the clamp at the end of
        // the method brings the last value back to 45.
        if (spreadTimer < rotation)
        {
            spreadTimer += 10;
        }
        EntityLivingBase owner = getOwner();
        field_70143_R = 0.0F;

        if (owner != null && rotationCenter != null)
        {
            // Partial tick 1 takes the current timer without interpolation, so the placement
            // matches the latest step.
            float offset = getMirroredRotation(1);
            float rot = (float) Math.toRadians(offset);
            float cos = MathHelper.func_76134_b(rot);
            float sin = MathHelper.func_76126_a(rot);
            double cx = rotationCenter.getX();
            double cz = rotationCenter.getZ();
            // Standard 2D rotation about (cx, cz). At an offset of 90, cos is 0 and sin is 1, so
            // an owner at (cx+5, cz) maps to (cx, cz-5).
            double x = (owner.field_70165_t - cx) * cos + (owner.field_70161_v - cz) * sin + cx;
            double z = (owner.field_70161_v - cz) * cos - (owner.field_70165_t - cx) * sin + cz;

            field_70125_A = owner.field_70125_A;
            // The yaw values are shifted by the same offset so the duplicate faces the rotated
            // direction rather than the owner's.
            field_70177_z = owner.field_70177_z - offset;
            field_70759_as = owner.field_70759_as - offset;
            field_70761_aq = owner.field_70761_aq - offset;
            field_82175_bq = owner.field_82175_bq;
            field_70733_aJ = owner.field_70733_aJ;
            func_70095_a(owner.func_70093_af());
            func_70031_b(owner.func_70051_ag());
            func_70107_b(x, owner.field_70121_D.field_72338_b, z);

            // With no target the entity is removed at once. The other failure cases set health to
            // zero instead, so it goes through the normal death path below.
            if (target == null)
            {
                func_70106_y();
            }
            else if (target.field_70128_L || owner.field_70128_L || func_70032_d(target) > 32 || !Modifier.SPELLCASTING.test(owner))
            {
                func_70606_j(0);
            }
        }
        spreadTimer = MathHelper.func_76131_a(spreadTimer, 0, rotation);
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        // The seven listed sources always return false. Any other hit that the superclass accepts
        // kills the duplicate outright, whatever the amount.
        if (source != DamageSource.field_76366_f && source != DamageSource.field_76369_e && source != DamageSource.field_76368_d && source != DamageSource.field_76371_c
                && source != DamageSource.field_76367_g && source != DamageSource.field_76372_a && source != DamageSource.field_76379_h && super.func_70097_a(source, amount))
        {
            func_70606_j(0);
            return true;
        }
        return false;
    }

    @Override
    protected void func_70609_aI()
    {
        // The death counter removes the entity on its fourth call, so a dying duplicate vanishes
        // after a few updates.
        if (++field_70725_aQ == 4)
        {
            func_70106_y();
        }
    }

    @Override
    public String func_70005_c_()
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_70005_c_() : super.func_70005_c_();
    }

    /**
     * Collision boxes come from the owner, so the duplicate collides like it, but the owner itself
     * is excluded by the two overrides below.
     */
    @Override
    public AxisAlignedBB func_70114_g(Entity entity)
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_70114_g(entity) : super.func_70114_g(entity);
    }

    @Override
    public AxisAlignedBB func_70046_E()
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_70046_E() : super.func_70046_E();
    }

    @Override
    public void func_70108_f(Entity entity)
    {
        if (!isOwner(entity))
        {
            super.func_70108_f(entity);
        }
    }

    @Override
    protected void func_82167_n(Entity entity)
    {
        if (!isOwner(entity))
        {
            super.func_82167_n(entity);
        }
    }

    @Override
    public <T> void set(DataVar<T> data, T value)
    {
        // NO-OP
    }

    @Override
    public <T> T get(DataVar<T> data)
    {
        EntityLivingBase owner = getOwner();

        // Without a resolved owner each variable reports its own default.
        if (owner != null)
        {
            return data.get(owner);
        }
        return data.getDefault();
    }

    @Override
    public void func_70088_a()
    {
        super.func_70088_a();
        // Slot 16 holds the owner UUID string and slot 17 the rotation offset; the accessors below
        // must use these same indices.
        field_70180_af.func_75682_a(16, "");
        field_70180_af.func_75682_a(17, 0.0F);
    }

    public String func_152113_b()
    {
        return field_70180_af.func_75681_e(16);
    }

    public void setOwner(String owner)
    {
        field_70180_af.func_75692_b(16, owner);
    }

    public float getRotationOffset()
    {
        return field_70180_af.func_111145_d(17);
    }

    public void setRotationOffset(float offset)
    {
        field_70180_af.func_75692_b(17, MathHelper.func_76142_g(offset));
    }

    public float getMirroredRotation(float partialTicks)
    {
        float rot = getRotationOffset();
        // The timer is divided by the signed offset and the sign is restored, so the curve input
        // runs from 0 to 1 either way. With rot -90 and timer 45, the input is -1 * 45 / -90 =
        // 0.5, and the result is curve(0.5) * -90.
        return FiskMath.curve((rot < 0 ? -1 : 1) * FiskMath.lerp(prevSpreadTimer, spreadTimer, partialTicks) / rot) * rot;
    }

    public void setTarget(EntityLivingBase entity)
    {
        if (entity == null)
        {
            // A fixed zero point keeps rotationCenter non-null, so the update still positions the
            // duplicate, and target stays null so the update removes it.
            this.rotationCenter = new Vec3Container(() -> 0.0, () -> 0.0, () -> 0.0);
        }
        else
        {
            this.rotationCenter = Vec3Container.wrap(entity);
        }
        this.target = entity;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        setRotationOffset(nbt.func_74760_g("RotationOffset"));

        String ownerString = "";

        // A string-typed OwnerUUID tag is used directly; otherwise the older Owner tag is passed
        // through PreYggdrasilConverter.
        if (nbt.func_150297_b("OwnerUUID", 8))
        {
            ownerString = nbt.func_74779_i("OwnerUUID");
        }
        else
        {
            ownerString = PreYggdrasilConverter.func_152719_a(nbt.func_74779_i("Owner"));
        }

        // An empty result leaves the owner slot at its registered default.
        if (ownerString.length() > 0)
        {
            setOwner(ownerString);
        }
        // A restored duplicate is cleared of its target and marked dead, so it never lives on
        // after loading.
        this.setTarget(null);
        func_70106_y();
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        nbt.func_74776_a("RotationOffset", getRotationOffset());

        // An empty string is written when the slot reads null, so the tag is always a string for
        // the type check on load.
        if (this.func_152113_b() == null)
        {
            nbt.func_74778_a("OwnerUUID", "");
        }
        else
        {
            nbt.func_74778_a("OwnerUUID", this.func_152113_b());
        }
    }

    public EntityLivingBase getOwner()
    {
        if (ownerEntity != null)
        {
            return ownerEntity;
        }
        UUID uuid;

        try
        {
            // The default empty string makes fromString throw, which yields null. A player the
            // world cannot find also returns null and is not cached, so the lookup is retried on
            // each call.
            uuid = UUID.fromString(func_152113_b());
            return ownerEntity = uuid == null ? null : field_70170_p.func_152378_a(uuid);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    public boolean isOwner(Entity entity)
    {
        // Compares by identity, so a null entity counts as the owner when no owner resolves.
        return entity == getOwner();
    }

    @Override
    public Team func_96124_cp()
    {
        EntityLivingBase owner = getOwner();

        if (owner != null)
        {
            return owner.func_96124_cp();
        }
        return super.func_96124_cp();
    }

    @Override
    public boolean func_142014_c(EntityLivingBase entity)
    {
        EntityLivingBase owner = getOwner();

        // The owner always passes this check; other entities are judged by the owner's own rule
        // when it exists.
        if (entity == owner)
        {
            return true;
        }

        if (owner != null)
        {
            return owner.func_142014_c(entity);
        }
        return super.func_142014_c(entity);
    }

    @Override
    public ItemStack func_70694_bm()
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_70694_bm() : null;
    }

    @Override
    public ItemStack func_71124_b(int slot)
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_71124_b(slot) : null;
    }

    /**
     * Equipment writes are ignored because equipment reads are served live from the owner.
     */
    @Override
    public void func_70062_b(int slot, ItemStack stack)
    {
    }

    @Override
    public ItemStack[] func_70035_c()
    {
        EntityLivingBase owner = getOwner();
        // An empty array rather than null when no owner resolves.
        return owner != null ? owner.func_70035_c() : new ItemStack[0];
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean func_98034_c(EntityPlayer player)
    {
        EntityLivingBase owner = getOwner();
        // Always false for the owning player, whatever the owner's own answer.
        return owner != player && (owner != null ? owner.func_98034_c(player) : super.func_98034_c(player));
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean func_94059_bO()
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_94059_bO() : super.func_94059_bO();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_70620_b(ItemStack stack, int ticksUsing)
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_70620_b(stack, ticksUsing) : super.func_70620_b(stack, ticksUsing);
    }

    @Override
    public boolean func_82150_aj()
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_82150_aj() : super.func_82150_aj();
    }

    @Override
    public boolean func_96092_aw()
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_96092_aw() : super.func_96092_aw();
    }

    @Override
    public float func_70689_ay()
    {
        EntityLivingBase owner = getOwner();
        return owner != null ? owner.func_70689_ay() : super.func_70689_ay();
    }

    @Override
    public HeroIteration getWornSuit()
    {
        EntityLivingBase owner = getOwner();
        // The suit is looked up on the owner through HeroTracker, or null when no owner resolves.
        return owner != null ? HeroTracker.iter(owner) : null;
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        // An id of -1 or a non-living entity leaves target and rotationCenter unset, so the update
        // skips positioning on that side.
        Entity entity = field_70170_p.func_73045_a(buf.readInt());

        if (entity instanceof EntityLivingBase)
        {
            setTarget((EntityLivingBase) entity);
        }
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        // -1 marks a missing target for readSpawnData.
        buf.writeInt(target != null ? target.func_145782_y() : -1);
    }

    @Override
    public Entity func_70902_q()
    {
        return getOwner();
    }
}
