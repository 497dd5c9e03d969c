/*
 * Describes one sound trigger played for a target, encoded for the network. The sending side sets
 * the target, the trigger and optionally a context and sender exclusion, then writes a trigger
 * byte, a header byte, the target's bytes and the context's bytes, in that order. The receiving
 * constructor reads them back in the same order. It keeps the context as a function of World,
 * which resolves once a world is available through getContext.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.heroes.FiskHeroes;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class SoundDispatchData
{
    public final SoundTrigger trigger;
    public final IDispatchTarget target;

    private boolean includeSender;
    private IDispatchContext context;
    private Function<World, ?> contextFunc;

    public SoundDispatchData(boolean includeSender, SoundTrigger trigger, IDispatchTarget target)
    {
        this.includeSender = includeSender;
        this.trigger = trigger;
        this.target = target;
    }

    public SoundDispatchData(SoundTrigger trigger, IDispatchTarget target)
    {
        this(true, trigger, target);
    }

    public SoundDispatchData(ByteBuf in)
    {
        // The ordinal is clamped, so a byte past the last trigger maps to the last trigger instead
        // of throwing.
        trigger = SoundTrigger.values()[MathHelper.func_76125_a(in.readByte() & 0xFF, 0, SoundTrigger.values().length - 1)];

        // readByte is signed, but the masks below take only the needed bits, so the sign does not
        // leak into the indices.
        int i = in.readByte();
        includeSender = (i & 1) == 1;
        // The target is read before the context, matching toBytes, because both come from the same
        // stream.
        target = DispatchTargetFormat.values()[MathHelper.func_76125_a((i >> 4) & 0xF, 0, DispatchTargetFormat.values().length - 1)].fromBytes(in);

        DispatchContextType type = DispatchContextType.values()[MathHelper.func_76125_a((i >> 1) & 0x7, 0, DispatchContextType.values().length - 1)];

        if (type != DispatchContextType.NONE)
        {
            contextFunc = type.fromBytes(in);
        }
    }

    public void toBytes(ByteBuf out)
    {
        out.writeByte(trigger.ordinal() & 0xFF);

        // Bit 0: include sender, bits 1-3: context type, bits 4-7: target format
        int i = (target.getFormat().ordinal() & 0xF) << 4;

        if (includeSender)
        {
            i |= 1;
        }
        // With no context the three type bits stay 0, which reads back as NONE, so no context
        // bytes are expected.
        if (context != null)
        {
            i |= (context.getContextType().ordinal() & 0x7) << 1;
        }
        out.writeByte(i);
        target.dispatchToBytes(out);

        if (context != null)
        {
            context.serializeContext(out);
        }
    }

    public SoundDispatchData contextualize(IDispatchContext context)
    {
        this.context = context;
        return this;
    }

    public SoundDispatchData excludeSender()
    {
        includeSender = false;
        return this;
    }

    public boolean shouldIncludeSender()
    {
        return includeSender;
    }

    /**
     * The server always applies it. On a client it applies unless the sender was excluded and the
     * source is the client's own player.
     */
    public boolean isApplicable(Entity source, Side side)
    {
        return side.isServer() || includeSender || !FiskHeroes.proxy.isClientPlayer(source);
    }

    public Object getContext(World world)
    {
        // A decoded context wins over a local one. Both are null when there is no context.
        return contextFunc != null ? contextFunc.apply(world) : context != null ? context.createContext() : null;
    }

    public void dispatch(Entity entity)
    {
        target.getDispatcherSafe(trigger).dispatchAtEntity(entity, this);
    }

    public void dispatch(World world, double x, double y, double z)
    {
        target.getDispatcherSafe(trigger).dispatchAt(world, x, y, z, this);
    }

    public void broadcastSoundAtEntity(Entity entity)
    {
        target.getDispatcherSafe(trigger).broadcastAtEntity(entity, this);
    }
}
