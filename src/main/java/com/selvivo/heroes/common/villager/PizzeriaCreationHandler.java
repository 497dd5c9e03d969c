/*
 * Supplies the village generator with the pizzeria piece: a weight entry used when choosing
 * pieces, the piece class, and a factory that passes the placement arguments on to
 * StructurePizzeria.create. The single enum constant is the handler that SHVillagers registers.
 */
package com.selvivo.heroes.common.villager;

import cpw.mods.fml.common.registry.VillagerRegistry;

import java.util.List;
import java.util.Random;

import net.minecraft.util.MathHelper;
import net.minecraft.world.gen.structure.StructureVillagePieces;

public enum PizzeriaCreationHandler implements VillagerRegistry.IVillageCreationHandler
{
    INSTANCE;

    @Override
    public StructureVillagePieces.PieceWeight getVillagePieceWeight(Random random, int size)
    {
        // The weight is fixed at 10, while the last argument comes from MathHelper.func_76136_a
        // with random and the bounds 1 and 1 + size, so it varies per village and grows with size.
        return new StructureVillagePieces.PieceWeight(StructurePizzeria.class, 10, MathHelper.func_76136_a(random, 1, 1 + size));
    }

    @Override
    public Class<?> getComponentClass()
    {
        return StructurePizzeria.class;
    }

    @Override
    public Object buildComponent(StructureVillagePieces.PieceWeight villagePiece, StructureVillagePieces.Start startPiece, List pieces, Random random, int minX, int minY, int minZ, int dir, int type)
    {
        // May return null, because create gives null when the spot is rejected.
        return StructurePizzeria.create(startPiece, pieces, random, minX, minY, minZ, dir, type);
    }
}
