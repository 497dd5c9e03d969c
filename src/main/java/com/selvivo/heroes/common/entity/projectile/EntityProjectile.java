/*
 * Reuses EntityTrickArrow flight as a plain shot: the item and hero accessors are stubs, several
 * base hooks are emptied, and it supplies its own hit, post-damage and save/load logic. An entity
 * hit refreshes the shooter, computes damage and may ignite the target. If the damage lands,
 * knockback and enchantment effects follow; if it is refused, the shot rebounds. A block hit
 * records the struck block and pulls the shot back slightly. The shot is removed once
 * field_70252_j reaches getLifespan, but only while func_70242_d is positive.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.entity.arrow.EntityTrickArrow;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityHanging;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S2BPacketChangeGameState;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class EntityProjectile extends EntityTrickArrow
{
    public EntityProjectile(World world)
    {
        super(world);
    }

    public EntityProjectile(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }

    public EntityProjectile(World world, EntityLivingBase shooter)
    {
        super(world, shooter, 1);
    }

    @Override
    public ItemStack getArrowItem()
    {
        // No item is attached; setArrowItem ignores its argument and returns this.
        return null;
    }

    @Override
    public EntityTrickArrow setArrowItem(ItemStack stack)
    {
        return this;
    }

    @Override
    public String getHero()
    {
        return "";
    }

    @Override
    public EntityTrickArrow setHero(String name)
    {
        return this;
    }

    @Override
    protected void func_70088_a() {}

    @Override
    public void func_70243_d(boolean flag) {}

    @Override
    public boolean func_70241_g()
    {
        return false;
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        // With func_70242_d at or below 0, the shot returns early and is never removed by this
        // check.
        if (field_70252_j >= getLifespan())
        {
            if (func_70242_d() <= 0)
            {
                return;
            }

            func_70106_y();
        }
    }

    @Override
    protected void handlePostDamageEffects(EntityLivingBase entityHit)
    {
        // Knockback needs a positive strength and a nonzero horizontal speed; the speed check also
        // keeps the division defined.
        int knockback = getKnockbackStrength();

        if (knockback > 0)
        {
            float horizontalSpeed = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70179_y * field_70179_y);

            if (horizontalSpeed > 0.0F)
            {
                // Makes the horizontal shove knockback × 0.6 at any speed: knockback 2 with
                // components 0.3 and 0.4 gives speed 0.5, push 2.4 and a shove of (0.72, 0.1,
                // 0.96), which is 1.2 horizontally.
                double push = knockback * 0.6000000238418579D / horizontalSpeed;
                entityHit.func_70024_g(field_70159_w * push, 0.1D, field_70179_y * push);
            }
        }

        // Both enchantment hooks need a living shooter; the second takes it cast to
        // EntityLivingBase.
        if (field_70250_c instanceof EntityLivingBase)
        {
            EnchantmentHelper.func_151384_a(entityHit, field_70250_c);
            EnchantmentHelper.func_151385_b((EntityLivingBase) field_70250_c, entityHit);
        }
    }

    @Override
    protected void onImpactEntity(MovingObjectPosition mop)
    {
        // Hits without an entity, and hits on hanging entities, are skipped entirely.
        if (mop.field_72308_g != null && !(mop.field_72308_g instanceof EntityHanging))
        {
            // The shooter is refreshed before calculateDamage so that it, getDamageSource and the
            // post-damage hooks all see the same shooter.
            field_70250_c = getShooter();
            float dmg = calculateDamage(mop.field_72308_g);

            // Damage of zero or less means no fire, no damage and no rebound.
            if (dmg > 0.0F)
            {
                if (isBurningInternal() && canTargetEntity(mop.field_72308_g))
                {
                    SHHelper.ignite(mop.field_72308_g, 5);
                }
                // When func_70097_a returns false, the shot rebounds instead of ending.
                if (mop.field_72308_g.func_70097_a(getDamageSource(mop.field_72308_g), dmg))
                {
                    if (mop.field_72308_g instanceof EntityLivingBase)
                    {
                        handlePostDamageEffects((EntityLivingBase) mop.field_72308_g);

                        // Only an EntityPlayerMP shooter that hits a different player gets the
                        // game-state packet with id 6.
                        if (field_70250_c instanceof EntityPlayerMP && mop.field_72308_g != field_70250_c && mop.field_72308_g instanceof EntityPlayer)
                        {
                            ((EntityPlayerMP) field_70250_c).field_71135_a.func_147359_a(new S2BPacketChangeGameState(6, 0.0F));
                        }
                    }
                    // If canTargetEntity rejects the target, the shot stays alive after dealing
                    // damage.
                    if (canTargetEntity(mop.field_72308_g))
                    {
                        func_70106_y();
                    }
                }
                else
                {
                    // Each component flips and keeps a tenth, so (1.0, -0.5, 0) becomes (-0.1,
                    // 0.05, 0); field_70177_z and field_70126_B turn by 180 to match.
                    field_70159_w *= -0.10000000149011612D;
                    field_70181_x *= -0.10000000149011612D;
                    field_70179_y *= -0.10000000149011612D;
                    field_70177_z += 180.0F;
                    field_70126_B += 180.0F;
                    field_70257_an = 0;
                }
            }
        }
    }

    @Override
    protected void onImpactBlock(MovingObjectPosition mop)
    {
        xTile = mop.field_72311_b;
        yTile = mop.field_72312_c;
        zTile = mop.field_72309_d;
        inTile = field_70170_p.func_147439_a(xTile, yTile, zTile);
        field_70253_h = field_70170_p.func_72805_g(xTile, yTile, zTile);
        // The components become the offset to the hit point, and the position steps 0.05 back
        // along it: a hit point 2 ahead on x gives (2, 0, 0), dist 2, and x lowered by 0.05.
        field_70159_w = (float) (mop.field_72307_f.field_72450_a - field_70165_t);
        field_70181_x = (float) (mop.field_72307_f.field_72448_b - field_70163_u);
        field_70179_y = (float) (mop.field_72307_f.field_72449_c - field_70161_v);
        float dist = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        field_70165_t -= field_70159_w / dist * 0.05000000074505806D;
        field_70163_u -= field_70181_x / dist * 0.05000000074505806D;
        field_70161_v -= field_70179_y / dist * 0.05000000074505806D;
        field_70254_i = true;
        field_70249_b = 7;
        func_70243_d(false);

        // The block's func_149670_a runs unless its material is Material.field_151579_a.
        if (inTile.func_149688_o() != Material.field_151579_a)
        {
            inTile.func_149670_a(field_70170_p, xTile, yTile, zTile, this);
        }
    }

    @Override
    public void func_70100_b_(EntityPlayer player) {}

    @Override
    public void func_70014_b(NBTTagCompound compound)
    {
        // Neither save nor load calls super, so only these keys persist, and load must read each
        // one with the type written here; shorts limit tile coordinates and life to the short
        // range.
        compound.func_74777_a("xTile", (short) xTile);
        compound.func_74777_a("yTile", (short) yTile);
        compound.func_74777_a("zTile", (short) zTile);
        compound.func_74777_a("life", (short) field_70252_j);
        compound.func_74768_a("inTile", Block.func_149682_b(inTile));
        compound.func_74774_a("inData", (byte) field_70253_h);
        compound.func_74774_a("shake", (byte) field_70249_b);
        compound.func_74774_a("inGround", (byte) (field_70254_i ? 1 : 0));
        compound.func_74780_a("damage", func_70242_d());

        // A name is captured only for an EntityPlayer shooter; otherwise an empty string is saved.
        if ((shooterName == null || shooterName.length() == 0) && field_70250_c instanceof EntityPlayer)
        {
            shooterName = field_70250_c.func_70005_c_();
        }

        compound.func_74778_a("shooter", shooterName == null ? "" : shooterName);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound)
    {
        xTile = compound.func_74765_d("xTile");
        yTile = compound.func_74765_d("yTile");
        zTile = compound.func_74765_d("zTile");
        field_70252_j = compound.func_74765_d("life");
        inTile = Block.func_149729_e(compound.func_74762_e("inTile"));
        // Masking with 255 reads the stored bytes back as 0 to 255 rather than as negative values.
        field_70253_h = compound.func_74771_c("inData") & 255;
        field_70249_b = compound.func_74771_c("shake") & 255;
        field_70254_i = compound.func_74771_c("inGround") == 1;
        shooterName = compound.func_74779_i("shooter");
        func_70239_b(compound.func_74769_h("damage"));

        // An empty saved name means no shooter and becomes null.
        if (shooterName != null && shooterName.length() == 0)
        {
            shooterName = null;
        }
    }
}
