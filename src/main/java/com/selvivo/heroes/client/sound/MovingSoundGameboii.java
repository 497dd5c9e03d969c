package com.selvivo.heroes.client.sound;

import com.selvivo.gameboii.sound.ISoundInstance;
import com.selvivo.gameboii.sound.Sound;
import com.selvivo.heroes.client.gui.GuiGameboii;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

/**
 * A sound of the game running on the Gameboii: it plays at the player holding the console and
 * ends when the game stops it, the console screen closes or the player dies. The volume given
 * already holds the volume of the sound's category.
 */
@SideOnly(Side.CLIENT)
public class MovingSoundGameboii extends MovingSound implements ISoundInstance
{
    private final EntityPlayer player;

    public MovingSoundGameboii(ResourceLocation location, EntityPlayer entity, Sound.Category soundCategory, float volume, float pitch)
    {
        super(location);
        player = entity;
        field_147662_b = volume;
        field_147663_c = pitch;
        // Heard the same wherever the player turns: the sound is the console's own speaker.
        field_147666_i = ISound.AttenuationType.NONE;
        // Placed at the player before the first tick.
        updatePos();
    }

    @Override
    public void func_73660_a()
    {
        // Any screen other than GuiGameboii ends the sound, including no screen at all.
        if (player.field_70128_L || !(Minecraft.func_71410_x().field_71462_r instanceof GuiGameboii))
        {
            // The same flag that stop sets; once set, nothing here clears it.
            field_147668_j = true;
            return;
        }

        updatePos();
    }

    private void updatePos()
    {
        field_147660_d = (float) player.field_70165_t;
        field_147661_e = (float) player.field_70163_u;
        field_147658_f = (float) player.field_70161_v;
    }

    @Override
    public void stop()
    {
        field_147668_j = true;
    }

    @Override
    public boolean isPlaying()
    {
        // False once stop runs, the player dies or the screen closes.
        return !field_147668_j;
    }
}
