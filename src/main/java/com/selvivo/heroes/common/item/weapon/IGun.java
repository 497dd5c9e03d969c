/*
 * Declares the stats of a gun item and keeps its ammo count and bullet type in the stack's tag, as
 * unsigned shorts under Ammo and AmmoType. createRay combines the gun's range and spread with the
 * loaded Bullet's modifiers to build the projectile ray.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.projectile.ProjectileRay;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public interface IGun {
    String TAG_AMMO = "Ammo";
    String TAG_TYPE = "AmmoType";

    float getRange(ItemStack stack, EntityLivingBase entity);

    float getSpread(ItemStack stack, EntityLivingBase entity);

    int getCooldownTime(ItemStack stack, EntityLivingBase entity, Hero hero);

    int getReloadTime(ItemStack stack, EntityLivingBase entity, Hero hero);

    int getMaxAmmo(ItemStack stack);

    /**
     * Stops at zero, so firing an empty gun leaves the count at 0.
     */
    default void consumeAmmo(ItemStack stack) {
        int ammo = getAmmo(stack);

        if (ammo > 0) {
            setAmmo(stack, ammo - 1);
        }
    }

    default boolean canReload(ItemStack stack, EntityPlayer player, Hero hero) {
        return getAmmo(stack) < getMaxAmmo(stack);
    }

    default void reload(ItemStack stack, EntityPlayer player, Hero hero) {
        setAmmo(stack, getMaxAmmo(stack));
    }

    default float negateScope(EntityLivingBase entity, float f) {
        // Scales f down as the scope timer rises: a timer of 1 gives 0.4f and a timer of 0.5 gives
        // 0.7f; a null entity leaves f unchanged.
        return entity != null ? f * (1F - 0.6F * Vars.SCOPE_TIMER.get(entity)) : f;
    }

    default ProjectileRay createRay(ItemStack stack, EntityLivingBase entity) {
        Bullet type = getBulletType(stack);

        float range = getRange(stack, entity);
        float spread = getSpread(stack, entity);
        float speed = 25F;

        // Without a bullet type, the gun's own range and spread and a speed of 25 are used as they
        // are; with one, an accuracy of 2 halves the spread.
        if (type != null) {
            range *= type.getRange();
            spread /= type.getAccuracy();
            speed *= type.getSpeed();
        }
        return ProjectileRay.castFrom(entity, range, speed, 0, spread).setTrailLength(2);
    }

    static int getAmmo(ItemStack stack) {
        // Masked so the count reads 0 to 65535; setAmmo truncates to a short, so 65536 reads back
        // as 0.
        return stack.func_77942_o() ? stack.func_77978_p().func_74765_d(TAG_AMMO) & 0xFFFF : 0;
    }

    static ItemStack setAmmo(ItemStack stack, int ammo) {
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }
        stack.func_77978_p().func_74777_a(TAG_AMMO, (short) ammo);
        return stack;
    }

    static Bullet getBulletType(ItemStack stack) {
        return stack.func_77942_o() && stack.func_77978_p().func_150297_b(TAG_TYPE, 99) ? new Bullet(stack.func_77978_p().func_74765_d(TAG_TYPE) & 0xFFFF) : null;
    }

    static Bullet getPreferredBulletType(ItemStack stack) {
        // Gives no type once the ammo is used up.
        return getAmmo(stack) > 0 ? getBulletType(stack) : null;
    }

    static ItemStack setBulletType(ItemStack stack, Bullet type) {
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }

        // A null type removes the key, after which getBulletType returns null.
        if (type == null) {
            stack.func_77978_p().func_82580_o(TAG_TYPE);
            return stack;
        }

        stack.func_77978_p().func_74777_a(TAG_TYPE, (short) type.hash);
        return stack;
    }
}
