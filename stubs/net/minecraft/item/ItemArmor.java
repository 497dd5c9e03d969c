// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

public class ItemArmor extends Item
{
    private static final int[] maxDamageArray = new int[] {11, 16, 15, 13};
    private static final IIcon[] field_94606_cu = new IIcon[4];
    public final int field_77881_a;
    public final int field_77879_b;

    /**
     * The renderIndex argument is ignored in this stub, while the real constructor stores it along
     * with the material.
     */
    public ItemArmor(ItemArmor.ArmorMaterial material, int renderIndex, int type)
    {
        field_77881_a = type;
        field_77879_b = material.func_78044_b(type);
        func_77656_e(material.func_78046_a(type));
        field_77777_bU = 1;
        func_77637_a(CreativeTabs.field_78037_j);
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        int slot = 3 - field_77881_a;
        ItemStack current = player.func_82169_q(slot);

        if (current == null)
        {
            player.func_70062_b(slot + 1, stack.func_77946_l());
            stack.field_77994_a = 0;
        }

        return stack;
    }

    public static IIcon func_94602_b(int type)
    {
        switch (type)
        {
        case 0:
            return field_94606_cu[0];
        case 1:
            return field_94606_cu[1];
        case 2:
            return field_94606_cu[2];
        case 3:
            return field_94606_cu[3];
        default:
            return null;
        }
    }

    public static enum ArmorMaterial
    {
        CLOTH(5, new int[] {1, 3, 2, 1}, 15),
        CHAIN(15, new int[] {2, 5, 4, 1}, 12),
        IRON(15, new int[] {2, 6, 5, 2}, 9),
        GOLD(7, new int[] {2, 5, 3, 1}, 25),
        DIAMOND(33, new int[] {3, 8, 6, 3}, 10);

        private int maxDamageFactor;
        private int[] damageReductionAmountArray;

        /**
         * The enchantability argument is dropped here, whereas the real enum keeps it and reports
         * it as the material's enchantability.
         */
        private ArmorMaterial(int durability, int[] reduction, int enchantability)
        {
            maxDamageFactor = durability;
            damageReductionAmountArray = reduction;
        }

        public int func_78046_a(int type)
        {
            return ItemArmor.maxDamageArray[type] * maxDamageFactor;
        }

        public int func_78044_b(int type)
        {
            return damageReductionAmountArray[type];
        }
    }
}
