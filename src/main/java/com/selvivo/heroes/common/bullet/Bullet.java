/*
 * Packs a bullet's three parts into one int: the propellant id sits in bits 0–4, the casing id in
 * bits 5–9 and the tip id in bits 10–14, and each is read back through its own registry. The int
 * travels as the damage value of a ModItems.bullet stack, so get and create convert between stacks
 * and bullets, and fromCrafting builds a bullet from three input slots. The stats multiply the
 * parts together and let the tip adjust the result, and shoot hands the bullet to the world's
 * ProjectileSimulator.
 */
package com.selvivo.heroes.common.bullet;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.projectile.ProjectileRay;
import com.selvivo.heroes.common.projectile.ProjectileRenderType;
import com.selvivo.heroes.common.projectile.ProjectileSimulator;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehavior;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehaviorBullet;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.entity.Entity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Bullet
{
    /**
     * Packed part ids: blaze powder (3), a gold casing (1) and a tip with id 2 give 3 | 1<<5 |
     * 2<<10 = 2083.
     */
    public int hash;

    public Bullet()
    {
        // A hash of 0 decodes to id 0 for every part.
        this(0);
    }

    public Bullet(int hashCode)
    {
        hash = hashCode;
    }

    public ItemStack create(int stackSize)
    {
        return new ItemStack(ModItems.bullet, stackSize, hash);
    }

    public ItemStack create()
    {
        return create(1);
    }

    public Bullet copy()
    {
        return new Bullet(hash);
    }

    public Bullet strip()
    {
        // Rebuilds the hash from the propellant and casing only, so the tip bits become 0. It
        // changes this bullet and returns it.
        hash = new Bullet().set(getPropellant()).set(getCasing()).hash;
        return this;
    }

    public BulletPropellant getPropellant()
    {
        return BulletPropellant.get(hash & 31);
    }

    public BulletCasing getCasing()
    {
        return BulletCasing.get(hash >> 5 & 31);
    }

    public BulletTip getTip()
    {
        return BulletTip.get(hash >> 10 & 31);
    }

    public List<BulletComponentRegistry.BulletComponent<?>> getComponents()
    {
        return Arrays.asList(getTip(), getCasing(), getPropellant());
    }

    public Bullet set(BulletPropellant propellant)
    {
        // The old 5-bit field is cleared before the OR so the old and new ids don't mix. Ids must
        // fit in 0–31, since larger ones would overlap the casing bits.
        hash &= ~31;
        hash |= BulletPropellant.getId(propellant);
        return this;
    }

    public Bullet set(BulletCasing casing)
    {
        hash &= ~(31 << 5);
        hash |= BulletCasing.getId(casing) << 5;
        return this;
    }

    public Bullet set(BulletTip tip)
    {
        hash &= ~(31 << 10);
        hash |= BulletTip.getId(tip) << 10;
        return this;
    }

    public void shoot(World world, ProjectileRay ray, BiFunction<Entity, Hero, Float> damage, byte[] data)
    {
        ProjectileBehavior behavior = new ProjectileBehaviorBullet(damage, this);
        // Piercing is decided by the tip, which looks at this whole bullet.
        ProjectileSimulator.get(world).add(ray.setPiercing(getTip().canPierceMultiple(this)), behavior, ProjectileRenderType.BULLET_GUN, data);
    }

    public float getDamage()
    {
        BulletTip tip = getTip();
        // A gold casing (0.8) times blaze powder (1.05) gives 0.84 times the tip's damage, and the
        // tip then adjusts that value.
        return tip.calculateDamage(this, tip.damage * getCasing().damage * getPropellant().damage);
    }

    public float getRange()
    {
        // Blaze powder 1.1 times gold 1.1 gives 1.21; the tip plays no part in range.
        return getPropellant().range * getCasing().range;
    }

    public float getAccuracy()
    {
        return getTip().calculateAccuracy(this, getCasing().accuracy);
    }

    public float getSpeed()
    {
        return getTip().calculateSpeed(this, getPropellant().speed);
    }

    @Override
    public int hashCode()
    {
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Bullet && hash == ((Bullet) obj).hash;
    }

    public static Bullet get(ItemStack stack)
    {
        // This is the inverse of create: the stack's damage value is the hash.
        return new Bullet(stack.func_77960_j());
    }

    public static Bullet fromCrafting(IInventory inventory)
    {
        // Slots 0, 1 and 2 hold the tip, casing and propellant; an empty or unrecognised slot
        // makes the result null.
        BulletTip tip = BulletTip.REGISTRY.fromStack(inventory.func_70301_a(0));
        BulletCasing casing = BulletCasing.REGISTRY.fromStack(inventory.func_70301_a(1));
        BulletPropellant propellant = BulletPropellant.REGISTRY.fromStack(inventory.func_70301_a(2));

        if (tip != null && casing != null && propellant != null)
        {
            return new Bullet().set(tip).set(casing).set(propellant);
        }

        return null;
    }

    public static ItemStack create(Bullet bullet, int stackSize)
    {
        // Accepts null so that a failed fromCrafting passes straight through.
        return bullet != null ? bullet.create(stackSize) : null;
    }
}
