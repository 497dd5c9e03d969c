/*
 * Abstract host platform that keeps one volume level per sound category and saves each as a single
 * byte, leaving quitting, cartridge load and save, and partial-tick timing to subclasses.
 */
package com.selvivo.gameboii;

import com.selvivo.gameboii.resource.IResourceProvider;
import com.selvivo.gameboii.sound.Sound;

import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class GameboiiSystem implements ISaveObject, IResourceProvider
{
    /**
     * Indexed by category ordinal, so the save layout follows enum declaration order; adding or
     * reordering categories shifts the bytes.
     */
    private final float[] volume = new float[Sound.Category.values().length];

    public GameboiiSystem()
    {
        Arrays.fill(volume, 1.0F);
    }

    public float getVolume(Sound.Category category)
    {
        return volume[category.ordinal()];
    }

    public void setVolume(Sound.Category category, float volume)
    {
        this.volume[category.ordinal()] = volume;
    }

    public abstract void quit();

    protected abstract void onLoad(Cartridge cartridge);

    protected abstract void onSave(Cartridge cartridge, byte[] array) throws Exception;

    public abstract void setPartialTicks(float f);

    public abstract float partialTicks();

    @Override
    public void read(ByteBuffer buf, int protocol)
    {
        for (int i = 0; i < volume.length; i++)
        {
            // Each byte is read unsigned and scaled to 0..1, e.g. 0xFF gives 1.0.
            volume[i] = (buf.get() & 0xFF) / 255.0F;
        }
    }

    @Override
    public void write(ByteBuffer buf)
    {
        for (float volume : this.volume)
        {
            // Scaling back by 255 truncates, so 0.5 is written as 127 and reads back as about
            // 0.498.
            buf.put((byte) (volume * 255));
        }
    }
}
