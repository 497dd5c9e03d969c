package com.selvivo.heroes.common.arrowtype;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.arrow.EntityTrickArrow;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.registry.FiskRegistryEntry;
import com.selvivo.heroes.common.registry.FiskRegistryNumerical;

import java.util.function.Function;

import net.minecraft.block.BlockDispenser;
import net.minecraft.dispenser.IBlockSource;
import net.minecraft.dispenser.IPosition;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

/**
 * A kind of trick arrow. The trick arrow item's damage is the type's numeric id; the type makes the
 * arrow entity and adds its trick to the flight and the impacts.
 */
public class ArrowType extends FiskRegistryEntry<ArrowType>
{
    public static final FiskRegistryNumerical<ArrowType> REGISTRY = new FiskRegistryNumerical<>("fiskheroes", "normal");

    private final Function<World, EntityTrickArrow> factory;

    /**
     * One shared arrow per type. It is rebuilt when the player's world differs from the one it was
     * made in, so it never keeps an old world.
     */
    private EntityTrickArrow dummyEntity;

    public ArrowType()
    {
        this(EntityTrickArrow::new);
    }

    public ArrowType(Function<World, EntityTrickArrow> factory)
    {
        this.factory = factory;
    }

    public static ArrowType getArrowById(int id)
    {
        return REGISTRY.getObjectById(id);
    }

    public static int getIdFromArrow(ArrowType type)
    {
        return REGISTRY.getIDForObject(type);
    }

    /**
     * An arrow of this type that is never spawned, for drawing the arrows in a quiver the player
     * wears. One is kept per type and reused.
     */
    public EntityTrickArrow getDummyEntity(EntityPlayer player)
    {
        if (dummyEntity == null || dummyEntity.field_70170_p != player.field_70170_p)
        {
            dummyEntity = factory.apply(player.field_70170_p).setArrowItem(createStack(1));
        }

        HeroIteration iter = HeroTracker.iter(player);
        // The shooter and the hero are set again on every call because the cached arrow is shared
        // between players.
        dummyEntity.field_70250_c = player;
        dummyEntity.setHero(iter != null ? iter.getName() : null);

        return dummyEntity;
    }

    public ItemStack createStack(int amount)
    {
        // The item damage is this type's registry id.
        return new ItemStack(ModItems.trickArrow, amount, getIdFromArrow(this));
    }

    public boolean canDispense(IBlockSource source, ItemStack stack)
    {
        return true;
    }

    /**
     * Fires one arrow of this type: from a dispenser when a source is given, otherwise from the
     * shooter with a bow charged to the given amount (1 is fully drawn, and critical).
     */
    public EntityTrickArrow shoot(World world, EntityLivingBase shooter, IBlockSource source, HeroIteration iter, ItemStack stack, float charge)
    {
        EntityTrickArrow arrow = factory.apply(world);

        if (source != null)
        {
            IPosition pos = BlockDispenser.func_149939_a(source);
            EnumFacing facing = BlockDispenser.func_149937_b(source.func_82620_h());

            arrow.func_70107_b(pos.func_82615_a(), pos.func_82617_b(), pos.func_82616_c());
            // Flies along the dispenser's facing, lifted by 0.1, at speed 1.1 with inaccuracy 6.
            arrow.func_70186_c(facing.func_82601_c(), facing.func_96559_d() + 0.1F, facing.func_82599_e(), 1.1F, 6.0F);
            arrow.field_70251_a = 1;
        }
        else
        {
            arrow.field_70250_c = shooter;
            arrow.field_70251_a = shooter instanceof EntityPlayer && ((EntityPlayer) shooter).field_71075_bZ.field_75098_d ? 2 : 1;
            arrow.horizontal = shooter instanceof EntityPlayer && Vars.HORIZONTAL_BOW.get(shooter);
            // Aim is capped at full draw, but critical comes from the uncapped charge. Charge 1.3
            // aims like 1.0 and is critical.
            arrow.aimFrom(shooter, Math.min(charge, 1.0F));
            arrow.func_70243_d(charge >= 1.0F);
        }

        arrow.setArrowItem(stack);
        arrow.setHero(iter != null ? iter.getName() : null);
        // Called after the item and hero are set, so overrides can read them, and before the arrow
        // is spawned.
        onShoot(arrow);

        // Spawns only where field_72995_K is false. Otherwise the arrow is returned unspawned.
        if (!world.field_72995_K)
        {
            world.func_72838_d(arrow);
        }

        return arrow;
    }

    /**
     * Called once the arrow is aimed, before it enters the world.
     */
    protected void onShoot(EntityTrickArrow arrow)
    {
    }

    /**
     * Called every tick before the arrow moves.
     */
    public void onUpdate(EntityTrickArrow arrow)
    {
    }

    /**
     * Flies through blocks when true.
     */
    public boolean passesThroughBlocks()
    {
        return false;
    }

    /**
     * Called when the arrow sticks into a block.
     */
    public void onImpactBlock(EntityTrickArrow arrow, MovingObjectPosition mop)
    {
    }

    /**
     * Called when the arrow's hit on an entity went through.
     */
    public void onImpactEntity(EntityTrickArrow arrow, Entity entity)
    {
    }
}
