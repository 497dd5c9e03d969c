// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.stats;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

public class Achievement extends StatBase
{
    public final Achievement field_75992_c;
    private IStatStringFormat field_75994_l;
    private boolean field_75995_m;

    public Achievement(String id, String name, int column, int row, Item item, Achievement parent)
    {
        this(id, name, column, row, new ItemStack(item), parent);
    }

    public Achievement(String id, String name, int column, int row, Block block, Achievement parent)
    {
        this(id, name, column, row, new ItemStack(block), parent);
    }

    /**
     * The column, row and item stack only widen the bounds in AchievementList and are not kept,
     * unlike the game's class, which stores them and a description key for the achievement page.
     */
    public Achievement(String id, String name, int column, int row, ItemStack stack, Achievement parent)
    {
        super(id, new ChatComponentTranslation("achievement." + name));

        if (column < AchievementList.field_76010_a)
        {
            AchievementList.field_76010_a = column;
        }

        if (row < AchievementList.field_76008_b)
        {
            AchievementList.field_76008_b = row;
        }

        if (column > AchievementList.field_76009_c)
        {
            AchievementList.field_76009_c = column;
        }

        if (row > AchievementList.field_76006_d)
        {
            AchievementList.field_76006_d = row;
        }

        field_75992_c = parent;
    }

    @Override
    public Achievement func_75966_h()
    {
        field_75972_f = true;
        return this;
    }

    public Achievement func_75987_b()
    {
        field_75995_m = true;
        return this;
    }

    @Override
    public Achievement func_75971_g()
    {
        super.func_75971_g();
        AchievementList.field_76007_e.add(this);
        return this;
    }

    @Override
    public boolean func_75967_d()
    {
        return true;
    }

    @Override
    public IChatComponent func_150951_e()
    {
        IChatComponent name = super.func_150951_e();
        name.func_150256_b().func_150238_a(func_75984_f() ? EnumChatFormatting.DARK_PURPLE : EnumChatFormatting.GREEN);
        return name;
    }

    public Achievement func_75988_a(IStatStringFormat format)
    {
        field_75994_l = format;
        return this;
    }

    public boolean func_75984_f()
    {
        return field_75995_m;
    }
}
