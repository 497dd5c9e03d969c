// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

public class ItemFood extends Item
{
    private final int field_77853_b;
    private final float field_77854_c;
    private boolean field_77852_bZ;
    private int field_77851_ca;
    private int field_77850_cb;
    private int field_77857_cc;
    private float field_77858_cd;

    /**
     * The wolfMeat flag is ignored in this stub; the real constructor keeps it so that wolves can
     * be fed the food.
     */
    public ItemFood(int heal, float saturation, boolean wolfMeat)
    {
        field_77853_b = heal;
        field_77854_c = saturation;
        func_77637_a(CreativeTabs.field_78039_h);
    }

    public ItemFood(int heal, boolean wolfMeat)
    {
        this(heal, 0.6F, wolfMeat);
    }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, EntityPlayer player)
    {
        --stack.field_77994_a;
        player.func_71024_bL().func_151686_a(this, stack);
        world.func_72956_a(player, "random.burp", 0.5F, world.field_73012_v.nextFloat() * 0.1F + 0.9F);
        func_77849_c(stack, world, player);
        return stack;
    }

    protected void func_77849_c(ItemStack stack, World world, EntityPlayer player)
    {
        // Nothing in this stub sets field_77851_ca, so no effect is ever applied; the real class
        // sets these fields through a potion-effect setter.
        if (!world.field_72995_K && field_77851_ca > 0 && world.field_73012_v.nextFloat() < field_77858_cd)
        {
            player.func_70690_d(new PotionEffect(field_77851_ca, field_77850_cb * 20, field_77857_cc));
        }
    }

    @Override
    public int func_77626_a(ItemStack stack)
    {
        return 32;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack)
    {
        return EnumAction.eat;
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        if (player.func_71043_e(field_77852_bZ))
        {
            player.func_71008_a(stack, func_77626_a(stack));
        }

        return stack;
    }

    public int func_150905_g(ItemStack stack)
    {
        return field_77853_b;
    }

    public float func_150906_h(ItemStack stack)
    {
        return field_77854_c;
    }

    public ItemFood func_77848_i()
    {
        field_77852_bZ = true;
        return this;
    }
}
