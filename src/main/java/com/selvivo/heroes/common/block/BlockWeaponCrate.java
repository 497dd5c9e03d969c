/*
 * Crate block that, when broken, yields one item chosen by FiskMath.getWeighted from a static
 * table of weapons and parts with weights. The table is filled only by register(), which has to
 * run after the ModItems fields are set and before any crate is broken. Otherwise the table is
 * empty or holds stacks built from unset items. Two textures are registered: one for three of the
 * sides and one for the rest.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.util.FiskMath;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

public class BlockWeaponCrate extends Block
{
    /**
     * Keys are the possible drops and values their weights for getWeighted; register() puts 21
     * entries whose weights sum to 21, with handle highest at 2 and chronosRifle lowest at 0.25.
     */
    private static final Map<ItemStack, Float> DROPS = new HashMap<>();

    private IIcon iconSide;

    public BlockWeaponCrate()
    {
        super(Material.field_151573_f);
        this.setHarvestLevel("pickaxe", 2);
    }

    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune)
    {
        // The list always holds exactly one stack, whatever the fortune or metadata, and the pick
        // draws on the world's random source.
        ArrayList<ItemStack> list = new ArrayList<>();
        list.add(FiskMath.getWeighted(world.field_73012_v, DROPS).func_77946_l());

        return list;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_149691_a(int side, int metadata)
    {
        // Sides 0, 2 and 3 show the side texture; sides 1, 4 and 5 show the main icon.
        return side == 0 || side == 2 || side == 3 ? iconSide : field_149761_L;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister iconRegister)
    {
        // Textures are looked up as the block's texture name with suffix _0 for the main icon and
        // _1 for the side icon.
        field_149761_L = iconRegister.func_94245_a(func_149641_N() + '_' + 0);
        iconSide = iconRegister.func_94245_a(func_149641_N() + '_' + 1);
    }

    /**
     * Puts a fresh stack for each entry into the shared map, so getDrops has nothing to choose
     * from until this has run.
     */
    public static void register()
    {
        DROPS.put(new ItemStack(ModItems.tacticalTonfa), 1F);
        DROPS.put(new ItemStack(ModItems.boStaff), 1F);
        DROPS.put(new ItemStack(ModItems.captainAmericasShield), 0.75F);
        DROPS.put(new ItemStack(ModItems.chronosRifle), 0.25F);
        DROPS.put(new ItemStack(ModItems.coldGun), 1F);
        DROPS.put(new ItemStack(ModItems.compoundBow), 1F);
        DROPS.put(new ItemStack(ModItems.katana), 1F);
        DROPS.put(new ItemStack(ModItems.chokuto), 1F);
        DROPS.put(new ItemStack(ModItems.scimitar), 1F);
        DROPS.put(new ItemStack(ModItems.grapplingGun), 1F);
        DROPS.put(new ItemStack(ModItems.heatGun), 1F);
        DROPS.put(new ItemStack(ModItems.quiver), 1F);
        DROPS.put(new ItemStack(ModItems.ripsGun), 0.5F);
        DROPS.put(new ItemStack(ModItems.ruptureScythe), 0.75F);
        DROPS.put(new ItemStack(ModItems.desertEagle), 1.5F);
        DROPS.put(new ItemStack(ModItems.beretta93r), 1.5F);
        DROPS.put(new ItemStack(ModItems.gunBase), 1F);
        DROPS.put(new ItemStack(ModItems.handle), 2F);
        // The same item appears twice, with damage values 0 and 1, as two separate entries of
        // equal weight.
        DROPS.put(new ItemStack(ModItems.swordBlade, 1, 0), 1F);
        DROPS.put(new ItemStack(ModItems.swordBlade, 1, 1), 1F);
        DROPS.put(new ItemStack(ModItems.rifleBase), 0.75F);
    }
}
