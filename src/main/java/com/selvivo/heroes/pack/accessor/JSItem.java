/*
 * Wraps an item stack for scripts and answers questions about it: identity, counts, durability,
 * weapon kind, enchantments, armor suit and NBT. Instances come only from wrap, which maps a null
 * stack to the shared EMPTY object. EMPTY overrides every query method with fixed defaults, so the
 * base methods can assume stack is set. toString and equals build on name() and damage(), so they
 * work for EMPTY too. Weapon checks test the stack's item class, and doesNeedTwoHands combines the
 * dual-item test with isRifle.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.fisktag.common.item.ItemFTWeapon;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.HoldingPose;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.weapon.IDualItem;
import com.selvivo.heroes.common.item.weapon.IProjectileWeapon;
import com.selvivo.heroes.common.item.weapon.ItemChronosRifle;
import com.selvivo.heroes.common.item.weapon.ItemRipHuntersGun;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamDescs;
import com.selvivo.heroes.mapper.Accessor.ParamNames;
import com.selvivo.heroes.util.FiskServerUtils;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

@Accessor
public class JSItem
{
    /**
     * Shared instance returned for a null stack; Empty.matches is true only for this exact object.
     */
    public static final JSItem EMPTY = new Empty();

    /**
     * Null only in EMPTY; set once by the constructor.
     */
    final ItemStack stack;

    private JSItem(ItemStack itemstack)
    {
        stack = itemstack;
    }

    public static JSItem wrap(ItemStack stack)
    {
        return stack != null ? new JSItem(stack) : EMPTY;
    }

    @ParamNames("item")
    @Desc("Checks if this item is the same type, metadata, and NBT data as the specified item.")
    public boolean matches(JSItem t)
    {
        return ItemStack.func_77989_b(stack, t.stack);
    }

    @Desc("Checks if this item is an empty slot.")
    public boolean isEmpty()
    {
        return false;
    }

    @Desc("Gets the registry name of this item.")
    public String name()
    {
        return Item.field_150901_e.func_148750_c(stack.func_77973_b());
    }

    @Desc("Gets the number of items that are in this stack of items.")
    public int stackSize()
    {
        return stack.field_77994_a;
    }

    @Desc("Gets the number of items that can be stacked in a single slot for this item type.")
    public int maxStackSize()
    {
        return stack.func_77976_d();
    }

    @Desc("Gets the damage (durability removed) of this item. Alternatively, its metadata if it has any.")
    public int damage()
    {
        return stack.func_77960_j();
    }

    @Desc("Gets the max durability of this item, i.e. how much damage it can take before breaking.")
    public int maxDamage()
    {
        return stack.func_77958_k();
    }

    @Desc("Gets the display name of this item.")
    public String displayName()
    {
        return stack.func_82833_r();
    }

    @Desc("Checks if this item has an added Attack Damage value greater than 0.")
    public boolean isWeapon()
    {
        return FiskServerUtils.isWeapon(stack);
    }

    @Desc("Checks if this item is a two-handed rifle weapon, like Chronos' for example.")
    public boolean isRifle()
    {
        // An ItemFTWeapon counts as a rifle when its holding pose is DOUBLE, and also when
        // FiskTagWeapon.get finds nothing, through orElse(true); any other item counts only when
        // it is an ItemChronosRifle.
        if (stack.func_77973_b() instanceof ItemFTWeapon)
            return FiskTagWeapon.get(stack).map(t -> t.holdingPose == HoldingPose.DOUBLE).orElse(true);
        return stack.func_77973_b() instanceof ItemChronosRifle;
    }

    @Desc("Checks if this item is a traditional gun weapon, i.e. one that shoots bullets.")
    public boolean isGun()
    {
        return stack.func_77973_b() instanceof IProjectileWeapon;
    }

    @Desc("Checks if this item is a laser gun weapon, i.e. one that shoots energy bolts.")
    public boolean isLaserGun()
    {
        // Any of the three listed classes counts, so an ItemFTWeapon is a laser gun whatever its
        // holding pose.
        return stack.func_77973_b() instanceof ItemRipHuntersGun || stack.func_77973_b() instanceof ItemChronosRifle || stack.func_77973_b() instanceof ItemFTWeapon;
    }

    @Desc("Checks if this item needs two hands to be held, either by dual wielding or by holding it in both hands.")
    public boolean doesNeedTwoHands()
    {
        // True for a dual item or for anything isRifle accepts, including every ItemChronosRifle.
        return IDualItem.test(stack) || isRifle();
    }

    @Desc("Checks if this item has been renamed in an anvil.")
    public boolean isRenamed()
    {
        return stack.func_82837_s();
    }
    
    @Desc("Checks if this item has any enchantments.")
    public boolean isEnchanted()
    {
        return stack.func_77948_v();
    }

    @ParamNames("id")
    @ParamDescs("The id of the enchantment")
    @Desc("Gets the level of the specified enchantment on this item, or 0 if the enchantment is not present.")
    public int getEnchantmentLevel(int id)
    {
        return EnchantmentHelper.func_77506_a(id, stack);
    }

    @ParamNames("id")
    @ParamDescs("The id of the enchantment")
    @Desc("Checks if this item has the specified enchantment.")
    public boolean hasEnchantment(int id)
    {
        // Derived from the level, so an enchantment counts as present only at level 1 or above.
        return getEnchantmentLevel(id) > 0;
    }
    
    @Desc("Gets the suit type of this item, if it is a piece of superhero armor.")
    public String suitType()
    {
        // String.valueOf turns a null name into the text "null", the same value Empty returns, so
        // scripts can compare against one string.
        return String.valueOf(HeroIteration.getName(HeroTracker.getHeroIterFromArmor(stack)));
    }

    @Desc("Gets the NBT compound tag of this item.")
    public JSNBT nbt()
    {
        // Passes the owning stack along with its compound to JSNBT.wrap.
        return JSNBT.wrap(stack.func_77978_p(), stack);
    }

    @Override
    public String toString()
    {
        // Formats as name@damage, e.g. minecraft:stone@3; EMPTY gives minecraft:air@0.
        return name() + "@" + damage();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        // A String matches either the bare registry name or the name@damage form. Any other object
        // matches when its String.valueOf text equals toString(), so two wrappers with the same
        // name and damage are equal.
        if (obj instanceof String)
        {
            if (name().equals(obj))
                return true;
        }
        return toString().equals(String.valueOf(obj));
    }

    private static class Empty extends JSItem
    {
        public Empty()
        {
            super(null);
        }

        @Override
        public boolean matches(JSItem t)
        {
            // EMPTY matches only itself, never a wrapper around a real stack.
            return t == EMPTY;
        }

        @Override
        public boolean isEmpty()
        {
            return true;
        }

        @Override
        public String name()
        {
            // Defaults describe an empty slot: the air name, zero counts and damage, and the text
            // "null" for display name and suit type.
            return "minecraft:air";
        }

        @Override
        public int stackSize()
        {
            return 0;
        }

        @Override
        public int maxStackSize()
        {
            return 0;
        }

        @Override
        public int damage()
        {
            return 0;
        }

        @Override
        public int maxDamage()
        {
            return 0;
        }

        @Override
        public String displayName()
        {
            return "null";
        }

        @Override
        public boolean isWeapon()
        {
            return false;
        }

        @Override
        public boolean isRifle()
        {
            return false;
        }

        @Override
        public boolean isGun()
        {
            return false;
        }

        @Override
        public boolean isLaserGun()
        {
            return false;
        }

        @Override
        public boolean doesNeedTwoHands()
        {
            return false;
        }

        @Override
        public boolean isRenamed()
        {
            return false;
        }

        @Override
        public boolean isEnchanted()
        {
            return false;
        }

        @Override
        public int getEnchantmentLevel(int id)
        {
            return 0;
        }

        @Override
        public boolean hasEnchantment(int id)
        {
            return false;
        }

        @Override
        public String suitType()
        {
            return "null";
        }

        @Override
        public JSNBT nbt()
        {
            return JSNBT.EMPTY;
        }
    }
}
