// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.client;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

/**
 * The armour render pass asks the worn item for its texture and model; without its own, the
 * default stays.
 */
public class ForgeHooksClient
{
    public static String getArmorTexture(Entity entity, ItemStack armor, String _default, int slot, String type)
    {
        String result = armor.func_77973_b().getArmorTexture(armor, entity, slot, type);
        return result != null ? result : _default;
    }

    public static ModelBiped getArmorModel(EntityLivingBase entityLiving, ItemStack itemStack, int slot, ModelBiped _default)
    {
        ModelBiped model = itemStack.func_77973_b().getArmorModel(entityLiving, itemStack, slot);
        return model == null ? _default : model;
    }
}
