package com.selvivo.heroes.util;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.damage.EntityDamageSourceSH;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.attribute.ArmorAttribute;
import com.selvivo.heroes.common.entity.effect.EntitySpellDuplicate;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.ItemHeroArmor;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.Collision;
import com.selvivo.heroes.common.predicate.SHPredicates;
import com.selvivo.heroes.common.world.ModDimensions;
import com.selvivo.heroes.common.world.TeleporterQR;

import net.minecraft.block.Block;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class SHHelper
{
    /**
     * Key whose suit power turns left clicks into throws instead of punches.
     */
    public static final String KEY_SHIELD_THROW = "SHIELD_THROW";

    /**
     * Speeds below these do no harm when flying into something.
     */
    private static final double MIN_BLOCK_COLLISION_SPEED = 0.5, MIN_ENTITY_COLLISION_SPEED = 0.3;

    // ========================================
    // Timers

    /**
     * Moves a 0 to 1 timer a step towards 1 while on and back towards 0 while off, taking ticks to
     * cross the whole way. The value is worked out on each side, so it is not synced.
     */
    public static void incr(DataVar<Float> data, Entity entity, float ticks, boolean on)
    {
        incr(data, entity, ticks, ticks, on);
    }

    public static void incr(DataVar<Float> data, Entity entity, float up, float down, boolean on)
    {
        incr(data, entity, up, down, on, true);
    }

    /**
     * With decrease false the timer only rises, and keeps its value while off.
     */
    public static void incr(DataVar<Float> data, Entity entity, float ticks, boolean on, boolean decrease)
    {
        incr(data, entity, ticks, ticks, on, decrease);
    }

    /**
     * Rises while increase is true, else falls while decrease is true, else stays.
     */
    public static void incr(DataVar<Float> data, Entity entity, float up, float down, boolean increase, boolean decrease)
    {
        float f = data.get(entity);

        if (increase)
        {
            // Each call moves the timer by 1/up, so an up of 20 goes from 0 to 1 in 20 calls. An
            // up of 0 makes the step infinite, and the clamp turns that into an instant jump to 1;
            // a down of 0 drops to 0 the same way.
            data.set(entity, Math.min(f + 1 / up, 1));
        }
        else if (decrease)
        {
            data.set(entity, Math.max(f - 1 / down, 0));
        }
    }

    // ========================================
    // Suits

    /**
     * The four armour pieces the entity wears, indexed by armour type: helmet first, boots last.
     */
    public static ItemStack[] getEquipment(EntityLivingBase entity)
    {
        ItemStack[] stacks = new ItemStack[4];

        for (int i = 0; i < stacks.length; ++i)
        {
            // Slots 4 down to 1 are read, so index 0 holds slot 4 and slot 0 is never read.
            stacks[i] = entity.func_71124_b(4 - i);
        }

        return stacks;
    }

    /**
     * Four stacks of an inventory starting at the offset, helmet first.
     */
    public static ItemStack[] getEquipment(IInventory inventory, int offset)
    {
        ItemStack[] stacks = new ItemStack[4];

        for (int i = 0; i < stacks.length; ++i)
        {
            // Reads slots offset to offset + 3, so the inventory must have all four.
            stacks[i] = inventory.func_70301_a(offset + i);
        }

        return stacks;
    }

    public static float getDefaultScale(EntityLivingBase entity, Hero hero)
    {
        return hero != null ? hero.getDefaultScale(entity) : 1;
    }

    public static boolean hasPermission(EntityLivingBase entity, String permission)
    {
        Hero hero = HeroTracker.get(entity);
        return hero != null && hero.hasPermission(entity, permission);
    }

    /**
     * True while the suit's left click throws instead of punching.
     */
    public static boolean hasLeftClickKey(EntityLivingBase entity, Hero hero)
    {
        // The modifier must be enabled and the key held, both at once.
        return hero != null && hero.hasEnabledModifier(entity, Modifier.SHIELD_THROWING) && hero.isKeyPressed(entity, KEY_SHIELD_THROW);
    }

    /**
     * The weapons held in the suit's weapon slots, or null when the suit holds none.
     */
    public static ItemStack[] getEquippedWeapons(EntityLivingBase entity, Hero hero)
    {
        ItemStack core;

        // The core is only looked up when the suit has weapon slots. The result is null when there
        // is no suit, no weapon slot or no core.
        if (hero != null && !hero.getWeaponStacks().isEmpty() && (core = HeroTracker.getHeroCore(entity, hero)) != null)
        {
            return ItemHeroArmor.getWeapons(core);
        }

        return null;
    }

    public static boolean canEquipWeapon(EntityLivingBase entity, Hero hero)
    {
        return getEquippedWeapons(entity, hero) != null;
    }

    /**
     * Plays the trigger's sound for every enabled entry of the given modifiers in the worn suit.
     */
    public static void dispatchSound(EntityLivingBase entity, SoundTrigger trigger, Modifier... modifiers)
    {
        Hero hero = HeroTracker.get(entity);

        if (hero != null)
        {
            for (Modifier modifier : modifiers)
            {
                // One modifier can have several enabled entries, and every one of them plays the
                // sound.
                hero.getEnabledModifiers(entity, modifier).forEach(t -> t.dispatchSoundAtEntity(entity, trigger));
            }
        }
    }

    // ========================================
    // Combat

    /**
     * A melee hit by a suit-wearing mob, dealt again through the mod's own damage source so suit
     * damage handling applies to it.
     */
    public static void attackEntityMelee(DamageSource source, float amount, EntityLivingBase target, EntityLivingBase attacker, Hero hero)
    {
        // The damage type is "player" for a player attacker and "mob" for any other.
        target.func_70097_a(new EntityDamageSourceSH(attacker instanceof EntityPlayer ? "player" : "mob", attacker), amount);
    }

    /**
     * The attacker's melee damage: its attack damage with the suit's punch or weapon damage on
     * top, plus the held item's enchantments against the target.
     */
    public static float calculateItemDamage(EntityLivingBase attacker, Hero hero, EntityLivingBase target)
    {
        IAttributeInstance instance = attacker.func_110148_a(SharedMonsterAttributes.field_111264_e);
        // Without the attack damage attribute the base is 1.
        float damage = instance != null ? (float) instance.func_111126_e() : 1;
        ItemStack stack = attacker.func_70694_bm();

        // The held stack picks which suit attribute scales the base: weapon damage or punch
        // damage.
        damage = FiskServerUtils.isWeapon(stack) ? ArmorAttribute.WEAPON_DAMAGE.get(attacker, hero, damage) : ArmorAttribute.PUNCH_DAMAGE.get(attacker, hero, damage);
        // The enchantment bonus is added after the suit attribute, so the suit does not scale it.
        return damage + EnchantmentHelper.func_77512_a(attacker, target);
    }

    /**
     * The share of damage the target's suit lets through; 0 when nothing is taken off, such as
     * without a suit or for damage that ignores armour.
     */
    public static float getDamageMult(EntityLivingBase target, DamageSource source)
    {
        Hero hero = HeroTracker.get(target);

        if (hero == null || source.func_76363_c())
        {
            // Both the no-suit case and damage that bypasses armour return 0 before any attribute
            // is read.
            return 0;
        }

        // The attribute starts from 1, so only the part above 1 counts as reduction. A value of
        // 1.4 returns 0.6; 1 or less returns 1; 2 or more returns 0.
        double reduction = ArmorAttribute.DAMAGE_REDUCTION.get(target, hero, 1.0D) - 1;
        return (float) (1 - MathHelper.func_151237_a(reduction, 0, 1));
    }

    /**
     * Whether armour takes part in blocking this damage.
     */
    public static boolean canArmorBlock(EntityLivingBase entity, DamageSource source)
    {
        return !source.func_76363_c();
    }

    /**
     * How far the raised shield is out, 0 when it is down.
     */
    public static float getShieldBlocking(EntityLivingBase entity)
    {
        return Vars.SHIELD_BLOCKING_TIMER.get(entity);
    }

    public static float getReachDistance(EntityPlayer player, float range)
    {
        return ArmorAttribute.REACH_DISTANCE.get(player, HeroTracker.get(player), range);
    }

    public static void ignite(Entity entity, int seconds)
    {
        if (!entity.func_70045_F())
        {
            entity.func_70015_d(seconds);
        }
    }

    /**
     * A spell duplicate acts for its owner.
     */
    public static EntityLivingBase filterDuplicate(EntityLivingBase entity)
    {
        if (entity instanceof EntitySpellDuplicate)
        {
            EntityLivingBase owner = ((EntitySpellDuplicate) entity).getOwner();

            // A duplicate without an owner stands for itself.
            if (owner != null)
            {
                return owner;
            }
        }

        return entity;
    }

    /**
     * Flying into blocks or entities fast enough hurts: the flyer for blocks, the entities hit for
     * entities, as the power's collision setting says. A collision that stops flight clears the
     * flag.
     */
    public static void doFlightCollision(EntityLivingBase entity, Hero hero, ModifierEntry entry, DataVar<Boolean> flag, double vel)
    {
        Collision collision = entry != null ? entry.get(PowerProperty.COLLISION) : null;

        // Without an entry or any collision option, nothing happens, whatever the speed.
        if (collision == null || !collision.any())
        {
            return;
        }

        // Block damage is the speed over the threshold times 10: a speed of 0.8 deals 3. Damage is
        // only dealt on the server, but the stop applies on both sides.
        if (entity.field_70123_F && vel > MIN_BLOCK_COLLISION_SPEED)
        {
            if (collision.blocksDamage && !entity.field_70170_p.field_72995_K)
            {
                entity.func_70097_a(ModDamageSources.COLLISION.apply(null), (float) (vel - MIN_BLOCK_COLLISION_SPEED) * 10);
            }

            if (collision.blocksStop)
            {
                flag.set(entity, false).sync();
            }
        }

        // This is checked apart from the block hit, so a single call can both stop on a wall and
        // strike entities.
        if (vel > MIN_ENTITY_COLLISION_SPEED)
        {
            float knockback = PowerProperty.KNOCKBACK.getOr(entry, 0.0F);

            // The box is grown by 0.2 each way so entities just touching the flyer count.
            for (Object obj : entity.field_70170_p.func_72839_b(entity, entity.field_70121_D.func_72314_b(0.2, 0.2, 0.2)))
            {
                Entity target = (Entity) obj;

                // Entities failing the first check, and the two linked through the flyer's own
                // fields, are never struck and never stop flight.
                if (!target.func_70067_L() || target == entity.field_70154_o || target == entity.field_70153_n)
                {
                    continue;
                }

                if (collision.entitiesDamage && !entity.field_70170_p.field_72995_K)
                {
                    // The base damage is the speed times 6, so 0.5 gives 3 before the suit
                    // attribute changes it.
                    float damage = ArmorAttribute.IMPACT_DAMAGE.get(entity, hero, (float) vel * 6);

                    // Knockback follows the flyer's horizontal motion with a fixed 0.1 upward. It
                    // only applies when the hit landed and knockback is above 0.
                    if (target.func_70097_a(ModDamageSources.COLLISION.apply(entity), damage) && knockback > 0)
                    {
                        target.func_70024_g(entity.field_70159_w * knockback, 0.1, entity.field_70179_y * knockback);
                    }
                }

                if (collision.entitiesStop)
                {
                    flag.set(entity, false).sync();
                    // The first entity that stops flight ends the loop, so entities after it take
                    // no damage this call. Without stopping, every entity in the box is hit.
                    break;
                }
            }
        }
    }

    /**
     * Whether a projectile should fly on through what it hit: entities that are intangible, and
     * blocks with nothing to collide with, like tall grass.
     */
    public static boolean shouldIgnoreCollision(World world, MovingObjectPosition mop)
    {
        if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY)
        {
            // An entity hit with no entity attached is not ignored.
            return mop.field_72308_g != null && SHPredicates.IS_INTANGIBLE.test(mop.field_72308_g);
        }
        else if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
        {
            Block block = world.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);
            // A block whose collision box is null lets the projectile pass.
            return block.func_149668_a(world, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) == null;
        }

        // Any other hit type, such as a miss, is never ignored.
        return false;
    }

    /**
     * Whether webs and tentacles can hold on to the entity; with checkIntangible, intangible
     * entities slip free.
     */
    public static boolean canBeHeld(Entity entity, boolean checkIntangible)
    {
        if (!entity.func_70089_S() || checkIntangible && SHPredicates.IS_INTANGIBLE.test(entity))
        {
            return false;
        }

        // Players can be held unless the capability flag checked here is set.
        return !(entity instanceof EntityPlayer) || !((EntityPlayer) entity).field_71075_bZ.field_75102_a;
    }

    // ========================================
    // Movement and visibility

    public static boolean isOnGroundOrFlying(EntityLivingBase entity)
    {
        return entity.field_70122_E || Vars.FLYING.get(entity) || Vars.HOVERING.get(entity) || SHPredicates.IS_FLYING.test(entity);
    }

    /**
     * Sends the player to the Quantum Realm; only the server moves players between dimensions.
     */
    public static void setInQuantumRealm(EntityPlayer player)
    {
        // On the client this does nothing.
        if (player instanceof EntityPlayerMP)
        {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;
            // The timer is reset before the transfer, so it starts at 0 in the realm.
            Vars.QR_TIMER.set(player, 0F);
            playerMP.field_71133_b.func_71203_ab().transferPlayerToDimension(playerMP, ModDimensions.QUANTUM_REALM_ID, new TeleporterQR(playerMP.field_71133_b.func_71218_a(ModDimensions.QUANTUM_REALM_ID)));
        }
    }

    /**
     * Something other than the power that just ended still keeps the entity hidden.
     */
    public static boolean shouldStayInvisible(EntityLivingBase entity)
    {
        return entity.func_82165_m(Potion.field_76441_p.field_76415_H) || Vars.INVISIBLE.get(entity) || Vars.SHADOWFORM.get(entity);
    }

    /**
     * A viewer whose own suit turns invisible the same way sees through that invisibility.
     */
    public static boolean canPlayerSeeMartianInvis(EntityPlayer viewer)
    {
        Hero hero = viewer != null ? HeroTracker.get(viewer) : null;
        // A null viewer never sees through.
        return hero != null && hero.hasEnabledModifier(viewer, Modifier.INVISIBILITY);
    }

    /**
     * Starts a swing of the off hand, or restarts one that is past its middle.
     */
    public static void swingOffhandItem(EntityLivingBase entity)
    {
        // Exactly 0.5 already counts as past the middle. A swing before that is left to finish.
        if (!Vars.IS_SWING_IN_PROGRESS.get(entity) || Vars.OFFHAND_SWING.get(entity) >= 0.5F)
        {
            Vars.OFFHAND_SWING.set(entity, 0F);
            Vars.IS_SWING_IN_PROGRESS.set(entity, true);
        }
    }
}
