// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.enchantment;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemSword;

public enum EnumEnchantmentType
{
    all,
    armor,
    armor_feet,
    armor_legs,
    armor_torso,
    armor_head,
    weapon,
    digger,
    fishing_rod,
    breakable,
    bow;

    public boolean func_77557_a(Item item)
    {
        if (this == all)
        {
            return true;
        }
        else if (this == breakable && item.func_77645_m())
        {
            return true;
        }
        else if (item instanceof ItemArmor)
        {
            if (this == armor)
            {
                return true;
            }

            ItemArmor armorItem = (ItemArmor) item;
            return armorItem.field_77881_a == 0 ? this == armor_head : (armorItem.field_77881_a == 2 ? this == armor_legs : (armorItem.field_77881_a == 1 ? this == armor_torso : (armorItem.field_77881_a == 3 ? this == armor_feet : false)));
        }

        // Minecraft also matches tools to digger, bows to bow and fishing rods to fishing_rod; in
        // this stub those give false.
        return item instanceof ItemSword ? this == weapon : false;
    }
}
