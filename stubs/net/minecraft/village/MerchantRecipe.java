// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.village;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * One trade: one or two stacks bought, one sold; it locks after its uses run out.
 */
public class MerchantRecipe
{
    private ItemStack field_77403_a;
    private ItemStack field_77401_b;
    private ItemStack field_77402_c;
    /**
     * Uses are only stored and saved here; Minecraft also counts them and reports the trade locked
     * once uses reach maxUses.
     */
    private int field_77400_d;
    private int field_82786_e;

    public MerchantRecipe(NBTTagCompound nbt)
    {
        func_77390_a(nbt);
    }

    public MerchantRecipe(ItemStack buy, ItemStack secondBuy, ItemStack sell)
    {
        field_77403_a = buy;
        field_77401_b = secondBuy;
        field_77402_c = sell;
        field_82786_e = 7;
    }

    public MerchantRecipe(ItemStack buy, ItemStack sell)
    {
        this(buy, null, sell);
    }

    public MerchantRecipe(ItemStack buy, Item sell)
    {
        this(buy, new ItemStack(sell));
    }

    public ItemStack func_77394_a()
    {
        return field_77403_a;
    }

    public ItemStack func_77397_d()
    {
        return field_77402_c;
    }

    public void func_77390_a(NBTTagCompound nbt)
    {
        field_77403_a = ItemStack.func_77949_a(nbt.func_74775_l("buy"));
        field_77402_c = ItemStack.func_77949_a(nbt.func_74775_l("sell"));

        if (nbt.func_150297_b("buyB", 10))
        {
            field_77401_b = ItemStack.func_77949_a(nbt.func_74775_l("buyB"));
        }

        field_77400_d = nbt.func_150297_b("uses", 99) ? nbt.func_74762_e("uses") : 0;
        field_82786_e = nbt.func_150297_b("maxUses", 99) ? nbt.func_74762_e("maxUses") : 7;
    }

    public NBTTagCompound func_77395_g()
    {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74782_a("buy", field_77403_a.func_77955_b(new NBTTagCompound()));
        nbt.func_74782_a("sell", field_77402_c.func_77955_b(new NBTTagCompound()));

        if (field_77401_b != null)
        {
            nbt.func_74782_a("buyB", field_77401_b.func_77955_b(new NBTTagCompound()));
        }

        nbt.func_74768_a("uses", field_77400_d);
        nbt.func_74768_a("maxUses", field_82786_e);
        return nbt;
    }
}
