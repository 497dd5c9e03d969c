package com.selvivo.heroes.common.item;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;

/**
 * The item of a block with variants: the damage is placed as metadata, and each variant has its
 * own name, by the given names or else by number.
 */
public class ItemBlockMeta extends ItemBlock
{
    private final String[] names;

    public ItemBlockMeta(Block block, String... names)
    {
        super(block);
        this.names = names;
        func_77656_e(0);
        func_77627_a(true);
    }

    @Override
    public int func_77647_b(int damage)
    {
        // The stack damage is used as the placed metadata unchanged, so variant n places meta n.
        return damage;
    }

    @Override
    public String func_77667_c(ItemStack stack)
    {
        int i = stack.func_77960_j();
        // Damage outside the names is held to the first or last name. With no names the number
        // itself is appended, so damage 3 ends in ".3".
        return super.func_77658_a() + "." + (names.length > 0 ? names[MathHelper.func_76125_a(i, 0, names.length - 1)] : String.valueOf(i));
    }
}
