/*
 * Registers the pizza chef profession, its trade handler and the pizzeria creation handler with
 * Forge's VillagerRegistry, and ties the pizzeria class to a string id through MapGenStructureIO.
 * registerCommon is for both sides, while registerClient only adds the skin and exists only on the
 * client.
 */
package com.selvivo.heroes.common.villager;

import cpw.mods.fml.common.registry.VillagerRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.gen.structure.MapGenStructureIO;

public class SHVillagers
{
    public static final ResourceLocation PIZZA_CHEF_TEXTURE = new ResourceLocation("fiskheroes", "textures/entity/villager/pizza_chef.png");

    /**
     * The id is the String hash of a fixed literal, so it comes out the same on every run and on
     * client and server alike, which keeps the skin and trade registrations matched.
     */
    public static final int PIZZA_CHEF_ID = "ItalyLol".hashCode();

    public static void registerCommon()
    {
        VillagerRegistry.instance().registerVillagerId(PIZZA_CHEF_ID);
        VillagerRegistry.instance().registerVillageTradeHandler(PIZZA_CHEF_ID, VillagerPizzaChef.INSTANCE);
        VillagerRegistry.instance().registerVillageCreationHandler(PizzeriaCreationHandler.INSTANCE);

        // The id string here is separate from the profession id, and the no-argument constructor
        // of StructurePizzeria lets the class be made from this id before its NBT is read.
        MapGenStructureIO.func_143031_a(StructurePizzeria.class, "fiskheroes.ViPz");
    }

    @SideOnly(Side.CLIENT)
    public static void registerClient()
    {
        // Uses the same id as registerCommon, so the skin attaches to the profession registered
        // there.
        VillagerRegistry.instance().registerVillagerSkin(PIZZA_CHEF_ID, PIZZA_CHEF_TEXTURE);
    }
}
