package com.selvivo.heroes.util;

import com.google.common.collect.Multimap;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class FiskServerUtils
{
    private static final Random RAND = new Random();

    /**
     * The first element that is not null, or null.
     */
    public static <T> T nonNull(T[] array)
    {
        if (array != null)
        {
            for (T t : array)
            {
                if (t != null)
                {
                    return t;
                }
            }
        }

        return null;
    }

    /**
     * The element at the index, wrapping around at both ends.
     */
    public static <T> T get(T[] array, int index)
    {
        // For example, with an array of 3, index -1 gives element 2 and index 4 gives element 1;
        // an empty array throws ArithmeticException.
        return array[Math.floorMod(index, array.length)];
    }

    /**
     * A script's answer as a boolean: booleans as they are, numbers true when not zero, anything
     * else the default.
     */
    public static boolean getAsBoolean(Object obj, boolean defaultValue)
    {
        if (obj instanceof Boolean)
        {
            return (Boolean) obj;
        }
        else if (obj instanceof Number)
        {
            // NaN is not equal to 0, so it counts as true.
            return ((Number) obj).doubleValue() != 0;
        }

        // Strings, even "true", and null give the default.
        return defaultValue;
    }

    /**
     * The living entity behind the damage, such as the shooter of an arrow; null when there is
     * none.
     */
    public static EntityLivingBase getAttacker(DamageSource source)
    {
        Entity entity = source.func_76346_g();
        return entity instanceof EntityLivingBase ? (EntityLivingBase) entity : null;
    }

    /**
     * A hit by an entity's own hand or held item.
     */
    public static boolean isMeleeDamage(DamageSource source)
    {
        Entity direct = source.func_76364_f();
        String type = source.func_76355_l();
        // Only the types "player" and "mob" count, and only when func_76364_f and func_76346_g
        // give the same entity.
        return direct != null && direct == source.func_76346_g() && !source.func_76352_a() && !source.func_94541_c() && ("player".equals(type) || "mob".equals(type));
    }

    public static boolean isProjectileDamage(DamageSource source)
    {
        Entity direct = source.func_76364_f();
        return source.func_76352_a() || direct != null && direct != source.func_76346_g() && direct instanceof IProjectile;
    }

    /**
     * Players need the right to change the block, other entities the mobGriefing game rule.
     */
    public static boolean canEntityEdit(Entity entity, MovingObjectPosition mop, ItemStack stack)
    {
        if (entity instanceof EntityPlayer)
        {
            return ((EntityPlayer) entity).func_82247_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d, mop.field_72310_e, stack);
        }

        return entity.field_70170_p.func_82736_K().func_82766_b("mobGriefing");
    }

    /**
     * True when the target lies within 45 degrees of where the entity looks.
     */
    public static boolean isEntityLookingAt(EntityLivingBase entity, Entity target)
    {
        Vec3 look = entity.func_70676_i(1.0F).func_72432_b();
        Vec3 eyes = Vectors.getPosition(entity).func_72441_c(0, Vectors.getOffset(entity), 0);
        Vec3 dir = eyes.func_72444_a(Vectors.centerOf(target)).func_72432_b();
        // cos(PI/4) is about 0.707. The test is strict, so a target exactly 45 degrees off does
        // not count.
        return look.func_72430_b(dir) > Math.cos(Math.PI / 4);
    }

    public static ItemStack getStackInSlot(EntityPlayer player, int slot)
    {
        return player.field_71071_by.func_70301_a(slot);
    }

    /**
     * How full the inventory is from 0 to 1, each slot counting as full at its stack limit.
     */
    public static float getInventoryFullness(IInventory inventory)
    {
        // An empty or missing inventory gives 0 rather than dividing by zero.
        if (inventory == null || inventory.func_70302_i_() == 0)
        {
            return 0;
        }

        float f = 0;

        for (int i = 0; i < inventory.func_70302_i_(); ++i)
        {
            ItemStack stack = inventory.func_70301_a(i);

            if (stack != null)
            {
                // Each slot is measured against the smaller of the two limits. For example, 8
                // items of a kind that stacks to 16 fill half a slot. Empty slots add 0 but still
                // count in the average.
                f += (float) stack.field_77994_a / Math.min(inventory.func_70297_j_(), stack.func_77976_d());
            }
        }

        return f / inventory.func_70302_i_();
    }

    /**
     * Reads an item name like "minecraft:wool", optionally followed by ":" and a damage value;
     * null for an unknown item.
     */
    public static ItemStack getStackFrom(String s)
    {
        String[] parts = s.split(":");
        String name = s;
        int damage = 0;

        // For example, "minecraft:wool:14" gives minecraft:wool with damage 14. Any other count of
        // parts, as in "minecraft:wool" or "wool", is looked up whole with damage 0.
        if (parts.length == 3)
        {
            name = parts[0] + ":" + parts[1];

            try
            {
                damage = Integer.parseInt(parts[2]);
            }
            catch (NumberFormatException e)
            {
                // A damage that is not a whole number gives null, the same as an unknown item.
                return null;
            }
        }

        Item item = (Item) Item.field_150901_e.func_82594_a(name);
        return item != null ? new ItemStack(item, 1, damage) : null;
    }

    /**
     * True when holding the item adds attack damage.
     */
    public static boolean isWeapon(ItemStack stack)
    {
        if (stack == null)
        {
            return false;
        }

        Multimap<String, AttributeModifier> map = stack.func_111283_C();

        for (AttributeModifier modifier : map.get(SharedMonsterAttributes.field_111264_e.func_111108_a()))
        {
            // A modifier of zero or less does not make a weapon.
            if (modifier.func_111164_d() > 0)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Spills the contents of the inventory at the position into the world, as a broken chest
     * does.
     */
    public static void dropItems(World world, int x, int y, int z)
    {
        TileEntity tile = world.func_147438_o(x, y, z);

        if (!(tile instanceof IInventory))
        {
            return;
        }

        IInventory inventory = (IInventory) tile;

        for (int i = 0; i < inventory.func_70302_i_(); ++i)
        {
            ItemStack stack = inventory.func_70301_a(i);

            if (stack != null && stack.field_77994_a > 0)
            {
                // Offsets from 0.1 to 0.9 keep each drop inside the block space.
                float dx = RAND.nextFloat() * 0.8F + 0.1F;
                float dy = RAND.nextFloat() * 0.8F + 0.1F;
                float dz = RAND.nextFloat() * 0.8F + 0.1F;

                EntityItem entity = new EntityItem(world, x + dx, y + dy, z + dz, stack.func_77946_l());
                entity.field_70159_w = RAND.nextGaussian() * 0.05F;
                // Each drop gets a small random spread and a push of about 0.2 upward.
                entity.field_70181_x = RAND.nextGaussian() * 0.05F + 0.2F;
                entity.field_70179_y = RAND.nextGaussian() * 0.05F;
                world.func_72838_d(entity);

                // Slot i is set to null after its drop, so the items are not left behind in the
                // inventory as well.
                inventory.func_70299_a(i, null);
            }
        }
    }
}
