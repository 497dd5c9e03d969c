/*
 * Holds the side an entity clings to plus a ceiling animation timer, and stores the side as a
 * single byte for both NBT saves and network packets. The live object sits in the WALL_CRAWLING
 * data variable, which getCrawlSide and isInverted read. onUpdate moves invertTimer toward 1 while
 * the side is CEILING and toward 0 otherwise. Only side is written out, so an object rebuilt by
 * the Adapter starts with both timers at 0.
 */
package com.selvivo.heroes.common.data.type;

import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.SaveHelper;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagByte;
import net.minecraft.util.MathHelper;

/**
 * Which block face an entity clings to, as the side number of the direction from the entity to
 * the surface: 1 is a ceiling, 2 to 5 are walls, -1 is not crawling. invertTimer runs from 0 to 1
 * while the entity hangs from a ceiling.
 */
public class WallCrawling implements SaveHelper.ISerializableObject<WallCrawling>
{
    public static final int NONE = -1;
    public static final int CEILING = 1;

    /**
     * Defaults to NONE, so a new object means not crawling.
     */
    public int side = NONE;
    public float invertTimer;
    /**
     * Holds the value from before the last onUpdate, so the previous tick and the current tick can
     * both be read.
     */
    public float prevInvertTimer;

    public WallCrawling()
    {
    }

    /**
     * Stores the value without the range check that setWallCrawling applies, so both Adapter
     * readers pass raw bytes through unchanged.
     */
    public WallCrawling(int side)
    {
        this.side = side;
    }

    public void setWallCrawling(Entity entity, int side)
    {
        // Values from -1 to 5 are kept, including 0. Anything else, such as 6 or -2, becomes NONE.
        // The entity argument is not used.
        this.side = side >= NONE && side < 6 ? side : NONE;
    }

    public void onUpdate(Entity entity)
    {
        prevInvertTimer = invertTimer;
        // Each call steps the timer by 1 / ANIMATION_WALLCRAWL and clamps it to 0..1, so going
        // fully in or out takes ANIMATION_WALLCRAWL calls.
        invertTimer = MathHelper.func_76131_a(invertTimer + (side == CEILING ? 1F : -1F) / SHConstants.ANIMATION_WALLCRAWL, 0, 1);
    }

    public static int getCrawlSide(Entity entity)
    {
        return Vars.WALL_CRAWLING.get(entity).side;
    }

    public static boolean isInverted(Entity entity)
    {
        return getCrawlSide(entity) == CEILING;
    }

    @Override
    public NBTBase writeToNBT()
    {
        // NONE is written as byte -1, and the signed read brings it back as -1.
        return new NBTTagByte((byte) side);
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeByte(side);
    }

    public static DataVar.IDataFactory<WallCrawling> factory()
    {
        return DataVar.IDataFactory.create(WallCrawling::new, false);
    }

    public static class Adapter implements SaveHelper.ISaveAdapter<WallCrawling>
    {
        @Override
        public WallCrawling readFromNBT(NBTBase tag)
        {
            // A tag that is not numeric falls back to NONE.
            return new WallCrawling(tag instanceof NBTBase.NBTPrimitive ? ((NBTBase.NBTPrimitive) tag).func_150290_f() : NONE);
        }

        @Override
        public WallCrawling fromBytes(ByteBuf buf)
        {
            return new WallCrawling(buf.readByte());
        }
    }
}
