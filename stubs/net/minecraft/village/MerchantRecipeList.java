// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.village;

import java.util.ArrayList;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class MerchantRecipeList extends ArrayList<MerchantRecipe>
{
    public MerchantRecipeList()
    {
    }

    public MerchantRecipeList(NBTTagCompound nbt)
    {
        func_77201_a(nbt);
    }

    public void func_77201_a(NBTTagCompound nbt)
    {
        NBTTagList recipes = nbt.func_150295_c("Recipes", 10);

        for (int i = 0; i < recipes.func_74745_c(); ++i)
        {
            add(new MerchantRecipe(recipes.func_150305_b(i)));
        }
    }

    public NBTTagCompound func_77202_a()
    {
        NBTTagCompound nbt = new NBTTagCompound();
        NBTTagList recipes = new NBTTagList();

        for (MerchantRecipe recipe : this)
        {
            recipes.func_74742_a(recipe.func_77395_g());
        }

        nbt.func_74782_a("Recipes", recipes);
        return nbt;
    }
}
