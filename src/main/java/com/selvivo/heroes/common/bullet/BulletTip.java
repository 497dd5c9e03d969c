/*
 * Defines the bullet tips, each with a base damage, a color, optional modifiers and an optional
 * damage type, and sends bullet hits and stat calculations through those modifiers. Tips are built
 * as static constants, then register() gives each one a fixed numeric id, a name and an item, and
 * the static lookups go through REGISTRY. On a block hit, handleBlockCollision may break the
 * block, then calls every modifier's onImpact, and plays impact effects only if nothing broke. On
 * an entity hit, handleEntityCollision applies gun damage and notifies the modifiers; it plays
 * effects and a deflect sound only when the hit did not pierce. The calculate methods pass a value
 * through each modifier in array order.
 */
package com.selvivo.heroes.common.bullet;

import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.bullet.modifier.BulletModifier;
import com.selvivo.heroes.common.config.GriefRules;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.damage.type.DamageType;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.common.world.sfx.SFXBulletImpact;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.function.BiFunction;

import net.minecraft.block.Block;
import net.minecraft.block.BlockPane;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class BulletTip extends BulletComponentRegistry.BulletComponent<BulletTip>
{
    /**
     * Built with "iron", the same name that register() gives IRON at id 0.
     */
    public static final BulletComponentRegistry<BulletTip> REGISTRY = new BulletComponentRegistry<BulletTip>("iron");

    public static BulletTip get(String string)
    {
        return REGISTRY.getObject(string);
    }

    public static BulletTip get(int id)
    {
        return REGISTRY.getObjectById(id);
    }

    public static String getName(BulletTip obj)
    {
        return REGISTRY.getNameForObject(obj);
    }

    public static int getId(BulletTip obj)
    {
        // A null tip yields 0, the same id IRON gets in register(), so null and IRON give the same
        // id.
        return obj == null ? 0 : REGISTRY.getIDForObject(obj);
    }

    /**
     * The constructor argument is the base damage. Tips that never call setModifiers keep the
     * empty array, and the order of the modifiers listed is the order in which they run, e.g.
     * DWARF_STAR runs EXPLODE and then PENETRATING.
     */
    public static final BulletTip IRON = new BulletTip(6).setColor(0xCCCCCC);
    public static final BulletTip GOLD = new BulletTip(5).setColor(0xFFF1AC).setModifiers(BulletModifier.DENSE);
    public static final BulletTip DIAMOND = new BulletTip(8).setColor(0x99EFE4).setModifiers(BulletModifier.PIERCING);
    public static final BulletTip EMERALD = new BulletTip(6).setColor(0xC0EACF).setModifiers(BulletModifier.STABILIZING);
    public static final BulletTip WOOD = new BulletTip(4).setColor(0xBCAB8D);
    public static final BulletTip FLINT = new BulletTip(4.5F).setColor(0xDCDCF2);
    public static final BulletTip BONE = new BulletTip(4).setColor(0xE8E5D2).setModifiers(BulletModifier.CRUDE);
    public static final BulletTip QUARTZ = new BulletTip(5).setColor(0xDDD4C6).setModifiers(BulletModifier.PIERCING);
    public static final BulletTip TUTRIDIUM = new BulletTip(5).setColor(0xC5DAF1).setModifiers(BulletModifier.TUTRIDIUM, BulletModifier.PENETRATING);
    public static final BulletTip TITANIUM = new BulletTip(6.5F).setColor(0xE9D7ED);
    public static final BulletTip GOLD_TITANIUM = new BulletTip(7).setColor(0xFFFFAC);
    public static final BulletTip VIBRANIUM = new BulletTip(8).setColor(0xDCDCF2).setModifiers(BulletModifier.PENETRATING);
    public static final BulletTip ETERNIUM = new BulletTip(7).setColor(0xF3A2FB).setModifiers(BulletModifier.ETERNIUM).setDamageType(DamageType.ETERNIUM);
    public static final BulletTip DWARF_STAR = new BulletTip(6.5F).setColor(0x858EE5).setModifiers(BulletModifier.EXPLODE, BulletModifier.PENETRATING);
    public static final BulletTip TUTRITE = new BulletTip(6).setColor(0xB2CFEA).setModifiers(BulletModifier.COUNTER_INTUITIVE);

    /**
     * Ids and names are fixed here, so changing an id changes what getId returns for that tip and
     * which tip get(int) finds.
     */
    public static void register()
    {
        REGISTRY.register(0, "iron", IRON, Items.field_151042_j);
        REGISTRY.register(1, "gold", GOLD, Items.field_151043_k);
        REGISTRY.register(2, "diamond", DIAMOND, Items.field_151045_i);
        REGISTRY.register(3, "emerald", EMERALD, Items.field_151166_bC);
        REGISTRY.register(4, "wood", WOOD, Item.func_150898_a(Blocks.field_150344_f));
        REGISTRY.register(5, "flint", FLINT, Items.field_151145_ak);
        REGISTRY.register(6, "bone", BONE, Items.field_151103_aS);
        REGISTRY.register(7, "quartz", QUARTZ, Items.field_151128_bU);
        REGISTRY.register(8, "tutridium", TUTRIDIUM, ModItems.tutridiumGem);
        REGISTRY.register(9, "titanium", TITANIUM, ModItems.titaniumIngot);
        REGISTRY.register(10, "gold_titanium", GOLD_TITANIUM, ModItems.goldTitaniumIngot);
        REGISTRY.register(11, "vibranium", VIBRANIUM, ModItems.vibraniumIngot);
        REGISTRY.register(12, "eternium", ETERNIUM, ModItems.eterniumShard);
        REGISTRY.register(13, "dwarf_star", DWARF_STAR, ModItems.rawDwarfStar);
        REGISTRY.register(14, "tutrite", TUTRITE, ModItems.rawTutrite);
    }

    /**
     * Starts as an empty array, so every loop over modifiers works without a null check for tips
     * that never call setModifiers.
     */
    private BulletModifier[] modifiers = new BulletModifier[0];
    /**
     * Null unless setDamageType is called; when it is null, entity hits use DamageProfiles.GUN
     * unchanged. Of the tips here, only ETERNIUM sets it.
     */
    private DamageType damageType;

    private int color;
    public final float damage;

    /**
     * Client-only; null until registerIcons has run.
     */
    @SideOnly(Side.CLIENT)
    private IIcon icon;

    public BulletTip(float damage)
    {
        this.damage = damage;
    }

    public BulletTip setColor(int color)
    {
        this.color = color;
        return this;
    }

    /**
     * Stores the given array itself; the argument order is the order in which onImpact and the
     * calculate hooks run.
     */
    public BulletTip setModifiers(BulletModifier... modifiers)
    {
        this.modifiers = modifiers;
        return this;
    }

    public BulletTip setDamageType(DamageType type)
    {
        this.damageType = type;
        return this;
    }

    public int getColor()
    {
        return color;
    }

    public BulletModifier[] getModifiers()
    {
        return modifiers;
    }

    public DamageType getDamageType()
    {
        return damageType;
    }

    public void handleBlockCollision(SimulatedProjectile projectile, World world, ProjectileTarget target, Vec3 normal)
    {
        Block block = world.func_147439_a(target.blockPos.x, target.blockPos.y, target.blockPos.z);
        boolean durabilityPierced = false;

        // Only blocks of these three materials can break, and only while the BULLET grief rule is
        // on; otherwise durabilityPierced stays false and the impact effect always plays.
        if ((block.func_149688_o() == Material.field_151592_s || block.func_149688_o() == Material.field_151588_w || block.func_149688_o() == Material.field_151598_x) && GriefRules.BULLET.get())
        {
            float hardness = block.func_149712_f(world, target.blockPos.x, target.blockPos.y, target.blockPos.z);

            // A negative hardness skips breaking entirely.
            if (hardness >= 0.0F)
            {
                if (block instanceof BlockPane)
                {
                    // Panes count as a quarter as hard, e.g. hardness 0.3 becomes 0.075, which is
                    // below the 0.1 threshold, so the pane always breaks.
                    hardness /= 4;
                }

                if (block.func_149688_o() == Material.field_151588_w)
                {
                    // Blocks of the second listed material count as 75% as hard.
                    hardness *= 0.75F;
                }

                float f = 0.1F;

                // Below 0.1 the block always breaks; otherwise the chance is 0.2 / (hardness +
                // 0.1), e.g. hardness 0.3 gives 0.2 / 0.4 = 50% and hardness 1.9 gives 10%.
                if (hardness < f || (2.0F * f) / (hardness + f) >= world.field_73012_v.nextFloat())
                {
                    // Its boolean result becomes durabilityPierced, so a block that broke gets no
                    // impact effect.
                    durabilityPierced = world.func_147480_a(target.blockPos.x, target.blockPos.y, target.blockPos.z, true);
                }
            }
        }

        // Modifiers run whether or not the block broke, with a null entity target, and receive the
        // break result as their last argument.
        for (BulletModifier modifier : modifiers)
        {
            modifier.onImpact(world, projectile.ray.getShooter(), null, target, normal, target.blockPos, target.sideHit, durabilityPierced);
        }

        if (!durabilityPierced)
        {
            SFXBulletImpact.executeBlock(world, target, target.blockPos, target.sideHit);
        }
    }

    public boolean handleEntityCollision(SimulatedProjectile projectile, Entity entity, Vec3 hitVec, Vec3 normal, int sideHit, BiFunction<Entity, Hero, Float> damageFunc)
    {
        Entity shooter = projectile.ray.getShooter();

        DamageProfile profile = DamageProfiles.GUN;

        if (damageType != null)
        {
            // put is applied to profile.copy() rather than to the shared DamageProfiles.GUN
            // instance, adding this tip's damage type with the value 0.8.
            profile = profile.copy().put(damageType, 0.8f);
        }

        // The result of apply says whether the hit pierced; it is passed to each modifier and
        // returned to the caller.
        boolean durabilityPierced = profile.apply(entity, shooter, ModDamageSources.causeBulletDamage(projectile, shooter), damageFunc, false);

        for (BulletModifier modifier : modifiers)
        {
            // Entity hits give modifiers the struck entity and a null block position, the reverse
            // of handleBlockCollision.
            modifier.onImpact(entity.field_70170_p, projectile.ray.getShooter(), entity, hitVec, normal, null, sideHit, durabilityPierced);
        }

        if (!durabilityPierced)
        {
            SFXBulletImpact.executeEntity(entity.field_70170_p, hitVec, normal);
            // The pitch is 1.1 minus up to 0.3, so it falls between 0.8 and 1.1.
            entity.field_70170_p.func_72956_a(entity, SHSounds.SUIT_BULLET_DEFLECT.toString(), 1.0F, 1.1F - entity.field_70170_p.field_73012_v.nextFloat() * 0.3F);
        }

        return durabilityPierced;
    }

    /**
     * Returns true as soon as any modifier allows it; a tip with no modifiers returns false. Of
     * the modifiers shown, BulletModifierPenetrating is the one that answers true.
     */
    public boolean canPierceDurability(SimulatedProjectile projectile, EntityLivingBase entity, Bullet bullet)
    {
        for (BulletModifier modifier : modifiers)
        {
            if (modifier.canPierceDurability(projectile, entity, bullet))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Same any-match rule using canPierceMultiple, which BulletModifierPiercing answers true.
     */
    public boolean canPierceMultiple(Bullet bullet)
    {
        for (BulletModifier modifier : modifiers)
        {
            if (modifier.canPierceMultiple(bullet))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses the damage argument, not the field of the same name, and folds it through the modifiers
     * in array order, each receiving the previous result. With no modifiers the input comes back
     * unchanged. E.g. GOLD's DENSE at bullet speed 1.2 turns 5 into 6.
     */
    public float calculateDamage(Bullet bullet, float damage)
    {
        float f = damage;

        for (BulletModifier modifier : modifiers)
        {
            f = modifier.calculateDamage(bullet, f);
        }

        return f;
    }

    /**
     * Same fold for speed; none of the modifier subclasses here override calculateSpeed, so the
     * value passes through unchanged.
     */
    public float calculateSpeed(Bullet bullet, float speed)
    {
        float f = speed;

        for (BulletModifier modifier : modifiers)
        {
            f = modifier.calculateSpeed(bullet, f);
        }

        return f;
    }

    /**
     * Same fold for accuracy: CRUDE returns 1 whatever comes in, while STABILIZING multiplies by
     * bullet speed.
     */
    public float calculateAccuracy(Bullet bullet, float accuracy)
    {
        float f = accuracy;

        for (BulletModifier modifier : modifiers)
        {
            f = modifier.calculateAccuracy(bullet, f);
        }

        return f;
    }

    @Override
    public String getLocalizedName()
    {
        // The key is "tooltip.bullet.tip." plus getName(), e.g. tooltip.bullet.tip.iron for a tip
        // whose name is iron.
        return StatCollector.func_74838_a("tooltip.bullet.tip." + getName());
    }

    public String getTextureName()
    {
        // Gives getDomain() followed by ":bullets/bullet_tip_" and the name, e.g.
        // bullets/bullet_tip_gold for a tip named gold.
        return getDomain() + ":bullets/bullet_tip_" + getName();
    }

    @SideOnly(Side.CLIENT)
    public IIcon getIcon()
    {
        return icon;
    }

    @SideOnly(Side.CLIENT)
    public void registerIcons(IIconRegister reg)
    {
        // getIcon returns null until this has run; the icon is looked up under getTextureName().
        icon = reg.func_94245_a(getTextureName());
    }
}
