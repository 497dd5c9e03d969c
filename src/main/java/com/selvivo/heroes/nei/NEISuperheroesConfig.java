/*
 * Plugin entry point for NEI. loadConfig registers the mod's recipe handlers, then hides every
 * item collected in RegistryBuilder.exceptions. registerHandler tests each object against both
 * handler interfaces, so an object is registered as a crafting handler, a usage handler, both or
 * neither.
 */
package com.selvivo.heroes.nei;

import codechicken.nei.api.API;
import codechicken.nei.api.IConfigureNEI;
import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.IUsageHandler;

import com.selvivo.heroes.common.registry.RegistryBuilder;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class NEISuperheroesConfig implements IConfigureNEI
{
    @Override
    public void loadConfig()
    {
        registerHandler(new RecipeHandlerSuitFabricator());
        registerHandler(new RecipeHandlerSuitFabricator.Cosmic());
        registerHandler(new RecipeHandlerVialArrow());
        registerHandler(new RecipeHandlerDisplayCase());
        registerHandler(new RecipeHandlerBattery());
        registerHandler(new RecipeHandlerAlloySmeltery());
        registerHandler(new RecipeHandlerPizzaOven());
        registerHandler(new RecipeHandlerPizzaIngredient());
        registerHandler(new RecipeHandlerBulletPress());
        registerHandler(new RecipeHandlerBulletComponent.Tip());
        registerHandler(new RecipeHandlerBulletComponent.Casing());
        registerHandler(new RecipeHandlerBulletComponent.Propellant());

        for (Item item : RegistryBuilder.exceptions)
        {
            // Damage 32767 is the wildcard metadata, so every damage variant of the item is
            // hidden.
            API.hideItem(new ItemStack(item, 1, 32767));
        }

        // The list is dropped after use, so a second call of loadConfig would fail on the null; it
        // must run only once.
        RegistryBuilder.exceptions = null;
    }

    public static void registerHandler(Object obj)
    {
        if (obj instanceof ICraftingHandler)
        {
            API.registerRecipeHandler((ICraftingHandler) obj);
        }

        if (obj instanceof IUsageHandler)
        {
            API.registerUsageHandler((IUsageHandler) obj);
        }
    }

    @Override
    public String getName()
    {
        return "Fisk's Superheroes NEI Plugin";
    }

    @Override
    public String getVersion()
    {
        return "2.3.0";
    }
}
