/*
 * Marks a team spawn point with a facing block whose metadata packs both its facing and an
 * optional team. Placement stores a facing from the placer's yaw and no team. Each server-side
 * click sets or changes the team and keeps the facing, and getTeam decodes the team from metadata.
 * Client icons are chosen from the facing bits.
 */
package com.selvivo.fisktag.common.block;

import com.selvivo.fisktag.client.render.block.RenderBlockTeamSpawnMarker;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.BlockDirectional;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class BlockTeamSpawnMarker extends BlockDirectional implements IMarkerBlock
{
    /**
     * Side index for each facing value 0 to 3. The front is the entry for the facing and the back
     * is the entry two places on, so facing 1 gives front side 5 and back side 4.
     */
    private static final int[] ROTATION_MATRIX = new int[] {2, 5, 3, 4};

    @SideOnly(Side.CLIENT)
    private IIcon iconSide;
    @SideOnly(Side.CLIENT)
    private IIcon iconFront;

    public BlockTeamSpawnMarker()
    {
        super(Material.field_151576_e);

        func_149713_g(0);
        func_149722_s();
        func_149752_b(6000000.0F);
        func_149649_H();
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        if (!world.field_72995_K)
        {
            int metadata = world.func_72805_g(x, y, z);
            FTScoreTeam team = getTeam(metadata);
            // An unassigned marker becomes RED, and an assigned one takes its team's swap()
            // result. The new metadata keeps the two facing bits, sets bit 2 and stores only the
            // lowest ordinal bit in bit 3, so facing 1 with ordinal 1 gives 1 | 8 | 4 = 13.
            team = team == null ? FTScoreTeam.RED : team.swap();

            // Bits 0-1: facing, bit 2: team assigned, bit 3: team ordinal
            world.func_72921_c(x, y, z, func_149895_l(metadata) | team.ordinal() << 3 & 8 | 4, 2);
        }

        return true;
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack)
    {
        // Converts yaw into a quarter turn. Yaw 90 gives 1.5, floored to 1. Yaw -90 gives -0.5,
        // floored to -1, which & 3 maps to 3. Bit 2 stays clear, so a newly placed marker has no
        // team.
        int rotation = MathHelper.func_76128_c((entity.field_70177_z * 4F) / 360F + 0.5D) & 3;
        world.func_147465_d(x, y, z, this, rotation, 2);
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
    {
        return null;
    }

    @Override
    public int func_149645_b()
    {
        return RenderBlockTeamSpawnMarker.RENDER_ID;
    }

    @Override
    public int func_149656_h()
    {
        return 2;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_149691_a(int side, int metadata)
    {
        int facing = func_149895_l(metadata);
        // With metadata 13 the facing is 1, so side 5 shows iconFront, side ROTATION_MATRIX[3] = 4
        // shows field_149761_L, and every other side shows iconSide.
        return side == ROTATION_MATRIX[facing] ? iconFront : side == ROTATION_MATRIX[(facing + 2) % 4] ? field_149761_L : iconSide;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister iconRegister)
    {
        super.func_149651_a(iconRegister);
        iconSide = iconRegister.func_94245_a(func_149641_N() + "_side");
        iconFront = iconRegister.func_94245_a(func_149641_N() + "_front");
    }

    public static FTScoreTeam getTeam(int metadata)
    {
        // Bit 2 flags a set team. For 13 the flag is set and 13 >> 3 & 1 = 1 goes to fromOrdinal,
        // while metadata without bit 2 yields null.
        return (metadata & 4) == 4 ? FTScoreTeam.fromOrdinal(metadata >> 3 & 1) : null;
    }
}
