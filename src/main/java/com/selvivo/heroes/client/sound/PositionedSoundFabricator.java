package com.selvivo.heroes.client.sound;

import com.selvivo.heroes.common.tileentity.TileEntitySuitFabricator;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.audio.MovingSound;
import net.minecraft.util.ResourceLocation;

/**
 * The printing hum of a suit fabricator: it loops at the fabricator while it prints, follows the
 * warmup in volume, and ends when printing stops or the tile is gone, so the next print starts it
 * again.
 */
@SideOnly(Side.CLIENT)
public class PositionedSoundFabricator extends MovingSound
{
    private final TileEntitySuitFabricator tile;

    public PositionedSoundFabricator(TileEntitySuitFabricator tileentity)
    {
        // The sound name, fiskheroes:block.suitfabricator.print, becomes the location played.
        super(new ResourceLocation(SHSounds.BLOCK_SUITFABRICATOR_PRINT.toString()));
        tile = tileentity;
        field_147659_g = true;
        field_147665_h = 0;
        // The fabricator is two blocks tall, so the sound sits at the top of its base block.
        field_147660_d = tile.field_145851_c + 0.5F;
        field_147661_e = tile.field_145848_d + 1.0F;
        field_147658_f = tile.field_145849_e + 0.5F;
        // Volume equals warmup, at the start and again each tick while printing; the position
        // never moves.
        field_147662_b = tile.warmup;
    }

    @Override
    public void func_73660_a()
    {
        if (!tile.isPrinting || tile.func_145837_r())
        {
            // Clearing the flag before ending lets the tile start a fresh sound on its next print.
            tile.hasPlayedSound = false;
            field_147668_j = true;
            return;
        }

        field_147662_b = tile.warmup;
    }
}
