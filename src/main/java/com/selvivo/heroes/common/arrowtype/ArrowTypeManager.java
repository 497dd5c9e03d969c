/*
 * Defines the built-in trick arrow types as shared constants and registers them by name. Four of
 * them override ArrowType's hooks through anonymous subclasses, while GRAPPLING_HOOK changes only
 * the entity factory. The arrow entity calls these hooks during its flight and on its impacts.
 */
package com.selvivo.heroes.common.arrowtype;

import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.config.GriefRules;
import com.selvivo.heroes.common.entity.arrow.EntityGrappleArrow;
import com.selvivo.heroes.common.entity.arrow.EntityTrickArrow;
import com.selvivo.heroes.common.world.ModDimensions;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * The trick arrow types. Their ids follow the order they are registered in, so new types go last.
 */
public class ArrowTypeManager
{
    /**
     * Uses every default hook. It is registered first, and "normal" is also the name the registry
     * is built with as its default.
     */
    public static final ArrowType NORMAL = new ArrowType();

    /**
     * Leaves a torch on the face it hits, unlit on the Moon, where nothing burns.
     */
    public static final ArrowType TORCH = new ArrowType()
    {
        @Override
        public void onImpactBlock(EntityTrickArrow arrow, MovingObjectPosition mop)
        {
            World world = arrow.field_70170_p;
            // The torch goes in the block next to the hit face, one step out along that face's
            // direction. Hitting the top face (side 1) of the block at 10,64,10 targets 10,65,10.
            ForgeDirection dir = ForgeDirection.getOrientation(mop.field_72310_e);
            int x = mop.field_72311_b + dir.offsetX;
            int y = mop.field_72312_c + dir.offsetY;
            int z = mop.field_72309_d + dir.offsetZ;
            // Compares the world's dimension id with the Moon's to pick the unlit torch there.
            Block torch = world.field_73011_w.field_76574_g == ModDimensions.MOON_ID ? ModBlocks.torchUnlit : Blocks.field_150478_aa;

            // If any of the three checks fails, nothing changes and the arrow stays. Only a torch
            // that is actually placed removes the arrow.
            if (!world.field_72995_K && world.func_147437_c(x, y, z) && torch.func_149707_d(world, x, y, z, mop.field_72310_e))
            {
                // The hit face is passed on so the torch's metadata is chosen from the face it
                // attaches to.
                int metadata = torch.func_149660_a(world, x, y, z, mop.field_72310_e, 0.0F, 0.0F, 0.0F, 0);
                world.func_147465_d(x, y, z, torch, metadata, 3);
                arrow.func_70106_y();
            }
        }
    };

    /**
     * Burns in flight and sets fire where it lands, if fire arrows may grief.
     */
    public static final ArrowType FIRE_CHARGE = new ArrowType()
    {
        @Override
        protected void onShoot(EntityTrickArrow arrow)
        {
            // Done in onShoot, so the arrow is already burning before it enters the world.
            arrow.func_70015_d(100);
        }

        @Override
        public void onImpactBlock(EntityTrickArrow arrow, MovingObjectPosition mop)
        {
            World world = arrow.field_70170_p;
            ForgeDirection dir = ForgeDirection.getOrientation(mop.field_72310_e);
            int x = mop.field_72311_b + dir.offsetX;
            int y = mop.field_72312_c + dir.offsetY;
            int z = mop.field_72309_d + dir.offsetZ;

            // Uses the same neighbour cell as TORCH. Fire goes there only when the grief rule
            // allows it and the cell passes the check, and the arrow is not removed.
            if (!world.field_72995_K && GriefRules.FIRECHARGEARROW.get() && world.func_147437_c(x, y, z))
            {
                world.func_147449_b(x, y, z, Blocks.field_150480_ab);
            }
        }

        @Override
        public void onImpactEntity(EntityTrickArrow arrow, Entity entity)
        {
            // Unlike the block impact, this is not gated by GriefRules, so hit entities burn
            // whatever the rule says.
            SHHelper.ignite(entity, SHConstants.IGNITE_FIRE_ARROW);
        }
    };

    /**
     * Made with unstable quantum matter: it flies through blocks and fades after five seconds.
     */
    public static final ArrowType PHANTOM = new ArrowType()
    {
        @Override
        public void onUpdate(EntityTrickArrow arrow)
        {
            // Checked every tick through onUpdate. Once field_70173_aa exceeds 100, the arrow is
            // removed.
            if (arrow.field_70173_aa > 100)
            {
                arrow.func_70106_y();
            }
        }

        @Override
        public boolean passesThroughBlocks()
        {
            return true;
        }
    };

    /**
     * Differs from NORMAL only in the entity it creates; no hooks are overridden.
     */
    public static final ArrowType GRAPPLING_HOOK = new ArrowType(EntityGrappleArrow::new);

    public static void register()
    {
        // Ids follow this call order: normal, torch, fire_charge, phantom, grappling_hook.
        // Reordering these calls changes which type an existing item damage value maps to.
        ArrowType.REGISTRY.putObject("normal", NORMAL);
        ArrowType.REGISTRY.putObject("torch", TORCH);
        ArrowType.REGISTRY.putObject("fire_charge", FIRE_CHARGE);
        ArrowType.REGISTRY.putObject("phantom", PHANTOM);
        ArrowType.REGISTRY.putObject("grappling_hook", GRAPPLING_HOOK);
    }
}
