/*
 * Tracks one running animation: its tick count, the timer it drives, the previous timer value for
 * interpolation, and an optional next entry that follows when it ends. AnimationState calls update
 * once per tick and drops the entry when it returns true. If the entry was the top one, finishing
 * hands next to the owning state's queue. Static helpers save the chain to NBT and write it to a
 * byte buffer, and persisting animations carry no successor in the byte form.
 */
package com.selvivo.heroes.client.animation;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.animation.fsk.BodyAnimation;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;

public class AnimationEntry
{
    @SideOnly(Side.CLIENT)
    public BodyAnimation currentAnimation;
    @SideOnly(Side.CLIENT)
    public float priority;

    public final Animation anim;
    public final AnimationEntry next;
    public final int maxTicks;

    public float timer;
    public float prevTimer;
    public int ticks;

    private boolean hasStopped;
    boolean isTop;
    AnimationState state;

    public AnimationEntry(Animation anim, int maxTicks, AnimationEntry next)
    {
        this.anim = anim;
        this.next = next;
        this.maxTicks = maxTicks;
    }

    public AnimationEntry(Animation anim, int maxTicks)
    {
        this(anim, maxTicks, null);
    }

    public void stop()
    {
        hasStopped = true;
    }

    /**
     * Returns true once the entry should be removed. With maxTicks 10 and no override, the timer
     * rises 0, 0.1, and so on up to 1.0, and the 11th call, where ticks passes 10, finishes it. A
     * persisting entry keeps running until it is stopped.
     */
    public boolean update(Entity entity)
    {
        prevTimer = timer;

        if (!hasStopped && anim.behavior.predicate != null && !anim.behavior.predicate.test(entity))
        {
            hasStopped = true;
        }

        if (hasStopped)
        {
            // Non-persisting entries end at once on stop. Persisting ones lose 1/maxTicks per
            // tick, so 0.5 with maxTicks 4 goes to 0.25, then 0, then finishes.
            if (!anim.behavior.persist || timer <= 0.0F)
            {
                return finish();
            }
            else if (timer > 0.0F)
            {
                timer = Math.max(timer - 1.0F / maxTicks, 0.0F);
            }
        }
        else
        {
            if (anim.behavior.override != null)
            {
                timer = anim.behavior.override.apply(entity);
            }
            else
            {
                timer = Math.min((float) ticks / maxTicks, 1.0F);
            }
        }

        // The ticks <= maxTicks guard stops counting at one past maxTicks.
        if (ticks <= maxTicks && ++ticks > maxTicks && !anim.behavior.persist)
        {
            return finish();
        }


        return false;
    }

    /**
     * Only the top entry passes on its next. It goes through the state's queue because this runs
     * inside that state's removeIf over its entries, and it relies on state having been set.
     */
    private boolean finish()
    {
        if (isTop && next != null)
        {
            state.queue(next);
        }

        return true;
    }

    @SideOnly(Side.CLIENT)
    public float getTimer(Entity entity)
    {
        return anim.behavior.modifier.apply(entity, SHRenderHelper.interpolate(timer, prevTimer));
    }

    @SideOnly(Side.CLIENT)
    public float getProgress()
    {
        return ticks < maxTicks ? ((ticks + FiskHeroes.proxy.getRenderTick()) / maxTicks) : 1.0F;
    }

    @Override
    public String toString()
    {
        return "AnimationEntry [anim=" + anim + ", next=" + next + ", maxTicks=" + maxTicks + ", ticks=" + ticks + ", hasStopped=" + hasStopped + ", isTop=" + isTop + "]";
    }

    public static AnimationEntry readFromNBT(NBTTagCompound nbt)
    {
        // The modulo keeps the index in range: 20 with 17 constants picks index 3, WEB_ZIP.
        Animation anim = Animation.values()[nbt.func_74762_e("Animation") % Animation.values().length];
        AnimationEntry next = nbt.func_150297_b("Next", 10) ? readFromNBT(nbt.func_74775_l("Next")) : null;
        AnimationEntry e = new AnimationEntry(anim, nbt.func_74762_e("MaxTicks"), next);

        // A restored persisting entry starts fully in. Its successor is reset to start from zero,
        // even if the successor persists itself.
        if (anim.behavior.persist)
        {
            e.ticks = e.maxTicks;
            e.prevTimer = 1.0F;
            e.timer = 1.0F;
        }

        if (next != null)
        {
            next.ticks = 0;
            next.prevTimer = 0.0F;
            next.timer = 0.0F;
        }

        return e;
    }

    public static NBTTagCompound writeToNBT(AnimationEntry e)
    {
        if (e != null)
        {
            NBTTagCompound nbt = new NBTTagCompound();
            nbt.func_74768_a("MaxTicks", e.maxTicks);

            if (e.anim != null)
            {
                nbt.func_74768_a("Animation", e.anim.ordinal());
            }

            if (e.next != null)
            {
                nbt.func_74782_a("Next", writeToNBT(e.next));
            }

            return nbt;
        }

        return null;
    }

    public static void toBytes(AnimationEntry e, ByteBuf buf)
    {
        buf.writeBoolean(e != null && e.anim != null);

        if (e != null && e.anim != null)
        {
            buf.writeByte(e.anim.ordinal());

            // Persisting animations send no successor, and fromBytes matches this by ending the
            // chain there.
            if (!e.anim.behavior.persist)
            {
                toBytes(e.next, buf);
            }

            buf.writeByte(e.maxTicks & 0xFF);
            buf.writeByte(e.ticks & 0xFF);
        }
    }

    public static AnimationEntry fromBytes(ByteBuf buf)
    {
        Deque<Animation> chain = new ArrayDeque<>();

        // Ordinals arrive outermost first and are stacked, so the innermost entry is built first.
        // This matches toBytes, which writes each successor's bytes before its own maxTicks and
        // ticks, each as one unsigned byte (0 to 255).
        while (buf.readBoolean())
        {
            Animation anim = Animation.values()[(buf.readByte() & 0xFF) % Animation.values().length];
            chain.push(anim);

            if (anim.behavior.persist)
            {
                break;
            }
        }

        AnimationEntry e = null;

        while (!chain.isEmpty())
        {
            Animation anim = chain.pop();
            int maxTimer = buf.readByte() & 0xFF;

            e = new AnimationEntry(anim, maxTimer, e);
            e.ticks = buf.readByte() & 0xFF;
        }

        return e;
    }
}
