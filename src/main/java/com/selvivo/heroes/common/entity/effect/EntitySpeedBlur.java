package com.selvivo.heroes.common.entity.effect;

import com.selvivo.heroes.client.pack.json.trail.JsonTrail;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Vec3;

/**
 * One after-image of a running speedster, left in the client world each block it runs. It keeps
 * the runner's pose from that moment and fades over the trail's fade time. Its random factors
 * place the trail's lightning and particle layers around it.
 */
@SideOnly(Side.CLIENT)
public class EntitySpeedBlur extends EntityLivingBase
{
    public final EntityLivingBase anchorEntity;
    public JsonTrail trail;
    public int progress;

    /**
     * Three per lightning layer (x, y and z), or null when the trail has no lightning.
     */
    public float[] lightningFactor;
    /**
     * The vertical offset of each particle layer; particleOffset holds the horizontal ones.
     */
    public float[] particleFactor;
    private float[] particleOffset;

    private final boolean isChild;
    private final boolean isRiding;

    public EntitySpeedBlur(EntityLivingBase entity, JsonTrail trail)
    {
        super(entity.field_70170_p);
        anchorEntity = entity;
        this.trail = trail;

        func_70012_b(entity.field_70165_t, entity.field_70163_u - entity.field_70129_M, entity.field_70161_v, entity.field_70177_z, entity.field_70125_A);
        // Previous rotations equal the current ones, so the frozen pose is not drawn interpolating
        // from zero.
        field_70126_B = entity.field_70177_z;
        field_70127_C = entity.field_70125_A;
        field_70761_aq = field_70760_ar = entity.field_70761_aq;
        field_70759_as = field_70758_at = entity.field_70759_as;
        field_70754_ba = entity.field_70754_ba;
        field_70721_aZ = entity.field_70721_aZ;
        field_70733_aJ = entity.field_70733_aJ;
        // Passes through blocks.
        field_70145_X = true;
        // Frozen at creation; the overridden getters below answer with these instead of the live
        // state.
        isChild = entity.func_70631_g_();
        isRiding = entity.func_70115_ae();

        if (trail.lightning != null)
        {
            // Three factors per layer, read by getLightningPosVector and getLightningOffsetY.
            lightningFactor = randomFactors(trail.lightning.get().getDensity() * 3);
        }

        if (trail.particles != null)
        {
            particleFactor = randomFactors(trail.particles.getDensity());
            // Two per layer, the x and z offsets read by getParticlePosVector.
            particleOffset = randomFactors(trail.particles.getDensity() * 2);
        }
    }

    private float[] randomFactors(int size)
    {
        float[] factors = new float[size];

        for (int i = 0; i < size; ++i)
        {
            // In [-1, 1), so multiplied by half the width a layer sits up to half a width to
            // either side.
            factors[i] = field_70146_Z.nextFloat() * 2.0F - 1.0F;
        }

        return factors;
    }

    /**
     * Where lightning layer i passes this after-image: beside it by up to half its width.
     */
    public Vec3 getLightningPosVector(int i)
    {
        float w = field_70130_N / 2.0F;
        // The middle factor, i * 3 + 1, is kept for getLightningOffsetY.
        return Vec3.func_72443_a(field_70165_t + lightningFactor[i * 3] * w, field_70163_u, field_70161_v + lightningFactor[i * 3 + 2] * w);
    }

    public float getLightningOffsetY(int i)
    {
        return lightningFactor[i * 3 + 1];
    }

    public Vec3 getParticlePosVector(int i)
    {
        float w = field_70130_N / 2.0F;
        return Vec3.func_72443_a(field_70165_t + particleOffset[i * 2] * w, field_70163_u, field_70161_v + particleOffset[i * 2 + 1] * w);
    }

    @Override
    public void func_70071_h_()
    {
        // Gone once progress reaches trail.fade; a fade of 1 or less ends it on its first tick.
        if (++progress >= trail.fade)
        {
            func_70106_y();
        }
    }

    @Override
    public boolean func_70631_g_()
    {
        return isChild;
    }

    @Override
    public boolean func_70115_ae()
    {
        return isRiding;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        // Takes no damage.
        return false;
    }

    @Override
    public boolean func_70067_L()
    {
        // Not collidable, so it cannot be hit or pushed against.
        return false;
    }

    @Override
    public boolean func_70039_c(NBTTagCompound nbt)
    {
        // Returns false so it is never written to disk.
        return false;
    }

    /**
     * An after-image holds nothing.
     */
    @Override
    public ItemStack func_70694_bm()
    {
        return null;
    }

    @Override
    public ItemStack func_71124_b(int slot)
    {
        return null;
    }

    @Override
    public void func_70062_b(int slot, ItemStack stack)
    {
    }

    @Override
    public ItemStack[] func_70035_c()
    {
        // A new array each call: the held slot and four armour slots, all empty.
        return new ItemStack[5];
    }
}
